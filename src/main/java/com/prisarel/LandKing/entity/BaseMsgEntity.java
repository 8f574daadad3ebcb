package com.prisarel.LandKing.entity;

/**
 * Common part of every IM payload: type picks the message kind (UserManager switches on it)
 * and ts is its time in milliseconds.
 */
public class BaseMsgEntity {

    private long ts;
    private int type;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BaseMsgEntity{" +
                "ts=" + ts +
                ", type=" + type +
                '}';
    }
}
