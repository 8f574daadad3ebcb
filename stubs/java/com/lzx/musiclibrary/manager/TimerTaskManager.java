// Stand-in for lzx MusicLibrary (com.lzx:MusicLibrary, not served): runs the progress task once a second on the main thread.
package com.lzx.musiclibrary.manager;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {

    private static final long PROGRESS_UPDATE_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateProgressTask;
    private boolean scheduled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!scheduled) {
                return;
            }
            if (updateProgressTask != null) {
                updateProgressTask.run();
            }
            handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        updateProgressTask = task;
    }

    public void scheduleSeekBarUpdate() {
        stopSeekBarUpdate();
        scheduled = true;
        handler.post(tick);
    }

    public void stopSeekBarUpdate() {
        scheduled = false;
        handler.removeCallbacks(tick);
    }

    public void onRemoveUpdateProgressTask() {
        stopSeekBarUpdate();
        updateProgressTask = null;
    }
}
