// Stand-in for FFmpeg Android (com.writingminds:FFmpegAndroid, not served): no ffmpeg binary; execute hands the input file back unchanged by copying the file after -i to the command's last argument.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread running;

    private FFmpeg(Context context) {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Nothing to install: loading always succeeds. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // Never throws FFmpegNotSupportedException and never calls onFailure, whereas the real
        // library does so on a device whose CPU it cannot run ffmpeg on.
        mainHandler.post(() -> {
            handler.onStart();
            handler.onSuccess();
            handler.onFinish();
        });
    }

    public void execute(String[] cmd, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (isFFmpegCommandRunning()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        Thread thread = new Thread(() -> run(cmd, handler), "ffmpeg-stand-in");
        running = thread;
        mainHandler.post(handler::onStart);
        thread.start();
    }

    private void run(String[] cmd, ExecuteBinaryResponseHandler handler) {
        String input = null;
        for (int i = 0; i + 1 < cmd.length; i++) {
            if ("-i".equals(cmd[i])) {
                input = cmd[i + 1];
            }
        }
        String output = cmd.length > 0 ? cmd[cmd.length - 1] : null;
        String failure = null;
        // Only the file after -i and the last argument are read. Every other option is ignored, so
        // codec, trim or scale flags still leave a byte-for-byte copy, unlike real ffmpeg.
        if (input == null || output == null || output.equals(input)) {
            failure = "no input or output file in the command";
        } else {
            try {
                copy(new File(input), new File(output));
            } catch (IOException e) {
                failure = e.getMessage();
            }
        }
        final String error = failure;
        final String result = "copied " + input + " to " + output;
        final Thread self = Thread.currentThread();
        mainHandler.post(() -> {
            if (running != self) {
                // killed: the caller is not told any more
                return;
            }
            running = null;
            if (error == null) {
                handler.onSuccess(result);
            } else {
                handler.onFailure(error);
            }
            handler.onFinish();
        });
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("killed");
                }
                out.write(buffer, 0, n);
            }
        }
    }

    public boolean isFFmpegCommandRunning() {
        return running != null;
    }

    public boolean killRunningProcesses() {
        Thread thread = running;
        if (thread == null) {
            return false;
        }
        running = null;
        thread.interrupt();
        return true;
    }
}
