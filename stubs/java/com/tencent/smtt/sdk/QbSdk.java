// Stand-in for Tencent X5/TBS (com.tencent.tbs.tbssdk:sdk, not served): the X5 core is never loaded here, so initialisation reports the system web view.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static volatile boolean downloadWithoutWifi;
    private static final Map<String, Object> TBS_SETTINGS = new HashMap<>();

    public static void setDownloadWithoutWifi(boolean enable) {
        downloadWithoutWifi = enable;
    }

    /** Finishes at once: the core is ready and the views use the system web view (false = not X5). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) {
            TBS_SETTINGS.putAll(settings);
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
