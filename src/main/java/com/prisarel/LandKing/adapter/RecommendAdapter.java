/*
 * Feeds a recommendation list: RecommendAdapter maps each entry's type string to a numeric view
 * type and creates a matching row holder, whose bind fills its views from the entity and wires
 * clicks. Most clicks go back through the ItemClickCallback with the clicked view, the data
 * position and the entity. Article, question and video-card taps instead open a routed URL
 * directly through CommonUtils.openUri. One GSYVideoOptionBuilder, built in the constructor, is
 * handed to every city-video holder and reconfigured on each bind. The short-video section nests a
 * second RecommendAdapter for its cards.
 */
package com.prisarel.LandKing.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.AnswerEntity;
import com.prisarel.LandKing.entity.BaseRecommendEntity;
import com.prisarel.LandKing.entity.ColumnEntity;
import com.prisarel.LandKing.entity.ComeCityEntity;
import com.prisarel.LandKing.entity.FastNewsEntity;
import com.prisarel.LandKing.entity.ShVideoListEntity;
import com.prisarel.LandKing.entity.VoteDataEntity;
import com.prisarel.LandKing.entity.VoteEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.view.SampleCoverVideo;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.base.AppState;

public class RecommendAdapter extends BaseEntityAdapter {
    /**
     * Shared by all CityInterpretateViewHolder instances of this adapter. Each bind mutates it
     * before build, so a setting placed by one bind stays in force for the next unless it is
     * overwritten.
     */
    private GSYVideoOptionBuilder playerBuilder;

