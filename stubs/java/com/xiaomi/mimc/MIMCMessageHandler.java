// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): receives messages, server acks and send timeouts.
package com.xiaomi.mimc;

import java.util.List;

public interface MIMCMessageHandler {
    void handleMessage(List<MIMCMessage> packets);

    void handleGroupMessage(List<MIMCGroupMessage> packets);

    void handleServerAck(MIMCServerAck serverAck);

    void handleSendMessageTimeout(MIMCMessage message);

    void handleSendGroupMessageTimeout(MIMCGroupMessage groupMessage);

    void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets);

    void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage packet);
}
