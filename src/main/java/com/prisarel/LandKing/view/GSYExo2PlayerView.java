/*
 * A StandardGSYVideoPlayer that plays through the shared ExoVideoManager, running through a list
 * of videos from a chosen index. setVideoModels copies the list, records the index and sets the
 * player up with that entry's url and title. When playback is prepared, startPrepare hands the
 * manager every url from that index to the end. A cover ImageView, from the layout or made in
 * init, shows an image loaded with Glide.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.widget.exoplayer.ExoVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频播放器，经 ExoVideoManager 播放，从 setVideoModels 给出的位置起依次播放列表中的视频。
 */
public class GSYExo2PlayerView extends StandardGSYVideoPlayer {

    private List<GSYVideoModel> videoModels = new ArrayList<>();
    private int playIndex;
    private boolean exoCache;
    private ImageView coverImage;

    public GSYExo2PlayerView(Context context) {
        super(context);
    }

    public GSYExo2PlayerView(Context context, AttributeSet attrs) {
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
        // Without a thumbImage in the layout, a full-size one is added to the thumb layout so
        // loadCoverImage always has a target.
        if (coverImage == null) {
            coverImage = new ImageView(context);
            coverImage.setId(R.id.thumbImage);
            mThumbImageViewLayout.addView(coverImage, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public GSYVideoBaseManager getGSYVideoManager() {
        ExoVideoManager manager = ExoVideoManager.getInstance();
        // The instance gets this view's context each time the base player asks for the manager.
        manager.initContext(getContext());
        return manager;
    }

    /**
     * 边播边缓存
     */
    public void setExoCache(boolean exoCache) {
        // Read by setVideoModels and startPrepare, so it reaches setUp only when set before
        // setVideoModels.
        this.exoCache = exoCache;
    }

    /**
     * 设置视频列表并从 position 开始
     */
    public boolean setVideoModels(List<GSYVideoModel> models, int position) {
        videoModels = new ArrayList<>(models);
        playIndex = position;
        // position must be a valid index into models; an empty list or an index out of range makes
        // get throw IndexOutOfBoundsException.
        GSYVideoModel model = videoModels.get(position);
        return setUp(model.getUrl(), exoCache, mCachePath, mMapHeadData, model.getTitle());
    }

    /**
     * 封面，加载中和失败时显示 res
     */
    public void loadCoverImage(String url, int res) {
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().placeholder(res).error(res))
                .into(coverImage);
    }

    @Override
    protected void startPrepare() {
        List<String> urls = new ArrayList<>();
        // E.g. 5 models and playIndex 2 give the urls of entries 2, 3 and 4.
        for (int i = playIndex; i < videoModels.size(); i++) {
            urls.add(videoModels.get(i).getUrl());
        }
        // With no models, only the url given to setUp is played.
        if (urls.isEmpty() && mUrl != null) {
            urls.add(mUrl);
        }
        ExoVideoManager.getInstance().play(urls, mMapHeadData, exoCache, mSpeed, mLooping, mCachePath);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer to) {
        super.cloneParams(to);
        if (to instanceof GSYExo2PlayerView) {
            GSYExo2PlayerView player = (GSYExo2PlayerView) to;
            // The copy made for fullscreen or a small window shares this list, index and cache
            // flag, so its startPrepare plays the same urls.
            player.videoModels = videoModels;
            player.playIndex = playIndex;
            player.exoCache = exoCache;
        }
    }
}
