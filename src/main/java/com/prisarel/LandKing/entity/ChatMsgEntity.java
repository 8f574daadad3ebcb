/*
 * Holds one chat message for a group or one-to-one chat: the sender's id, the MsgEntity content
 * and whether the chat is single.
 */
package com.prisarel.LandKing.entity;

/**
 * 聊天群类
 */
public class ChatMsgEntity {
    /***
     * 消息发送人ID
     */
    private String fromAccount;
    /***
     * 消息
     */
    private MsgEntity msg;
    /***
     * 是否单聊
     */
    private Boolean isSingle;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    /**
     * The accessors are named getSingle/setSingle, not isSingle. Because the flag is a boxed
     * Boolean it stays null until set, and unboxing it to a boolean then throws a
     * NullPointerException.
     */
    public Boolean getSingle() {
        return isSingle;
    }

    public void setSingle(Boolean single) {
        isSingle = single;
    }
}
