/*
 * Carries one purchasable collection item: a name, a description, image strings, a study count,
 * flags for purchase and discount use, and prices held both as doubles and as separate ...Cn
 * strings. Each price form is stored on its own, and the class does no arithmetic between them.
 * price, discountPrice, vipPrice, vipDiscountRatio and the ...Cn strings therefore agree only if
 * whoever fills them keeps them in line. Implementing Serializable lets instances go through Java
 * serialization, and every field here is a primitive or a String, so each one can be serialized.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;

public class PropertyCollectionEntity implements Serializable {

    private int id;
    private String name;
    private String desc;
    private String iconImg;
    private int studyNum;
    /**
     * The getters for isBought and isUsingDiscount are named isIsBought and isIsUsingDiscount, and
     * the setters are setIsBought and setIsUsingDiscount. Callers must use those exact names.
     */
    private boolean isBought;
    /**
     * Prices are doubles, so a value such as 0.1 is held as a binary approximation. The ...Cn
     * strings are separate values and are not formatted from these doubles.
     */
    private double price;
    private double discountPrice;
    private String priceCn;
    private String discountPriceCn;
    private boolean isUsingDiscount;
    private String posterImg;
    private String keyWords;
    private double vipPrice;
    public String getVipPriceCn() {
        return vipPriceCn;
    }

    public void setVipPriceCn(String vipPriceCn) {
        this.vipPriceCn = vipPriceCn;
    }

    private String vipPriceCn;
    private boolean other;
    /**
     * vipDiscountRatio is a float, unlike the double prices, and the class never applies it to
     * price to produce vipPrice.
     */
    private float vipDiscountRatio;

    public float getVipDiscountRatio() {
        return vipDiscountRatio;
    }

    public void setVipDiscountRatio(float vipDiscountRatio) {
        this.vipDiscountRatio = vipDiscountRatio;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconImg() {
        return iconImg;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public boolean isIsBought() {
        return isBought;
    }

    public void setIsBought(boolean isBought) {
        this.isBought = isBought;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPriceCn() {
        return priceCn;
    }

    public void setPriceCn(String priceCn) {
        this.priceCn = priceCn;
    }

    public String getDiscountPriceCn() {
        return discountPriceCn;
    }

    public void setDiscountPriceCn(String discountPriceCn) {
        this.discountPriceCn = discountPriceCn;
    }

    public boolean isIsUsingDiscount() {
        return isUsingDiscount;
    }

    public void setIsUsingDiscount(boolean isUsingDiscount) {
        this.isUsingDiscount = isUsingDiscount;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
