/*
 * Implements IMediaPlayer on top of android.media.MediaPlayer and plays a list of urls in sequence
 * as one video. setDataSource resets to the first url, and openCurrent loads it. The caller's
 * prepareAsync starts preparation, and when each url finishes, onSourceCompleted opens and
 * prepares the next one itself. Shared flags decide what reaches MediaPlayer: prepared gates
 * playback, seeking and queries, and playWhenReady holds a start() request until preparation ends.
 * released stops prepareAsync and setSurface after release().
 */
package com.prisarel.LandKing.widget.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * IMediaPlayer for ExoPlayerManager. The urls of one data source play one after another, and
 * the whole list counts as one video: prepared is reported for the first url and completion after
 * the last. start() before the source is ready only marks it to play once prepared.
 */
public class ExoMediaPlayer implements IMediaPlayer {

    private final Context context;

    private final MediaPlayer mediaPlayer;

    private List<String> urls = new ArrayList<>();

    private Map<String, String> headers;

    private int index;

    private boolean cache;

    private boolean looping;

    private boolean prepared;

    private boolean sourceReady;

    private boolean firstPrepared;

    private boolean playWhenReady;

    private boolean released;

    private float speed = 1f;

    private float pitch = 1f;

    private OnPreparedListener onPreparedListener;

    private OnCompletionListener onCompletionListener;

    private OnErrorListener onErrorListener;

    public ExoMediaPlayer(Context context) {
        // The application context is kept when there is one, so the player does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> onSourcePrepared());
        mediaPlayer.setOnCompletionListener(mp -> onSourceCompleted());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // An error clears prepared so later calls stop touching the player. Returning true
            // marks the error as handled, so MediaPlayer does not also call its completion
            // listener.
            prepared = false;
            if (onErrorListener != null) {
                onErrorListener.onError(this, what, extra);
            }
            return true;
        });
    }

    /**
     * cache is kept for the caller; the urls are streamed without a local cache.
     */
    public void setDataSource(List<String> uris, Map<String, String> headers, boolean cache) throws IOException {
        // The list is copied, so later changes by the caller do not change the playback order.
        this.urls = new ArrayList<>(uris);
        this.headers = headers;
        this.cache = cache;
        this.index = 0;
        // Clearing this lets onPrepared fire again for the new source.
        this.firstPrepared = false;
        // uris must not be empty; urls.get(0) throws otherwise.
        openCurrent();
    }

    public boolean isCache() {
        return cache;
    }

    private void openCurrent() throws IOException {
        prepared = false;
        sourceReady = false;
        // reset returns the player to its idle state, which setDataSource requires after any
        // earlier use.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(context, Uri.parse(urls.get(index)), headers);
        // MediaPlayer loops by itself only for a single url. Looping over several urls is done in
        // onSourceCompleted.
        mediaPlayer.setLooping(looping && urls.size() == 1);
        // If setDataSource throws, sourceReady stays false, and a following prepareAsync reports
        // an error instead of calling the player.
        sourceReady = true;
    }

    @Override
    public void prepareAsync() {
        // Bad state is reported through onError with MEDIA_ERROR_UNKNOWN instead of throwing.
        if (released || !sourceReady) {
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            // the data source could not be set
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void onSourcePrepared() {
        prepared = true;
        // Only the first url's preparation reaches onPreparedListener; the urls after it prepare
        // without a callback.
        if (!firstPrepared) {
            firstPrepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        }
        // A start() made before preparation takes effect here. Each following url also starts by
        // itself, because playWhenReady stays true until pause, stop, completion or release.
        if (playWhenReady) {
            mediaPlayer.start();
            applySpeed();
        }
    }

    /**
     * The next url follows on; after the last one the list starts again when looping, otherwise
     * completion is reported.
     */
    private void onSourceCompleted() {
        // With three urls at index 2 and looping off, completion is reported. With looping on, the
        // index wraps to 0. A single looping url never gets here, because MediaPlayer repeats it
        // itself.
        if (index + 1 < urls.size() || (looping && urls.size() > 1)) {
            index = (index + 1) % urls.size();
            try {
                openCurrent();
                // The next url is prepared here, because the caller calls prepareAsync only once
                // per data source.
                mediaPlayer.prepareAsync();
            } catch (IOException | IllegalStateException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_IO, 0);
                }
            }
            return;
        }
        // Cleared so that a later preparation does not start playback by itself.
        playWhenReady = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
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
        onErrorListener = listener;
    }

    @Override
    public void setSurface(Surface surface) {
        if (released) {
            return;
        }
        try {
            mediaPlayer.setSurface(surface);
        } catch (IllegalArgumentException e) {
            // a surface without a window (the dummy surface) takes no frames
        }
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        // Follows the same single-url rule as openCurrent, using the list size at the time of the
        // call.
        mediaPlayer.setLooping(looping && urls.size() == 1);
    }

    /**
     * Speed and pitch are applied while playing and kept for the next start.
     */
    public void setSpeed(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
        // When not playing, the values are only stored and are applied on the next start.
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // PlaybackParams exists only from API 23, so on older devices speed and pitch are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(pitch));
        } catch (RuntimeException e) {
            // the source does not support another speed
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        playWhenReady = true;
        // Without preparation only the flag is set, and onSourcePrepared starts playback later.
        if (prepared) {
            mediaPlayer.start();
            applySpeed();
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        playWhenReady = false;
        if (prepared) {
            // A stopped MediaPlayer must be prepared again, so prepared is cleared. sourceReady
            // stays true, so prepareAsync can be called again.
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void release() {
        // A second release does nothing.
        if (released) {
            return;
        }
        released = true;
        prepared = false;
        playWhenReady = false;
        mediaPlayer.release();
    }

    @Override
    public void seekTo(long msec) {
        if (prepared) {
            // The position is cast to int, so values beyond Integer.MAX_VALUE milliseconds wrap
            // around.
            mediaPlayer.seekTo((int) msec);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        // Position and duration describe only the url now playing, not the whole list.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // MediaPlayer gives -1 when the duration is unknown; that is reported as 0.
        return prepared ? Math.max(mediaPlayer.getDuration(), 0) : 0;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * MediaPlayer gives no pixel aspect ratio, so pixels count as square.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }
}
