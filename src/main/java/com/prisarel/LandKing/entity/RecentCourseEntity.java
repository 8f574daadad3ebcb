/*
 * Read-only record of one course section: the course id and title, the section title, an image and
 * a time, all kept as strings and null until assigned.
 */
package com.prisarel.LandKing.entity;

/**
 * Recently updated course section, from api/course/latest.
 */
public class RecentCourseEntity {

    private String cId;
    private String cTitle;
    private String img;
    private String sTitle;
    private String time;

    public String getCId() {
        return cId;
    }

    public String getCTitle() {
        return cTitle;
    }

    public String getImg() {
        return img;
    }

    public String getSTitle() {
        return sTitle;
    }

    public String getTime() {
        return time;
    }
}
