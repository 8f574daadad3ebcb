package com.prisarel.LandKing.entity;

/**
 * IM payload of type 80: one of the user's comments was put on the wall.
 */
public class MsgTopWallEntity extends BaseMsgEntity {

    private long addTime;
    private int biz;
    private int commentId;
    private String content;
    private int isTop;
    private String resTitle;

    public long getAddTime() {
        return addTime;
    }

    public int getBiz() {
        return biz;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getResTitle() {
        return resTitle;
    }
}
