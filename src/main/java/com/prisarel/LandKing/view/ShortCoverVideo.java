/*
 * Video player cell for a short-video list, built on StandardGSYVideoPlayer. It keeps a cover
 * image up until a surface renders, keeps the top bar, bottom bar and progress strip hidden across
 * its UI states, and loops playback. Tapping the surface pauses the video, tapping start pauses
 * background music, and the WiFi prompt can turn off auto-play for later players. Once setData has
 * supplied a row, progress reaching reportProgress sends one played mark to the server and, on
 * success, posts the new count on the event bus. flag2 gates that report and is re-armed by start
 * clicks, completions and finished seeks; uiTouched keeps the bottom bar visible after the user
 * has touched the controls.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lzx.musiclibrary.manager.MusicManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.ShortVideoAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.event.ShortTransfoCountEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.widget.filtertab.helper.FilterTabHelper;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;

import java.lang.ref.WeakReference;

import moe.codeest.enviews.ENPlayView;

public class ShortCoverVideo extends StandardGSYVideoPlayer {

    private ShortVideoAdapter.ShortVideoViewHolder viewHolder;
    /**
     * Row from setData; without it onProgressChanged reports nothing, and its id and played count
     * feed the request and the posted event.
     */
    private ShortVideoEntity.RowsBean videoEntity;
    /**
     * 播放进度达到该值时上报播放次数
     */
    private int reportProgress = 20;
    /**
     * True while the current run has not been reported; cleared as the report is sent and set
     * again by a start click, completion, auto completion or finished seek.
     */
    private boolean flag2 = true;

    /**
     * 当点击事件
     */
    protected boolean uiTouched;

    public ShortCoverVideo(Context context) {
        super(context);
    }

    public ShortCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays at once when no network is available or auto-play is off, otherwise asks first. The
     * positive button plays and also turns off auto-play and the filter-tab WiFi tip, so init and
     * the start click later pass false to setNeedShowWifiTip. The negative button only closes the
     * dialog and leaves the video unstarted.
     */
    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        if (!AppState.isAutoPlayEnabled()) {
            startPlayLogic();
            return;
        }
        new MaterialDialog.Builder(getActivityContext())
                .title(R.string.notify)
                .content(R.string.tips_not_wifi)
                .negativeText(R.string.tips_not_wifi_cancel)
                .positiveText(R.string.str_notnotify)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    startPlayLogic();
                    AppState.setAutoPlayEnabled(false);
                    FilterTabHelper.getInstance(getActivityContext()).setWifiTipEnabled(false);
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }


    /**
     * Zero heights collapse the progress strip and both bars in layout from the start. The cover
     * is shown only while the player is normal, in error or in state -1, and setLooping makes
     * playback restart at the end.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        coverImage = findViewById(R.id.thumbImage);
        setNeedShowWifiTip(AppState.isAutoPlayEnabled());
        mBottomProgressBar.getLayoutParams().height = 0;
        mTopContainer.getLayoutParams().height = 0;
        mBottomContainer.getLayoutParams().height = 0;
        if (mThumbImageViewLayout != null &&
                (mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR
                        || mCurrentState == -1)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
            coverImage.setVisibility(VISIBLE);
        }
        setLooping(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    /**
     * Cover ImageView found in init from the custom layout.
     */
    ImageView coverImage;
    /**
     * URL and source position kept so a fullscreen copy can load the same cover.
     */
    String coverUrl;
    int coverIndex;

    /**
     * 设置封面
     */
    public void loadCover(String url, int mSourcePosition) {
        // Both values are stored first for startWindowFullscreen. The thumb layout background is
        // cleared and the image stretched to fill it. The Glide request asks for the frame at
        // 1,000,000 microseconds, so a video URL yields a still from one second in.
        coverUrl = url;
        coverIndex = mSourcePosition;
        mThumbImageViewLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        coverImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext().getApplicationContext())
                .applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().frame(1000000L))
                .load(coverUrl)
                .into(coverImage);
    }

    /**
     * The returned fullscreen player is cast to this class, so it must be a ShortCoverVideo; the
     * cover is loaded on it again from the stored URL and index.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer shortCoverVideo = super.startWindowFullscreen(context, actionBar, statusBar);
        ShortCoverVideo mShortCoverVideo = (ShortCoverVideo) shortCoverVideo;
        mShortCoverVideo.loadCover(coverUrl, coverIndex);
        return shortCoverVideo;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer shortCoverVideo = super.showSmallVideo(size, actionBar, statusBar);
        ShortCoverVideo mShortCoverVideo = (ShortCoverVideo) shortCoverVideo;
        return mShortCoverVideo;
    }


    /**
     * 处理自定义配置
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the cover once a surface is ready. setVisibility is called directly because
        // setViewShowState below refuses to hide this layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 封面布局只接受显示，忽略隐藏
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        // Any non-VISIBLE request for the thumb layout is dropped, so base-class state changes
        // going through here cannot hide the cover; in this class only onSurfaceUpdated hides it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * With a locked fullscreen only the lock button is shown and uiTouched is left as it was; any
     * other tap marks the controls as touched before the base toggle runs.
     */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        uiTouched = true;
        super.onClickUiToggle();
    }

    /**
     * Returning to the normal state clears uiTouched, so the next playing or buffering state hides
     * the bottom bar again.
     */
    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        mBottomProgressBar.setVisibility(View.INVISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
        uiTouched = false;
    }

    /**
     * While preparing, the cover and thumb layout are shown and all bars are hidden.
     */
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Log.e("TAGTAG", "Sample changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(coverImage, VISIBLE);
        mBottomProgressBar.setVisibility(View.INVISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        mBottomProgressBar.setVisibility(View.INVISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
        Log.e("TAGTAG", "Sample changeUiToPlayingBufferingShow");
        // The bottom bar stays visible only if the user touched the controls since the last normal
        // state.
        if (!uiTouched) {
            setViewShowState(mBottomContainer, INVISIBLE);
        }
    }

    /**
     * 底栏自动隐藏
     */
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        mBottomProgressBar.setVisibility(View.INVISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
        Log.e("TAGTAG", "Sample changeUiToPlayingShow");
        // Same rule as buffering: an untouched player hides the bottom bar each time the playing
        // state is shown.
        if (!uiTouched) {
            setViewShowState(mBottomContainer, INVISIBLE);
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Log.e("TAGTAG", "Sample startAfterPrepared");
        // After preparation the bottom bar and progress strip both end invisible; the direct
        // setVisibility on the strip runs last, so it decides.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        mBottomProgressBar.setVisibility(View.INVISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Dragging the seekbar counts as touching the controls, so the bottom bar is not hidden while
     * seeking.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        uiTouched = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    protected void netWorkErrorLogic() {
        super.netWorkErrorLogic();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        com.orhanobut.logger.Logger.e("what = " + what + "  ,,,  exra = " + extra);
    }

    /**
     * True until the first updateStartImage after setData; drives the loading bar height below.
     */
    private boolean layoutFlag = true;

    @Override
    protected void updateStartImage() {
        // An ENPlayView animates over 500 ms and gets play() only while playing, pause() in every
        // other state, error included. A plain ImageView is hidden while playing, shows the pause
        // icon on error and the play icon otherwise.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mStartButton.setVisibility(View.INVISIBLE);
                imageView.setImageResource(R.drawable.ic_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                mStartButton.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_click_pause_selector);
            } else {
                mStartButton.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_click_play_selector);
            }
        }
        // 只在首次更新时给加载进度条高度，之后隐藏
        ViewGroup.LayoutParams layoutParams = mLoadingProgressBar.getLayoutParams();
        // setData sets the flag again, so each newly bound row gets one call with 28dp converted
        // to pixels and 0 on every later call.
        if (layoutFlag) {
            layoutFlag = false;
            layoutParams.height = DensityUtils.dp2px(getContext(), 28f);
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * 暂停状态
     */
    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        mBottomProgressBar.setVisibility(View.INVISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCompletion() {
        // flag2 is re-armed before the base call so the next run can report again; the bars are
        // then hidden.
        flag2 = true;
        super.onCompletion();
        setViewShowState(mBottomContainer, INVISIBLE);
        mBottomProgressBar.setVisibility(View.INVISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAutoCompletion() {
        flag2 = true;
        super.onAutoCompletion();
    }

    @Override
    public void onSeekComplete() {
        // After a seek, the next progress update at or above reportProgress sends another mark.
        flag2 = true;
        super.onSeekComplete();
        com.orhanobut.logger.Logger.e("onSeekComplete");
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    /**
     * 拖动结束后跳转到对应进度
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The callback is notified only if this player owns the current media listener, choosing
        // the fullscreen or inline seek callback.
        if (this.mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        // Seeks only after playback has started once. Progress is a percentage, so 50 on a 60000
        // ms video seeks to 30000 ms; failures from the manager are logged and ignored.
        if (getGSYVideoManager() != null && mHadPlay) {
            try {
                int time = seekBar.getProgress() * getDuration() / 100;
                getGSYVideoManager().seekTo(time);
            } catch (Exception e) {
                com.orhanobut.logger.Logger.e(e.getMessage());
            }
        }
    }


    /**
     * Requests with time 0 or below are dropped, as are calls with no manager; any exception is
     * logged instead of thrown.
     */
    @Override
    public void seekTo(long time) {
        try {
            if (getGSYVideoManager() != null && time > 0) {
                getGSYVideoManager().seekTo(time);
            }
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        mBottomProgressBar.setVisibility(View.INVISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Returning false for the fullscreen button, surface container and progress bar skips the base
     * touch handling, leaving them to their click and seekbar listeners.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //有些控件不需要特殊触摸
        switch (v.getId()) {
            case R.id.fullscreen:
            case R.id.surface_container:
            case R.id.progress:
                return false;
            default:
                break;
        }
        return super.onTouch(v, event);
    }


    @Override
    public void onClick(View v) {
        // The base click runs first. A start tap re-arms the play report, refreshes the WiFi tip
        // from the auto-play setting and pauses music from MusicManager; a tap on the surface
        // pauses the video.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.start) {
            flag2 = true;
            setNeedShowWifiTip(AppState.isAutoPlayEnabled());
            MusicManager.get().pauseMusic();
        } else if (id == R.id.surface_container) {
            onVideoPause();
        }
    }


    /**
     * Chooses a show type from the height-to-width ratio: 1080x1920 gives 1.78 and type -4, while
     * 1920x1080 gives 0.56 and type 0. A zero width makes the ratio infinite or NaN, and both fall
     * through to 0.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        GSYVideoManager videoManager = GSYVideoManager.instance();
        if (videoManager == null) {
            applyShowType(0);
            return;
        }
        int videoWidth = videoManager.getVideoWidth();
        int videoHeight = videoManager.getVideoHeight();
        double radio = videoHeight * 1.0 / videoWidth;
        if (radio >= 1.3 && radio <= 1.8) {
            applyShowType(-4);
        } else {
            applyShowType(0);
        }
    }

    /**
     * progress[0,100]
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Nothing is reported before setData supplies a row, or when the app has no live current
        // activity to bind the request to.
        if (videoEntity == null)
            return;
        WeakReference<BaseActivity> activityWeakReference = BaseApplication
                .getInstance()
                .getCurrentActivity();
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return;
        }
        BaseActivity baseActivity = activityWeakReference.get();
        // Progress runs 0 to 100, so with reportProgress 20 the mark goes out at 20 percent. flag2
        // is cleared before the request, so a failed request is not retried until flag2 is
        // re-armed. The request is dropped when the activity is destroyed, and results arrive on
        // the main thread.
        if (flag2 && progress >= reportProgress) {
            flag2 = false;
            ApiClient.getInstance()
                    .getService()
                    .markShortVideoPlayed(String.valueOf(videoEntity.getId()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(EntityTransformer.create())
                    .compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::reportPlayCount, new ErrorConsumer() {
                        // Errors arrive as Object and are cast to Throwable before handling.
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                            com.orhanobut.logger.Logger.e(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Runs on success and posts the row's id with its played count plus one, so a row read with 41
     * posts 42.
     */
    private void reportPlayCount(Object o) throws Exception {
        if (o == null || videoEntity == null)
            return;
        com.orhanobut.logger.Logger.e("成功");
        EventBus.getInstance().post(ShortTransfoCountEvent.builder()
                .id(videoEntity.getId())
                .playedCount(videoEntity.getPlayedNum() + 1)
                .build()
        );
    }

    /**
     * Binds a new row: resets layoutFlag so the loading bar gets its height again, and sets the
     * entity used for play reporting.
     */
    public void setData(ShortVideoEntity.RowsBean rowsBean) {
        layoutFlag = true;
        videoEntity = rowsBean;
    }

    /**
     * Sets the show type through GSYVideoType's static setter, applies it to this view's texture,
     * and remeasures the texture view when one exists.
     */
    private void applyShowType(int type) {
        GSYVideoType.setShowType(type);
        changeTextureViewShowType();
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    public void setHolder(ShortVideoAdapter.ShortVideoViewHolder holder) {
        viewHolder = holder;
    }
}
