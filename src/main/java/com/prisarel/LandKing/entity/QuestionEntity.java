/*
 * Holds one string field, unused, behind a plain getter and setter.
 */
package com.prisarel.LandKing.entity;

public class QuestionEntity {

    private String unused;

    public String getUnused() {
        return unused;
    }

    public void setUnused(String unused) {
        this.unused = unused;
    }
}
