/*
 * Base for screens hosting a GSY video player of type T. Subclasses supply the player, the option
 * builder and the auto-rotate choice, and must call initVideo or initVideoBuilderMode before
 * playback. initVideo stops music, creates OrientationUtils with rotation off and wires the
 * fullscreen button; onPrepared then enables rotation if allowed and sets videoPrepared. Lifecycle
 * callbacks pause, resume and release the current player, and a back press first leaves window
 * fullscreen. The remaining VideoAllCallBack methods are empty hooks.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.lzx.musiclibrary.manager.MusicManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.prisarel.LandKing.base.BaseActivity;

abstract public class BaseCourseVideoDetailActivity<T extends GSYBaseVideoPlayer> extends BaseActivity implements VideoAllCallBack {

    //是否开启自动旋转
    public abstract boolean getDetailOrientationRotateAuto();

    //播放器
    public abstract T getGSYVideoPlayer();

    //获取GSYVideoOptionBuilder
    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    //全屏点击按钮
    public abstract void clickForFullScreen();


    /**
     * Set in onPause and cleared in onResume. onConfigurationChanged skips the player while it is
     * set.
     */
    protected boolean isPaused;

    /**
     * Null until initVideo runs. onPrepared throws if it is still null.
     */
    protected OrientationUtils orientationUtils;

    /**
     * Set only by onPrepared. It gates both the release in onDestroy and the configuration
     * handling.
     */
    protected boolean videoPrepared;

    /**
     * 为true时不开启外部旋转
     */
    public boolean isAutoFullWithSize() {
        // Returning true keeps onPrepared from enabling orientationUtils.
        return false;
    }

    /**
     * 初始化旋转工具和全屏按钮
     */
    public void initVideo() {

        // Stops audio from MusicManager before the video is set up.
        MusicManager.get().stopMusic();
        // Must exist before the fullscreen listener can fire, because showFull reads
        // orientationUtils.
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // The button can be null, so the listener is attached only when it is present.
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        }
    }

    private void onFullscreenClick(View view) {
        // Fullscreen is entered first, then the subclass hook runs.
        showFull();
        clickForFullScreen();
    }

    /**
     * 初始化并将回调设置给播放器
     */
    public void initVideoBuilderMode() {
        // initVideo runs first so that orientationUtils exists before the builder registers this
        // as the callback; onPrepared depends on it.
        initVideo();
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }

    /**
     * 全屏时是否隐藏ActionBar，默认为true
     */
    public boolean hideActionBarWhenFull() {
        return true;
    }

    /**
     * 隐藏状态栏
     */
    public boolean hideStatusBarWhenFull() {
        return true;
    }

    /**
     * 全屏显示
     */
    public void showFull() {
        // Skips the rotation request when getIsLand() already returns 1. Window fullscreen is
        // entered either way.
        if (orientationUtils.getIsLand() != 1) {
            //直接横屏
            orientationUtils.resolveByClick();
        }
        //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
        getGSYVideoPlayer().startWindowFullscreen(this, hideActionBarWhenFull(), hideStatusBarWhenFull());
    }

    @Override
    public void onBackPressed() {
        // Back first returns the orientation to portrait. If GSYVideoManager.backFromWindowFull returns true, the press stops
        // here and the activity stays.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull((Context) this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses through getCurrentPlayer, then records the paused state.
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        isPaused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only after onPrepared. When no current player is available, it
        // falls back to GSYVideoManager's releaseMediaPlayer.
        if (videoPrepared) {
            if (getGSYVideoPlayer() != null && getGSYVideoPlayer().getCurrentPlayer() != null) {
                getGSYVideoPlayer().getCurrentPlayer().release();
            } else {
                GSYVideoManager.instance().releaseMediaPlayer();
            }
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // If the video is not prepared, or is paused, only super handles the change.
        if (videoPrepared) {
            if (!isPaused) {
                getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
            }
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Enforces call order: initVideo or initVideoBuilderMode must have run before preparation.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        // Example: auto-rotate true and isAutoFullWithSize false enables rotation. Any other
        // combination leaves it off.
        orientationUtils.setEnable(getDetailOrientationRotateAuto() && !isAutoFullWithSize());
        videoPrepared = true;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Leaving fullscreen returns the orientation to portrait.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }


    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }
}
