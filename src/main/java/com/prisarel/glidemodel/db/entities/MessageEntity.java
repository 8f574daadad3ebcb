/*
 * Mutable message record in two groups: eleven stored columns, which the full constructor sets
 * together, and display fields that start null or 0 and are filled only through setters. Several
 * stored columns (id, ts, src, des, currentAccount) have no setter, so after construction they
 * change only through package access. The parsed message objects sit in separate nullable slots,
 * and nothing here ties a slot to the type value, so any number of them may be set at once.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.Nullable;

import com.prisarel.LandKing.entity.MsgCommentEntity;
import com.prisarel.LandKing.entity.MsgEntity;
import com.prisarel.LandKing.entity.MsgFollowEntity;
import com.prisarel.LandKing.entity.MsgPrivateCommentEntity;
import com.prisarel.LandKing.entity.MsgStarEntity;
import com.prisarel.LandKing.entity.MsgTopWallEntity;

/**
 * Row of message_entity: one IM or notification message of the current account. The column fields
 * are package-private so the StorIO resolvers in this package read and write them directly; the
 * fields after them are not stored and are filled for display from content.
 */
public class MessageEntity {
    /**
     * Only the stored columns appear in the constructor and in toString.
     */
    @Nullable
    String id;
    int type;
    /**
     * A long, unlike the int type column; it is exposed through getTs only.
     */
    long ts;
    @Nullable
    String content;
    /**
     * read and status are independent flags that default to false.
     */
    boolean read;
    boolean status;
    @Nullable
    String src;
    @Nullable
    String des;
    @Nullable
    String currentAccount;
    @Nullable
    String packetId;
    @Nullable
    String statusMessage;

    /**
     * No field from here on is in the constructor or toString, so two logs of one row read alike
     * whatever these fields hold.
     */
    @Nullable
    String contentStr;
    @Nullable
    String title;
    @Nullable
    String unRead;
    /**
     * Stays 0 until setResource is called.
     */
    int resource;
    /**
     * Each slot starts null and is filled by a setter.
     */
    @Nullable
    MsgEntity msgEntity;
    @Nullable
    MsgCommentEntity msgCommentEntity;
    @Nullable
    MsgFollowEntity msgFollowEntity;
    @Nullable
    MsgPrivateCommentEntity msgPrivateCommentEntity;
    @Nullable
    MsgStarEntity msgStarEntity;
    @Nullable
    MsgTopWallEntity wallEntity;

    /**
     * Leaves every field null, 0 or false, for the resolvers to fill.
     */
    public MessageEntity() {
    }

    /**
     * Takes the stored columns in declaration order and leaves the display fields untouched, so a
     * newly built message has no title, display text or parsed objects.
     */
    public MessageEntity(@Nullable String id, int type, long ts, @Nullable String content, boolean read,
                         boolean status, @Nullable String src, @Nullable String des,
                         @Nullable String currentAccount, @Nullable String packetId,
                         @Nullable String statusMessage) {
        this.id = id;
        this.type = type;
        this.ts = ts;
        this.content = content;
        this.read = read;
        this.status = status;
        this.src = src;
        this.des = des;
        this.currentAccount = currentAccount;
        this.packetId = packetId;
        this.statusMessage = statusMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTs() {
        return ts;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    /**
     * Changing content updates neither contentStr nor any parsed object; each is set on its own.
     */
    public void setContent(@Nullable String content) {
        this.content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Nullable
    public String getSrc() {
        return src;
    }

    @Nullable
    public String getDes() {
        return des;
    }

    @Nullable
    public String getCurrentAccount() {
        return currentAccount;
    }

    @Nullable
    public String getPacketId() {
        return packetId;
    }

    /**
     * Besides type, content, read and status, packetId and statusMessage are the only stored
     * columns that can change after construction.
     */
    public void setPacketId(@Nullable String packetId) {
        this.packetId = packetId;
    }

    @Nullable
    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(@Nullable String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Nullable
    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(@Nullable String contentStr) {
        this.contentStr = contentStr;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getUnRead() {
        return unRead;
    }

    public void setUnRead(@Nullable String unRead) {
        this.unRead = unRead;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    /**
     * Each slot is read and written on its own; setting one clears none of the others.
     */
    @Nullable
    public MsgEntity getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(@Nullable MsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }

    @Nullable
    public MsgCommentEntity getMsgCommentEntity() {
        return msgCommentEntity;
    }

    public void setMsgCommentEntity(@Nullable MsgCommentEntity msgCommentEntity) {
        this.msgCommentEntity = msgCommentEntity;
    }

    @Nullable
    public MsgFollowEntity getMsgFollowEntity() {
        return msgFollowEntity;
    }

    public void setMsgFollowEntity(@Nullable MsgFollowEntity msgFollowEntity) {
        this.msgFollowEntity = msgFollowEntity;
    }

    @Nullable
    public MsgPrivateCommentEntity getMsgPrivateCommentEntity() {
        return msgPrivateCommentEntity;
    }

    public void setMsgPrivateCommentEntity(@Nullable MsgPrivateCommentEntity msgPrivateCommentEntity) {
        this.msgPrivateCommentEntity = msgPrivateCommentEntity;
    }

    @Nullable
    public MsgStarEntity getMsgStarEntity() {
        return msgStarEntity;
    }

    public void setMsgStarEntity(@Nullable MsgStarEntity msgStarEntity) {
        this.msgStarEntity = msgStarEntity;
    }

    @Nullable
    public MsgTopWallEntity getWallEntity() {
        return wallEntity;
    }

    public void setWallEntity(@Nullable MsgTopWallEntity wallEntity) {
        this.wallEntity = wallEntity;
    }

    @Override
    public String toString() {
        // Prints only the eleven stored columns, with strings quoted, so a null shows as
        // content='null'.
        return "MessageEntity{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", ts=" + ts +
                ", content='" + content + '\'' +
                ", read=" + read +
                ", status=" + status +
                ", src='" + src + '\'' +
                ", des='" + des + '\'' +
                ", currentAccount='" + currentAccount + '\'' +
                ", packetId='" + packetId + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                '}';
    }
}
