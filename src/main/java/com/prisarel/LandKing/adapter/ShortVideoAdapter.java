/*
 * Shows a feed of short videos, one full row per entry with player, author, like, comment, share,
 * report and follow controls. The constructor builds one player option builder and hands the same
 * instance to every row holder; each bind writes its own url, position and callbacks into that
 * builder and applies them to its player. Which row plays is stored on the entries:
 * setPlayingPosition flags one entry and rebinds all rows, and the bind then starts the flagged
 * row. Taps go to the callback with the tapped view, the row position and its entry, and
 * updateItemState repaints just the like and follow state of one visible row.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.view.ShortCoverVideo;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

/**
 * 小视频Adapter
 */
public class ShortVideoAdapter extends BaseEntityAdapter<ShortVideoEntity.RowsBean> {
    private ItemClickCallback<ShortVideoEntity.RowsBean> clickCallback;
    /**
     * One builder shared by every holder. Its settings persist between binds, so each bind must
     * set every per-row value (url, position, callbacks) before building, or the previous row's
     * values would carry over.
     */
    private GSYVideoOptionBuilder videoPlayer;

    public ShortVideoAdapter(Context context, ItemClickCallback<ShortVideoEntity.RowsBean> clickCallback) {
        super(context);
        this.clickCallback = clickCallback;
        //配置视频
        videoPlayer = new GSYVideoOptionBuilder();
        // Row-independent settings applied once: the Wi-Fi tip follows the auto-play setting as
        // read at construction time, playback loops and caches while playing, and the play tag
        // ties players to this adapter.
        videoPlayer
                .setIsTouchWiget(true)
                .setVideoTitle("")
                .setNeedShowWifiTip(AppState.isAutoPlayEnabled())
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setLooping(true)
                .setPlayTag(ADAPTER_TAG)
                .setShowFullAnimation(false)
                .setNeedLockFull(false);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShortVideoViewHolder(parent, clickCallback, videoPlayer);
    }

    /**
     * Flags the entry at position as playing and all others as not; a position outside the list
     * leaves every entry unflagged. With 3 entries and position 1, entries 0 and 2 become false
     * and entry 1 true.
     */
    public void setPlayingPosition(int position) {
        for (int i = 0; i < getAllData().size(); i++) {
            if (position == i) {
                getItem(i).setPlaying(true);
            } else {
                getItem(i).setPlaying(false);
            }
        }
        // The full rebind is what actually starts playback, since bindVideo taps the start button
        // of the flagged row; this method only changes the flags.
        notifyDataSetChanged();
    }

