// Stand-in for Weex (com.taobao.android:weex_sdk, not served): debug flags.
package com.taobao.weex;

public class WXEnvironment {
    private static volatile boolean openDebugLog;
    private static volatile boolean apkDebugable;

    public static void setOpenDebugLog(boolean open) {
        openDebugLog = open;
    }

    public static void setApkDebugable(boolean debugable) {
        apkDebugable = debugable;
    }

    public static boolean isApkDebugable() {
        return apkDebugable;
    }
}
