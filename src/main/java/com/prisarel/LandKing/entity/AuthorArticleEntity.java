/*
 * Holds one column article with its author's display data (avatar, nickName, vipLevel,
 * certVipLevel) in the same object. Only shareNum and the three boolean flags have setters. After
 * filling, the title, url, counts and author fields can only be read from code.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;

/**
 * Column article, from api/funnyfish/article(s). follow, star and collect are set locally.
 */
public class AuthorArticleEntity implements Serializable {

    /**
     * author is an int stored apart from nickName and avatar, and nothing here links it to a user
     * object.
     */
    private int author;
    private String avatar;
    private int certVipLevel;
    private int commentNum;
    private String description;
    private int id;
    private String nickName;
    private int rating;
    private int score;
    private int shareNum;
    private String title;
    private String updateTime;
    private String url;
    private int vipLevel;
    /**
     * collect, follow and star default to false and change only through their setters.
     */
    private boolean collect;
    private boolean follow;
    private boolean star;

    public int getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRating() {
        return rating;
    }

    public int getScore() {
        return score;
    }

    public int getShareNum() {
        return shareNum;
    }

    /**
     * shareNum is the only counter with a setter. commentNum has none, so a new comment count
     * cannot be written back into this object.
     */
    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
