/*
 * Shows a list of city videos, one row per entity, each with a cover video player, a title, a city
 * name, a duration and like, share, comment and heat counters. A single GSYVideoOptionBuilder is
 * created in the constructor and shared by every row holder. Each bind re-applies the row's URL,
 * tag, position and callback to that builder, then builds the player. Clicks on the video start,
 * comment, like, share and root areas are all forwarded to one ItemClickCallback, which tells them
 * apart by the view it receives. The adapter-level methods act on a row that is already on screen:
 * opening its detail page, releasing its video surface, or refreshing only its like state after a
 * scroll.
 */
package com.prisarel.LandKing.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.CityInterpretateEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.CoverVideoHolder;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.view.SampleCoverVideo;
import com.prisarel.glidemodel.base.AppState;

/**
 * Rows are created through OnCreateViewHolder; the adapter keeps no row state of its own beyond
 * the listener and the shared player builder.
 */
public class CityInterpretateAdapter extends BaseEntityAdapter<CityInterpretateEntity> {

    /**
     * Receives every row action; it may be null, in which case all row clicks are ignored.
     */
    private ItemClickCallback<CityInterpretateEntity> itemClickListener;
    /**
     * Shared by all rows, so the settings applied in the constructor hold for every player, while
     * per-row values are overwritten on each bind.
     */
    private GSYVideoOptionBuilder playerBuilder;

    public CityInterpretateAdapter(Context context, ItemClickCallback<CityInterpretateEntity> itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        // AppState.isAutoPlayEnabled() is read once here, so a later change of that state does not
        // reach players built by this adapter.
        playerBuilder = new GSYVideoOptionBuilder();
        playerBuilder
                .setIsTouchWiget(false)
                .setVideoTitle("")
                .setNeedShowWifiTip(AppState.isAutoPlayEnabled())              //是否需要显示流量提示
                .setCacheWithPlay(true)                 //是否边播放边缓存
                .setRotateViewAuto(true)                 //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏
                .setLockLand(true)                        //全屏的时候是否锁屏在横屏
                .setShowFullAnimation(true)                   //全屏动画
                .setNeedLockFull(true); //是否需要全屏锁定屏幕功能

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, each holding the same listener and builder
        // instances.
        return new CityInterpretateViewHolder(parent, itemClickListener, playerBuilder);
    }

