/*
 * Holds an author profile and its counters as a Serializable bean, with getters that replace
 * missing values with fixed display text. An empty signature gets a default line, and an empty or
 * sentinel level gets a placeholder. The author type picks one of two column labels. getShow
 * decides whether vipLevel or certVipLevel is the level to display. The counter fields are
 * primitive ints, so any the source leaves unset read as 0.
 */
package com.prisarel.LandKing.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AutherFollowEntity implements Serializable {
    private int id;
    private String nickName;
    private String avatar;
    private int ffAuthorType;
    private String signature;
    private String ffIntroduction;
    private int ffSubscribeNum;
    private int ffArticleNum;
    private int ffShareNum;
    private int ffViewNum;
    private int ffCollectNum;
    private boolean follow;
    private String level;
    private int followNum;
    private int fanNum;
    private int certVipLevel;
    private int vipLevel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFfAuthorType() {
        return ffAuthorType;
    }

    public void setFfAuthorType(int ffAuthorType) {
        this.ffAuthorType = ffAuthorType;
    }

    public String getSignature() {
        // Both null and empty signatures return the default text, so this getter never returns
        // null or "".
        if (TextUtils.isEmpty(signature)){
            return "没完成一个亿的小目标，不改签名~";
        }
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFfIntroduction() {
        return ffIntroduction;
    }

    public void setFfIntroduction(String ffIntroduction) {
        this.ffIntroduction = ffIntroduction;
    }

    public int getFfSubscribeNum() {
        return ffSubscribeNum;
    }

    public void setFfSubscribeNum(int ffSubscribeNum) {
        this.ffSubscribeNum = ffSubscribeNum;
    }

    public int getFfArticleNum() {
        return ffArticleNum;
    }

    public void setFfArticleNum(int ffArticleNum) {
        this.ffArticleNum = ffArticleNum;
    }

    public int getFfShareNum() {
        return ffShareNum;
    }

    public void setFfShareNum(int ffShareNum) {
        this.ffShareNum = ffShareNum;
    }

    public int getFfViewNum() {
        return ffViewNum;
    }

    public void setFfViewNum(int ffViewNum) {
        this.ffViewNum = ffViewNum;
    }

    public int getFfCollectNum() {
        return ffCollectNum;
    }

    public void setFfCollectNum(int ffCollectNum) {
        this.ffCollectNum = ffCollectNum;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getLevel1() {
        // Only type 1 gets the first label; every other value, including the unset default 0,
        // falls to the second.
        if (ffAuthorType == 1) {
            return "个人专栏";
        }
        return "企业专栏";
    }

    public String getLevel() {
        // A null or empty level and a level equal to the fixed sentinel string both map to the
        // same placeholder, so the sentinel never reaches the screen.
        if (TextUtils.isEmpty(level)||"未知".equals(level)){
            return  "暂无段位";
        }
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFanNum() {
        return fanNum;
    }

    public void setFanNum(int fanNum) {
        this.fanNum = fanNum;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public void setCertVipLevel(int certVipLevel) {
        this.certVipLevel = certVipLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getShow(){
        // A vipLevel of 2 wins over certVipLevel. For example, vipLevel 2 with certVipLevel 1
        // gives 2. vipLevel 1 with certVipLevel 3 gives 3. Any vipLevel other than 2 returns
        // certVipLevel even when that is 0.
        if (vipLevel != 2){
            return certVipLevel;
        }else {
            return vipLevel;
        }
    }
}
