// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): drives one IPlayerManager for the player view that is its listener; prepared, completion and errors come from the manager's IMediaPlayer, and a manager without one counts as prepared on the next main-loop turn.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class GSYVideoBaseManager {

    public static final int HANDLER_PREPARE = 0;
    public static final int HANDLER_SETDISPLAY = 1;
    public static final int HANDLER_RELEASE = 2;
    public static final int HANDLER_RELEASE_SURFACE = 3;
    public static final int BUFFER_TIME_OUT_ERROR = -192;

    protected Context context;
    protected Handler mainThreadHandler;
    protected WeakReference<GSYMediaPlayerListener> listener;
    protected WeakReference<GSYMediaPlayerListener> lastListener;
    protected List<VideoOptionModel> optionModelList;
    protected IPlayerManager playerManager;
    protected ICacheManager cacheManager;
    protected String playTag = "";
    protected int playPosition = -22;
    protected int timeOut = 8000;
    protected boolean needMute = false;
    protected boolean needTimeOutOther;
    protected boolean prepared;
    protected Surface surface;

    private final Runnable timeOutRunnable = () -> {
        if (needTimeOutOther && !prepared && listener() != null) {
            listener().onError(BUFFER_TIME_OUT_ERROR, BUFFER_TIME_OUT_ERROR);
        }
    };

    protected void init() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /** The player manager that plays the next source. */
    protected abstract IPlayerManager getPlayManager();

    public void initContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, File cachePath) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Message msg = new Message();
        msg.what = HANDLER_PREPARE;
        msg.obj = new GSYModel(url, mapHeadData, loop, speed, cache, cachePath);
        sendMessage(msg);
        if (needTimeOutOther) {
            startTimeOutBuffer();
        }
    }

    /**
     * Handles each message at once on the calling thread, so preparing, setting the display and
     * releasing all run right here; the library instead sends the message to a handler on its own
     * media thread.
     */
    protected void sendMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_PREPARE:
                initVideo(msg);
                break;
            case HANDLER_SETDISPLAY:
                if (playerManager != null) {
                    playerManager.showDisplay(msg);
                }
                break;
            case HANDLER_RELEASE:
                releasePlayer();
                break;
            case HANDLER_RELEASE_SURFACE:
                if (playerManager != null) {
                    playerManager.releaseSurface();
                }
                break;
            default:
                break;
        }
    }

    private void initVideo(Message msg) {
        releasePlayer();
        final IPlayerManager manager = getPlayManager();
        playerManager = manager;
        try {
            manager.initVideoPlayer(context, msg, optionModelList, cacheManager);
        } catch (Exception e) {
            mainThreadHandler.post(() -> {
                if (manager == playerManager && listener() != null) {
                    listener().onError(-1, -1);
                }
            });
            return;
        }
        manager.setNeedMute(needMute);
        if (surface != null) {
            showDisplay(surface);
        }
        IMediaPlayer mediaPlayer = manager.getMediaPlayer();
        if (mediaPlayer == null) {
            // no media player behind the manager: the source counts as prepared on the next turn
            mainThreadHandler.post(() -> onPrepared(manager));
            return;
        }
        // Only prepared, completion and error are wired to the media player in this stub; the
        // library also forwards buffering, seek-complete, info and video-size events to the
        // listener.
        mediaPlayer.setOnPreparedListener(mp -> onPrepared(manager));
        mediaPlayer.setOnCompletionListener(mp -> mainThreadHandler.post(() -> {
            if (manager == playerManager && listener() != null) {
                listener().onAutoCompletion();
            }
        }));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // told on a later turn, after the view has taken its preparing state
            mainThreadHandler.post(() -> {
                if (manager == playerManager && listener() != null) {
                    listener().onError(what, extra);
                }
            });
            return true;
        });
        mediaPlayer.prepareAsync();
    }

    private void onPrepared(IPlayerManager manager) {
        if (manager != playerManager) {
            return;
        }
        prepared = true;
        cancelTimeOutBuffer();
        if (listener() != null) {
            listener().onPrepared();
        }
    }

    private void releasePlayer() {
        cancelTimeOutBuffer();
        prepared = false;
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
        if (cacheManager != null) {
            cacheManager.release();
        }
    }

    public void setDisplay(Surface holder) {
        surface = holder;
        showDisplay(holder);
    }

    private void showDisplay(Surface holder) {
        Message msg = new Message();
        msg.what = HANDLER_SETDISPLAY;
        msg.obj = holder;
        sendMessage(msg);
    }

    public void releaseSurface(Surface holder) {
        if (holder != null && holder == surface) {
            surface = null;
        }
        Message msg = new Message();
        msg.what = HANDLER_RELEASE_SURFACE;
        msg.obj = holder;
        sendMessage(msg);
    }

    public void releaseMediaPlayer() {
        Message msg = new Message();
        msg.what = HANDLER_RELEASE;
        sendMessage(msg);
        playTag = "";
        playPosition = -22;
    }

    protected void startTimeOutBuffer() {
        if (mainThreadHandler == null) {
            return;
        }
        mainThreadHandler.removeCallbacks(timeOutRunnable);
        mainThreadHandler.postDelayed(timeOutRunnable, timeOut);
    }

    protected void cancelTimeOutBuffer() {
        if (mainThreadHandler != null) {
            mainThreadHandler.removeCallbacks(timeOutRunnable);
        }
    }

    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    public void start() {
        if (playerManager != null) {
            playerManager.start();
        }
    }

    public void pause() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    public void seekTo(long time) {
        if (playerManager != null) {
            playerManager.seekTo(time);
            // The listener hears of seek completion at once, before the player has finished
            // seeking; in the library it comes later, from the media player's own seek-complete
            // event.
            if (listener() != null) {
                listener().onSeekComplete();
            }
        }
    }

    public long getCurrentPosition() {
        return playerManager != null ? playerManager.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return playerManager != null ? playerManager.getDuration() : 0;
    }

    public int getVideoWidth() {
        return playerManager != null ? playerManager.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return playerManager != null ? playerManager.getVideoHeight() : 0;
    }

    public void setSpeed(float speed, boolean soundTouch) {
        if (playerManager != null) {
            playerManager.setSpeed(speed, soundTouch);
        }
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (playerManager != null) {
            playerManager.setNeedMute(needMute);
        }
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
