/*
 * Holds year, month and day as strings, plus a millisecond value, a format string and a Class
 * reference, all created through Lombok's @Builder. Plain getters and setters expose each field
 * with no parsing or checking between them.
 */
package com.prisarel.LandKing.event;

import lombok.Builder;

/**
 * 解析时间
 */
@Builder
public class TimeEvent {
    private String year; //年
    private String month; //月
    private String day; //日
    /**
     * Setting date leaves year, month and day untouched, and nothing in this class keeps these
     * fields in agreement with each other.
     */
    private long date; //毫秒
    private String format; //format
    private Class<?> aClass; //类

    public void setAClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public long getDate() {
        return date;
    }

    public String getFormat() {
        return format;
    }

    public Class<?> getAClass() {
        return aClass;
    }
}
