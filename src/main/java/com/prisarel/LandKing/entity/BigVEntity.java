/*
 * Describes one condition as a label, a boolean state, and current and threshold values. Both
 * values are kept as strings, so comparing them as numbers needs parsing first.
 */
package com.prisarel.LandKing.entity;

/**
 * One condition of the big-V certification progress (api/user/certVipProgress).
 */
public class BigVEntity {

    private String label;
    private boolean state;
    private String current;
    private String threshold;

    public String getLabel() {
        return label;
    }

    public boolean isState() {
        return state;
    }

    public String getCurrent() {
        return current;
    }

    public String getThreshold() {
        return threshold;
    }
}
