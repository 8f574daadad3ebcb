/*
 * Supplies a lazily created, process-wide GSYVideoBaseManager that plays through ExoPlayerManager.
 * play wraps the URLs and options in a GSYExoModel message for the base manager to hand to the
 * player manager. Static helpers handle the back key in fullscreen and a full release.
 */
package com.prisarel.LandKing.widget.exoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.GSYExoModel;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Singleton GSYVideoBaseManager whose getPlayManager() supplies ExoPlayerManager for playback.
 */
public class ExoVideoManager extends GSYVideoBaseManager {

    public static String TAG = "GSYExoVideoManager";
    @SuppressLint("StaticFieldLeak")
    private static ExoVideoManager videoManager;

    /**
     * 单例管理器
     */
    private ExoVideoManager() {
        init();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ExoVideoManager getInstance() {
        if (videoManager == null) {
            videoManager = new ExoVideoManager();
        }
        return videoManager;
    }

    public void play(List<String> url, Map<String, String> mapHeadData, boolean cache, float speed, boolean looping, File videoCacheDir) {

        // An empty URL list does nothing.
        if (url.size() == 0)
            return;

        Message msg = new Message();
        msg.what = 0;
        // Message code 0 carries the model that ExoPlayerManager.initVideoPlayer reads back from
        // msg.obj.
        msg.obj = new GSYExoModel(url, mapHeadData, cache, speed, looping, videoCacheDir);
        sendMessage(msg);

        // Starts the base manager's buffer timeout only when needTimeOutOther is set.
        if (needTimeOutOther) {
            startTimeOutBuffer();
        }
    }

    @Override
    protected IPlayerManager getPlayManager() {
        // Called by the base manager; each call returns a new ExoPlayerManager.
        return new ExoPlayerManager();
    }

    /**
     * when goBack ，call
     */
    public static boolean handleBackFullscreen(Context context) {
        boolean result = false;
        // Fullscreen is detected by a view with id full_id inside the activity's content view.
        // When found, it hides the navigation keys, notifies the last listener and returns true,
        // so the caller knows the back press was handled.
        if (((ViewGroup) CommonUtil.scanForActivity(context).findViewById(android.R.id.content))
                .findViewById(R.id.full_id) != null) {
            result = true;
            CommonUtil.hideNavKey(context);
            if (getInstance().lastListener() != null) {
                getInstance().lastListener().onBackFullscreen();
            }
        }
        return result;
    }

    /**
     * call the listener complete when 释放资源，谨慎使用
     */
    public static void releaseAll() {
        // The current listener is told playback completed before the media player is released.
        if (getInstance().listener() != null) {
            getInstance().listener().onCompletion();
        }
        getInstance().releaseMediaPlayer();
    }

}
