/*
 * Holds a private note's sender data and text. Every field has a setter, so a caller can build a
 * note locally. addTime, level, msgType and src have setters but no getters, so they are written
 * here but never read back through this class.
 */
package com.prisarel.LandKing.entity;

/**
 * IM payload of type 40: a private note from another user.
 */
public class MsgPrivateCommentEntity extends BaseMsgEntity {

    private String avatar;
    private String content;
    private int des;
    private String levelCN;
    private String shadow;
    private String srcName;
    /**
     * addTime is a long while the other numbers are ints, so it can hold values beyond the int
     * range.
     */
    private long addTime;
    private int level;
    private int msgType;
    private int src;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDes() {
        return des;
    }

    public void setDes(int des) {
        this.des = des;
    }

    public String getLevelCN() {
        return levelCN;
    }

    public void setLevelCN(String levelCN) {
        this.levelCN = levelCN;
    }

    public String getShadow() {
        return shadow;
    }

    public void setShadow(String shadow) {
        this.shadow = shadow;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
