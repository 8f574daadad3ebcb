// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): kind of RTS call data.
package com.xiaomi.mimc.data;

public enum RtsDataType {
    AUDIO, VIDEO
}
