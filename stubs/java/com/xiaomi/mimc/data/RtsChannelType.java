// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): channel an RTS packet travelled on.
package com.xiaomi.mimc.data;

public enum RtsChannelType {
    RELAY, P2P_INTRANET, P2P_INTERNET
}
