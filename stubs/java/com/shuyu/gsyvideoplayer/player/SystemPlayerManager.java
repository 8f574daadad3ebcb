// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): the default engine; it decodes nothing, it keeps the play state and a position clock.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SystemPlayerManager implements IPlayerManager {

    private String url;
    private Surface surface;
    private boolean playing;
    private boolean mute;
    private float speed = 1f;
    private long basePosition;
    private long startedAt;

    @Override
    public IMediaPlayer getMediaPlayer() {
        return null;
    }

    @Override
    public void initVideoPlayer(Context context, Message msg, List<VideoOptionModel> optionModelList, ICacheManager cacheManager) {
        if (msg.obj instanceof GSYModel) {
            GSYModel model = (GSYModel) msg.obj;
            url = model.getUrl();
            if (model.getSpeed() > 0) {
                speed = model.getSpeed();
            }
        }
        basePosition = 0;
        playing = false;
    }

    @Override
    public void showDisplay(Message msg) {
        surface = (Surface) msg.obj;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (speed <= 0) {
            return;
        }
        basePosition = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
    }

    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed, soundTouch);
    }

    @Override
    public void setNeedMute(boolean needMute) {
        mute = needMute;
    }

    @Override
    public void releaseSurface() {
        surface = null;
    }

    @Override
    public void release() {
        pause();
        surface = null;
        url = null;
    }

    @Override
    public long getNetSpeed() {
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public void start() {
        if (!playing) {
            startedAt = SystemClock.elapsedRealtime();
            playing = true;
        }
    }

    @Override
    public void stop() {
        pause();
        basePosition = 0;
    }

    @Override
    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
        }
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long time) {
        basePosition = Math.max(time, 0);
        startedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
    }

    /** Unknown without a decoder. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isSurfaceSupportLockCanvas() {
        return false;
    }
}
