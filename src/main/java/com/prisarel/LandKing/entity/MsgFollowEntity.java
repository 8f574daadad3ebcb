/*
 * Holds the follower data carried by the message: avatar, level text, src id, name, and the
 * separate ints certVipLevel and vipLevel. followed is the only writable field; it is a local flag
 * that stays false until setFollowed runs.
 */
package com.prisarel.LandKing.entity;

/**
 * IM payload of type 60: another user followed this one.
 */
public class MsgFollowEntity extends BaseMsgEntity {

    private String avatar;
    private int certVipLevel;
    private String levelCN;
    private int src;
    private String srcName;
    private int vipLevel;
    private boolean followed;

    public String getAvatar() {
        return avatar;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public String getLevelCN() {
        return levelCN;
    }

    public int getSrc() {
        return src;
    }

    public String getSrcName() {
        return srcName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
