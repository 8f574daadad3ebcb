// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): told when a user goes on or off line.
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

public interface MIMCOnlineStatusListener {
    void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc);
}
