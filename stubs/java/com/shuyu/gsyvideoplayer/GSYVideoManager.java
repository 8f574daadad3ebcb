// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): the shared manager of the app's list and detail players.
package com.shuyu.gsyvideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GSYVideoManager extends GSYVideoBaseManager {

    public static final String TAG = "GSYVideoManager";

    @SuppressLint("StaticFieldLeak")
    private static GSYVideoManager videoManager;

    private GSYVideoManager() {
        init();
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    @Override
    protected IPlayerManager getPlayManager() {
        // Always plays through SystemPlayerManager; the library asks PlayerFactory instead, whose
        // default is the IJK player manager.
        return new SystemPlayerManager();
    }

    /**
     * Leaves full screen when a full-screen player sits in the activity's content; true when the
     * back press was used for that.
     */
    public static boolean backFromWindowFull(Context context) {
        boolean backFrom = false;
        if (context == null || CommonUtil.scanForActivity(context) == null) {
            return false;
        }
        ViewGroup vp = CommonUtil.scanForActivity(context).findViewById(android.R.id.content);
        int fullId = CommonUtil.getFullId(context);
        View oldF = fullId == 0 ? null : vp.findViewById(fullId);
        if (oldF != null) {
            backFrom = true;
            CommonUtil.hideNavKey(context);
            if (instance().lastListener() != null) {
                instance().lastListener().onBackFullscreen();
            }
        }
        return backFrom;
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        if (instance().listener() != null) {
            instance().listener().onVideoResume(seek);
        }
    }
}
