/*
 * Holds one message's sender details and text. Every field has a getter only, so all of them are
 * read-only after loading.
 */
package com.prisarel.LandKing.entity;

/**
 * IM payload sent on behalf of another user; text values arrive Base64-encoded and are decoded
 * with CommonUtils.base64Decode where shown.
 */
public class MsgUserEntity extends BaseMsgEntity {

    private String avatar;
    private int certVipLevel;
    private String content;
    private String levelCN;
    private String srcName;
    private int vipLevel;

    public String getAvatar() {
        return avatar;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public String getContent() {
        return content;
    }

    public String getLevelCN() {
        return levelCN;
    }

    public String getSrcName() {
        return srcName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Builds a debug string that starts with the base class's toString and then lists each field.
     * Values appear exactly as stored, so text that arrived encoded shows still encoded, because
     * nothing here decodes it.
     */
    @Override
    public String toString() {
        return "MsgUserEntity{" +
                super.toString() +
                ", avatar='" + avatar + '\'' +
                ", certVipLevel=" + certVipLevel +
                ", content='" + content + '\'' +
                ", levelCN='" + levelCN + '\'' +
                ", srcName='" + srcName + '\'' +
                ", vipLevel=" + vipLevel +
                '}';
    }
}
