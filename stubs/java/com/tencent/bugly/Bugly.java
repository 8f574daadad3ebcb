// Stand-in for Tencent Bugly upgrade SDK (com.tencent.bugly:crashreport_upgrade, not served): starts the upgrade side (Beta) when Beta.autoInit is set; no crash reports are sent.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {
    private static volatile String appId;

    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        Bugly.appId = appId;
        if (Beta.autoInit) {
            Beta.init(context, isDebug);
        }
    }
}
