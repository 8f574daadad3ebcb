/*
 * Places one vote payload, DBean, in a BaseRecommendEntity subclass and passes s to the super
 * constructor. DBean holds an id, title, content, start and stop times as strings, the option list
 * typed as VoteDataEntity.OptionsBean, and selectId. Of these, only items and selectId can change
 * after construction.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * Recommend-feed entry for a vote (t = BALLOT); the vote is in d.
 */
public class VoteEntity extends BaseRecommendEntity {

    private DBean d;

    /**
     * The constructor stores dBean without a null check, and setD may replace it later.
     */
    public VoteEntity(String s, DBean dBean) {
        super(s);
        this.d = dBean;
    }

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String content;
        private int id;
        /**
         * setItems stores the caller's list reference without copying it, so later edits to that
         * list show through getItems.
         */
        private List<VoteDataEntity.OptionsBean> items;
        /**
         * An int that defaults to 0 when unset and changes only through setSelectId.
         */
        private int selectId;
        private String startTime;
        private String stopTime;
        private String title;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public List<VoteDataEntity.OptionsBean> getItems() {
            return items;
        }

        public void setItems(List<VoteDataEntity.OptionsBean> items) {
            this.items = items;
        }

        public int getSelectId() {
            return selectId;
        }

        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStopTime() {
            return stopTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
