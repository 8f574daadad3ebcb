/*
 * Weex component that plays video in a SampleCoverVideo host view, configured through one
 * GSYVideoOptionBuilder kept for the component's life. The constructor sets fixed options, and
 * initComponentHostView hides the title and back button and wires the fullscreen button. setSrc
 * adds the url and a callback, then calls build to apply the builder to the host view. setSpeed
 * only edits the builder, while the poster goes straight to the host view.
 */
package com.prisarel.glidemodel.wxcomponent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.SampleCoverVideo;

public class VideoComponent extends WXComponent<SampleCoverVideo> {

    public static final String TYPE = "nativeVideo";

    /**
     * Shared by every property setter; each constructor path creates it, so it is non-null before
     * any setter runs.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * The String and boolean variants drop type and lazy and chain down to the three-argument
     * constructor, so every path sets up the same option builder.
     */
    public VideoComponent(WXSDKInstance instance, WXVContainer parent, String type,
                          boolean lazy, BasicComponentData basicComponentData) {
        this(instance, parent, lazy, basicComponentData);
    }

    public VideoComponent(WXSDKInstance instance, WXVContainer parent, boolean lazy,
                          BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public VideoComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // These settings are made once and carried into every later build from setSrc.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setVideoTitle("")
                .setCacheWithPlay(true)//边播边缓存
                .setRotateViewAuto(true)// 旋转角度时是否自动旋转
                .setLockLand(true)//播放时是否锁定横屏
                .setShowFullAnimation(true)
                .setNeedLockFull(true);
    }

    /**
     * Also discards type and reuses the three-argument constructor.
     */
    public VideoComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    @NonNull
    @Override
    protected SampleCoverVideo initComponentHostView(@NonNull Context context) {
        SampleCoverVideo videoView = new SampleCoverVideo((context));
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
        videoView.getFullscreenButton().setOnClickListener(v -> {
            resolveFullBtn(videoView);
        });
        return videoView;
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(getContext(), true, true);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        Logger.e(src);
        // Each call overwrites the url, tag and callback on the shared builder before build
        // applies it to the host view.
        gsyVideoOptionBuilder
                .setPlayTag(src)
                .setUrl(src)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        // On entering fullscreen, playback is unmuted and the current player is
                        // titled with objects[0], which must be a String or the cast throws.
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        getHostView().getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                })
                .build(getHostView());
    }

    @WXComponentProp(name = "poster")
    public void setPoster(String poster) {
        Logger.e(poster);
        getHostView().loadCover(poster, R.mipmap.ic_default_horizontal);
    }


    @WXComponentProp(name = "speed")
    public void setSpeed(String speed) {
        // A speed such as "1.5" becomes 1.5f on the builder. A null or unparsable string throws
        // inside Float.valueOf and is swallowed, so the previous speed stays. The value reaches
        // the player only when setSrc next calls build.
        try {
            if (null != gsyVideoOptionBuilder) {
                gsyVideoOptionBuilder.setSpeed(Float.valueOf(speed));
            }
        } catch (Exception e) {

        }
    }

    @WXComponentProp(name = "auto-play")
    public void setAutoPlay(boolean isPlay){

    }

    @WXComponentProp(name = "play-status")
    public void setPlayStatus(String status){

    }
}
