/*
 * Holds one comment row in which server fields such as content, likeNum, topNum and shareNum sit
 * beside six boolean flags. Setters exist for the counters, the flags and several identity fields,
 * so a screen can change a row in place. certVipLevel, isTop, level, score, userId and vipLevel
 * have getters only. It implements Serializable, so the object can be passed whole while its
 * fields stay primitives and strings.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;

/**
 * Comment on an article, answer, city video or short video (api/comment/list). follow, star,
 * top, pan, showTop and empty are set locally.
 */
public class ArticleCommentEntity implements Serializable {

    private String avatar;
    private int certVipLevel;
    private String content;
    private int id;
    /**
     * isTop is an int with no setter, while the boolean top below has one. The two are stored
     * separately, and nothing here keeps them in step.
     */
    private int isAnonymous;
    private int isTop;
    private String level;
    private int likeNum;
    private String nickName;
    private int score;
    private int topNum;
    private int userId;
    private int vipLevel;
    /**
     * These six booleans start false on each new instance and change only through their setters.
     */
    private boolean follow;
    private boolean pan;
    private boolean showTop;
    private boolean star;
    private boolean top;
    private boolean empty;
    /**
     * shareNum has a setter like likeNum and topNum, so the count can be overwritten on an
     * existing row.
     */
    private int shareNum;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getLevel() {
        return level;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getScore() {
        return score;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public int getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isPan() {
        return pan;
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }
}
