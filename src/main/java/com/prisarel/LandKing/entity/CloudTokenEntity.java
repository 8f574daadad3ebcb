/*
 * Carries the credentials and routing data for a cloud channel login: app id, package name, client
 * account, a channel id, a user id and key, the login token, a region bucket, and two domain
 * names. It only stores these values through getters and setters and renders them in toString.
 */
package com.prisarel.LandKing.entity;

/**
 * 云管道Token
 */
public class CloudTokenEntity {

    /**
     * App ID
     */
    private String appId;
    /**
     * 应用包名
     */
    private String appPackage;
    /**
     * 客户端唯一标识
     */
    private String appAccount;
    /**
     * 通道ID
     */
    private int miChid;
    /**
     * 用户ID
     */
    private String miUserId;

    /**
     * Stored and printed like the other fields, with no doc of its own.
     */
    private String miUserSecurityKey;

    /**
     * 登录凭证
     */
    private String token;
    /**
     * 区域
     */
    private int regionBucket;
    /**
     * 接收域名
     */
    private String feDomainName;
    /**
     * 中继域名
     */
    private String relayDomainName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public void setAppAccount(String appAccount) {
        this.appAccount = appAccount;
    }

    /**
     * miChid and regionBucket are primitive ints, so an unset value reads as 0, while unset String
     * fields read as null.
     */
    public int getMiChid() {
        return miChid;
    }

    public void setMiChid(int miChid) {
        this.miChid = miChid;
    }

    public String getMiUserId() {
        return miUserId;
    }

    public void setMiUserId(String miUserId) {
        this.miUserId = miUserId;
    }

    public String getMiUserSecurityKey() {
        return miUserSecurityKey;
    }

    public void setMiUserSecurityKey(String miUserSecurityKey) {
        this.miUserSecurityKey = miUserSecurityKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The setter copies the value as given, with no range check on the bucket.
     */
    public int getRegionBucket() {
        return regionBucket;
    }

    public void setRegionBucket(int regionBucket) {
        this.regionBucket = regionBucket;
    }

    public String getFeDomainName() {
        return feDomainName;
    }

    public void setFeDomainName(String feDomainName) {
        this.feDomainName = feDomainName;
    }

    public String getRelayDomainName() {
        return relayDomainName;
    }

    public void setRelayDomainName(String relayDomainName) {
        this.relayDomainName = relayDomainName;
    }

    @Override
    public String toString() {
        // Joins all ten fields in declaration order. String fields are wrapped in single quotes
        // and the two ints are not, so an unset string shows as 'null' and an unset int shows as
        // 0.
        return "CloudTokenEntity{" +
                "appId='" + appId + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", appAccount='" + appAccount + '\'' +
                ", miChid=" + miChid +
                ", miUserId='" + miUserId + '\'' +
                ", miUserSecurityKey='" + miUserSecurityKey + '\'' +
                ", token='" + token + '\'' +
                ", regionBucket=" + regionBucket +
                ", feDomainName='" + feDomainName + '\'' +
                ", relayDomainName='" + relayDomainName + '\'' +
                "}";
    }
}
