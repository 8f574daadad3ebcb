// Stand-in for lzx MusicLibrary (com.lzx:MusicLibrary, not served): plays the play list through android.media.MediaPlayer in this process and tells the player-event listeners on the main thread.
package com.lzx.musiclibrary.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {

    private static final int STATE_IDLE = 0;
    private static final int STATE_ASYNC_LOADING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_STOP = 5;

    private static volatile MusicManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerEventListener> playerEventListeners = new CopyOnWriteArrayList<>();
    private final List<SongInfo> playList = new ArrayList<>();
    private int currentIndex = -1;

    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenReady;
    private int bufferedPercent;
    private volatile int state = STATE_IDLE;

    private float speed = 1f;
    private float pitch = 1f;
    private boolean autoPlayNext = true;

    private MusicManager() {
    }

    public static MusicManager get() {
        if (instance == null) {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager();
                }
            }
        }
        return instance;
    }

    public static boolean isPlaying() {
        return get().state == STATE_PLAYING;
    }

    /** Nothing loaded yet, or the last song played to its end. */
    public static boolean isIdea() {
        return get().state == STATE_IDLE;
    }

    public static boolean isPaused() {
        return get().state == STATE_PAUSED;
    }

    public static boolean isStoped() {
        return get().state == STATE_STOP;
    }

    void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !playerEventListeners.contains(listener)) {
            playerEventListeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        playerEventListeners.remove(listener);
    }

    public void clearPlayerEventListener() {
        playerEventListeners.clear();
    }

    /** The stand-in has no sleep timer, so no timer listener is ever registered. */
    public void clearTimerTaskEventListener() {
    }

    /** The stand-in posts no notification, so there is none to remove. */
    public void stopNotification() {
    }

    /**
     * Plays info. With isResetPlayList the play list becomes just this song; otherwise the song is
     * looked up by id in the list and added at its end when missing.
     */
    public void playMusicByInfo(SongInfo info, boolean isResetPlayList) {
        if (info == null) {
            return;
        }
        if (isResetPlayList) {
            playList.clear();
        }
        int index = indexOf(info);
        if (index < 0) {
            playList.add(info);
            index = playList.size() - 1;
        }
        currentIndex = index;
        playCurrent();
    }

    public List<SongInfo> getPlayList() {
        return new ArrayList<>(playList);
    }

    /** The song being played keeps its place when the new list holds it; otherwise the first song is current. */
    public void setPlayList(List<SongInfo> list) {
        SongInfo current = getCurrPlayingMusic();
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        int index = current == null ? -1 : indexOf(current);
        currentIndex = index >= 0 ? index : (playList.isEmpty() ? -1 : 0);
    }

    public SongInfo getCurrPlayingMusic() {
        if (currentIndex < 0 || currentIndex >= playList.size()) {
            return null;
        }
        return playList.get(currentIndex);
    }

    public boolean hasNext() {
        return currentIndex + 1 < playList.size();
    }

    public boolean hasPre() {
        return currentIndex > 0 && !playList.isEmpty();
    }

    public void playNext() {
        if (hasNext()) {
            currentIndex++;
            playCurrent();
        }
    }

    public void playPre() {
        if (hasPre()) {
            currentIndex--;
            playCurrent();
        }
    }

    public void pauseMusic() {
        if (state == STATE_PLAYING) {
            try {
                player.pause();
            } catch (IllegalStateException e) {
                // the player is already gone
            }
            state = STATE_PAUSED;
            dispatch(OnPlayerEventListener::onPlayerPause);
        } else if (state == STATE_ASYNC_LOADING) {
            playWhenReady = false;
            state = STATE_PAUSED;
            dispatch(OnPlayerEventListener::onPlayerPause);
        }
    }

    /** Continues a paused song; after a stop, an error or the end of a song, the current song is played again. */
    public void resumeMusic() {
        if (state == STATE_PAUSED) {
            if (prepared) {
                startPlayer();
            } else {
                playWhenReady = true;
                state = STATE_ASYNC_LOADING;
            }
        } else if (state != STATE_PLAYING && state != STATE_ASYNC_LOADING) {
            playCurrent();
        }
    }

    public void stopMusic() {
        if (player == null) {
            return;
        }
        releasePlayer();
        state = STATE_STOP;
        dispatch(OnPlayerEventListener::onPlayerStop);
    }

    /** Drops the player, the play list and the speed. */
    public void reset() {
        releasePlayer();
        playList.clear();
        currentIndex = -1;
        speed = 1f;
        pitch = 1f;
        state = STATE_IDLE;
    }

    public void seekTo(int position) {
        if (prepared) {
            try {
                player.seekTo(position);
            } catch (IllegalStateException e) {
                // the player is already gone
            }
        }
    }

    /** Position in milliseconds. */
    public long getProgress() {
        if (!prepared) {
            return 0;
        }
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Duration in milliseconds, 0 until the song is prepared. */
    public int getDuration() {
        if (!prepared) {
            return 0;
        }
        try {
            return Math.max(player.getDuration(), 0);
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getBufferedPosition() {
        return (long) getDuration() * bufferedPercent / 100;
    }

    public void setPlaybackParameters(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) {
            return;
        }
        this.speed = speed;
        this.pitch = pitch;
        if (state == STATE_PLAYING) {
            applyPlaybackParameters();
        }
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    void releasePlayer() {
        MediaPlayer old = player;
        player = null;
        prepared = false;
        playWhenReady = false;
        bufferedPercent = 0;
        if (old != null) {
            try {
                old.reset();
            } catch (IllegalStateException e) {
                // released already
            }
            old.release();
        }
    }

    private int indexOf(SongInfo info) {
        for (int i = 0; i < playList.size(); i++) {
            SongInfo song = playList.get(i);
            if (song == info || (song.getSongId() != null && song.getSongId().equals(info.getSongId()))) {
                return i;
            }
        }
        return -1;
    }

    private void playCurrent() {
        final SongInfo song = getCurrPlayingMusic();
        if (song == null) {
            return;
        }
        releasePlayer();
        state = STATE_ASYNC_LOADING;
        playWhenReady = true;
        dispatch(l -> l.onMusicSwitch(song));
        dispatch(l -> l.onAsyncLoading(false));
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
        mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp, song));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError(mp, "MediaPlayer error " + what + ", " + extra);
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mp == player) {
                bufferedPercent = percent;
            }
        });
        try {
            mediaPlayer.setDataSource(song.getSongUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mediaPlayer, String.valueOf(e.getMessage()));
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        prepared = true;
        dispatch(l -> l.onAsyncLoading(true));
        if (playWhenReady) {
            startPlayer();
        } else {
            state = STATE_PAUSED;
        }
    }

    private void startPlayer() {
        try {
            player.start();
        } catch (IllegalStateException e) {
            onError(player, String.valueOf(e.getMessage()));
            return;
        }
        playWhenReady = true;
        state = STATE_PLAYING;
        applyPlaybackParameters();
        dispatch(OnPlayerEventListener::onPlayerStart);
    }

    private void applyPlaybackParameters() {
        if (player == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(pitch));
        } catch (RuntimeException e) {
            // the data source does not support a speed change
        }
    }

    private void onCompletion(MediaPlayer mp, SongInfo song) {
        if (mp != player) {
            return;
        }
        state = STATE_IDLE;
        dispatch(l -> l.onPlayCompletion(song));
        if (autoPlayNext && hasNext()) {
            playNext();
        }
    }

    private void onError(MediaPlayer mp, String message) {
        if (mp != player) {
            return;
        }
        releasePlayer();
        state = STATE_ERROR;
        dispatch(l -> l.onError(message));
    }

    private interface Event {
        void send(OnPlayerEventListener listener);
    }

    private void dispatch(Event event) {
        Runnable runnable = () -> {
            for (OnPlayerEventListener listener : playerEventListeners) {
                event.send(listener);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
