/*
 * Callbacks a player view receives: start, pause, stop, progress, errors and touches must be
 * implemented, while song and loading changes default to doing nothing.
 */
package com.prisarel.LandKing.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lzx.musiclibrary.aidl.model.SongInfo;

public interface PlayerControl {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onProgressChanged(int progress, int duration);

    default void onMusicChanged(SongInfo songInfo) {

    }

    default void onLoadingChanged(boolean isLoading) {

    }

    void onErrorMessage(String errorMsg);

    void onTouch(View v, MotionEvent event);
}
