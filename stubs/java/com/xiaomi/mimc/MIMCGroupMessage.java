// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): a group message (the relay carries none).
package com.xiaomi.mimc;

public class MIMCGroupMessage {
    private final String packetId;
    private final long topicId;
    private final byte[] payload;

    public MIMCGroupMessage(String packetId, long topicId, byte[] payload) {
        this.packetId = packetId;
        this.topicId = topicId;
        this.payload = payload;
    }

    public String getPacketId() {
        return packetId;
    }

    public long getTopicId() {
        return topicId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
