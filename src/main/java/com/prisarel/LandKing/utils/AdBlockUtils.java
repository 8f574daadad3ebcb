/*
 * Reports whether a URL contains any entry of the adBlockUrl string array as a substring; an empty
 * array blocks nothing.
 */
package com.prisarel.LandKing.utils;

import android.content.Context;

import com.prisarel.LandKing.R;

public class AdBlockUtils {
    public static boolean isAdBlocked(Context context, String url) {
        String[] strings = context.getResources().getStringArray(R.array.adBlockUrl);

        for (int i = 0; i < strings.length; i++) {
            if (url.contains(strings[i])) {
                return true;
            }
        }

        return false;
    }
}
