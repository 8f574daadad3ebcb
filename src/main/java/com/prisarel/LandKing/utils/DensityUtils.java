package com.prisarel.LandKing.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels at the screen's density, rounded to the nearest pixel, e.g. 10dp at density 3 gives 30.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
