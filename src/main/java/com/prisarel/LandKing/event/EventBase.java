package com.prisarel.LandKing.event;

import lombok.Builder;

/**
 * General event on the EventBus: who sent it, which class it is meant for, and one text argument
 * (the share dialog puts the picked platform name there).
 */
@Builder
public class EventBase {
    private Class<?> sender;
    /**
     * Receivers compare it with isAssignableFrom, so it must be set for them.
     */
    private Class<?> receiver;
    private String arg2;

    public Class<?> getReceiver() {
        return receiver;
    }

    public String getArg2() {
        return arg2;
    }
}
