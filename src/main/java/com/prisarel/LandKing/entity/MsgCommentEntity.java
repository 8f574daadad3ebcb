/*
 * Extends MsgUserEntity with a business code and its label, an anonymity flag held as an int, and
 * a message business code and its label. toString prepends the parent's output to these fields.
 */
package com.prisarel.LandKing.entity;

public class MsgCommentEntity extends MsgUserEntity {
    private int biz;
    private String bizCn;
    /**
     * Held as an int rather than a boolean; no range of values is checked here.
     */
    private int isAnonymous;
    private int msgBiz;
    private String msgBizCn;

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public String getBizCn() {
        return bizCn;
    }

    public void setBizCn(String bizCn) {
        this.bizCn = bizCn;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getMsgBiz() {
        return msgBiz;
    }

    public void setMsgBiz(int msgBiz) {
        this.msgBiz = msgBiz;
    }

    public String getMsgBizCn() {
        return msgBizCn;
    }

    public void setMsgBizCn(String msgBizCn) {
        this.msgBizCn = msgBizCn;
    }

    @Override
    public String toString() {
        // Inserts super.toString() right after the opening brace and follows it directly with
        // biz=, so the parent's text and this class's fields appear in one run.
        return "MsgCommentEntity{" +
                super.toString() +
                "biz=" + biz +
                ", bizCn='" + bizCn + '\'' +
                ", isAnonymous=" + isAnonymous +
                ", msgBiz=" + msgBiz +
                ", msgBizCn='" + msgBizCn + '\'' +
                '}';
    }
}
