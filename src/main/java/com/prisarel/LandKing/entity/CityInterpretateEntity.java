/*
 * Carries one city video with its location (provinceCn, cityCn), its media (cover, video,
 * duration) and its counters. likeNum, commentNum and shareNum have setters, so counts can change
 * on the same instance after an action. star holds a boolean flag, and every other field has a
 * getter only.
 */
package com.prisarel.LandKing.entity;

/**
 * Case video of a city, from api/comecity/one and api/comecity/list.
 */
public class CityInterpretateEntity {

    private String cityCn;
    private int commentNum;
    private String cover;
    private String description;
    private int duration;
    private int id;
    private int likeNum;
    private String provinceCn;
    private int score;
    private int shareNum;
    private String shareUrl;
    private String title;
    private String video;
    /**
     * star defaults to false and is the only boolean here, with its own setter.
     */
    private boolean star;

    public String getCityCn() {
        return cityCn;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * The counter setters store the new value as is. There is no bounds check, so a negative count
     * is kept unchanged.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getProvinceCn() {
        return provinceCn;
    }

    public int getScore() {
        return score;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
