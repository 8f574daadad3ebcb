/*
 * Returns the display height in pixels from the context's current display metrics, so the value
 * follows the current orientation.
 */
package com.prisarel.LandKing.widget.filtertab.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
