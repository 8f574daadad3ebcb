/*
 * Adapts ExoMediaPlayer to GSY's IPlayerManager. initVideoPlayer builds the player from the
 * GSYExoModel carried in the message, showDisplay points it at a given Surface or a placeholder
 * DummySurface, and release tears both down. The surface from showDisplay is kept separately so
 * releaseSurface can free it on its own, and the placeholder lasts until release.
 */
package com.prisarel.LandKing.widget.exoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.view.Surface;

import com.google.android.exoplayer2.video.DummySurface;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.prisarel.LandKing.entity.GSYExoModel;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * IPlayerManager implementation over ExoMediaPlayer. Until initVideoPlayer runs, player is null and every
 * call is a no-op or returns a default.
 */
public class ExoPlayerManager implements IPlayerManager {

    private ExoMediaPlayer player;

    /**
     * Last surface passed to showDisplay; owned here and released by releaseSurface.
     */
    private Surface surface;

    /**
     * Placeholder output shown when no real surface is given; created once per manager and reused
     * until release.
     */
    private DummySurface dummySurface;

    @Override
    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public long getNetSpeed() {
        // Always reports 0.
        return 0;
    }

    @Override
    public void initVideoPlayer(Context context, Message msg, List<com.shuyu.gsyvideoplayer.model.VideoOptionModel> dataSourceObjects,
            com.shuyu.gsyvideoplayer.cache.ICacheManager listener) {
        player = new ExoMediaPlayer(context);
        // Audio is routed through the music stream.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (dummySurface == null) {
            dummySurface = DummySurface.newInstanceV17(context, false);
        }
        // Any exception while configuring, including a message object that is not a GSYExoModel,
        // is only printed, leaving the player created but possibly without a data source.
        try {
            player.setLooping(((GSYExoModel) msg.obj).isLooping());
            player.setDataSource(((GSYExoModel) msg.obj).getUrls(), ((GSYExoModel) msg.obj).getMapHeadData(), ((GSYExoModel) msg.obj).isCache());
            // Speed is applied only when positive and not 1, e.g. 1.5 is set while 0 or 1 leave
            // the default.
            if (((GSYExoModel) msg.obj).getSpeed() != 1 &&
                    ((GSYExoModel) msg.obj).getSpeed() > 0) {
                player.setSpeed(((GSYExoModel) msg.obj).getSpeed(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSurfaceSupportLockCanvas() {
        return false;
    }

    @Override
    public int getBufferedPercentage() {
        // Always reports -1 for the buffered percentage.
        return -1;
    }

    @Override
    public void showDisplay(Message msg) {
        if (player == null)
            return;
        // A null surface object switches output to the placeholder surface.
        if (msg.obj == null) {
            player.setSurface(dummySurface);
        } else {
            surface = (Surface) msg.obj;
            player.setSurface(surface);
        }
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (player != null) {
            try {
                player.setSpeed(speed, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
    }

    @Override
    public void setNeedMute(boolean needMute) {
        if (player != null) {
            if (needMute) {
                // Muting sets both left and right volume to 0; unmuting restores both to 1.
                player.setVolume(0, 0);
            } else {
                player.setVolume(1, 1);
            }
        }
    }

    @Override
    public void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void release() {
        if (player != null) {
            // The surface is detached before the player is released.
            player.setSurface(null);
            player.release();
        }
        if (dummySurface != null) {
            dummySurface.release();
            dummySurface = null;
        }
    }

    @Override
    public void start() {
        if (player != null)
            player.start();
    }

    @Override
    public void stop() {
        if (player != null)
            player.stop();
    }

    @Override
    public void pause() {
        if (player != null)
            player.pause();
    }

    @Override
    public int getVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player != null)
            player.seekTo(time);
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getVideoSarNum() {
        // Defaults of 1 for both numerator and denominator give a 1:1 aspect ratio when there is
        // no player.
        return player != null ? player.getVideoSarNum() : 1;
    }

    @Override
    public int getVideoSarDen() {
        return player != null ? player.getVideoSarDen() : 1;
    }

}
