// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): the player view. Its buttons and lifecycle calls move it through the play states and drive GSYVideoBaseManager; nothing is decoded. Views come from the subclass layout by the library's id names (start, surface_container, thumb, ...) and are built in code where the layout lacks them.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener,
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 300;

    protected Context mContext;
    protected int mCurrentState = -1;
    protected int mPlayPosition = -22;
    protected String mPlayTag = "";
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle = "";
    protected Map<String, String> mMapHeadData;
    protected File mCachePath;
    protected boolean mCache;
    protected boolean mLooping;
    protected float mSpeed = 1f;
    protected long mCurrentPosition;
    protected long mSeekOnStart = -1;

    protected boolean mHadPlay;
    protected boolean mHadPrepared;
    protected boolean mStartAfterPrepared = true;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mAutoFullWithSize;
    protected boolean mActionBar;
    protected boolean mStatusBar;
    protected int mSystemUiVisibility;

    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    protected View mStartButton;
    protected ViewGroup mTextureViewContainer;
    protected TextureView mTextureView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected View mLoadingProgressBar;
    protected ImageView mLockScreen;

    protected Surface mSurface;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Layout with the player's views, 0 to build them all in code. */
    public abstract int getLayoutId();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToPlayingClear();

    protected abstract void changeUiToPauseClear();

    protected abstract void onClickUiToggle();

    protected abstract void updateStartImage();

    protected abstract void showWifiDialog();

    protected void init(Context context) {
        mContext = getActivityContext() != null ? getActivityContext() : context;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            try {
                View.inflate(context, layoutId, this);
            } catch (RuntimeException e) {
                // the layout is missing: every view is built below
            }
        }
        mTextureViewContainer = (ViewGroup) findViewByName("surface_container");
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            mTextureViewContainer.setId(idOf("surface_container") != 0 ? idOf("surface_container") : View.generateViewId());
            addView(mTextureViewContainer, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mThumbImageViewLayout = (ViewGroup) findViewByName("thumb");
        if (mThumbImageViewLayout == null) {
            // the cover layer goes right above the video, below the controls
            ViewGroup videoParent = (ViewGroup) mTextureViewContainer.getParent();
            mThumbImageViewLayout = new RelativeLayout(context);
            mThumbImageViewLayout.setId(idOf("thumb") != 0 ? idOf("thumb") : View.generateViewId());
            videoParent.addView(mThumbImageViewLayout, videoParent.indexOfChild(mTextureViewContainer) + 1,
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mTopContainer = (ViewGroup) findOrAdd("layout_top", top, this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBackButton = (ImageView) findOrAdd("back", new ImageView(context), mTopContainer, null);
        mTitleTextView = (TextView) findOrAdd("title", new TextView(context), mTopContainer, null);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer = (ViewGroup) findOrAdd("layout_bottom", bottom, this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mCurrentTimeTextView = (TextView) findOrAdd("current", new TextView(context), mBottomContainer, null);
        mProgressBar = (SeekBar) findOrAdd("progress", new SeekBar(context), mBottomContainer,
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTotalTimeTextView = (TextView) findOrAdd("total", new TextView(context), mBottomContainer, null);
        mFullscreenButton = (ImageView) findOrAdd("fullscreen", new ImageView(context), mBottomContainer, null);
        mBottomProgressBar = (ProgressBar) findOrAdd("bottom_progressbar",
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal), this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mStartButton = findOrAdd("start", new ImageView(context), this,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadingProgressBar = findOrAdd("loading", new ProgressBar(context), this,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLockScreen = (ImageView) findOrAdd("lock_screen", new ImageView(context), this,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.START | Gravity.CENTER_VERTICAL));
        mLockScreen.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(INVISIBLE);
        mBottomProgressBar.setVisibility(INVISIBLE);
        mBottomProgressBar.setMax(100);
        mProgressBar.setMax(100);

        mStartButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mThumbImageViewLayout.setOnClickListener(this);
        mTextureViewContainer.setOnClickListener(this);
        mTextureViewContainer.setOnTouchListener(this);
        mProgressBar.setOnSeekBarChangeListener(this);
        mLockScreen.setOnClickListener(v -> lockTouchLogic());
    }

    private int idOf(String idName) {
        return getResources().getIdentifier(idName, "id", getContext().getPackageName());
    }

    private View findViewByName(String idName) {
        int id = idOf(idName);
        return id != 0 ? findViewById(id) : null;
    }

    /** The view with the library id name from the layout, else fallback added to parent. */
    private View findOrAdd(String idName, View fallback, ViewGroup parent, ViewGroup.LayoutParams params) {
        int id = idOf(idName);
        View view = id != 0 ? findViewById(id) : null;
        if (view == null) {
            view = fallback;
            view.setId(id != 0 ? id : View.generateViewId());
            if (params != null) {
                parent.addView(view, params);
            } else {
                parent.addView(view, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return view;
    }

    public Context getActivityContext() {
        return CommonUtil.scanForActivity(getContext());
    }

    /** The manager that plays for this view; a subclass may hand out its own. */
    public GSYVideoBaseManager getGSYVideoManager() {
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.initContext(getContext());
        return manager;
    }

    /** Asks the manager to load mUrl. */
    protected void startPrepare() {
        getGSYVideoManager().prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        if (isCurrentMediaListener() && TextUtils.equals(url, mOriginUrl) && isInPlayingState()
                && mCurrentState != CURRENT_STATE_PAUSE) {
            // the same video is still playing in this view: it keeps its state (a paused one is set up anew)
            return false;
        }
        mOriginUrl = url;
        mUrl = url;
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener())
                || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                    mCurrentPosition = 0;
                }
                resetProgressAndTime();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                changeUiToCompleteShow();
                break;
            default:
                break;
        }
        updateStartImage();
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() != null && getGSYVideoManager().listener() == this;
    }

    /** Starts loading and playing the video, telling the player that played before to stop. */
    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        GSYVideoBaseManager manager = getGSYVideoManager();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        addTextureView();
        startPrepare();
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR || mCurrentState < 0) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared();
            }
            if (mTextureViewContainer.getChildCount() == 0) {
                addTextureView();
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    protected void startButtonLogic() {
        if (mVideoAllCallBack != null && mCurrentState == CURRENT_STATE_ERROR) {
            mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
        } else if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    /** A network video off Wi-Fi asks first when the tip is wanted. */
    protected boolean isShowNetConfirm() {
        return mNeedShowWifiTip && mOriginUrl != null && !mOriginUrl.startsWith("file")
                && !mOriginUrl.startsWith("/")
                && !com.shuyu.gsyvideoplayer.utils.NetworkUtils.isWifiConnected(getContext());
    }

    public void startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo();
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        if (mSpeed != 1f) {
            getGSYVideoManager().setSpeed(mSpeed, false);
        }
        mHadPlay = true;
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        startAfterPrepared();
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mStartAfterPrepared = false;
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        mStartAfterPrepared = true;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            if (!mHadPrepared) {
                return;
            }
            if (seek && mCurrentPosition > 0) {
                getGSYVideoManager().seekTo(mCurrentPosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            mHadPlay = true;
            mCurrentPosition = 0;
        }
    }

    /** Stops this view's video when it is the one playing. */
    public void release() {
        if (isCurrentMediaListener()) {
            onCompletion();
            getGSYVideoManager().releaseMediaPlayer();
        }
        mHadPlay = false;
        mHadPrepared = false;
    }

    /** Network lost while playing: reload and go on from the same place. */
    protected void netWorkErrorLogic() {
        final long position = getGSYVideoManager().getCurrentPosition();
        getGSYVideoManager().releaseMediaPlayer();
        mHandler.postDelayed(() -> {
            mSeekOnStart = position;
            startPlayLogic();
        }, 500);
    }

    public int getDuration() {
        return isCurrentMediaListener() ? (int) getGSYVideoManager().getDuration() : 0;
    }

    public void seekTo(long position) {
        if (getGSYVideoManager() != null && position > 0) {
            getGSYVideoManager().seekTo(position);
        }
    }

    // ---- render view ----

    protected void addTextureView() {
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                onSurfaceAvailable(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                onSurfaceDestroyed(mSurface);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                onSurfaceUpdated(mSurface);
            }
        });
        mTextureViewContainer.addView(mTextureView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected void onSurfaceAvailable(Surface surface) {
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setDisplay(surface);
        }
    }

    protected void onSurfaceDestroyed(Surface surface) {
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setDisplay(null);
            getGSYVideoManager().releaseSurface(surface);
        }
        mSurface = null;
    }

    /** A frame was drawn on surface. */
    public void onSurfaceUpdated(Surface surface) {
    }

    /** Lays the render view out again for GSYVideoType's show type; the stand-in always fills the view. */
    protected void changeTextureViewShowType() {
        if (mTextureView != null) {
            mTextureView.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    // ---- progress ----

    protected void startProgressTimer() {
        cancelProgressTimer();
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    /**
     * No buffered (secondary) progress is ever set here. The library's player fills the secondary
     * progress with the buffered percentage.
     */
    protected void setTextAndProgress() {
        long position = getGSYVideoManager().getCurrentPosition();
        long duration = getGSYVideoManager().getDuration();
        int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
        if (progress != mProgressBar.getProgress()) {
            mProgressBar.setProgress(progress);
        }
        mBottomProgressBar.setProgress(progress);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        if (duration > 0) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        }
    }

    protected void resetProgressAndTime() {
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mBottomProgressBar.setProgress(0);
        mBottomProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
    }

    // ---- input ----

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mTextureViewContainer || v == mThumbImageViewLayout) {
            if (v == mThumbImageViewLayout && mCurrentState == CURRENT_STATE_NORMAL) {
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
                }
                clickStartIcon();
                return;
            }
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                }
            }
            onClickUiToggle();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                backFromFull();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                backFromFull();
            }
        }
    }

    private void backFromFull() {
        GSYMediaPlayerListener small = getGSYVideoManager().lastListener();
        if (small != null) {
            small.onBackFullscreen();
        }
    }

    /** Touch gestures (volume, light, seek) are not handled by the stand-in; taps go to onClick. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * The lock button's image stays the same in both states here. The library's player swaps
     * between its locked and unlocked icons.
     */
    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockClickListener != null) {
            mLockClickListener.onClick(mLockScreen, mLockCurScreen);
        }
        if (mLockCurScreen) {
            changeUiToPlayingClear();
            mLockScreen.setVisibility(VISIBLE);
        } else {
            onClickUiToggle();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long duration = getDuration();
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * duration / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (getGSYVideoManager() != null && mHadPlay) {
            int time = seekBar.getProgress() * getDuration() / 100;
            getGSYVideoManager().seekTo(time);
        }
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            startProgressTimer();
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    // ---- full screen and small window ----

    private ViewGroup getViewGroup() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** The full-screen copy of this player, or this player when none is shown. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        GSYBaseVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : this;
    }

    public GSYBaseVideoPlayer getFullWindowPlayer() {
        ViewGroup vp = getViewGroup();
        int fullId = CommonUtil.getFullId(getContext());
        if (vp == null || fullId == 0) {
            return null;
        }
        View full = vp.findViewById(fullId);
        return full instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) full : null;
    }

    private GSYBaseVideoPlayer newPlayer(Context context) {
        try {
            return getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context) constructor", e);
        }
    }

    /** Copies this player's settings and state into to. */
    protected void cloneParams(GSYBaseVideoPlayer to) {
        to.mOriginUrl = mOriginUrl;
        to.mUrl = mUrl;
        to.mTitle = mTitle;
        to.mMapHeadData = mMapHeadData;
        to.mCache = mCache;
        to.mCachePath = mCachePath;
        to.mLooping = mLooping;
        to.mSpeed = mSpeed;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mHadPlay = mHadPlay;
        to.mHadPrepared = mHadPrepared;
        to.mNeedLockFull = mNeedLockFull;
        to.mNeedShowWifiTip = mNeedShowWifiTip;
        to.mIsTouchWiget = mIsTouchWiget;
        to.mRotateViewAuto = mRotateViewAuto;
        to.mLockLand = mLockLand;
        to.mShowFullAnimation = mShowFullAnimation;
        to.mAutoFullWithSize = mAutoFullWithSize;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mLockClickListener = mLockClickListener;
        to.mTitleTextView.setText(mTitle);
    }

    /**
     * The full-screen copy appears at once, with no animation and no rotation. mShowFullAnimation,
     * mRotateViewAuto and mLockLand are only copied across. The library animates the change and
     * turns the screen through OrientationUtils.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = getViewGroup();
        if (vp == null) {
            return this;
        }
        mActionBar = actionBar;
        mStatusBar = statusBar;
        Activity activity = CommonUtil.scanForActivity(context);
        mSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        CommonUtil.hideSupportActionBar(context, actionBar, statusBar);
        CommonUtil.hideNavKey(context);
        removeFullWindow(vp);
        cancelProgressTimer();
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }

        GSYBaseVideoPlayer full = newPlayer(activity);
        full.setId(CommonUtil.getFullId(context));
        full.mIfCurrentIsFullscreen = true;
        cloneParams(full);
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(full, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vp.addView(frame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GSYVideoBaseManager manager = getGSYVideoManager();
        boolean playing = isCurrentMediaListener();
        manager.setLastListener(this);
        manager.setListener(full);
        if (playing && isInPlayingState()) {
            full.addTextureView();
            full.setStateAndUi(mCurrentState);
        } else {
            full.mCurrentState = mCurrentState;
            full.changeUiToNormal();
            full.updateStartImage();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    private void removeFullWindow(ViewGroup vp) {
        int fullId = CommonUtil.getFullId(getContext());
        View old = fullId == 0 ? null : vp.findViewById(fullId);
        if (old != null) {
            ViewGroup frame = (ViewGroup) old.getParent();
            frame.removeView(old);
            if (frame != vp) {
                vp.removeView(frame);
            }
        }
    }

    /** Takes the full-screen copy away and plays on in this player. */
    protected void clearFullscreenLayout() {
        ViewGroup vp = getViewGroup();
        if (vp == null) {
            return;
        }
        GSYBaseVideoPlayer full = getFullWindowPlayer();
        int state = full != null ? full.mCurrentState : mCurrentState;
        if (full != null) {
            full.cancelProgressTimer();
            mHadPlay = full.mHadPlay;
            mHadPrepared = full.mHadPrepared;
            mLockCurScreen = false;
        }
        removeFullWindow(vp);
        GSYVideoBaseManager manager = getGSYVideoManager();
        boolean playing = full != null && manager.listener() == full;
        if (manager.lastListener() == this) {
            manager.setListener(this);
            manager.setLastListener(null);
        }
        CommonUtil.showSupportActionBar(getContext(), mActionBar, mStatusBar);
        CommonUtil.showNavKey(getContext(), mSystemUiVisibility);
        if (playing && state != CURRENT_STATE_NORMAL) {
            addTextureView();
            setStateAndUi(state);
        } else {
            mCurrentState = state;
            changeUiToNormal();
            updateStartImage();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /**
     * The small window is fixed at the bottom end of the content view and cannot be dragged here.
     * The library's small window moves with a touch.
     */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup vp = getViewGroup();
        if (vp == null) {
            return this;
        }
        GSYBaseVideoPlayer small = newPlayer(getActivityContext());
        small.setId(View.generateViewId());
        cloneParams(small);
        vp.addView(small, new FrameLayout.LayoutParams(size.x, size.y, Gravity.END | Gravity.BOTTOM));
        GSYVideoBaseManager manager = getGSYVideoManager();
        boolean playing = isCurrentMediaListener();
        manager.setLastListener(this);
        manager.setListener(small);
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (playing && isInPlayingState()) {
            small.addTextureView();
            small.setStateAndUi(mCurrentState);
        } else {
            small.mCurrentState = mCurrentState;
            small.changeUiToNormal();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
        }
        return small;
    }

    /** Landscape opens full screen and portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (getFullWindowPlayer() != null) {
                clearFullscreenLayout();
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    // ---- getters and settings ----

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setSpeed(speed, soundTouch);
        }
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            startProgressTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
    }
}
