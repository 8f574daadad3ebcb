// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): real-time call callbacks (the relay places no calls).
package com.xiaomi.mimc;

import com.xiaomi.mimc.data.LaunchedResponse;
import com.xiaomi.mimc.data.RtsChannelType;
import com.xiaomi.mimc.data.RtsDataType;

public interface MIMCRtsCallHandler {
    LaunchedResponse onLaunched(String fromAccount, String toAccount, long callId, byte[] appContent);

    void onAnswered(long callId, boolean accepted, String errMsg);

    void onClosed(long callId, String reason);

    void handleData(long callId, byte[] data, RtsDataType dataType, RtsChannelType channelType);

    void handleSendDataSuccess(long callId, int msgId, Object ctx);

    void handleSendDataFail(long callId, int msgId, Object ctx);
}
