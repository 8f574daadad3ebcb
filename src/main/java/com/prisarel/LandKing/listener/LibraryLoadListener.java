package com.prisarel.LandKing.listener;

/**
 * Result of FfmpegHelper.loadLibrary.
 */
public interface LibraryLoadListener {

    void onSuccess();

    void onFailure(String message);

}
