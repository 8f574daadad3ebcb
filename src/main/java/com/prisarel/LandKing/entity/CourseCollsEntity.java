/*
 * Groups courses under one name. courses holds HomeListEntity items and is null if never filled.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * Named group of courses, from api/course/colls.
 */
public class CourseCollsEntity {

    private List<HomeListEntity> courses;
    private String name;

    public List<HomeListEntity> getCourses() {
        return courses;
    }

    public String getName() {
        return name;
    }
}
