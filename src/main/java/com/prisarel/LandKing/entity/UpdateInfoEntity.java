/*
 * Read-only set of profile fields: avatar, an int gender code, nickname and signature. No field
 * has a setter, and gender has no range check.
 */
package com.prisarel.LandKing.entity;

/**
 * Profile fields as saved by api/user/updateInfo.
 */
public class UpdateInfoEntity {

    private String avatar;
    private int gender;
    private String nickName;
    private String signature;

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }
}
