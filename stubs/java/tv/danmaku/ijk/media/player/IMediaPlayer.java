// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java, not served): the media player interface GSY's player managers hand out.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

/**
 * Declares only part of ijkplayer's IMediaPlayer: setDataSource, reset and setters such as
 * setOnInfoListener are absent.
 */
public interface IMediaPlayer {

    void prepareAsync();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setSurface(Surface surface);

    void setAudioStreamType(int streamType);

    void setLooping(boolean looping);

    void setVolume(float leftVolume, float rightVolume);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long msec);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
