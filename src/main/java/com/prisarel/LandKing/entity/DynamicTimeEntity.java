/*
 * Carries a date split into day, month and year strings, plus a showLine flag. Every field is set
 * through setters after construction, and the constructor only forwards t to BaseRecommendEntity.
 */
package com.prisarel.LandKing.entity;

/**
 * Timeline separator row of the dynamics list, type DEFAULT ("-100"); built locally, not sent
 * by the server.
 */
public class DynamicTimeEntity extends BaseRecommendEntity {

    private String day;
    private String month;
    private String year;
    /**
     * showLine defaults to false until setShowLine is called.
     */
    private boolean showLine;

    public DynamicTimeEntity(String t) {
        super(t);
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
