// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): activity, system-bar and time helpers.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

public class CommonUtil {

    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /** Id of the full-screen player's view: the app resource id named full_id. */
    public static int getFullId(Context context) {
        return context.getResources().getIdentifier("full_id", "id", context.getPackageName());
    }

    public static void hideNavKey(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showNavKey(Context context, int systemUiVisibility) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    public static void hideSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.setShowHideAnimationEnabled(false);
                bar.hide();
            }
        }
        if (statusBar) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void showSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.setShowHideAnimationEnabled(false);
                bar.show();
            }
        }
        if (statusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** 65000 ms gives "01:05"; an hour or more gives "1:01:05". */
    public static String stringForTime(long timeMs) {
        if (timeMs <= 0 || timeMs >= 24L * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
