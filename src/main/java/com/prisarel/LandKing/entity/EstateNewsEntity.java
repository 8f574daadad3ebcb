/*
 * Wraps one page of news items as the rows list. Each RowsBean holds an item's title, content,
 * source URL and two publish-time strings. RowsBean implements Serializable and has setters for
 * title, content and both time fields, so a row can be edited and passed on. The outer page class
 * is neither Serializable nor editable.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of fast news, from api/fastnews/getList.
 */
public class EstateNewsEntity {

    /**
     * rows is null until filled, so a missing page must be checked before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {

        private String content;
        private int id;
        private String originUrl;
        private String publictimeLabel;
        private String publictimeStr;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public String getOriginUrl() {
            return originUrl;
        }

        public String getPublictimeLabel() {
            return publictimeLabel;
        }

        public void setPublictimeLabel(String publictimeLabel) {
            this.publictimeLabel = publictimeLabel;
        }

        public String getPublictimeStr() {
            return publictimeStr;
        }

        public void setPublictimeStr(String publictimeStr) {
            this.publictimeStr = publictimeStr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
