// Stand-in for Weex (com.taobao.android:weex_sdk, not served): keeps the bridge's global config string (there is no JS engine).
package com.taobao.weex.bridge;

public class WXBridgeManager {
    private static volatile String globalConfig = "none";

    public static void updateGlobalConfig(String config) {
        globalConfig = config;
    }

    public static String getGlobalConfig() {
        return globalConfig;
    }
}
