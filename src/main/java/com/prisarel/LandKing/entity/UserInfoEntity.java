/*
 * Holds one user's profile: identity and contact fields, location, level, many per-feature
 * counters, a VIP level, a vip flag and a share code. The first thirty fields have no access
 * modifier, so any code in this package can read and write them directly. The rest are private.
 * Outside the package, only nickName, avatar, gender, signature, level, levelCn, afCollectNum,
 * levelStar, ffFavNum and ffSubNum can be changed on an existing object, because these ten alone
 * have setters. The other fields keep whatever values they received when the object was built.
 */
package com.prisarel.LandKing.entity;

/**
 * Logged-in user's profile, from api/user/myInfo. Also the row of table user_info: the
 * StorIO resolvers beside it read and write the first thirty fields directly, so those stay
 * package-visible.
 */
public class UserInfoEntity {

    /**
     * Package-private from here through svLikeNum. Renaming one of these fields or making it
     * private breaks any same-package code that reads or writes it directly, so rename together
     * with those users.
     */
    int id;
    String openid;
    String nickName;
    String avatar;
    String unionid;
    String mobile;
    int platform;
    String email;
    String shadowAccount;
    String shadowPassword;
    int gender;
    String country;
    String province;
    String city;
    String language;
    String signature;
    /**
     * level and levelCn have separate setters, and neither updates the other, so a caller changing
     * the level must set both to keep them in step.
     */
    int level;
    String levelCn;
    int followNum;
    int fanNum;
    int hrState;
    String hrPosition;
    String hrCompany;
    int afAskNum;
    int afAnswerNum;
    int afLikeNum;
    int afCollectNum;
    int svVideoNum;
    int svShareNum;
    int svLikeNum;
    /**
     * From here on the fields are private; every one has a getter, but only levelStar, ffFavNum
     * and ffSubNum also have setters.
     */
    private int levelStar;
    /**
     * certVipLevel and vip are stored independently; nothing here derives one from the other.
     */
    private int certVipLevel;
    private int cnDemandNum;
    private int ffFavNum;
    private int ffSubNum;
    private int hrJobsNum;
    private String hrPublicEmail;
    private String hrPublicTel;
    private int mtCollectNum;
    private String shareCode;
    /**
     * Defaults to false when unset.
     */
    private boolean vip;

    public int getId() {
        return id;
    }

    public String getOpenid() {
        return openid;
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

    public String getUnionid() {
        return unionid;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPlatform() {
        return platform;
    }

    public String getEmail() {
        return email;
    }

    public String getShadowAccount() {
        return shadowAccount;
    }

    public String getShadowPassword() {
        return shadowPassword;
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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getLanguage() {
        return language;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Overwrites the value with no range check; setLevelStar, setAfCollectNum, setFfFavNum and
     * setFfSubNum behave the same way.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelCn() {
        return levelCn;
    }

    public void setLevelCn(String levelCn) {
        this.levelCn = levelCn;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFanNum() {
        return fanNum;
    }

    public int getHrState() {
        return hrState;
    }

    public String getHrPosition() {
        return hrPosition;
    }

    public String getHrCompany() {
        return hrCompany;
    }

    public int getAfAskNum() {
        return afAskNum;
    }

    public int getAfAnswerNum() {
        return afAnswerNum;
    }

    public int getAfLikeNum() {
        return afLikeNum;
    }

    public int getAfCollectNum() {
        return afCollectNum;
    }

    public void setAfCollectNum(int afCollectNum) {
        this.afCollectNum = afCollectNum;
    }

    public int getSvVideoNum() {
        return svVideoNum;
    }

    public int getSvShareNum() {
        return svShareNum;
    }

    public int getSvLikeNum() {
        return svLikeNum;
    }

    public int getLevelStar() {
        return levelStar;
    }

    public void setLevelStar(int levelStar) {
        this.levelStar = levelStar;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public int getCnDemandNum() {
        return cnDemandNum;
    }

    public int getFfFavNum() {
        return ffFavNum;
    }

    public void setFfFavNum(int ffFavNum) {
        this.ffFavNum = ffFavNum;
    }

    public int getFfSubNum() {
        return ffSubNum;
    }

    public void setFfSubNum(int ffSubNum) {
        this.ffSubNum = ffSubNum;
    }

    public int getHrJobsNum() {
        return hrJobsNum;
    }

    public String getHrPublicEmail() {
        return hrPublicEmail;
    }

    public String getHrPublicTel() {
        return hrPublicTel;
    }

    public int getMtCollectNum() {
        return mtCollectNum;
    }

    public String getShareCode() {
        return shareCode;
    }

    public boolean isVip() {
        return vip;
    }
}
