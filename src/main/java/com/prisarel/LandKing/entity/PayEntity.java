/*
 * Holds the parameters a pay request needs. All of them are read-only strings, timestamp included,
 * so they can be passed on without conversion.
 */
package com.prisarel.LandKing.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters of a new order, from api/order/new.
 */
public class PayEntity {

    private String appid;
    private String noncestr;
    /**
     * package is a Java keyword, so Gson's SerializedName maps that JSON key to packageX. Removing
     * the annotation would leave the field unfilled.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
