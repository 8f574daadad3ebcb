/*
 * Carries two config values, an int new_bdy and a long time, each exposed through a plain getter
 * and setter with no checks.
 */
package com.prisarel.LandKing.entity;

public class ConfigEntity {
    private int new_bdy;
    private long time;// 时间

    public int getNew_bdy() {
        return new_bdy;
    }

    public void setNew_bdy(int new_bdy) {
        this.new_bdy = new_bdy;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
