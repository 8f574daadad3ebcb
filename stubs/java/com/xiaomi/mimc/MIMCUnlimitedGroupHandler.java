// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): unlimited-group callbacks (the relay has no groups).
package com.xiaomi.mimc;

public interface MIMCUnlimitedGroupHandler {
    void handleCreateUnlimitedGroup(long topicId, String topicName, boolean success, String errMsg, Object context);

    void handleJoinUnlimitedGroup(long topicId, int code, String errMsg, Object context);

    void handleQuitUnlimitedGroup(long topicId, int code, String errMsg, Object context);

    void handleDismissUnlimitedGroup(long topicId, int code, String errMsg, Object context);
}