    public static class ShortVideoViewHolder extends BindingViewHolder<ShortVideoEntity.RowsBean> {
        @BindView(R.id.videoplayer)
        ShortCoverVideo mVideoplayer;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.img_comment)
        ImageView mImgComment;
        @BindView(R.id.layout_comment)
        LinearLayout mLayoutComment;
        @BindView(R.id.img_share)
        ImageView mImgShare;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.img_report)
        ImageView mImgReport;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_name)
        TextView mTvTitle;
        @BindView(R.id.img_userheader)
        ImageView mImgUserheader;
        @BindView(R.id.tv_report)
        TextView mTvReport;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;

        private ItemClickCallback<ShortVideoEntity.RowsBean> clickCallback;
        private GSYVideoOptionBuilder videoPlayer;

        public ShortVideoViewHolder(ViewGroup parent, ItemClickCallback<ShortVideoEntity.RowsBean> clickCallback, GSYVideoOptionBuilder videoPlayer) {
            super(parent, R.layout.item_shortvideo);
            this.clickCallback = clickCallback;
            this.videoPlayer = videoPlayer;
        }

        @Override
        public void setData(ShortVideoEntity.RowsBean data) {
            bindVideo(data);
        }

        /**
         * Binds one entry into the row. A null entry stops right after the base setData call,
         * leaving the views showing whatever the previous entry set.
         */
        public void bindVideo(ShortVideoEntity.RowsBean data) {
            super.setData(data);
            if (data == null) {
                return;
            }
            mTvFollow.setVisibility(data.isFollow() ? View.GONE : View.VISIBLE);
            // vipLevel 2 always wins and shows the experience icon, whatever the cert level;
            // otherwise certVipLevel 0 hides the badge and any other value shows the verified
            // icon. For example, vipLevel 2 with certVipLevel 0 still shows the experience icon.
            if (data.getVipLevel() == 2) {//体验会员
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (data.getCertVipLevel() == 0) {//普通用户
                mImgVip.setVisibility(View.GONE);
            } else {//认证会员
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
            mTvHot.setText(String.format("%s 热度", CommonUtils.formatCompactCount(data.getScore())));
            ImageLoader.loadGif(getContext(), mImgUserheader, data.getAvatar());
            // Falls back to the title when the description is null or empty.
            mTvContent.setText(TextUtils.isEmpty(data.getVideoDesc()) ? data.getTitle() : data.getVideoDesc());
            mTvTitle.setText(data.getNickName());
            //点赞
            if (data.isStar()) {
                mImgLike.setImageResource(R.mipmap.ic_like2);
            } else {
                mImgLike.setImageResource(R.mipmap.ic_unlike2);
            }
            //转载
            if (data.getSourceUserId() == 0) {
                // A source user id of 0 marks a video that is not a repost, so the label is
                // hidden; any other id shows the source user's name.
                mTvReport.setVisibility(View.GONE);
            } else {
                mTvReport.setVisibility(View.VISIBLE);
                mTvReport.setText(String.format("转载自 @ %s", data.getSourceUserName()));
            }
            //视频信息
            mVideoplayer.loadCover(data.getImgSrc(), R.mipmap.ic_default_vertical);
            // Overwrites the shared builder with this row's url, current data position and a new
            // callback, then build applies every stored setting to this row's player. These
            // setters must stay before build.
            videoPlayer.setUrl(data.getTransOriginalUrl())
                    .setPlayPosition(getDataPosition())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            mVideoplayer.isIfCurrentIsFullscreen();
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            // Leaving full screen mutes the shared player manager and entering it
                            // unmutes, so full screen plays with sound and the list view returns
                            // to muted.
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            // The first extra callback argument is cast to String and shown as the
                            // full-screen title; a non-string value there would throw
                            // ClassCastException.
                            mVideoplayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    })
                    .build(mVideoplayer);
            mVideoplayer.setData(data);
            mVideoplayer.setHolder(this);
            // Starts the flagged row by simulating a tap on its start button. The playing-state
            // check keeps a rebind from restarting a row that is already playing.
            if (data.isPlaying() && !mVideoplayer.isInPlayingState()) {
                mVideoplayer.getStartButton().performClick();
            }
            // Listeners are replaced on every bind so each one captures the current entry, while
            // the position is read from getDataPosition at tap time.
            mImgUserheader.setOnClickListener((v) -> onUserHeaderClick(data, v));
            mTvTitle.setOnClickListener((v) -> onTitleClick(data, v));
            mImgReport.setOnClickListener((v) -> onReportClick(data, v));
            mLayoutComment.setOnClickListener((v) -> onCommentLayoutClick(data, v));
            mTvComment.setOnClickListener((v) -> onCommentClick(data, v));
            mLayoutLike.setOnClickListener((v) -> onLikeClick(data, v));
            mLayoutShare.setOnClickListener((v) -> onShareClick(data, v));
            mTvFollow.setOnClickListener((v) -> onFollowClick(data, v));
        }

        /**
         * Each tap handler does nothing when no callback was given. It passes the tapped view, so
         * a single callback can tell the actions apart by which view it receives.
         */
        private void onUserHeaderClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback != null) {
                clickCallback.onClickLisntenCallBack(mImgUserheader, getDataPosition(), data);
            }
        }

        /**
         * Reports mImgUserheader rather than the title view, so the callback receives a name tap
         * in the same form as an avatar tap.
         */
        private void onTitleClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback != null) {
                clickCallback.onClickLisntenCallBack(mImgUserheader, getDataPosition(), data);
            }
        }

        private void onReportClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback != null) {
                clickCallback.onClickLisntenCallBack(mImgReport, getDataPosition(), data);
            }
        }

        private void onCommentLayoutClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback != null) {
                clickCallback.onClickLisntenCallBack(mLayoutComment, getDataPosition(), data);
            }
        }

        private void onCommentClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback != null) {
                clickCallback.onClickLisntenCallBack(mTvComment, getDataPosition(), data);
            }
        }

        private void onLikeClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback != null) {
                clickCallback.onClickLisntenCallBack(mLayoutLike, getDataPosition(), data);
            }
        }

        private void onShareClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback != null) {
                clickCallback.onClickLisntenCallBack(mLayoutShare, getDataPosition(), data);
            }
        }

        private void onFollowClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback != null) {
                clickCallback.onClickLisntenCallBack(mTvFollow, getDataPosition(), data);
            }
        }
    }

    /**
     * 更新某一条Item的点赞和关注状态
     */
    public void updateItemState(RecyclerView listView, int position) {
        // Refreshes only the like icon and follow button of one row without calling bindVideo, so
        // the row's player is not set up again.
        if (listView == null)
            return;
        RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(position);
        // Rows not on screen have no holder and are skipped. They show the entry's state when they
        // are bound later, so the caller must update the entry before calling this.
        if (viewHolder == null || !(viewHolder instanceof ShortVideoViewHolder))
            return;
        ShortVideoViewHolder holder = (ShortVideoViewHolder) viewHolder;
        //点赞
        if (getAllData().get(position).isStar()) {
            holder.mImgLike.setImageResource(R.mipmap.ic_like2);
        } else {
            holder.mImgLike.setImageResource(R.mipmap.ic_unlike2);
        }
        holder.mTvFollow.setVisibility(getItem(position).isFollow() ? View.GONE : View.VISIBLE);
    }
}
