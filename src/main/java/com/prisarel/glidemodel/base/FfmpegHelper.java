/*
 * Turns each library call's response handler and thrown exception into calls on a single listener,
 * so callers see every failure only as onFailure. All calls go through one FFmpeg instance from
 * the library's getInstance, and release stops a command that execute started.
 */
package com.prisarel.glidemodel.base;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.prisarel.LandKing.listener.FfmpegListener;
import com.prisarel.LandKing.listener.LibraryLoadListener;

/**
 * Runs FFmpeg commands (video compression before upload). Results reach the listeners on the
 * main thread.
 */
public class FfmpegHelper {
    private final FFmpeg ffmpeg;

    public FfmpegHelper(Context context) {
        ffmpeg = FFmpeg.getInstance(context);
    }

    public void loadLibrary(final LibraryLoadListener listener) {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }

                @Override
                public void onFailure() {
                    // The handler's failure carries no message, so a fixed text is passed on.
                    listener.onFailure("ffmpeg is not supported on this device");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // A device the library rejects outright throws here instead of calling the handler;
            // the listener still gets onFailure.
            listener.onFailure(e.getMessage());
        }
    }

    /**
     * The command is split at whitespace, so no path in it may contain a space.
     */
    public void execute(String command, final FfmpegListener listener) {
        // Example: "  -i a.mp4   b.mp4 " becomes [-i, a.mp4, b.mp4]; a blank command yields one
        // empty argument.
        String[] cmd = command.trim().split("\\s+");
        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    listener.onSuccess(message);
                }

                @Override
                public void onProgress(String message) {
                    listener.onProgress(message);
                }

                @Override
                public void onFailure(String message) {
                    listener.onFailure(message);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Only one command runs at a time: calling execute while a command runs fails through
            // the listener.
            listener.onFailure(e.getMessage());
        }
    }

    /**
     * Stops a running command.
     */
    public void release() {
        // Does nothing when no command is running.
        if (ffmpeg.isFFmpegCommandRunning()) {
            ffmpeg.killRunningProcesses();
        }
    }
}
