/*
 * A list video player with a Glide-loaded cover and two outside labels. Every state change passes
 * through setStateAndUi, which hides the city and time labels while playing and shows them
 * otherwise. prepareVideo fires the start callback, and destroySurface pauses and may strip the
 * render views. The cover url and placeholder are stored so a fullscreen copy can load the same
 * cover.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.prisarel.LandKing.R;

/**
 * 带封面的列表播放器：播放前显示封面，开始播放时通知 StartCallBack，
 * 并在播放期间隐藏外部传入的城市和时长文字。
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * 开始播放的回调
     */
    public interface StartCallBack {
        void onStart();
    }

    private ImageView coverImage;
    /**
     * Set by loadCover and null until then; it is handed unchanged to the fullscreen copy.
     */
    private String coverUrl;
    private int defaultRes;
    private StartCallBack startCallBack;
    private TextView tvCity;
    private TextView tvTime;
    private boolean needReleaseSurface;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        coverImage = findViewById(R.id.thumbImage);
        // The layout may come without a cover view; one is then put into the thumb layout.
        if (coverImage == null) {
            coverImage = new ImageView(context);
            coverImage.setId(R.id.thumbImage);
            mThumbImageViewLayout.addView(coverImage, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 设置封面，加载中和失败时显示 res
     */
    public void loadCover(String url, int res) {
        coverUrl = url;
        defaultRes = res;
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().placeholder(res).error(res))
                .into(coverImage);
    }

    public void setStartCallBack(StartCallBack startCallBack) {
        this.startCallBack = startCallBack;
    }

    public void setTvCityView(TextView tvCity) {
        this.tvCity = tvCity;
        // Applies the current play state at once, so a label set during playback is hidden
        // straight away.
        updateInfoViews();
    }

    public void setTvTimeView(TextView tvTime) {
        this.tvTime = tvTime;
        updateInfoViews();
    }

    public void setNeedReleaseSurface(boolean needReleaseSurface) {
        this.needReleaseSurface = needReleaseSurface;
    }

    /**
     * 暂停本条视频；needReleaseSurface 为 true 时同时移除画面
     */
    public void destroySurface() {
        // Pausing goes through the shared manager, so it is done only when this view is its
        // current listener and is playing.
        if (isCurrentMediaListener() && mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        }
        if (needReleaseSurface && mTextureViewContainer.getChildCount() > 0) {
            // needReleaseSurface must be set beforehand for the render views to be removed.
            mTextureViewContainer.removeAllViews();
        }
    }

    @Override
    protected void prepareVideo() {
        super.prepareVideo();
        // Fires after the base preparation, once per prepareVideo call.
        if (startCallBack != null) {
            startCallBack.onStart();
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        updateInfoViews();
    }

    /**
     * 城市和时长只在未播放时显示
     */
    private void updateInfoViews() {
        // INVISIBLE rather than GONE, so the labels keep their space and the views around them do
        // not shift.
        int visibility = isInPlayingState() ? View.INVISIBLE : View.VISIBLE;
        if (tvCity != null) {
            tvCity.setVisibility(visibility);
        }
        if (tvTime != null) {
            tvTime.setVisibility(visibility);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        // The base may return this view itself; only a separate SampleCoverVideo copy gets the
        // stored cover url and placeholder.
        if (player instanceof SampleCoverVideo && player != this) {
            ((SampleCoverVideo) player).loadCover(coverUrl, defaultRes);
        }
        return player;
    }
}
