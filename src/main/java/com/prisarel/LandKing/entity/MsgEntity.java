/*
 * Holds one chat payload that callers build or read. content, iMTitle and msgId have getters and
 * setters. msgType and version have setters only, so they can be written but are never read back
 * through this class.
 */
package com.prisarel.LandKing.entity;

/**
 * Chat message payload (type 10000) sent and received through MIMC.
 */
public class MsgEntity extends BaseMsgEntity {

    private String content;
    private String iMTitle;
    private String msgId;
    private int msgType;
    private String version;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIMTitle() {
        return iMTitle;
    }

    public void setIMTitle(String iMTitle) {
        this.iMTitle = iMTitle;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
