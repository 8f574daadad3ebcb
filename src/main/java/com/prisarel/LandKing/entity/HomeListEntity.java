/*
 * Describes one entry in a list: its id, title, poster, teacher, study count, prices held both as
 * numbers and as display text, tags, and several flags. An entry can nest further entries of its
 * own type through moreList, so one entry may carry a sub-list. Members are plain accessors with
 * no logic, except that getDiscountPrice widens its float to double. The int recommend and the
 * boolean isRecommend are separate fields reached through overloaded setRecommend methods.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * 课堂列表实体类
 */
public class HomeListEntity {

    private int id;
    private String title;
    private String posterImg;
    private String teacherName;
    private String teacherDesc;
    private int studyNum;
    /**
     * Each price is kept as a float and also as ready-made text (discountPriceCn, priceCn,
     * vipPriceCn); the two forms are set separately, and nothing here keeps them in step.
     */
    private float discountPrice;
    private String discountPriceCn;
    private float price;
    private String priceCn;
    private boolean isUsingDiscount;// 是否使用会员折扣
    private boolean isRecommend;// 是否是独家推荐列表

    /**
     * Null until set; getTags returns the same list reference that was passed to setTags.
     */
    private List<String> tags;

    /**
     * Distinct from the boolean isRecommend: setRecommend(int) writes this field and
     * setRecommend(boolean) writes isRecommend, with overload resolution choosing by argument
     * type.
     */
    private int recommend;

    private boolean error;// 表示是否为请求的实体，并不是数据实体

    private int type;

    private float vipPrice;// 会员价
    private String vipPriceCn;

    private String subtitle;// 副标题

    private String recommendTitle;// 独家推荐等

    private long score;
    private String keyWords;// 关键字
    private float vipDiscountRatio;// 会员折扣比例
    /**
     * Same type as the owner, so entries can nest to any depth; null until setMoreList is called.
     */
    private List<HomeListEntity> moreList;// 独家推荐课堂内包含的课堂列表
    private boolean more;// 是否为查看独家推荐内部所有课堂列表类型
    private String nickName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Returns the float field widened to double, so it keeps only float precision; e.g. a stored
     * 9.9f reads back as 9.899999618530273, not 9.9.
     */
    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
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

    /**
     * Returns the isUsingDiscount flag; its matching setter is setIsUsingDiscount, so both
     * accessor names keep the field's own "is" prefix.
     */
    public boolean isIsUsingDiscount() {
        return isUsingDiscount;
    }

    public void setIsUsingDiscount(boolean isUsingDiscount) {
        this.isUsingDiscount = isUsingDiscount;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(float vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getVipPriceCn() {
        return vipPriceCn;
    }

    public void setVipPriceCn(String vipPriceCn) {
        this.vipPriceCn = vipPriceCn;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public float getVipDiscountRatio() {
        return vipDiscountRatio;
    }

    public void setVipDiscountRatio(float vipDiscountRatio) {
        this.vipDiscountRatio = vipDiscountRatio;
    }

    public List<HomeListEntity> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<HomeListEntity> moreList) {
        this.moreList = moreList;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Reads the boolean isRecommend, not the int recommend, which getRecommend returns.
     */
    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Takes a boolean and writes isRecommend; passing an int instead selects the other overload
     * and changes recommend.
     */
    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