    /**
     * eventName, activity and forced are not consulted; the event only opens the detail page for
     * the item at the given position.
     */
    @Override
    public void onEventTracked(String eventName, Activity activity, RecyclerView view, int position, boolean forced) {
        if (view == null)
            return;
        // A null holder means the row is not laid out, for example scrolled off screen, and then
        // nothing is opened.
        RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof CityInterpretateViewHolder) {
            // The routed template is filled with the item id through String.format, so it must
            // contain exactly one placeholder that accepts that id.
            CommonUtils.openUri(getContext(),
                    Uri.parse(String.format(UrlRouter.getUrl("comeCityDetail"), getItem(position).getId())));
        }
    }

    public void pauseVideoAt(RecyclerView recyclerView, int position, boolean forced) {
        super.onRecyclerScrolled(recyclerView, position);
        if (recyclerView == null)
            return;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof CityInterpretateViewHolder) {
            CityInterpretateViewHolder viewHolder = ((CityInterpretateViewHolder) holder);
            // Marking the surface for release and then destroying it frees the row's rendering
            // surface; clearing CoverVideoHolder drops the record of the current video.
            viewHolder.mVideoplayer.setNeedReleaseSurface(true);
            viewHolder.mVideoplayer.destroySurface();
            CoverVideoHolder.clearCurrentVideo();
            // Rebinding this row runs bindEntity again, which rebuilds the player with its cover
            // in place of the released surface.
            notifyItemChanged(position); // 视频暂停后刷新该项
        }
    }

    /**
     * Refreshes only the like icon and like count of a visible row, without rebinding the player.
     */
    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int position) {
        super.onRecyclerScrolled(recyclerView, position);
        if (recyclerView == null)
            return;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof CityInterpretateViewHolder) {
            CityInterpretateViewHolder viewHolder = ((CityInterpretateViewHolder) holder);
            // getItem(position) must be a valid index here; a null holder has already ended the
            // method, but a holder found at a position that is stale in the data would not be
            // caught.
            if (getItem(position).isStar()) {
                viewHolder.mImgLike.setImageResource(R.mipmap.ic_comecity_star);
            } else {
                viewHolder.mImgLike.setImageResource(R.mipmap.ic_comecity_unstar);
            }
            viewHolder.mTvLike.setText(CommonUtils.formatCompactCount(getItem(position).getLikeNum()));
        }
    }

    /**
     * Row holder; its fields are filled by the generated binding when the base holder inflates
     * item_cityinterpretate.
     */
    static class CityInterpretateViewHolder extends BindingViewHolder {

        private ItemClickCallback<CityInterpretateEntity> listener;
        private GSYVideoOptionBuilder playerBuilder;
        @BindView(R.id.videoplayer)
        SampleCoverVideo mVideoplayer;
        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_browse)
        TextView mTvBrowse;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        @BindView(R.id.tv_share)
        TextView mTvShare;
        @BindView(R.id.layout_comment)
        LinearLayout mLayoutComment;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;
        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.tv_info)
        TextView mTvInfo;
        @BindView(R.id.layout_browse)
        LinearLayout mLayoutBrowse;

        /**
         * The builder is the adapter's shared instance, not a copy, so configuring it here affects
         * the next row built with it.
         */
        public CityInterpretateViewHolder(ViewGroup parent, ItemClickCallback<CityInterpretateEntity> listener, GSYVideoOptionBuilder playerBuilder) {
            super(parent, R.layout.item_cityinterpretate);

            this.listener = listener;
            this.playerBuilder = playerBuilder;
        }

        /**
         * The base class passes an untyped Object; anything other than a CityInterpretateEntity
         * fails the cast.
         */
        @Override
        public void setData(Object entity) {
            bindEntity((CityInterpretateEntity) entity);

        }

        public void bindEntity(CityInterpretateEntity entity) {
            // The base holder records the entity first; a null entity then returns and leaves the
            // row showing whatever was bound before.
            super.setData(entity);
            if (entity == null)
                return;

            mVideoplayer.setTvCityView(mTvCity);
            mVideoplayer.setTvTimeView(mTvTime);

            // An empty or null description hides the info text entirely rather than leaving an
            // empty gap.
            if (TextUtils.isEmpty(entity.getDescription())) {
                mTvInfo.setVisibility(View.GONE);
            } else {
                mTvInfo.setVisibility(View.VISIBLE);
                mTvInfo.setText(entity.getDescription());
            }
            // 视频url
            String url;
            // contains is used rather than a prefix check, so any value that includes a scheme
            // anywhere is accepted as is; a bare file name or an empty value falls back to the
            // fixed address below.
            if (!TextUtils.isEmpty(entity.getVideo()) && (entity.getVideo().contains("http://") || entity.getVideo().contains("https://"))) {
                url = entity.getVideo();
            } else {
                url = "https://auto.pcvideo.com.cn/pcauto/vpcauto/2018/10/22/1540194043876-vpcauto-79892-1_3.mp4";
            }
            // 播放器初始化。
            playerBuilder.setPlayTag(url).setPlayPosition(getDataPosition()).setUrl(url)
                    .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);

                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);


                        }

                        // Leaving the list for fullscreen turns sound on through the global video
                        // manager.
                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            // objects[0] is cast to String as the fullscreen title, so this
                            // expects at least one extra argument of that type.
                            mVideoplayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(mVideoplayer);

            // Title and back button are hidden because the row shows its own title and navigation
            // stays with the list.
            mVideoplayer.getTitleTextView().setVisibility(View.GONE);
            mVideoplayer.getBackButton().setVisibility(View.GONE);
            // The default fullscreen click is replaced by onFullscreenClick, which calls
            // startWindowFullscreen with both flags true.
            mVideoplayer.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(v));
            mVideoplayer.loadCover(entity.getCover(), R.mipmap.ic_default_horizontal);

            // With no city name, the province name is shown instead.
            if (TextUtils.isEmpty(entity.getCityCn())) {
                mTvCity.setText(entity.getProvinceCn());
            } else {
                mTvCity.setText(entity.getCityCn());
            }

            if (entity.isStar()) {
                mImgLike.setImageResource(R.mipmap.ic_comecity_star);
            } else {
                mImgLike.setImageResource(R.mipmap.ic_comecity_unstar);
            }

            // The duration is cast to long before formatting; any fractional part is dropped by
            // the cast.
            mTvTime.setText(CommonUtils.formatDuration((long) entity.getDuration()));
            mTvLike.setText(CommonUtils.formatCompactCount(entity.getLikeNum()));
            mTvShare.setText(CommonUtils.formatCompactCount(entity.getShareNum()));
            // The score goes through formatDecimal and is followed by the heat label, for example
            // a score formatted as 3.5 gives "3.5 热度".
            mTvBrowse.setText(String.format("%s 热度", CommonUtils.formatDecimal(entity.getScore())));
            mTvComment.setText(CommonUtils.formatCompactCount(entity.getCommentNum()));
            mTvContent.setText(entity.getTitle());

            // The entity is captured at bind time, while the position is read when the callback
            // runs, so it reflects the holder's current data position.
            mVideoplayer.setStartCallBack(() -> {
                onVideoStart(entity);
            });

            // setOnClickListener keeps one listener per view, so each rebind replaces the previous
            // row's handlers instead of stacking them.
            mLayoutComment.setOnClickListener(v -> onCommentClick(entity, v));
            mLayoutLike.setOnClickListener(v -> onLikeClick(entity, v));
            mLayoutShare.setOnClickListener(v -> onShareClick(entity, v));
            mLayoutRoot.setOnClickListener(v -> onRootClick(entity, v));

        }

        private void onFullscreenClick(View v) {
            //调整到全屏模式
            enterFullscreen(mVideoplayer);
        }

        /**
         * Starting playback is reported as a click on the video player view, so the callback can
         * react to playback start like any other row action.
         */
        private void onVideoStart(CityInterpretateEntity entity) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mVideoplayer, getDataPosition(), entity);
            }
        }

        private void onCommentClick(CityInterpretateEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutComment, getDataPosition(), entity);
            }
        }

        private void onLikeClick(CityInterpretateEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutLike, getDataPosition(), entity);
            }
        }

        private void onShareClick(CityInterpretateEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), entity);
            }
        }

        private void onRootClick(CityInterpretateEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutRoot, getDataPosition(), entity);
            }
        }

        private void enterFullscreen(StandardGSYVideoPlayer videoplayer) {
            // getContext() comes from the base holder; the player itself opens the fullscreen
            // window.
            videoplayer.startWindowFullscreen(getContext(), true, true);
        }
    }
}
