/*
 * Holds one profile of another user as plain mutable fields: identity and display strings, many
 * integer counters, several level values, a follow flag, and fields whose names share prefixes
 * such as sv, af, ff and hr. Callers fill it through setters and read it back through getters, and
 * nothing here validates a field or links one field to another. Only getSignature and getLevelCn
 * change what they return: each substitutes fixed text when the stored string is null or empty.
 * toString prints the raw fields instead.
 */
package com.prisarel.LandKing.entity;

import android.text.TextUtils;

public class OtherUserInfoEntity {

    /**
     * Until a setter runs, every int here reads 0, every String reads null and follow reads false,
     * so a count of 0 cannot be told apart from one that was never set.
     */
    private int id;
    private String nickName;
    private String avatar;
    private String shadowAccount;
    private int gender;
    private String country;
    private String signature;
    private int level;
    private String levelCn;
    /**
     * Counter setters accept any int, negatives included, and no range or overflow check happens
     * here.
     */
    private int followNum;
    private int fanNum;
    private int svVideoNum;
    private int svShareNum;
    private int svLikeNum;
    /**
     * Stored exactly as setFollow gives it and never derived from followNum or fanNum, so the flag
     * and the counts can disagree if only one of them is updated.
     */
    private boolean follow;
    private String hrPosition;
    private String hrCompany;
    private int afAskNum;
    private int afAnswerNum;
    private int afLikeNum;
    private int afCollectNum;
    private int ffSubNum;
    private int ffFavNum;
    private String hrPublicTel;
    private String hrPublicEmail;
    private int afSharedNum;
    private int afLikedNum;
    private int svPlayedNum;
    private int svSharedNum;
    private int svLikedNum;
    private int topCmtNum;
    /**
     * levelStar is held apart from level and levelCn, and nothing here combines them.
     */
    private int levelStar;
    private int mtCollectNum;
    private int honorNum;
    private int cnDemandNum;
    /**
     * certVipLevel and vipLevel are separate fields with separate accessors, so setting one leaves
     * the other unchanged.
     */
    private int certVipLevel;
    private int hrJobsNum;
    private int ffArticleNum;

    /**
     * Returns the vipLevel field declared below these accessors. Java lets a method use a field
     * declared later in the class body, so this order has no effect.
     */
    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    private int vipLevel;

    public int getLevelStar() {
        return levelStar;
    }

    public void setLevelStar(int levelStar) {
        this.levelStar = levelStar;
    }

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

    public String getShadowAccount() {
        return shadowAccount;
    }

