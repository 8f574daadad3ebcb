/*
 * Wraps one page of question rows: total is a count stored as given, and rows is a list of
 * RowsBean entries. Nothing here ties total to rows.size(), so total can differ from the number of
 * rows held. rows stays null until setRows runs.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

public class ReviewQuesEntity {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Carries one question: its title, analysis, rightanswer and selects strings, name strings for
     * degree, model and type, numeric ids and paging values.
     */
    public static class RowsBean {

        private String analysis;
        /**
         * degree is an int held apart from quesDegreeName, so setting one leaves the other
         * unchanged. The same holds for sysquestionmodelid with quesModelName and for
         * sysquestiontypeid with quesTypeName.
         */
        private int degree;
        /**
         * limit, offset, pageNumber and pageSize are stored on each row. This class never derives
         * one from another or checks their ranges, and all of them default to 0.
         */
        private int limit;
        private int offset;
        private int pageNumber;
        private int pageSize;
        private String quesDegreeName;
        private String quesModelName;
        private String quesTypeName;
        /**
         * rightanswer and selects are single strings, so any split into separate answers or
         * options has to happen outside this class.
         */
        private String rightanswer;
        private String selects;
        /**
         * The id fields are ints, so an id that was never set reads 0 rather than null.
         */
        private int sysquestionid;
        private int sysquestionmodelid;
        private int sysquestiontypeid;
        private int sysuserid;
        private String title;

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public int getDegree() {
            return degree;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getQuesDegreeName() {
            return quesDegreeName;
        }

        public void setQuesDegreeName(String quesDegreeName) {
            this.quesDegreeName = quesDegreeName;
        }

        public String getQuesModelName() {
            return quesModelName;
        }

        public void setQuesModelName(String quesModelName) {
            this.quesModelName = quesModelName;
        }

        public String getQuesTypeName() {
            return quesTypeName;
        }

        public void setQuesTypeName(String quesTypeName) {
            this.quesTypeName = quesTypeName;
        }

        public String getRightanswer() {
            return rightanswer;
        }

        public void setRightanswer(String rightanswer) {
            this.rightanswer = rightanswer;
        }

        public String getSelects() {
            return selects;
        }

        public void setSelects(String selects) {
            this.selects = selects;
        }

        public int getSysquestionid() {
            return sysquestionid;
        }

        public void setSysquestionid(int sysquestionid) {
            this.sysquestionid = sysquestionid;
        }

        public int getSysquestionmodelid() {
            return sysquestionmodelid;
        }

        public void setSysquestionmodelid(int sysquestionmodelid) {
            this.sysquestionmodelid = sysquestionmodelid;
        }

        public int getSysquestiontypeid() {
            return sysquestiontypeid;
        }

        public void setSysquestiontypeid(int sysquestiontypeid) {
            this.sysquestiontypeid = sysquestiontypeid;
        }

        public int getSysuserid() {
            return sysuserid;
        }

        public void setSysuserid(int sysuserid) {
            this.sysuserid = sysuserid;
        }

        /**
         * Returns the title exactly as stored, null included, with no trimming or fallback text.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
