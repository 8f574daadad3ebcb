package com.prisarel.LandKing.listener;

/**
 * Result of one FfmpegHelper.execute call; each message is the FFmpeg output line or error text.
 */
public interface FfmpegListener {

    void onSuccess(String message);

    void onFailure(String message);

    void onProgress(String message);

}
