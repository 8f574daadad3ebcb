/*
 * Translates player events from the music library into app behaviour, branching on the course type
 * held in the shared AppState ("1", "2" or "3"). For type "1" each event goes to an open
 * AudioDetailActivity on its UI thread, and the listener updates AppState's playing and auto-next
 * flags and reports listening progress. When another screen is in front, the listener steps
 * through AppState's audio list itself. For type "3" every event becomes an FmEvent posted on the
 * app event bus, and type "2" refreshes the current screen or moves the library's own queue.
 * playIndex is the shared path for list stepping: it checks bounds and trial access, fetches the
 * section's resource, and starts playback only if the user has not moved on by the time it
 * arrives.
 */
package com.prisarel.LandKing.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.CourseResourceEntity;
import com.prisarel.LandKing.event.FmEvent;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.service.ProgressService;
import com.prisarel.LandKing.ui.activity.AudioDetailActivity;
import com.prisarel.LandKing.utils.MusicUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;

import java.lang.ref.WeakReference;

public class AudioPlayerListener implements OnPlayerEventListener {
    /**
     * Source of the foreground activity as a weak reference; a null reference or a collected
     * activity means an event only updates AppState or is dropped.
     */
    private BaseApplication application;

    public AudioPlayerListener(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onMusicSwitch(SongInfo music) {
        if ("1".equals(AppState.getCourseType())) {
            if (application.getCurrentActivity() != null) {
                Activity currentActivity = application.getCurrentActivity().get();
                if (currentActivity instanceof AudioDetailActivity) {
                    AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                    if (activity != null) {
                        // runOnUiThread lets the activity handle the event on its UI thread,
                        // whatever thread delivered the callback.
                        activity.runOnUiThread(() -> activity.onMusicSwitch(music));
                    }
                }
            }
            AppState.setCurrentSong(music);
            refreshCurrentActivity(true);
        } else if ("3".equals(AppState.getCourseType())) {
            EventBus.getInstance().post(FmEvent.builder().play(true)
                    .position(AppState.getPlayPosition()).type("3").stop(false).build());
        } else if ("2".equals(AppState.getCourseType())) {
            AppState.setCurrentSong(music);
            refreshCurrentActivity(true);
        }
    }

    @Override
    public void onPlayerStart() {
        if ("1".equals(AppState.getCourseType())) {
            if (application.getCurrentActivity() != null) {
                Activity currentActivity = application.getCurrentActivity().get();
                if (currentActivity instanceof AudioDetailActivity) {
                    AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                    if (activity != null) {
                        activity.runOnUiThread(activity::onPlayerStart);
                    }
                }
            }
            AppState.setPlaying(true);
            AppState.setAutoNext(false);
            refreshCurrentActivity(true);
        } else if ("3".equals(AppState.getCourseType())) {
            EventBus.getInstance().post(FmEvent.builder().play(true)
                    .position(AppState.getPlayPosition()).type("3").stop(false).build());
        } else if ("2".equals(AppState.getCourseType())) {
            AppState.setPlaying(true);
            AppState.setAutoNext(false);
            refreshCurrentActivity(true);
        }
    }

    @Override
    public void onPlayerPause() {
        if ("1".equals(AppState.getCourseType())) {
            reportPlayProgress(false);
            if (application.getCurrentActivity() != null) {
                Activity currentActivity = application.getCurrentActivity().get();
                if (currentActivity instanceof AudioDetailActivity) {
                    AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                    if (activity != null) {
                        activity.runOnUiThread(activity::onPlayerPause);
                    }
                }
            }
            refreshCurrentActivity(true);
        } else if ("3".equals(AppState.getCourseType())) {
            EventBus.getInstance().post(FmEvent.builder().play(true)
                    .position(AppState.getPlayPosition()).type("3").stop(true).build());
        } else if ("2".equals(AppState.getCourseType())) {
            refreshCurrentActivity(true);
        }
    }

    /**
     * Looks up the foreground activity through the application singleton rather than the field and
     * calls onShow(true) on it; does nothing when none is registered or it has been collected.
     */
    private void refreshCurrentActivity(boolean playing) {
        WeakReference<BaseActivity> mCurrentActivity = BaseApplication.getInstance()
                .getCurrentActivity();
        if (mCurrentActivity == null || mCurrentActivity.get() == null) {
            return;
        }
        mCurrentActivity.get().onShow(true);
    }

    /**
     * Does nothing without a non-empty audio list, a play position in the range 0 to size-1, and a
     * live activity. On completion it sends the item's full getDuration1 value; otherwise it sends
     * the library progress divided by 1000, for example 65400 gives 65. Any exception is only
     * logged, so a player callback never fails here.
     */
    private void reportPlayProgress(boolean isComplete) {
        if (AppState.getAudioList() == null || AppState.getAudioList().isEmpty()) {
            return;
        }
        if (AppState.getPlayPosition() < 0 || AppState.getPlayPosition() >=
                AppState.getAudioList().size()) {
            return;
        }
        WeakReference<BaseActivity> currentActivity = application.getCurrentActivity();
        if (currentActivity == null || currentActivity.get() == null) {
            return;
        }
        try {
            if (isComplete) {
                reportProgress(AppState.getAudioList().get(AppState.getPlayPosition())
                        .getDuration1());
            } else {
                reportProgress((int) (MusicManager.get().getProgress() / 1000));
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void reportProgress(int time) {
        // Requires login credentials and a current course resource; the seconds are queued as
        // background work on ProgressService together with the resource's course and section ids.
        if (!AppState.hasLoginCredentials() || AppState.getCourseResource() == null) {
            return;
        }
        ProgressService.enqueueProgressWork(100101, time, AppState.getCourseResource()
                .getCourseId(), AppState.getCourseResource().getSectionId());
    }

    @Override
    public void onPlayCompletion(SongInfo music) {
        if ("1".equals(AppState.getCourseType())) {
            if (MusicManager.isPlaying()) {
                MusicManager.get().pauseMusic();
            }
            reportPlayProgress(true);
            // Returning here skips the flag updates below, so playing and auto-next keep their old
            // values when no activity is tracked.
            if (application.getCurrentActivity() == null) {
                return;
            }
            Activity currentActivity = application.getCurrentActivity().get();
            if (currentActivity instanceof AudioDetailActivity) {
                AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                if (activity != null) {
                    activity.runOnUiThread(activity::onPlayCompletion);
                }
            } else {
                playIndex(AppState.getPlayPosition() + 1);
            }

            refreshCurrentActivity(false);
            AppState.setPlaying(false);
            AppState.setAutoNext(true);
        } else if ("3".equals(AppState.getCourseType())) {
            EventBus.getInstance().post(FmEvent.builder().play(true)
                    .position(AppState.getPlayPosition() + 1).type("3").stop(false).build());
        } else if ("2".equals(AppState.getCourseType())) {
            refreshCurrentActivity(false);
            AppState.setPlaying(false);
            AppState.setAutoNext(true);
        }
    }

    @Override
    public void onPlayerStop() {
        if ("1".equals(AppState.getCourseType())) {
            reportPlayProgress(false);
            if (application.getCurrentActivity() != null) {
                Activity currentActivity = application.getCurrentActivity().get();
                if (currentActivity instanceof AudioDetailActivity) {
                    AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                    if (activity != null) {
                        activity.runOnUiThread(activity::onPlayerStop);
                    }
                }
            }
            refreshCurrentActivity(true);
        } else if ("3".equals(AppState.getCourseType())) {
            EventBus.getInstance().post(FmEvent.builder().play(true)
                    .position(AppState.getPlayPosition()).type("3").stop(true).build());
        } else if ("2".equals(AppState.getCourseType())) {
            refreshCurrentActivity(true);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if ("1".equals(AppState.getCourseType())) {
            reportPlayProgress(false);
            if (application.getCurrentActivity() != null) {
                Activity currentActivity = application.getCurrentActivity().get();
                if (currentActivity instanceof AudioDetailActivity) {
                    AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                    if (activity != null) {
                        activity.runOnUiThread(() -> activity.onError(errorMsg));
                    }
                } else {
                    playIndex(AppState.getPlayPosition() + 1);
                }
            } else {
                playIndex(AppState.getPlayPosition() + 1);
            }
        } else if ("3".equals(AppState.getCourseType())) {
            EventBus.getInstance().post(FmEvent.builder().play(true)
                    .position(AppState.getPlayPosition() + 1).type("3").stop(false).build());
        } else if ("2".equals(AppState.getCourseType())) {
            BaseActivity activity = application.getCurrentActivity() == null ? null
                    : (BaseActivity) application.getCurrentActivity().get();
            if (MusicManager.get().hasNext()) {
                MusicManager.get().playNext();
            } else if (activity != null) {
                activity.toast("没有下一节了哦~");
            } else {
                ToastUtil.showText("没有下一节了哦~");
            }
        }
    }

    /**
     * Checks run in order: list present, position not negative, position below size, item open for
     * trial; each failure shows its own toast and stops. For example, with 5 items, position 5
     * shows the no-next toast and position -1 the first-section toast.
     */
    private void playIndex(int position) {
        if (AppState.getAudioList() == null || AppState.getAudioList().isEmpty()) {
            ToastUtil.showText("资源文件路径不对");
            return;
        }
        if (position < 0) {
            ToastUtil.showText("已经是第一节了哦~");
            return;
        }
        if (AppState.getAudioList().size() <= position) {
            ToastUtil.showText("没有下一节了哦~");
            return;
        }
        if (!AppState.getAudioList().get(position).isIsTrial()) {
            ToastUtil.showText("请购买过后再进行收听");
            return;
        }
        // The position is stored before the checks and the request below, so a response that
        // arrives later is kept only if no newer call has changed it.
        AppState.setPlayPosition(position);
        // When the target is already the current audio, nothing reloads if it is playing and was
        // not auto-advanced, or if the library's playing track matches AppState's current song.
        if (AppState.getCurrentAudio() != null && AppState.getAudioList().get(position)
                .getId() == AppState.getCurrentAudio().getId()) {
            if (AppState.isPlaying() && !AppState.isAutoNext()) {
                return;
            } else if (MusicUtils.isSameSong(MusicManager.get().getCurrPlayingMusic(), AppState
                    .getCurrentSong())) {
                return;
            }
        }

        // Without a live activity nothing loads, although the play position above has already
        // moved.
        if (application.getCurrentActivity() == null
                || application.getCurrentActivity().get() == null) {
            return;
        }
        // Stops the old track so it does not keep playing while the new resource loads.
        if (MusicManager.isPlaying()) {
            MusicManager.get().stopMusic();
        }
        // Fetches the section's resource by item id with the arguments "2" and "1" on the io
        // scheduler, unwraps it with EntityTransformer and delivers it on the main thread;
        // failures go to ErrorConsumer.
        ApiClient.getInstance().getService().getCourseResource(AppState.getAudioList().get(position).getId(),
                "2", "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A response for a position the user has already moved away from is dropped.
                    if (position == AppState.getPlayPosition()) {
                        onResourceLoaded(entity);
                    }
                }, new ErrorConsumer());

    }

    /**
     * Runs on the main thread for the position that is still current, and passes the entity to
     * handleResource.
     */
    private void onResourceLoaded(CourseResourceEntity courseResourceEntity) throws Exception {
        handleResource(courseResourceEntity);
    }

    /**
     * Rejects a null entity, an empty share URL or missing course info with a toast, leaving the
     * current audio unchanged. Otherwise it marks the list item at the play position as current,
     * starts playback through MusicUtils with the course info, then records study progress.
     */
    private void handleResource(CourseResourceEntity courseResourceEntity) {

        if (courseResourceEntity == null || TextUtils.isEmpty(courseResourceEntity.getShareUrl())
                || AppState.getCourseInfo() == null) {
            ToastUtil.showText("暂时没有这一节课的资源");
            return;
        }

        AppState.setCurrentAudio(AppState.getAudioList().get(AppState.getPlayPosition()));
        MusicUtils.playCourseResource(courseResourceEntity, AppState.getCourseInfo());

        reportStudyProgress();
    }

    /**
     * Uses the same login and resource guards as reportProgress, but calls storeProgress on the
     * API directly with the course and section ids and no seconds. The response is discarded and
     * errors go to ErrorConsumer's handleError.
     */
    private void reportStudyProgress() {
        if (!AppState.hasLoginCredentials() || AppState.getCourseResource() == null) {
            return;
        }
        ApiClient.getInstance().getService()
                .storeProgress(100101, AppState.getCourseResource()
                                .getCourseId(),
                        AppState.getCourseResource().getSectionId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AudioPlayerListener::ignoreResult, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                    }
                });
    }

    /**
     * Success consumer for storeProgress; the response carries nothing this listener needs.
     */
    private static void ignoreResult(Object result) throws Exception {
// Ignore
    }

    @Override
    public void onAsyncLoading(boolean isAsyncLoading) {
        if ("1".equals(AppState.getCourseType())) {
            if (application.getCurrentActivity() != null) {
                Activity currentActivity = application.getCurrentActivity().get();
                if (currentActivity instanceof AudioDetailActivity) {
                    AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                    if (activity != null) {
                        activity.runOnUiThread(() -> activity.onAsyncLoading(isAsyncLoading));
                    }
                }
            }
        }
    }

    @Override
    public void previous() {
        if ("1".equals(AppState.getCourseType())) {
            if (application.getCurrentActivity() != null) {
                Activity currentActivity = application.getCurrentActivity().get();
                if (currentActivity instanceof AudioDetailActivity) {
                    AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                    if (activity != null) {
                        activity.runOnUiThread(activity::previous);
                    }
                } else {
                    reportProgress((int) (MusicManager.get().getProgress() / 1000));
                    playIndex(AppState.getPlayPosition() - 1);
                }
            } else {
                reportProgress((int) (MusicManager.get().getProgress() / 1000));
                playIndex(AppState.getPlayPosition() - 1);
            }
        } else if ("3".equals(AppState.getCourseType())) {
            EventBus.getInstance().post(FmEvent.builder().play(true)
                    .position(AppState.getPlayPosition() - 1).type("3").stop(false).build());
        } else if ("2".equals(AppState.getCourseType())) {
            BaseActivity activity = application.getCurrentActivity() == null ? null
                    : (BaseActivity) application.getCurrentActivity().get();
            if (MusicManager.get().hasPre()) {
                MusicManager.get().playPre();
            } else if (activity != null) {
                activity.toast("已经是第一节了哦~");
            } else {
                ToastUtil.showText("已经是第一节了哦~");
            }
        }
    }

    @Override
    public void next() {
        if ("1".equals(AppState.getCourseType())) {
            if (application.getCurrentActivity() != null) {
                Activity currentActivity = application.getCurrentActivity().get();
                if (currentActivity instanceof AudioDetailActivity) {
                    AudioDetailActivity activity = (AudioDetailActivity) currentActivity;
                    if (activity != null) {
                        activity.runOnUiThread(activity::next);
                    }
                } else {
                    reportProgress((int) (MusicManager.get().getProgress() / 1000));
                    playIndex(AppState.getPlayPosition() + 1);
                }
            } else {
                reportProgress((int) (MusicManager.get().getProgress() / 1000));
                playIndex(AppState.getPlayPosition() + 1);
            }
        } else if ("3".equals(AppState.getCourseType())) {
            EventBus.getInstance().post(FmEvent.builder().play(true)
                    .position(AppState.getPlayPosition() + 1).type("3").stop(false).build());
        } else if ("2".equals(AppState.getCourseType())) {
            if (application.getCurrentActivity() != null) {
                BaseActivity activity = (BaseActivity) application.getCurrentActivity().get();
                if (MusicManager.get().hasNext()) {
                    MusicManager.get().playNext();
                } else if (activity != null) {
                    activity.toast("没有下一节了哦~");
                } else {
                    ToastUtil.showText("没有下一节了哦~");
                }
            }
        }
    }

    /**
     * For type "1" only, asks an open detail screen to run updateProgress on its UI thread; any
     * other screen or type is a no-op.
     */
    public void refreshProgress() {
        if ("1".equals(AppState.getCourseType())) {
            WeakReference<BaseActivity> weakRefActivity = application.getCurrentActivity();
            if (weakRefActivity == null) {
                return;
            }
            BaseActivity activity = weakRefActivity.get();
            if (activity == null) {
                return;
            }
            if (activity instanceof AudioDetailActivity) {
                AudioDetailActivity audioDetailActivity = (AudioDetailActivity) activity;
                if (audioDetailActivity != null) {
                    audioDetailActivity.runOnUiThread(audioDetailActivity::updateProgress);
                }
            }
        }
    }
}
