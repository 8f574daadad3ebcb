/*
 * Holds one order's goods image, name and type, origin id, paid price, update time and status, all
 * read-only. paidPrice and updateTime are strings, so any arithmetic or date logic needs parsing
 * first.
 */
package com.prisarel.LandKing.entity;

/**
 * Order of the user, from api/user/orders.
 */
public class OrderEntity {

    private String goodsImg;
    private String goodsName;
    private int goodsType;
    private int originId;
    private String paidPrice;
    private String updateTime;
    private int status;

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getOriginId() {
        return originId;
    }

    public String getPaidPrice() {
        return paidPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }
}
