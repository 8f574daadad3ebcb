// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): constants of the in-process relay.
package com.xiaomi.mimc.common;

public class MIMCConstant {
    public enum OnlineStatus {
        OFFLINE, ONLINE
    }
}
