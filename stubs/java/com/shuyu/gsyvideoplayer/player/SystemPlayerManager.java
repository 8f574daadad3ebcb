// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): the default engine; it decodes nothing. Its media player is prepared on the next main-loop turn, keeps a position clock on SystemClock while playing, and completes on the main looper when the clock reaches the duration (a looping source starts again). The duration is the source's own where MediaMetadataRetriever reads one, else STAND_IN_DURATION (60 s).
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.IOException;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SystemPlayerManager implements IPlayerManager {

    /** Length of a source whose own duration cannot be read. */
    public static final long STAND_IN_DURATION = 60_000;

    private ClockPlayer player;
    private Surface surface;
    private boolean mute;

    @Override
    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public void initVideoPlayer(Context context, Message msg, List<VideoOptionModel> optionModelList, ICacheManager cacheManager) {
        // Only the looping flag, the speed and the duration are taken from the model, and the
        // headers and cacheManager are ignored. The library's system engine hands the headers to
        // its MediaPlayer and uses cacheManager for cached playback.
        player = new ClockPlayer();
        if (msg.obj instanceof GSYModel) {
            GSYModel model = (GSYModel) msg.obj;
            player.setLooping(model.isLooping());
            if (model.getSpeed() > 0) {
                player.speed = model.getSpeed();
            }
            player.duration = durationOf(context, model.getUrl());
        }
    }

    private static long durationOf(Context context, String url) {
        if (url == null) {
            return STAND_IN_DURATION;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("/")) {
                retriever.setDataSource(url);
            } else {
                retriever.setDataSource(context, Uri.parse(url));
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null && Long.parseLong(duration) > 0) {
                return Long.parseLong(duration);
            }
        } catch (RuntimeException e) {
            // not readable here: the stand-in length
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        return STAND_IN_DURATION;
    }

    @Override
    public void showDisplay(Message msg) {
        // The Surface is only kept and never reaches the ClockPlayer, whose setSurface is empty.
        // The library's engine sets the Surface on its MediaPlayer so frames are drawn on it.
        surface = (Surface) msg.obj;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (player != null && speed > 0) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed, soundTouch);
    }

    @Override
    public void setNeedMute(boolean needMute) {
        // Only the flag is recorded and no volume changes. The library's engine sets its player
        // volume to zero when muted.
        mute = needMute;
    }

    @Override
    public void releaseSurface() {
        surface = null;
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
        surface = null;
    }

    @Override
    public long getNetSpeed() {
        // This is always 0 here. The library's engine measures the download rate from traffic
        // stats.
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public int getVideoWidth() {
        // Width and height both stay 0 here. The library's engine reports the decoded video's
        // size.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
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

    /** The media player: a position clock; prepared, completion and looping come on the main looper. */
    private static class ClockPlayer implements IMediaPlayer {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable completion = this::onEnd;
        private OnPreparedListener onPreparedListener;
        private OnCompletionListener onCompletionListener;
        private long duration = STAND_IN_DURATION;
        private float speed = 1f;
        private boolean looping;
        private boolean prepared;
        private boolean playing;
        private boolean released;
        private long basePosition;
        private long startedAt;

        @Override
        public void prepareAsync() {
            handler.post(() -> {
                if (!released) {
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(this);
                    }
                }
            });
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            onPreparedListener = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            onCompletionListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            // nothing is decoded, so nothing fails
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void setAudioStreamType(int streamType) {
        }

        @Override
        public void setLooping(boolean looping) {
            this.looping = looping;
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
        }

        void setSpeed(float speed) {
            basePosition = getCurrentPosition();
            startedAt = SystemClock.elapsedRealtime();
            this.speed = speed;
            scheduleEnd();
        }

        @Override
        public void start() {
            if (!prepared || released || playing) {
                return;
            }
            if (basePosition >= duration) {
                basePosition = 0;
            }
            startedAt = SystemClock.elapsedRealtime();
            playing = true;
            scheduleEnd();
        }

        @Override
        public void pause() {
            if (playing) {
                basePosition = getCurrentPosition();
                playing = false;
            }
            handler.removeCallbacks(completion);
        }

        @Override
        public void stop() {
            pause();
            basePosition = 0;
        }

        @Override
        public void release() {
            pause();
            released = true;
            prepared = false;
        }

        @Override
        public void seekTo(long msec) {
            basePosition = Math.min(Math.max(msec, 0), duration);
            startedAt = SystemClock.elapsedRealtime();
            scheduleEnd();
        }

        private void scheduleEnd() {
            handler.removeCallbacks(completion);
            if (playing) {
                handler.postDelayed(completion, (long) Math.ceil((duration - basePosition) / speed));
            }
        }

        private void onEnd() {
            if (looping) {
                basePosition = 0;
                startedAt = SystemClock.elapsedRealtime();
                scheduleEnd();
                return;
            }
            basePosition = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public long getCurrentPosition() {
            if (!playing) {
                return basePosition;
            }
            return Math.min(duration, basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed));
        }

        @Override
        public long getDuration() {
            return prepared ? duration : 0;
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
        public int getVideoSarNum() {
            return 1;
        }

        @Override
        public int getVideoSarDen() {
            return 1;
        }
    }
}
