/*
 * Plain holder for two int counts tied to a user's question making, a coin count and a
 * daily-question count, both 0 until set.
 */
package com.prisarel.LandKing.entity;

/**
 * 用户出题数据
 */
public class UserQuesEntity {
    private int coinNum;//金币数量
    private int makeDailyNum;//制作日问数量


    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getMakeDailyNum() {
        return makeDailyNum;
    }

    public void setMakeDailyNum(int makeDailyNum) {
        this.makeDailyNum = makeDailyNum;
    }

    @Override
    public String toString() {
        return "UserQuesEntity{" +
                "coinNum=" + coinNum +
                ", makeDailyNum=" + makeDailyNum +
                '}';
    }
}
