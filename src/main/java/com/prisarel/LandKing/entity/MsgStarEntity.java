/*
 * Extends MsgUserEntity with a comment id, a business code and a resource id for a star message,
 * plus a toString that includes the parent's output.
 */
package com.prisarel.LandKing.entity;

public class MsgStarEntity extends MsgUserEntity {
    private int commentId;
    private int biz;// 11 文章点赞
    private int resId;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        // Places super.toString() before commentId with no separator between them.
        return "MsgStarEntity{" +
                super.toString() +
                "commentId=" + commentId +
                ", biz=" + biz +
                ", resId=" + resId +
                '}';
    }
}
