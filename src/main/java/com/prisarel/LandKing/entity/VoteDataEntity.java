/*
 * A serializable vote record with a list of options, each option holding an id, a text value, a
 * count and a separate option id. Three getters do not return the stored text as-is. getTitle
 * substitutes a fixed default when the title is null or empty. The two time getters parse the
 * stored "yyyy-MM-dd HH:mm:ss" text through DateUtils and reformat it as "yyyy.MM.dd". toString
 * prints the raw stored fields instead.
 */
package com.prisarel.LandKing.entity;

import android.text.TextUtils;

import com.prisarel.LandKing.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class VoteDataEntity implements Serializable {

    private int id;
    private String content;
    private String title;
    /**
     * Holds the raw date-time text exactly as set; only the getter reshapes it.
     */
    private String starttime;
    private String stoptime;
    private boolean selected;
    private int selectid;
    private List<OptionsBean> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        // TextUtils.isEmpty is true for both null and "", so either case yields the fixed default
        // text, and the field itself is left unchanged.
        if (TextUtils.isEmpty(title)) {
            return "本周投票的投票关键词";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStarttime() {
        // Parses the stored text with the full date-time pattern, then formats only the date part
        // with dots, dropping the time of day. Because the setter stores raw text and the getter
        // returns the reformatted form, feeding getStarttime back into setStarttime stores text in
        // a different format from the one this parse expects.
        return DateUtils.formatMillis("yyyy.MM.dd",DateUtils.parseDateMillis(starttime, "yyyy-MM-dd HH:mm:ss"));
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStoptime() {
        // Same two-step parse and reformat as getStarttime, applied to stoptime, with the same
        // mismatch between what is set and what is returned.
        return DateUtils.formatMillis("yyyy.MM.dd",DateUtils.parseDateMillis(stoptime, "yyyy-MM-dd HH:mm:ss"));
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectid() {
        return selectid;
    }

    public void setSelectid(int selectid) {
        this.selectid = selectid;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        // Prints the raw title, starttime and stoptime fields, not the defaulted or reformatted
        // getter results.
        return "VoteDataEntity{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", starttime=" + starttime +
                ", stoptime=" + stoptime +
                ", selected=" + selected +
                ", selectid=" + selectid +
                ", options=" + options +
                '}';
    }

    public static class OptionsBean implements Serializable {

        private int id;
        private String value;
        private int num;
        /**
         * optionId is kept apart from id, and nothing here links the two.
         */
        private int optionId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getNum() {
            return num;
        }

        public int getOptionId() {
            return optionId;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        @Override
        public String toString() {
            // The printed form leaves out optionId.
            return "OptionsBean{" +
                    "id=" + id +
                    ", value='" + value + '\'' +
                    ", num=" + num +
                    '}';
        }
    }
}
