package com.prisarel.LandKing.listener;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.common.MIMCConstant;
import com.prisarel.LandKing.ui.activity.BaseChatActivity;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

/**
 * Hands the MIMC events that UserManager routes here to the chat screen in front, on its main
 * thread. Send results for a message whose chat screen is not open are written to the stored
 * message instead; group events are only logged.
 */
public class MimcMessageListener implements MIMCMessageListener {
    private BaseApplication application;

    public MimcMessageListener(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onReceiveMessage(MessageEntity message) {
        BaseChatActivity chat = getCurrentChat();
        if (chat != null) {
            chat.runOnUiThread(() -> chat.onHandleMessage(message));
        }
    }

    @Override
    public void onMessageTimeout(MessageEntity message) {
        BaseChatActivity chat = getCurrentChat();
        if (chat != null) {
            chat.runOnUiThread(() -> chat.onHandleTimeOutMessage(message));
        }
    }

    @Override
    public void onSendFailed(MessageEntity message) {
        updateSendStatus(message.getPacketId(), false);
    }

    @Override
    public void onServerAck(MIMCServerAck serverAck) {
        updateSendStatus(serverAck.getPacketId(), true);
    }

    @Override
    public void onHandleServerAck(MIMCServerAck serverAck) {
        updateSendStatus(serverAck.getPacketId(), true);
    }

    @Override
    public void onStatusChanged(MIMCConstant.OnlineStatus status) {
        BaseChatActivity chat = getCurrentChat();
        if (chat != null) {
            chat.runOnUiThread(() -> chat.onHandleStatusChanged(status));
        }
    }

    @Override
    public void onPullHistory(String json, boolean success) {
        Logger.d("pullP2PHistory success:" + success + " " + json);
    }

    @Override
    public void onGroupMessageTimeout(MIMCGroupMessage groupMessage) {
        Logger.d("group message timeout " + groupMessage.getPacketId());
    }

    @Override
    public void onJoinUnlimitedGroup(long topicId, int code, String errMsg) {
        Logger.d("join unlimited group " + topicId + " code:" + code + " " + errMsg);
    }

    @Override
    public void onQuitUnlimitedGroup(long topicId, int code, String errMsg) {
        Logger.d("quit unlimited group " + topicId + " code:" + code + " " + errMsg);
    }

    @Override
    public void onDismissUnlimitedGroup(String errMsg, boolean success) {
        Logger.d("dismiss unlimited group success:" + success + " " + errMsg);
    }

    /**
     * An open chat screen updates its row and saves it itself (ChatAdapter.updateMessageStatus).
     * Otherwise the stored message with this packet id gets the status here.
     */
    private void updateSendStatus(String packetId, boolean success) {
        BaseChatActivity chat = getCurrentChat();
        if (chat != null) {
            chat.runOnUiThread(() -> chat.onHandleServerAck(packetId, success));
            return;
        }
        MessageEntity stored = DbService.shareInstance().getMessageByPacketId(packetId);
        if (stored != null) {
            stored.setStatus(success);
            stored.setStatusMessage(success ? "发送成功" : "发送失败");
            DbService.shareInstance().insertMessage(stored);
        }
    }

    /**
     * The current activity is held weakly, so it may be gone; only a chat screen takes these
     * events.
     */
    private BaseChatActivity getCurrentChat() {
        if (application.getCurrentActivity() == null) {
            return null;
        }
        Activity activity = application.getCurrentActivity().get();
        if (activity instanceof BaseChatActivity && !activity.isFinishing()) {
            return (BaseChatActivity) activity;
        }
        return null;
    }
}
