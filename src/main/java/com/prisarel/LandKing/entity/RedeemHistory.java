package com.prisarel.LandKing.entity;

/**
 * How many people used the user's share code and the days it earned.
 */
public class RedeemHistory {

    private int days;
    private int people;

    public int getDays() {
        return days;
    }

    public int getPeople() {
        return people;
    }
}
