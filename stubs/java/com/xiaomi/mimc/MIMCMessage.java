// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): a point-to-point message as the relay carries it.
package com.xiaomi.mimc;

/**
 * This stub has no sender or receiver resource and no bizType, which the MIMC SDK's message also
 * carries.
 */
public class MIMCMessage {
    private final String packetId;
    private final long sequence;
    private final String fromAccount;
    private final String toAccount;
    private final byte[] payload;
    private final long timestamp;

    public MIMCMessage(String packetId, long sequence, String fromAccount, String toAccount, byte[] payload, long timestamp) {
        this.packetId = packetId;
        this.sequence = sequence;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public String getPacketId() {
        return packetId;
    }

    public long getSequence() {
        return sequence;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public byte[] getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
