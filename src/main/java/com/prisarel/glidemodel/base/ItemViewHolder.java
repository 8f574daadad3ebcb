package com.prisarel.glidemodel.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Builds the configuration map kept by GlideInitializer: app and device facts read in init.
 */
public class ItemViewHolder {
    private String appName = "";
    private String appVersion = "";
    private int deviceWidth;
    private int deviceHeight;

    public void init(Context context) {
        appName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // An unknown package keeps an empty version.
            appVersion = "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
    }

    /**
     * A new map each call, filled from the values read by the last init.
     */
    public CaseInsensitiveMap build() {
        CaseInsensitiveMap map = new CaseInsensitiveMap();
        map.put("appName", appName);
        map.put("appVersion", appVersion);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("deviceModel", Build.MODEL);
        map.put("deviceWidth", String.valueOf(deviceWidth));
        map.put("deviceHeight", String.valueOf(deviceHeight));
        return map;
    }
}
