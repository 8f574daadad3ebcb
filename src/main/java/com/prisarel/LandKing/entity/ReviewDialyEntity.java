/*
 * Holds two counts, reviewDailyNum and coinNum, as Strings. They stay null until set, and any
 * arithmetic on them needs parsing first.
 */
package com.prisarel.LandKing.entity;

public class ReviewDialyEntity {

    private String reviewDailyNum;
    private String coinNum;

    public String getReviewDailyNum() {
        return reviewDailyNum;
    }

    public void setReviewDailyNum(String reviewDailyNum) {
        this.reviewDailyNum = reviewDailyNum;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }
}
