/*
 * Collects what a detail page shows for a course-like product: images, audio and video counts,
 * text blocks, teacher details and three prices. Every field has only a getter, so once filled the
 * object can only be read from code. It implements Serializable, so it can be passed whole while
 * its fields stay primitives and strings.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;

/**
 * Course, test-question set or material pack details (api/course/details, api/ques/dicDetail,
 * api/material/collDetail).
 */
public class CourseInfoEntity implements Serializable {

    private int audioNum;
    private String contentImg;
    private String coverImg;
    /**
     * dataType is read as a plain int, and this class defines no constants for its values.
     */
    private int dataType;
    private String desc;
    private String detail;
    /**
     * Each price is stored twice, as a float for arithmetic and as a Cn String for display.
     * Nothing here keeps the two consistent.
     */
    private float discountPrice;
    private String discountPriceCn;
    private String highlight;
    private String iconImg;
    private int id;
    private String name;
    private String outlineImg;
    private String posterImg;
    private float price;
    private String priceCn;
    private String purchaseNotice;
    private int score;
    private String shareUrl;
    private String targetPeople;
    private String teacherImg;
    private String teacherName;
    private String title;
    private int videoNum;
    /**
     * vipDiscountRatio is stored beside vipPrice, and this class does not derive one from the
     * other.
     */
    private float vipDiscountRatio;
    private float vipPrice;
    private String vipPriceCn;
    private boolean bought;
    /**
     * The getter is isIsUsingDiscount, formed by putting is before the field name. Renaming either
     * one changes how callers reach the value.
     */
    private boolean isUsingDiscount;

    public int getAudioNum() {
        return audioNum;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountPriceCn() {
        return discountPriceCn;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getIconImg() {
        return iconImg;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOutlineImg() {
        return outlineImg;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceCn() {
        return priceCn;
    }

    public String getPurchaseNotice() {
        return purchaseNotice;
    }

    public int getScore() {
        return score;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTargetPeople() {
        return targetPeople;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public float getVipDiscountRatio() {
        return vipDiscountRatio;
    }

    public float getVipPrice() {
        return vipPrice;
    }

    public String getVipPriceCn() {
        return vipPriceCn;
    }

    public boolean isBought() {
        return bought;
    }

    public boolean isIsUsingDiscount() {
        return isUsingDiscount;
    }
}
