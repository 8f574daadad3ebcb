// Stand-in for lzx MusicLibrary (com.lzx:MusicLibrary, not served): player events, delivered on the main thread.
package com.lzx.musiclibrary.aidl.listener;

import com.lzx.musiclibrary.aidl.model.SongInfo;

public interface OnPlayerEventListener {

    /** A new song of the play list starts loading. */
    void onMusicSwitch(SongInfo music);

    void onPlayerStart();

    void onPlayerPause();

    /** The song played to its end. */
    void onPlayCompletion(SongInfo songInfo);

    void onPlayerStop();

    void onError(String errorMsg);

    /** False when a song starts loading, true once it is prepared. */
    void onAsyncLoading(boolean isFinishLoading);

    /** Asked for by the notification's previous button. */
    void previous();

    /** Asked for by the notification's next button. */
    void next();
}
