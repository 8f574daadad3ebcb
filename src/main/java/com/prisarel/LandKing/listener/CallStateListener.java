package com.prisarel.LandKing.listener;

import com.xiaomi.mimc.data.RtsDataType;

/**
 * State of a MIMC real-time call, handed on by UserManager.
 */
public interface CallStateListener {

    void onAnswered(long callId, boolean accepted, String errMsg);

    void onClosed(long callId, String reason);

    void onData(long callId, RtsDataType dataType, byte[] data);

}
