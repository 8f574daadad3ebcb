/*
 * Wraps a single boolean flag, built through Lombok's @Builder and read back through isSwitchs.
 */
package com.prisarel.LandKing.event;

import lombok.Builder;

/**
 * 开关
 */
@Builder
public class SwitchEvent {
    private boolean switchs;

    public void setSwitchs(boolean switchs) {
        this.switchs = switchs;
    }

    public boolean isSwitchs() {
        return switchs;
    }
}
