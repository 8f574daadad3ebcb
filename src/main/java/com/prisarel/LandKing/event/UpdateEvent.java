/*
 * Carries two boolean flags, upgradeType and show, built through Lombok's @Builder; @ToString
 * gives a string form listing both fields, which is useful for logging.
 */
package com.prisarel.LandKing.event;

import lombok.Builder;
import lombok.ToString;

/**
 * 版本更新
 */
@ToString
@Builder
public class UpdateEvent {
    private boolean upgradeType;
    private boolean show;

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setUpgradeType(boolean upgradeType) {
        this.upgradeType = upgradeType;
    }

    public boolean isUpgradeType() {
        return upgradeType;
    }

    public boolean isShow() {
        return show;
    }
}
