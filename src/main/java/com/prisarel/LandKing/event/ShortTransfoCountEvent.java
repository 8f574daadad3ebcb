/*
 * Carries a record id and a played count, built through Lombok's @Builder, with setters that let a
 * receiver change either field afterwards.
 */
package com.prisarel.LandKing.event;

import lombok.Builder;

/**
 * 短动画观看次数
 *
 */
@Builder
public class ShortTransfoCountEvent {
    private int id;
    private int playedCount;

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayedCount(int playedCount) {
        this.playedCount = playedCount;
    }

    public int getId() {
        return id;
    }

    public int getPlayedCount() {
        return playedCount;
    }
}
