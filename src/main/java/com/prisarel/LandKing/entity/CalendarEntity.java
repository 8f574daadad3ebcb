/*
 * Plain holder for one calendar day's text: the Gregorian month, year and day, a separate year
 * string, the solar term, and a festival title and body. Every field is a String, with no parsing
 * or validation.
 */
package com.prisarel.LandKing.entity;

/**
 * 日历
 */
public class CalendarEntity {

    /**
     * 公历月份
     */
    private String  chMouth;
    /**
     * 公历年
     */
    private String  chYear;
    /**
     * 公历日
     */
    private String  chDay;
    /**
     * 公历年份
     */
    private String  year;
    /**
     * 节气
     */
    private String  soralTerm;
    /**
     * 节日标题
     */
    private String title;
    /**
     * 节日内容
     */
    private String content;

    /**
     * Each getter returns exactly what was last set, or null if the field was never assigned; no
     * formatting or conversion is applied.
     */
    public String getChMouth() {
        return chMouth;
    }

    public void setChMouth(String chMouth) {
        this.chMouth = chMouth;
    }

    public String getChYear() {
        return chYear;
    }

    public void setChYear(String chYear) {
        this.chYear = chYear;
    }

    public String getChDay() {
        return chDay;
    }

    public void setChDay(String chDay) {
        this.chDay = chDay;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSoralTerm() {
        return soralTerm;
    }

    public void setSoralTerm(String soralTerm) {
        this.soralTerm = soralTerm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