    public RecommendAdapter(Context context, ItemClickCallback listener) {
        super(context, listener);
        playerBuilder = new GSYVideoOptionBuilder();
        // Baseline options for every player. bind later adds the URL, tag, position, Wi-Fi tip and
        // callbacks on top of these.
        playerBuilder.setIsTouchWiget(false)
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true);
    }

    /**
     * Re-reads isStar from the entity at the given adapter position and updates that city-video
     * row's like icon, so a change to the entity shows without a full rebind.
     */
    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int position) {
        super.onRecyclerScrolled(recyclerView, position);
        if(recyclerView == null) return;
        // Returns null when no holder is laid out for that position, for example when it has
        // scrolled off screen, and the method then does nothing.
        final RecyclerView.ViewHolder holder=recyclerView.findViewHolderForAdapterPosition(position);
        if(holder!=null&&holder instanceof CityInterpretateViewHolder){
            CityInterpretateViewHolder viewHolder=(CityInterpretateViewHolder)holder;
            // The cast relies on the holder check above: only a CityInterpretateViewHolder row
            // reaches it, and those rows are created for type "4" entries.
            ComeCityEntity item=(ComeCityEntity)getItem(position);
            if(item.getD().isStar()) {
                viewHolder.mImgLike.setImageResource(R.mipmap.ic_comecity_star);
            }else{
                viewHolder.mImgLike.setImageResource(R.mipmap.ic_comecity_unstar);
            }
        }
    }

    @Override
    public void onEventTracked(String action, Activity mContext, RecyclerView recyclerView, int position, boolean commentEdit) {
        // Reacts only for city-video rows that are currently laid out. For those it fills the
        // comeCityDetail route with the entity id and opens it; any other row is ignored.
        if(recyclerView == null) return;
        final RecyclerView.ViewHolder holder=recyclerView.findViewHolderForAdapterPosition(position);
        if(holder!=null&&holder instanceof  CityInterpretateViewHolder){
            ComeCityEntity entity = (ComeCityEntity) getItem((int) position);

            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("comeCityDetail"), entity.getD().getId())));
        }
    }

    @Override
    public int getViewType(int position) {
        // Converts type strings to the view types OnCreateViewHolder switches on. "900008" is
        // reported as 900001, the PopularRecommendViewHolder case. "8" and "10" have no matching
        // case there, so they get DefaultViewHolder. Every item must be a BaseRecommendEntity or
        // the cast throws, and a null type string throws NullPointerException in the string
        // switch.
        switch (((BaseRecommendEntity) getItem(position)).getT()) {
            case "-1":return -1;
            case "2":return 2;
            case "13":return 13;
            case "4":return 4;
            case "5":return 5;
            case "900008":return 900001;
            case "8":return 8;
            case "10":return 10;
            case "12":return 12;
            default:return super.getViewType(position);
        }
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        // Example: an entry with type "13" gets view type 13 and a VoteHolder. An entry with type
        // "4" gets a CityInterpretateViewHolder, the only holder that receives the shared
        // playerBuilder.
        switch (viewType) {
            case -1:return new ShortVideoItemHolder(parent, listener);
            case 2: return new AuthorArticleViewHolder(parent, listener);
            case 4: return new CityInterpretateViewHolder(parent, listener,playerBuilder);
            case 5: return new ShortVideoHolder(parent, listener);
            case 900001: return new PopularRecommendViewHolder(parent);
            case 13: return new VoteHolder(parent, listener);
            case 12: return new EstateNewsViewHolder(parent, listener);
            // Fallback for any view type without its own holder.
            default:return new DefaultViewHolder(parent);
        }
    }


    //房产资讯
    static class EstateNewsViewHolder extends BindingViewHolder<FastNewsEntity> {
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.iv_share)
        ImageView mIvShare;
        @BindView(R.id.layout_more)
        LinearLayout mLayoutMore;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;

        /**
         * The listener is assigned after super rather than passed to it, unlike most holders here;
         * either way it is the callback the click handlers call.
         */
        public EstateNewsViewHolder(ViewGroup parent, ItemClickCallback<FastNewsEntity> viewlistener) {
            super(parent, R.layout.item_estatenews);
            listener = viewlistener;
        }

        @Override
        public void setData(FastNewsEntity data) {
            // Every holder routes setData through bind, which calls super.setData first, so the
            // base call still happens when bind then returns early on a null entity.
            bind(data);
        }

        public void bind(FastNewsEntity entity) {
            super.setData(entity);
            if (entity == null||entity.getD()==null){
                return;
            }
            // INVISIBLE rather than GONE keeps the space of the "more" area, so the row layout
            // does not shift between items with and without an origin URL; clickability is
            // switched together with visibility.
            if (TextUtils.isEmpty(entity.getD().getOriginUrl())) {
                mLayoutMore.setVisibility(View.INVISIBLE);
                mLayoutMore.setClickable(false);
            } else {
                mLayoutMore.setVisibility(View.VISIBLE);
                mLayoutMore.setClickable(true);
            }
            // Alternates the dot icon by parity: data positions 0, 2 and 4 get icon_circle, while
            // 1, 3 and 5 get icon_circle1.
            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            mTvTitle.setText(entity.getD().getTitle());
            mTvContent.setText(entity.getD().getContent());
            // createtime is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds and then
            // shown as relative time.
            mTvTime.setText(DateUtils.formatRelativeTime(DateUtils.parseDateMillis(entity.getD().getCreatetime(), "yyyy-MM-dd HH:mm:ss")));

            // Listeners are reset on every bind, so a recycled row reports the entity it currently
            // shows rather than the one it held before.
            mLayoutShare.setOnClickListener(v -> onShareClick(entity,v));
            mLayoutMore.setOnClickListener(v ->onMoreClick(entity,v));
        }

        private void onShareClick(  FastNewsEntity entity,View view) {
            if (listener != null) {
                // Reports mLayoutShare as the clicked view, which is how the callback tells share
                // from "more" for this row type.
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), entity);
            }
        }

        private void onMoreClick(  FastNewsEntity entity,View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutMore, getDataPosition(), entity);
            }
        }


    }

    //投票
    class VoteHolder extends BindingViewHolder<VoteEntity> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.img_detail)
        ImageView mImgDetail;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_share)
        ImageView mImgShare;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_optionleft)
        ImageView mImgOptionleft;
        @BindView(R.id.img_optionright)
        ImageView mImgOptionright;
        @BindView(R.id.tv_title_left)
        TextView mTvTitleLeft;
        @BindView(R.id.tv_title_right)
        TextView mTvTitleRight;
        @BindView(R.id.tv_person)
        TextView mTvPerson;
        @BindView(R.id.layout_select)
        ConstraintLayout mLayoutSelect;
        @BindView(R.id.img_left_star)
        ImageView mImgLeftStar;
        @BindView(R.id.progress)
        ProgressBar mProgress;
        @BindView(R.id.img_right_star)
        ImageView mImgRightStar;
        @BindView(R.id.tv_left_title)
        TextView mTvLeftTitle;
        @BindView(R.id.tv_right_title)
        TextView mTvRightTitle;
        @BindView(R.id.tv_left_data)
        TextView mTvLeftData;
        @BindView(R.id.tv_right_data)
        TextView mTvRightData;
        @BindView(R.id.layout_result)
        ConstraintLayout mLayoutResult;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;

        /**
         * Hands the listener to the base constructor instead of assigning it afterwards.
         */
        public VoteHolder(ViewGroup parent, ItemClickCallback<VoteEntity> viewlistener) {
            super(parent, R.layout.item_estatevote, viewlistener);
        }

        @Override
        public void setData(VoteEntity data) {
            bind(data);
        }

        /**
         * Shows either the voting controls or the result area, depending on whether selectId
         * matches one of the first two options.
         */
        public void bind(VoteEntity entity) {
            super.setData(entity);
            if (entity == null) return;
            if (entity.getD() == null) {
                return;
            }
            // A null option list leaves the row unfilled. The code below reads items 0 and 1, so a
            // list with fewer than two entries throws IndexOutOfBoundsException.
            List<VoteDataEntity.OptionsBean> list = entity.getD().getItems();
            if (list == null) {
                return;
            }
            mTvTitle.setText(entity.getD().getTitle());
            // Shows the voting period as two month-day dates joined by a hyphen, each parsed from
            // yyyy-MM-dd HH:mm:ss.
            mTvTime.setText(String.format("%s-%s", DateUtils.formatMillis2(DateUtils.parseDateMillis(entity.getD().getStartTime(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日"), DateUtils.formatMillis2(DateUtils.parseDateMillis(entity.getD().getStopTime(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日")));
            mTvContent.setText(entity.getD().getContent());
            final VoteDataEntity.OptionsBean option1 = list.get(0);
            final VoteDataEntity.OptionsBean option2 = list.get(1);
            // Total votes across the two options; it serves as the progress bar's maximum and as
            // the denominator of both percentages.
            int amount = option1.getNum() + option2.getNum();
            // selectId identifies the option already chosen. A match with option1 shows results
            // with the left title marked, a match with option2 marks the right title, and any
            // other value shows the voting buttons.
            if (entity.getD().getSelectId() == option1.getOptionId()) {
                mLayoutSelect.setVisibility(View.GONE);
                mLayoutResult.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(String.format("%s（已投）", option1.getValue()));
                // The span starts at the end of the option text and runs to the end of the string,
                // so it shrinks only the appended four-character marker to 90%. For the value "A",
                // the string has length 5 and the span covers indexes 1 to 5.
                spannableString.setSpan(new RelativeSizeSpan(0.9f), option1.getValue().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
                mTvLeftTitle.setText(spannableString);
                mTvRightTitle.setText(option2.getValue());
                mImgLeftStar.setImageResource(R.mipmap.icon_estate_hourglassed);
                mImgRightStar.setImageResource(R.mipmap.icon_estate_hourglass2);
                mProgress.setMax(amount);
                // Progress tracks option1's count in both result branches, so the bar fill is
                // always the left option's share.
                mProgress.setProgress(option1.getNum());
                // Percentages are computed in double. With 30 and 10 votes, amount is 40 and the
                // labels receive 75.0 and 25.0 before formatPercent. When both counts are 0, the
                // division yields NaN rather than throwing.
                mTvLeftData.setText(String.format("%s", DateUtils.formatPercent(option1.getNum() * 100D / amount)));
                mTvRightData.setText(String.format("%s", DateUtils.formatPercent(option2.getNum() * 100D / amount)));
            } else if (entity.getD().getSelectId() == option2.getOptionId()) {
                mLayoutSelect.setVisibility(View.GONE);
                mLayoutResult.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(String.format("%s（已投）", option2.getValue()));
                spannableString.setSpan(new RelativeSizeSpan(0.9f), option2.getValue().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
                mTvRightTitle.setText(spannableString);
                mTvLeftTitle.setText(option1.getValue());
                mImgLeftStar.setImageResource(R.mipmap.icon_estate_hourglass);
                mImgRightStar.setImageResource(R.mipmap.icon_estate_hourglass2ed);
                mProgress.setMax(amount);
                mProgress.setProgress(option1.getNum());
                mTvLeftData.setText(String.format("%s", DateUtils.formatPercent(option1.getNum() * 100D / amount)));
                mTvRightData.setText(String.format("%s", DateUtils.formatPercent(option2.getNum() * 100D / amount)));
            } else {
                mTvTitleLeft.setText(option1.getValue());
                mTvTitleRight.setText(option2.getValue());
                mLayoutSelect.setVisibility(View.VISIBLE);
                mLayoutResult.setVisibility(View.GONE);
                // The participant count is the same vote total, formatted by
                // formatChineseCountInt.
                mTvPerson.setText(String.format("%s人已参与", CommonUtils.formatChineseCountInt(amount)));
            }

            // Both left controls report mImgLeftStar and both right controls report mImgRightStar
            // to the listener, so the callback learns which side was chosen, not which image was
            // tapped.
            mImgLeftStar.setOnClickListener(v -> onLeftStarClick(entity,v));
            mImgOptionleft.setOnClickListener(v -> onLeftOptionClick(entity,v));
            mImgRightStar.setOnClickListener(v ->onRightStarClick(entity,v) );
            mImgOptionright.setOnClickListener(v ->onRightOptionClick(entity,v) );
            mImgShare.setOnClickListener(v ->onShareClick(entity,v) );
            mImgDetail.setOnClickListener(v ->onDetailClick(entity,v) );
        }


        private void onLeftStarClick(VoteEntity entity,View view) {
            if (listener == null) {
                return;
            }
            listener.onClickLisntenCallBack(mImgLeftStar, getDataPosition(), entity);
        }
        private void onLeftOptionClick(VoteEntity entity,View view) {
            if (listener == null) {
                return;
            }
            listener.onClickLisntenCallBack(mImgLeftStar, getDataPosition(), entity);
        }
        private void onRightStarClick(VoteEntity entity,View view) {
            if (listener == null) {
                return;
            }
            listener.onClickLisntenCallBack(mImgRightStar, getDataPosition(), entity);
        }
        private void onRightOptionClick(VoteEntity entity,View view) {
            if (listener == null) {
                return;
            }
            listener.onClickLisntenCallBack(mImgRightStar, getDataPosition(), entity);
        }
        private void onShareClick(VoteEntity entity,View view) {
            if (listener == null) {
                return;
            }
            listener.onClickLisntenCallBack(mImgShare, getDataPosition(), entity);
        }
        private void onDetailClick(VoteEntity entity,View view) {
            if (listener == null) {
                return;
            }
            listener.onClickLisntenCallBack(mImgDetail, getDataPosition(), entity);
        }
    }

    static
    class CityInterpretateViewHolder extends BindingViewHolder<ComeCityEntity> {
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
        /**
         * The adapter-wide builder, not a per-row copy; bind rewrites its URL, tag and position
         * each time before building into this row's player.
         */
        private GSYVideoOptionBuilder playerBuilder;

        public CityInterpretateViewHolder(ViewGroup parent, ItemClickCallback<ComeCityEntity> viewlistener,GSYVideoOptionBuilder builder) {
            super(parent, R.layout.item_cityinterpretate, viewlistener);
            playerBuilder=builder;
        }

        @Override
        public void setData(ComeCityEntity data) {
            bind(data);
        }

        public void bind(ComeCityEntity entity) {
            super.setData(entity);
            // The second check adds the case where the entity exists but getD() is null.
            if (entity == null) return;
            if(entity==null||entity.getD()==null) return;

            mVideoplayer.setTvCityView(mTvCity);
            mVideoplayer.setTvTimeView(mTvTime);
            // The description line collapses when the description is empty.
            if(TextUtils.isEmpty(entity.getD().getDescription())){
                mTvInfo.setVisibility(View.GONE);
            }else{
                mTvInfo.setVisibility(View.VISIBLE);
                mTvInfo.setText(entity.getD().getDescription());
            }
            String playUrl="https://auto.pcvideo.com.cn/pcauto/vpcauto/2018/10/22/-vpcauto-79892-1_3.mp4";
            if(!TextUtils.isEmpty(entity.getD().getVideo())&&(entity.getD().getVideo().contains("http://")||entity.getD().getVideo().contains("https://"))){
                playUrl=entity.getD().getVideo();
            }
            // The tag and play position come from this row, the Wi-Fi tip follows
            // AppState.isAutoPlayEnabled(), and build copies the builder's current options onto
            // mVideoplayer.
            playerBuilder.setPlayTag(playUrl)
                    .setNeedShowWifiTip(AppState.isAutoPlayEnabled())
                    .setPlayPosition(getDataPosition())
                    .setUrl(playUrl)
                    .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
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
                            super.onEnterFullscreen(url, objects);
                            // On entering fullscreen, sound is unmuted through GSYVideoManager,
                            // and the fullscreen player's title is set from the first extra
                            // argument, cast to String.
                            GSYVideoManager.instance().setNeedMute(false);
                            mVideoplayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    })
                    .build(mVideoplayer);

            // Title and back button are hidden in the list row, and the fullscreen button is
            // routed to enterFullscreen below.
            mVideoplayer.getTitleTextView().setVisibility(View.GONE);
            mVideoplayer.getBackButton().setVisibility(View.GONE);
            mVideoplayer.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(v));
            mVideoplayer.loadCover(entity.getD().getCover(),R.mipmap.ic_default_horizontal);
            if(entity.getD().isStar()) {
                mImgLike.setImageResource(R.mipmap.ic_comecity_star);
            }else{
                mImgLike.setImageResource(R.mipmap.ic_comecity_unstar);
            }

            mTvTime.setText(CommonUtils.formatDuration((long) entity.getD().getDuration()));
            mTvBrowse.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            mTvContent.setText(entity.getD().getTitle());
            // Starting playback also notifies the listener, with mVideoplayer as the reported
            // view.
            mVideoplayer.setStartCallBack(() -> onStartPlay(entity));
            mLayoutComment.setOnClickListener(v -> onCommentClick(entity,v));
            mLayoutLike.setOnClickListener(v -> onLikeClick(entity,v));
            mLayoutShare.setOnClickListener(v -> onShareClick(entity,v));
            mLayoutRoot.setOnClickListener(v -> onRootClick(entity,v));

        }

        private void onFullscreenClick(View view) {
            enterFullscreen(mVideoplayer);
        }

        private void onStartPlay(ComeCityEntity entity) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mVideoplayer, getDataPosition(), entity);
            }
        }

        private void onCommentClick(ComeCityEntity entity,View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutComment, getDataPosition(), entity);
            }
        }

        private void onLikeClick(ComeCityEntity entity,View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutLike, getDataPosition(), entity);
            }
        }

        private void onShareClick(ComeCityEntity entity,View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), entity);
            }
        }

        private void onRootClick(ComeCityEntity entity,View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutRoot, getDataPosition(), entity);
            }
        }

        /**
         * Opens this row's player fullscreen using the holder's context.
         */
        private void enterFullscreen(StandardGSYVideoPlayer gsyVideoPlayer){
            final Context context=getContext();
            gsyVideoPlayer.startWindowFullscreen(context, true,true);
        }

    }

    /**
     * Fallback row: it inflates the vote layout, but its setData binds nothing, so the views keep
     * whatever the layout defines.
     */
    class DefaultViewHolder extends BindingViewHolder<Object> {

        public DefaultViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_estatevote);
        }

        @Override
        public void setData(Object data) {
            super.setData(data);
        }
    }

    //热点问答
    static class PopularRecommendViewHolder extends BindingViewHolder<AnswerEntity> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;
        @BindView(R.id.tv_score)
        TextView mTvScore;

        public PopularRecommendViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_popular_recommend1);
        }

        @Override
        public void setData(AnswerEntity data) {
            bind(data);
        }

        public void bind(AnswerEntity answer) {
            super.setData(answer);
            if (answer == null) return;
            if(answer==null||answer.getD()==null) return;
            // Same parity rule as the news row's dot: even data positions get icon_circle and odd
            // ones get icon_circle1.
            if (getDataPosition() % 2 == 0) {
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            } else {
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            }

            // Prefixes the title with a tab and a space.
            mTvTitle.setText(String.format("\t %s", answer.getD().getTitle()));
            // Without a comment object, the heat falls back to zero formatted by
            // formatChineseCountInt, and the content line is hidden below.
            if (answer.getD().getCmt() != null) {
                mTvScore.setText(String.format("%s 热度", CommonUtils.formatCompactCount(answer.getD().getCmt().getScore())));
            } else {
                mTvScore.setText(String.format("%s 热度", CommonUtils.formatChineseCountInt(0)));
            }
            mTvTag.setText(answer.getD().getType());
            if (answer.getD().getCmt() == null) {
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
                // The content reads as nickname, separator, then comment text; a missing user
                // shows the fixed anonymous label instead of a nickname.
                mTvContent.setText(String.format("%s：%s", answer.getD().getCmt().getUser() == null ? "匿名用户" : answer.getD().getCmt().getUser().getNickName(), answer.getD().getCmt().getContent()));
            }
            // A tap opens the askDetail route filled with the question id; the listener is not
            // involved.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("askDetail"), answer.getD().getId())));
                }
            });

        }
    }

    public static class AuthorArticleViewHolder extends BindingViewHolder<ColumnEntity> {
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_browse)
        TextView mTvBrowse;
        @BindView(R.id.tv_collect_num)
        TextView mTvCollectNum;
        @BindView(R.id.img_collect)
        ImageView mImgCollect;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.tv_share_num)
        TextView mTvShareNum;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.img_browse)
        ImageView mImgBrowse;

        public AuthorArticleViewHolder(ViewGroup parent, ItemClickCallback<ColumnEntity> viewlistener) {
            super(parent, R.layout.item_authorarticle, viewlistener);
        }

        @Override
        public void setData(ColumnEntity data) {
            bind(data);
        }

        public void bind(ColumnEntity entity) {
            super.setData(entity);
            if (entity == null) return;
            if(entity==null||entity.getD()==null) return;
            // With no user, the badge is hidden, the default header resource is loaded and the
            // name is blanked.
            if (entity.getD().getUser() == null) {
                mImgVip.setVisibility(View.GONE);
                ImageLoader.loadGifResource(getContext(), mImgHeader, R.mipmap.ic_defaultheader);
                mTvName.setText("");
            } else {
                // Badge priority: vipLevel 2 wins regardless of certVipLevel. Otherwise
                // certVipLevel 0 hides the badge and any other value shows ic_tagv; for example,
                // vipLevel 1 with certVipLevel 3 gives ic_tagv.
                if (entity.getD().getUser().getVipLevel() == 2) {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_experiance);
                } else if (entity.getD().getUser().getCertVipLevel() == 0) {
                    mImgVip.setVisibility(View.GONE);
                } else {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_tagv);
                }
                ImageLoader.loadGif(getContext(), mImgHeader, entity.getD().getUser().getAvatar());
                mTvName.setText(entity.getD().getUser().getNickName());
            }
            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            mTvTitle.setText(String.format("\t\t%s", entity.getD().getTitle()));
            // An empty description shows the fixed placeholder text instead.
            mTvContent.setText(TextUtils.isEmpty(entity.getD().getDescription()) ? "暂无定位语" : entity.getD().getDescription());
            mTvBrowse.setTextColor(getContext().getResources().getColor(R.color.text_color18));
            mTvBrowse.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));

            // The share count is always hidden, and the collect count shows the rating.
            mTvShareNum.setVisibility(View.GONE);
            mTvCollectNum.setText(CommonUtils.formatCompactCount(entity.getD().getRating()));
            mLayoutCollect.setOnClickListener(v -> onCollectClick(entity,v));
            mLayoutShare.setOnClickListener(v -> onShareClick(entity,v));
            mImgHeader.setOnClickListener(v -> onHeaderClick(entity,v));
            // A tap on the name replays the header tap through performClick, so both open the same
            // personal center.
            mTvName.setOnClickListener(v -> onNameClick(v));
            itemView.setOnClickListener(v -> onItemClick(entity,v));
        }

        private void onCollectClick(ColumnEntity entity,View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutCollect, getDataPosition(), entity);
            }
        }

        private void onShareClick(ColumnEntity entity,View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), entity);
            }
        }

        private void onHeaderClick(ColumnEntity entity,View view) {
            // Opens the author's personal center with the author id converted to a string, plus
            // the fixed false and 2 arguments.
            DialogHelper.openPersonalCenter(getContext(),String.valueOf(entity.getD().getAuthor()),false,2);
        }

        private void onNameClick(View view) {
            mImgHeader.performClick();
        }

        private void onItemClick(ColumnEntity entity,View view) {
            // The article route is filled with the article id and opened directly, without the
            // listener.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), entity.getD().getId())));
        }
    }

    //短视频
    static class ShortVideoHolder extends BindingViewHolder<ShVideoListEntity> {
        @BindView(R.id.tv_header)
        TextView mTvHeader;
        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;
        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.tv_bottom)
        TextView mTvBottom;
        @BindView(R.id.tv_industry_more)
        TextView mTvIndustryMore;

        /**
         * A nested adapter of this same class, created once per holder; bind replaces its
         * contents.
         */
        private RecommendAdapter adapter;

        public ShortVideoHolder(ViewGroup parent, ItemClickCallback<ShVideoListEntity> viewlistener) {
            super(parent, R.layout.item_recommend_shortvideo, viewlistener);
            // These layout tweaks (hidden footer views, left-aligned root, wrap-content header,
            // header size and bold style) run once per holder, not on every bind.
            mTvBottom.setVisibility(View.GONE);
            mTvIndustryMore.setVisibility(View.GONE);
            mLayoutRoot.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mTvHeader.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The holder's listener is passed on, so the nested adapter is built with the same
            // callback.
            adapter = new RecommendAdapter(this.getContext(), listener);
            mRecyclerView.setAdapter(adapter);
            // A white divider decoration whose last argument is 15 dp converted to pixels;
            // setDrawLastItem(false) skips the divider after the final card.
            final DividerDecoration itemDecoration = new DividerDecoration(this.getContext().getResources().getColor(android.R.color.white), 0, 0, DensityUtils.dp2px(this.getContext(), 15));
            itemDecoration.setDrawLastItem(false);
            mRecyclerView.addItemDecoration(itemDecoration);
            mTvHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mTvHeader.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Card taps go through the nested adapter's item-click listener rather than the
            // callback.
            adapter.setOnItemClickListener(position -> onVideoClick(position));
        }

        private void onVideoClick(int position) {
            // Items that are not DBean are ignored. For a DBean, the shortVideo route is filled
            // with 0 and the video id.
            final Object o = adapter.getItem(position);
            if (o instanceof ShVideoListEntity.DBean) {
                final ShVideoListEntity.DBean bean = (ShVideoListEntity.DBean) o;
                CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("shortVideo"), 0, bean.getId())));
            }
        }

        @Override
        public void setData(ShVideoListEntity data) {
            bind(data);
        }

        public void bind(ShVideoListEntity entity) {
            super.setData(entity);
            mTvHeader.setText("精彩短视频");
            // Clear followed by addAll makes the section show exactly the entity's list; a null
            // entity makes entity.getD() throw.
            adapter.clear();
            adapter.addAll(entity.getD());
        }

    }


    /**
     * Single card used inside ShortVideoHolder's nested adapter, created for entries of type "-1".
     */
    static class ShortVideoItemHolder extends BindingViewHolder<ShVideoListEntity.DBean> {
        @BindView(R.id.img_bg)
        ImageView mImgBg;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;

        public ShortVideoItemHolder(ViewGroup parent, ItemClickCallback<ShVideoListEntity.DBean> viewlistener) {
            super(parent, R.layout.item_shortvideo_list1);
            // Background and width are set once in the constructor. The width is three fifths of
            // the screen width, so a 1080 px screen gives 648 px.
            mLayoutRoot.setBackground(getContext().getResources().getDrawable(R.mipmap.img_shortvideo_bg));
            mLayoutRoot.getLayoutParams().width = CommonUtils.getScreenWidth(getContext()) * 3 / 5;
            listener = viewlistener;
        }

        @Override
        public void setData(ShVideoListEntity.DBean data) {
            bind(data);
        }

        public void bind(ShVideoListEntity.DBean bean) {
            super.setData(bean);
            if (bean == null) return;
            // The score is narrowed to int before compact formatting and the fixed heat suffix.
            mTvHot.setText(String.format("%s 热度", CommonUtils.formatCompactCount((int) bean.getScore())));
            ImageLoader.loadPreview(getContext(), mImgBg, bean.getPosterUrl());
            mTvTitle.setText(bean.getTitle());
        }


    }
}
