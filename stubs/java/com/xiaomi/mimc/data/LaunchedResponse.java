// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): the answer to an incoming RTS call.
package com.xiaomi.mimc.data;

public class LaunchedResponse {
    private final boolean accepted;
    private final String desc;

    public LaunchedResponse(boolean accepted, String desc) {
        this.accepted = accepted;
        this.desc = desc;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public String getDesc() {
        return desc;
    }
}
