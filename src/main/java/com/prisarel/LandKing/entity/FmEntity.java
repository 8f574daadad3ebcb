/*
 * Read-only holder for one FM item: its course id and name, title and url, with getters and no
 * setters.
 */
package com.prisarel.LandKing.entity;

/**
 * FM radio item, from api/fm/list.
 */
public class FmEntity {

    private String courseId;
    private String courseName;
    private String title;
    private String url;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
