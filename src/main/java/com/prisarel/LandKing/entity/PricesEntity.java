/*
 * Holds one price option's goods code, id, name, expire period and prices. price and discountPrice
 * are strings, so comparing or summing them needs parsing first.
 */
package com.prisarel.LandKing.entity;

/**
 * VIP price, from api/goods/prices; check is set locally.
 */
public class PricesEntity {

    private String discountPrice;
    private int expirePeriod;
    private String goodsCode;
    private String goodsId;
    private String goodsName;
    /**
     * check is false until setCheck runs, which lets a screen mark one option. The class itself
     * does not clear the flag on other options.
     */
    private boolean check;
    private boolean isUsingDiscount;
    private String price;

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getExpirePeriod() {
        return expirePeriod;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isIsUsingDiscount() {
        return isUsingDiscount;
    }

    public String getPrice() {
        return price;
    }
}
