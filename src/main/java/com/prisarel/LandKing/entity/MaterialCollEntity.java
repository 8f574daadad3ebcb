/*
 * Holds one pack's cover, id and prices. Each price is kept both as a float for arithmetic and as
 * a text form (priceCn, discountPriceCn), alongside the VIP discount ratio.
 */
package com.prisarel.LandKing.entity;

/**
 * Material pack, from api/material/colls.
 */
public class MaterialCollEntity {

    private String coverImg;
    private float discountPrice;
    private String discountPriceCn;
    private int id;
    private float price;
    private String priceCn;
    private float vipDiscountRatio;
    /**
     * The discount flag is read through isIsUsingDiscount and has no setter.
     */
    private boolean isUsingDiscount;
    private float vipPrice;

    public String getCoverImg() {
        return coverImg;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountPriceCn() {
        return discountPriceCn;
    }

    public int getId() {
        return id;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceCn() {
        return priceCn;
    }

    public float getVipDiscountRatio() {
        return vipDiscountRatio;
    }

    public boolean isIsUsingDiscount() {
        return isUsingDiscount;
    }
}