    public void setShadowAccount(String shadowAccount) {
        this.shadowAccount = shadowAccount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either value yields the fixed placeholder
     * text instead of a blank. Any other value is returned unchanged, including one made only of
     * spaces. Example: after setSignature(null) this returns the placeholder, but after
     * setSignature(" ") it returns " ".
     */
    public String getSignature() {
        if (TextUtils.isEmpty(signature)) {
            return "没完成一个亿的小目标，不改签名~";
        }
        return signature;
    }

    /**
     * Stores the value as given, with no trimming. The placeholder exists only in the getter, so
     * the field itself can still be null or empty.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Follows the same rule as getSignature: null or "" gives a fixed placeholder rank text, and
     * anything else comes back unchanged. It does not fall back on level, so a level of 3 with an
     * empty levelCn still yields the placeholder.
     */
    public String getLevelCn() {
        if (TextUtils.isEmpty(levelCn)) {
            return "暂无段位";
        }
        return levelCn;
    }

    public void setLevelCn(String levelCn) {
        this.levelCn = levelCn;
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

    public int getSvVideoNum() {
        return svVideoNum;
    }

    public void setSvVideoNum(int svVideoNum) {
        this.svVideoNum = svVideoNum;
    }

    public int getSvShareNum() {
        return svShareNum;
    }

    public void setSvShareNum(int svShareNum) {
        this.svShareNum = svShareNum;
    }

    public int getSvLikeNum() {
        return svLikeNum;
    }

    public void setSvLikeNum(int svLikeNum) {
        this.svLikeNum = svLikeNum;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getHrPosition() {
        return hrPosition;
    }

    public void setHrPosition(String hrPosition) {
        this.hrPosition = hrPosition;
    }

    public String getHrCompany() {
        return hrCompany;
    }

    public void setHrCompany(String hrCompany) {
        this.hrCompany = hrCompany;
    }

    public int getAfAskNum() {
        return afAskNum;
    }

    public void setAfAskNum(int afAskNum) {
        this.afAskNum = afAskNum;
    }

    public int getAfAnswerNum() {
        return afAnswerNum;
    }

    public void setAfAnswerNum(int afAnswerNum) {
        this.afAnswerNum = afAnswerNum;
    }

    public int getAfLikeNum() {
        return afLikeNum;
    }

    public void setAfLikeNum(int afLikeNum) {
        this.afLikeNum = afLikeNum;
    }

    public int getAfCollectNum() {
        return afCollectNum;
    }

    public void setAfCollectNum(int afCollectNum) {
        this.afCollectNum = afCollectNum;
    }

    public int getFfSubNum() {
        return ffSubNum;
    }

    public void setFfSubNum(int ffSubNum) {
        this.ffSubNum = ffSubNum;
    }

    public int getFfFavNum() {
        return ffFavNum;
    }

    public void setFfFavNum(int ffFavNum) {
        this.ffFavNum = ffFavNum;
    }

    /**
     * hrPublicTel and hrPublicEmail come back exactly as stored, null included, and no format is
     * checked here.
     */
    public String getHrPublicTel() {
        return hrPublicTel;
    }

    public void setHrPublicTel(String hrPublicTel) {
        this.hrPublicTel = hrPublicTel;
    }

    public String getHrPublicEmail() {
        return hrPublicEmail;
    }

    public void setHrPublicEmail(String hrPublicEmail) {
        this.hrPublicEmail = hrPublicEmail;
    }

    public int getAfSharedNum() {
        return afSharedNum;
    }

    public void setAfSharedNum(int afSharedNum) {
        this.afSharedNum = afSharedNum;
    }

    public int getAfLikedNum() {
        return afLikedNum;
    }

    public void setAfLikedNum(int afLikedNum) {
        this.afLikedNum = afLikedNum;
    }

    public int getSvPlayedNum() {
        return svPlayedNum;
    }

    public void setSvPlayedNum(int svPlayedNum) {
        this.svPlayedNum = svPlayedNum;
    }

    public int getSvSharedNum() {
        return svSharedNum;
    }

    public void setSvSharedNum(int svSharedNum) {
        this.svSharedNum = svSharedNum;
    }

    public int getSvLikedNum() {
        return svLikedNum;
    }

    public void setSvLikedNum(int svLikedNum) {
        this.svLikedNum = svLikedNum;
    }

    public int getTopCmtNum() {
        return topCmtNum;
    }

    public void setTopCmtNum(int topCmtNum) {
        this.topCmtNum = topCmtNum;
    }

    public int getHonorNum() {
        return honorNum;
    }

    public void setHonorNum(int honorNum) {
        this.honorNum = honorNum;
    }

    /**
     * Lists the fields in declaration order up to topCmtNum. levelStar, mtCollectNum, honorNum,
     * cnDemandNum, certVipLevel, hrJobsNum, ffArticleNum and vipLevel do not appear. Strings are
     * read from the raw fields, so an unset signature prints as signature='null' rather than the
     * getter's placeholder. Only String values are wrapped in quotes, for example nickName='x' but
     * level=3.
     */
    @Override
    public String toString() {
        return "OtherUserInfoEntity{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", shadowAccount='" + shadowAccount + '\'' +
                ", gender=" + gender +
                ", country='" + country + '\'' +
                ", signature='" + signature + '\'' +
                ", level=" + level +
                ", levelCn='" + levelCn + '\'' +
                ", followNum=" + followNum +
                ", fanNum=" + fanNum +
                ", svVideoNum=" + svVideoNum +
                ", svShareNum=" + svShareNum +
                ", svLikeNum=" + svLikeNum +
                ", follow=" + follow +
                ", hrPosition='" + hrPosition + '\'' +
                ", hrCompany='" + hrCompany + '\'' +
                ", afAskNum=" + afAskNum +
                ", afAnswerNum=" + afAnswerNum +
                ", afLikeNum=" + afLikeNum +
                ", afCollectNum=" + afCollectNum +
                ", ffSubNum=" + ffSubNum +
                ", ffFavNum=" + ffFavNum +
                ", hrPublicTel='" + hrPublicTel + '\'' +
                ", hrPublicEmail='" + hrPublicEmail + '\'' +
                ", afSharedNum=" + afSharedNum +
                ", afLikedNum=" + afLikedNum +
                ", svPlayedNum=" + svPlayedNum +
                ", svSharedNum=" + svSharedNum +
                ", svLikedNum=" + svLikedNum +
                ", topCmtNum=" + topCmtNum +
                '}';
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public void setCertVipLevel(int certVipLevel) {
        this.certVipLevel = certVipLevel;
    }

    public int getCnDemandNum() {
        return cnDemandNum;
    }

    public void setCnDemandNum(int cnDemandNum) {
        this.cnDemandNum = cnDemandNum;
    }

    public int getMtCollectNum() {
        return mtCollectNum;
    }

    public void setMtCollectNum(int mtCollectNum) {
        this.mtCollectNum = mtCollectNum;
    }

    public int getHrJobsNum() {
        return hrJobsNum;
    }

    public void setHrJobsNum(int hrJobsNum) {
        this.hrJobsNum = hrJobsNum;
    }

    public int getFfArticleNum() {
        return ffArticleNum;
    }

    public void setFfArticleNum(int ffArticleNum) {
        this.ffArticleNum = ffArticleNum;
    }
}
