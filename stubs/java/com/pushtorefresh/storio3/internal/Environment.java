// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): tells whether RxJava 2 can be used.
package com.pushtorefresh.storio3.internal;

public final class Environment {

    public static final boolean RX_JAVA_2_IS_IN_THE_CLASS_PATH = isInClassPath("io.reactivex.Flowable");

    private Environment() {
    }

    private static boolean isInClassPath(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
