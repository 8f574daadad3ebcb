package com.prisarel.LandKing.listener;

import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.common.MIMCConstant;
import com.prisarel.glidemodel.db.entities.MessageEntity;

/**
 * MIMC callbacks handed on by UserManager (set through setHandleMIMCMsgListener).
 */
public interface MIMCMessageListener {

    void onReceiveMessage(MessageEntity message);

    void onMessageTimeout(MessageEntity message);

    void onSendFailed(MessageEntity message);

    void onServerAck(MIMCServerAck serverAck);

    void onHandleServerAck(MIMCServerAck serverAck);

    void onStatusChanged(MIMCConstant.OnlineStatus status);

    void onPullHistory(String json, boolean success);

    void onGroupMessageTimeout(MIMCGroupMessage groupMessage);

    void onJoinUnlimitedGroup(long topicId, int code, String errMsg);

    void onQuitUnlimitedGroup(long topicId, int code, String errMsg);

    void onDismissUnlimitedGroup(String errMsg, boolean success);

}
