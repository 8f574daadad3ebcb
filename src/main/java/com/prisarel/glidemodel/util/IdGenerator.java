/*
 * Hands out process-wide int ids, starting at 0 and rising by one per call, atomically across
 * threads.
 */
package com.prisarel.glidemodel.util;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    public static int next() {
        return idCounter.getAndIncrement();
    }
}
