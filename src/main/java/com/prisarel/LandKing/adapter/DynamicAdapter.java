/*
 * Feeds a RecyclerView with a user's activity stream, where each item pairs a type code T with an
 * action code A. getViewType turns that pair into an integer view type, and OnCreateViewHolder
 * maps each type to one of the nested holder classes; several holders are reused with different
 * action words. Every holder's setData delegates to its bindEntity, which calls the base setData
 * and then, when the entity and its getD() payload exist, fills its views. Most holders then build
 * a "TA <action> 了<thing>" notice with the action tinted. Taps either open a UrlRouter route
 * through CommonUtils.openUri or go to the ItemClickCallback, with the position and entity.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.BaseRecommendEntity;
import com.prisarel.LandKing.entity.ComeCityEntity;
import com.prisarel.LandKing.entity.DynamicAnswerEntity;
import com.prisarel.LandKing.entity.DynamicArticleEntity;
import com.prisarel.LandKing.entity.DynamicDemandEntity;
import com.prisarel.LandKing.entity.DynamicFollowEntity;
import com.prisarel.LandKing.entity.DynamicTimeEntity;
import com.prisarel.LandKing.entity.FastNewShareEntity;
import com.prisarel.LandKing.entity.HrdShareEntity;
import com.prisarel.LandKing.entity.ShVideoEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

/**
 * Items come from BaseEntityAdapter through getItem. The listener passed to the constructor is
 * handed on only to holders whose taps go back to the caller.
 */
public class DynamicAdapter extends BaseEntityAdapter {

    /**
     * Read only when building DynamicHonorHolder, which formats it into the myLevel route; no
     * other holder sees it.
     */
    private String userId;

    /**
     * Context and callback go to the base adapter; the callback later reaches the holders that
     * OnCreateViewHolder builds with a listener argument.
     */
    public DynamicAdapter(Context context, ItemClickCallback listener, String userId) {
        super(context, listener);
        this.userId = userId;
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int lastVisiblePosition) {
        super.onRecyclerScrolled(recyclerView, lastVisiblePosition);
    }

    /**
     * Casts the item to BaseRecommendEntity, so any other item type throws ClassCastException. A
     * null getT() throws NullPointerException, because a switch on a String hashes it first.
     * Missing breaks are deliberate: an unmatched A falls into the next case's tests. The 9000xx
     * cases drop through to a break and then to -100. The cases from "10" onward drop through to
     * "14". The returned codes serve only as keys that OnCreateViewHolder matches.
     */
    @Override
    public int getViewType(int position) {
        BaseRecommendEntity baseRecommendEntity = (BaseRecommendEntity) getItem(position);
        //动作未匹配时继续检查下一个 case
        switch (baseRecommendEntity.getT()) {
            // A "1" gives 900008, "2" gives 18000160, "3" gives 27000240 and "5" gives 4500040.
            // Any other A runs on into the "900002" tests.
            case "900008":
                if ("1".equals(baseRecommendEntity.getA()))
                    return 900008;
                if ("2".equals(baseRecommendEntity.getA()))
                    return 18000160;
                if ("3".equals(baseRecommendEntity.getA()))
                    return 27000240;
                if ("5".equals(baseRecommendEntity.getA()))
                    return 4500040;
            // Reached directly or by falling through. For example, T "900008" with A "4" fails
            // here, in "900004" and in "900005", then hits the break and returns -100, so the
            // timeline holder shows it.
            case "900002":
                if ("1".equals(baseRecommendEntity.getA()))
                    return 900002;
                if ("5".equals(baseRecommendEntity.getA()))
                    return 4500010;
            case "900004":
                if ("1".equals(baseRecommendEntity.getA()))
                    return 900004;
                if ("5".equals(baseRecommendEntity.getA()))
                    return 4500020;
            case "900005":
                if ("1".equals(baseRecommendEntity.getA()))
                    return 900005;
                if ("5".equals(baseRecommendEntity.getA()))
                    return 4500025;
                // Ends the 9000xx chain: any A that none of its four cases accepted lands on the
                // final return -100.
                break;
            // A timeline marker breaks straight out to -100, the code OnCreateViewHolder maps to
            // TimeLineHolder.
            case "-100"://时间轴
                break;
            // Starts a fall-through chain running to case "14", which returns 14 whatever A is. T
            // "10" with A "3" fails here but passes the "12" test and returns 12
            // (FastNewShareHolder). With A "1" it reaches case "6" and returns 60
            // (HrdPublishHolder).
            case "10":
                if ("6".equals(baseRecommendEntity.getA()))
                    return 10;
            case "12":
                if ("3".equals(baseRecommendEntity.getA()))
                    return 12;
            case "6":
                if ("3".equals(baseRecommendEntity.getA()))
                    return 6;
                if ("1".equals(baseRecommendEntity.getA()))
                    return 60;
            case "7":
                if ("1".equals(baseRecommendEntity.getA()))
                    return 7;
                // The else pairs with the inner isOfficial test, not the instanceof test. A
                // DynamicDemandEntity whose getD() is official 0 returns 140
                // (DynamicDemandShareHolder); any other official value returns 141
                // (DynamicChainShareHolder). An item of another class skips both returns and gets
                // 140. getD() must be non-null for a demand entity here.
                if ("2".equals(baseRecommendEntity.getA())) {
                    if (baseRecommendEntity instanceof DynamicDemandEntity)
                        if (((DynamicDemandEntity) baseRecommendEntity).getD().getIsOfficial() == 0)
                            return 140;
                        else
                            return 141;
                    return 140;
                }
                // Same split as for A "2": non-official demands give 210, official ones 211, and
                // non-demand items 210.
                if ("3".equals(baseRecommendEntity.getA())) {
                    if (baseRecommendEntity instanceof DynamicDemandEntity)
                        if (((DynamicDemandEntity) baseRecommendEntity).getD().getIsOfficial() == 0)
                            return 210;
                        else
                            return 211;
                    return 210;
                }
            // A "1" returns 4. OnCreateViewHolder has no case 4, so such items get DefaultHolder.
            // A "2" gives 80 and A "3" gives 120, both PropagandaHolder.
            case "4":
                if ("1".equals(baseRecommendEntity.getA()))
                    return 4;
                if ("2".equals(baseRecommendEntity.getA()))
                    return 80;
                if ("3".equals(baseRecommendEntity.getA()))
                    return 120;
            case "2":
                if ("1".equals(baseRecommendEntity.getA()))
                    return 2;
                if ("2".equals(baseRecommendEntity.getA()))
                    return 40;
                if ("3".equals(baseRecommendEntity.getA()))
                    return 600;
            case "5":
                if ("1".equals(baseRecommendEntity.getA()))
                    return 5;
                if ("2".equals(baseRecommendEntity.getA()))
                    return 100;
                if ("3".equals(baseRecommendEntity.getA()))
                    return 150;
            // Catches every unmatched A from case "10" down to case "5". For example, T "7" with A
            // "5" fails four cases and is shown as a medal item.
            case "14":
                return 14;
            // A T outside all listed cases gives -1, which OnCreateViewHolder sends to
            // DefaultHolder.
            default:
                return -1;
        }
        // Reached only through the two break statements, from the "900005" case or the "-100"
        // case.
        return -100;
    }

    /**
     * Turns a getViewType code into a holder. Codes shared by one class differ only in the label
     * passed: that label becomes the tinted verb in the notice, and for the comment and answer
     * holders it also picks between the plain notice and the 上墙榜 notice. A code that getViewType
     * returns without a case here silently falls to DefaultHolder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Covers both explicit "-100" items and 9000xx items whose action matched nothing.
            case -100:
                return new TimeLineHolder(parent);//时间轴
            case 2:
                return new DynamicArticlePublishHolder(parent);//文章-发布
            case 5:
                return new ShortVideoItemHolder(parent);//短视频-发布
            case 6:
                return new HrdShareHolder(parent, listener);
            case 7:
                return new DynamicDemandHolder(parent, listener);//需求-发布
            case 10:
                return new DynamicFollowHolder(parent);//关注
            case 12:
                return new FastNewShareHolder(parent);//快讯
            case 14:
                // The adapter's userId goes into the parameter the holder stores as actionText,
                // and later fills the myLevel route.
                return new DynamicHonorHolder(parent, userId);//勋章
            case 40:
                return new DynamicArticleShareHolder(parent, "赞");
            case 60:
                return new HrdPublishHolder(parent, listener);
            case 80:
                return new PropagandaHolder(parent, "赞");
            case 100:
                return new ShortVideoHolder(parent, "喜欢");
            case 120:
                return new PropagandaHolder(parent, "转发");
            case 140:
                return new DynamicDemandShareHolder(parent, listener, "推荐");
            case 141:
                return new DynamicChainShareHolder(parent, listener, "推荐");
            case 150:
                return new ShortVideoHolder(parent, "转发");
            case 210:
                return new DynamicDemandShareHolder(parent, listener, "转发");
            case 211:
                return new DynamicChainShareHolder(parent, listener, "转发");
            case 600:
                return new DynamicArticleShareHolder(parent, "转发");
            case 900002:
                return new ArticleCommentHolder(parent, listener, "评论");
            case 900004:
                return new PropagandaCommentHolder(parent, listener, "评论");
            case 900005:
                return new SmallVideoCommentHolder(parent, listener, "评论");
            case 900008:
                return new QuesAnsHolder(parent, listener, "回答");
            case 4500010:
                return new ArticleCommentHolder(parent, listener, "上墙榜");
            case 4500020:
                return new PropagandaCommentHolder(parent, listener, "上墙榜");
            case 4500025:
                return new SmallVideoCommentHolder(parent, listener, "上墙榜");
            case 4500040:
                return new QuesAnsHolder(parent, listener, "上墙榜");
            case 18000160:
                return new QuesAnsShareHolder(parent, "赞");
            case 27000240:
                return new QuesAnsShareHolder(parent, "转发");
            // Reached by -1 for an unknown T and by 4 for T "4" with A "1", because neither has
            // its own case.
            default:
                return new DefaultHolder(parent);
        }
    }

    /**
     * Uses the raw BindingViewHolder type, so setData takes Object. It inflates the timeline
     * layout but only calls the base setData, so none of its four bound TextViews is filled.
     */
    static class DefaultHolder extends BindingViewHolder {

        @BindView(R.id.tv_line)
        TextView mTvLine;
        @BindView(R.id.tv_year)
        TextView mTvYear;
        @BindView(R.id.tv_month)
        TextView mTvMonth;
        @BindView(R.id.tv_day)
        TextView mTvDay;

        public DefaultHolder(ViewGroup parent) {
            super(parent, R.layout.item_time_line);
        }

        @Override
        public void setData(Object o) {
            super.setData(o);
        }
    }

    /**
     * Draws a date marker between feed entries: year, month and day labels, each hidden when
     * empty, plus an optional connecting line.
     */
    static class TimeLineHolder extends BindingViewHolder<DynamicTimeEntity> {
        @BindView(R.id.tv_line)
        TextView mTvLine;
        @BindView(R.id.tv_year)
        TextView mTvYear;
        @BindView(R.id.tv_month)
        TextView mTvMonth;
        @BindView(R.id.tv_day)
        TextView mTvDay;

        public TimeLineHolder(ViewGroup parent) {
            super(parent, R.layout.item_time_line);
        }

        @Override
        public void setData(DynamicTimeEntity o) {
            bindEntity(o);
        }

        /**
         * Each label sets both VISIBLE and GONE because RecyclerView reuses holders. Without the
         * VISIBLE branch, a label hidden for one item would stay hidden for a later item that has
         * text. For example, an entity with an empty month and a non-empty day hides only the
         * month.
         */
        public void bindEntity(DynamicTimeEntity entity) {
            super.setData(entity);
            // The base setData runs before the null check, so it sees the entity even when it is
            // null.
            if (entity == null) return;
            if (TextUtils.isEmpty(entity.getYear()))
                mTvYear.setVisibility(View.GONE);
            else {
                mTvYear.setVisibility(View.VISIBLE);
                mTvYear.setText(entity.getYear());
            }
            if (TextUtils.isEmpty(entity.getMonth()))
                mTvMonth.setVisibility(View.GONE);
            else {
                mTvMonth.setVisibility(View.VISIBLE);
                mTvMonth.setText(entity.getMonth());
            }
            if (TextUtils.isEmpty(entity.getDay()))
                mTvDay.setVisibility(View.GONE);
            else {
                mTvDay.setVisibility(View.VISIBLE);
                mTvDay.setText(entity.getDay());
            }
            // The line follows isShowLine alone, independent of which date parts are present.
            mTvLine.setVisibility(entity.isShowLine() ? View.VISIBLE : View.GONE);

        }
    }

    //关注用户
    static class DynamicFollowHolder extends BindingViewHolder<DynamicFollowEntity> {
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;

        public DynamicFollowHolder(ViewGroup parent) {
            super(parent, R.layout.item_dynamic_follow);
        }

        @Override
        public void setData(DynamicFollowEntity o) {
            bindEntity(o);
        }

        /**
         * Returns early when the entity or its payload is null. Otherwise it fills the badge,
         * level, avatar, name, signature, notice and counts, and makes the whole row open the
         * followed user's profile.
         */
        public void bindEntity(DynamicFollowEntity entity) {
            super.setData(entity);

            if (entity == null || entity.getD() == null) return;
            // Badge order: VIP level 2 shows ic_experiance and ignores certification; otherwise a
            // cert level of 0 hides the badge, and any other value shows ic_tagv. Both hidden and
            // shown branches set visibility, so recycled rows do not keep an old state.
            if (entity.getD().getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else {
                if (entity.getD().getCertVipLevel() == 0) {
                    mImgVip.setVisibility(View.GONE);
                } else {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_tagv);
                }
            }
            mTvLevel.setText(entity.getD().getLevelCn());
            ImageLoader.loadGif(getContext(), mImgHeader, entity.getD().getAvatar());
            mTvName.setText(entity.getD().getNickName());
            mTvContent.setText(entity.getD().getSignature());
            // Author type 0 reads 关注 and any other value reads 订阅, followed by the nickname.
            // Example: "TA 关注 了" + nickname; "TA " is three characters, so span [3,5) tints
            // exactly the two-character verb.
            SpannableString spannableString = new SpannableString(String.format("TA %s 了%s", entity.getD().getFfAuthorType() == 0 ? "关注" : "订阅", entity.getD().getNickName()));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            // Fan and top-comment counts both go through formatCompactCount; the tab characters
            // are the only spacing between the two figures.
            mTvCount.setText(String.format("%s渔粉\t\t\t%s上墙", CommonUtils.formatCompactCount(entity.getD().getFanNum()), CommonUtils.formatCompactCount(entity.getD().getTopCmtNum())));
            // The lambda captures this bind's entity. Rebinding replaces the listener, so a
            // recycled row opens the current item's profile.
            itemView.setOnClickListener(v -> openProfile(entity, v));
        }

        /**
         * Passes the user id as a string, whether it equals the signed-in user's id, and 10 or 2.
         * The 10-or-2 choice follows the same author-type test that picked 关注 or 订阅 in the notice.
         */
        private void openProfile(DynamicFollowEntity entity, View v) {
            if (entity.getD().getFfAuthorType() == 0)
                DialogHelper.openPersonalCenter(getContext(), String.valueOf(entity.getD().getId()), AppState.getUserId().equals(String.valueOf(entity.getD().getId())), 10);
            else
                DialogHelper.openPersonalCenter(getContext(), String.valueOf(entity.getD().getId()), AppState.getUserId().equals(String.valueOf(entity.getD().getId())), 2);
        }
    }

    //短视频发布
    static class ShortVideoItemHolder extends BindingViewHolder<ShVideoEntity> {

        @BindView(R.id.img_bg)
        ImageView mImgBg;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_notify)
        TextView mTvNotify;

        public ShortVideoItemHolder(ViewGroup parent) {
            super(parent, R.layout.item_shortvideo_list3);
        }

        @Override
        public void setData(ShVideoEntity o) {
            bindEntity(o);
        }

        /**
         * Always shows the verb 发布. The heat line uses the compact-formatted score, and the poster
         * is loaded with loadPreview rather than the loadPlain used by the other video holders.
         */
        public void bindEntity(ShVideoEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了短视频", "发布"));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            mTvHot.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            ImageLoader.loadPreview(getContext(), mImgBg, entity.getD().getPosterUrl());
            mTvTitle.setText(entity.getD().getTitle());
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void openDetail(ShVideoEntity entity, View v) {
            // The UrlRouter entry is a format string whose placeholder takes the video id;
            // String.format ignores extra arguments if the template has no placeholder, and the
            // result is parsed into a Uri for openUri.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("shortVideoDetail"), entity.getD().getId())));
        }
    }

    //文章发布
    static class DynamicArticlePublishHolder extends BindingViewHolder<DynamicArticleEntity> {
        @BindView(R.id.img_collect)
        ImageView mImgCollect;
        @BindView(R.id.tv_collect_num)
        TextView mTvCollectNum;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.tv_browse)
        TextView mTvBrowse;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.view_point)
        ImageView mViewPoint;

        public DynamicArticlePublishHolder(ViewGroup parent) {
            super(parent, R.layout.item_dynamic_demand_publish);
        }

        @Override
        public void setData(DynamicArticleEntity o) {
            bindEntity(o);
        }

        /**
         * Fills an article-publish row. The tap on the share layout goes to the callback; a tap
         * anywhere else on the row opens the article.
         */
        public void bindEntity(DynamicArticleEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了文章", "发布"));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            // Alternates the timeline dot by data position: positions 0 and 2 get icon_circle,
            // positions 1 and 3 get icon_circle1.
            if (getDataPosition() % 2 == 0)
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            else
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            // Two tab characters indent the title inside its TextView.
            mTvTitle.setText(String.format("\t\t%s", entity.getD().getTitle()));
            // An empty or null description shows the fixed placeholder text instead.
            mTvContent.setText(TextUtils.isEmpty(entity.getD().getDescription()) ? "暂无定位语" : entity.getD().getDescription());
            mTvBrowse.setTextColor(getContext().getResources().getColor(R.color.main_color));
            mTvBrowse.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            mTvCollectNum.setText(CommonUtils.formatCompactCount(entity.getD().getRating()));
            // Rebound on each bind, so a reused holder shares the article it currently shows.
            mLayoutShare.setOnClickListener(v -> onShareClick(entity, v));
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        /**
         * OnCreateViewHolder builds this holder without a listener argument; the null check keeps
         * the tap from failing when listener is unset. The callback gets the share layout, the
         * current data position and the entity.
         */
        private void onShareClick(DynamicArticleEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), entity);
        }

        /**
         * Opens the articleDetail route with the article's own id.
         */
        private void openDetail(DynamicArticleEntity entity, View v) {
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), entity.getD().getId())));
        }
    }

    //宣传片点赞/转发
    static class PropagandaHolder extends BindingViewHolder<ComeCityEntity> {
        @BindView(R.id.layout_video)
        CardView mLayoutVideo;
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;

        /**
         * Holds the verb passed by OnCreateViewHolder: 赞 for code 80 or 转发 for code 120.
         */
        private String actionText;

        public PropagandaHolder(ViewGroup parent, String actionText) {
            super(parent, R.layout.item_smallvide);
            this.actionText = actionText;
        }

        @Override
        public void setData(ComeCityEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a promo-film row and opens its detail page on tap.
         */
        public void bindEntity(ComeCityEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了宣传片", actionText));
            // The span end follows the verb length: 赞 tints [3,4) and 转发 tints [3,5).
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, actionText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            mTvTitle.setText(entity.getD().getTitle());
            // The duration is cast to long before formatDuration. Heat and duration share one
            // TextView, separated by tabs.
            mTvHot.setText(String.format("%s 热度\t\t\t\t\t时长：%s", CommonUtils.formatCompactCount(entity.getD().getScore()), CommonUtils.formatDuration((long) entity.getD().getDuration())));
            ImageLoader.loadPlain(getContext(), mImgContent, entity.getD().getCover());
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void openDetail(ComeCityEntity entity, View v) {
            // Opens the comeCityDetail route with the entity's own id.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("comeCityDetail"), entity.getD().getId())));
        }
    }

    //问题回答//回答上墙
    static class QuesAnsHolder extends BindingViewHolder<DynamicAnswerEntity> {
        @BindView(R.id.img_circle)
        ImageView mImgCircle;
        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.img_share)
        ImageView mImgShare;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        /**
         * Either 回答 (code 900008) or 上墙榜 (code 4500040); it chooses which notice form bindEntity
         * writes.
         */
        private String actionText;

        public QuesAnsHolder(ViewGroup parent, ItemClickCallback<DynamicAnswerEntity> listener, String actionText) {
            super(parent, R.layout.item_ques_ans, listener);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicAnswerEntity o) {
            bindEntity(o);
        }

        /**
         * Fills an answer row. Like and share taps go to the callback; a tap on the row opens the
         * question.
         */
        public void bindEntity(DynamicAnswerEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            if (getDataPosition() % 2 == 0)
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            else
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            SpannableString spannableString;
            // 回答 gives "TA 回答 了问题" with [3,5) tinted. Any other label writes the fixed 上墙榜 notice,
            // whatever the label is.
            if ("回答".equals(actionText)) {
                spannableString = new SpannableString(String.format("TA %s 了问题", "回答"));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // "TA的回答进入 上墙榜" ends with the three-character board name, so [length-3, length)
                // tints exactly those characters.
                spannableString = new SpannableString(String.format("TA的回答进入 %s", "上墙榜"));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvNotify.setText(spannableString);
            mTvTitle.setText(entity.getD().getTitle());
            // getCmt() is read without a null check here, so entities bound to this holder must
            // carry a comment.
            mTvContent.setText(entity.getD().getCmt().getContent());
            // The star icon reflects isStar only; changing it after a tap is left to whoever
            // handles the callback.
            mImgLike.setImageResource(entity.getD().isStar() ? R.mipmap.icon_star : R.mipmap.icon_unstar);
            mTvHot.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            mImgLike.setOnClickListener(v -> onLikeClick(entity, v));
            mImgShare.setOnClickListener(v -> onShareClick(entity, v));
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        /**
         * Like and share both pass the tapped view v itself, so the callback can tell them apart
         * only by that view.
         */
        private void onLikeClick(DynamicAnswerEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(v, getDataPosition(), entity);
        }

        private void onShareClick(DynamicAnswerEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(v, getDataPosition(), entity);
        }

        private void openDetail(DynamicAnswerEntity entity, View v) {
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("askDetail"), entity.getD().getId())));
        }
    }

    //回答点赞/转发
    static class QuesAnsShareHolder extends BindingViewHolder<DynamicAnswerEntity> {

        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        private String actionText;

        public QuesAnsShareHolder(ViewGroup parent, String actionText) {
            super(parent, R.layout.item_ques_ans_share);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicAnswerEntity o) {
            bindEntity(o);
        }

        /**
         * Fills an answer-like or answer-share row; the whole row opens the question detail.
         */
        public void bindEntity(DynamicAnswerEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了回答", actionText));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, actionText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            mTvTitle.setText(String.format("%s", entity.getD().getTitle()));
            // With a comment present, heat is the compact-formatted score. Without one, it shows
            // formatChineseCountInt(0) and ignores the score.
            if (entity.getD().getCmt() != null)
                mTvHot.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            else
                mTvHot.setText(String.format("%s 热度", CommonUtils.formatChineseCountInt(0)));
            mTvTag.setText(entity.getD().getType());
            // The "nickname：content" line needs both a comment and its user; if either is missing
            // the line is hidden, and the GONE branch resets recycled rows.
            if (entity.getD().getCmt() != null && entity.getD().getCmt().getUser() != null) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(String.format("%s：%s", entity.getD().getCmt().getUser().getNickName(), entity.getD().getCmt().getContent()));
            } else
                mTvContent.setVisibility(View.GONE);
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void openDetail(DynamicAnswerEntity entity, View v) {
            // Uses the answer entity's id, the same route and field as QuesAnsHolder.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("askDetail"), entity.getD().getId())));
        }
    }

    //通用文章评论
    static class ArticleCommentHolder extends BindingViewHolder<DynamicAnswerEntity> {

        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        private String actionText;

        public ArticleCommentHolder(ViewGroup parent, ItemClickCallback<DynamicAnswerEntity> listener, String actionText) {
            super(parent, R.layout.item_article_comment, listener);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicAnswerEntity o) {
            bindEntity(o);
        }

        /**
         * Fills an article comment row, either as a plain comment notice or as the 上墙榜 notice.
         * Like taps go to the callback; other taps open the article.
         */
        public void bindEntity(DynamicAnswerEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            if (getDataPosition() % 2 == 0)
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            else
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            SpannableString spannableString;
            // Label 评论 (code 900002) writes "TA 评论 了文章". The other label, 上墙榜 (code 4500010),
            // writes the board notice with its last three characters tinted.
            if ("评论".equals(actionText)) {
                spannableString = new SpannableString(String.format("TA %s 了文章", "评论"));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(String.format("TA的评论进入 %s", "上墙榜"));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvNotify.setText(spannableString);
            mTvTitle.setText(entity.getD().getTitle());
            mTvContent.setText(entity.getD().getContent());
            mImgLike.setImageResource(entity.getD().isStar() ? R.mipmap.icon_star : R.mipmap.icon_unstar);
            // The like count uses formatChineseCountInt, not the compact formatter that the heat
            // lines use.
            mTvHot.setText(String.format("%s 获赞", CommonUtils.formatChineseCountInt(entity.getD().getLikeNum())));
            mTvLike.setText(entity.getD().isStar() ? "已赞" : "给TA赞个");
            mLayoutLike.setOnClickListener(v -> onLikeClick(entity, v));
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void onLikeClick(DynamicAnswerEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(v, getDataPosition(), entity);
        }

        private void openDetail(DynamicAnswerEntity entity, View v) {
            // Uses getResId, the commented article, rather than the comment entity's own id.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), entity.getD().getResId())));
        }
    }

    //文章点赞/转发
    static class DynamicArticleShareHolder extends BindingViewHolder<DynamicArticleEntity> {
        @BindView(R.id.img_header1)
        ImageView mImgHeader1;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.tv_heat)
        TextView mTvHeat;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        private String actionText;

        public DynamicArticleShareHolder(ViewGroup parent, String actionText) {
            super(parent, R.layout.item_dynamic_demand_share);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicArticleEntity o) {
            bindEntity(o);
        }

        /**
         * Fills an article like or share row with the author's avatar, badge and nickname.
         * getD().getUser() must be non-null.
         */
        public void bindEntity(DynamicArticleEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了文章", actionText));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, actionText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            // Same badge order as DynamicFollowHolder, but read from the article's user.
            if (entity.getD().getUser().getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else {
                if (entity.getD().getUser().getCertVipLevel() == 0) {
                    mImgVip.setVisibility(View.GONE);
                } else {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_tagv);
                }
            }
            // This holder shares item_dynamic_demand_share with DynamicDemandShareHolder, which
            // fills the location; here it is hidden on every bind.
            mTvLocation.setVisibility(View.GONE);
            mTvHeat.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            mTvName.setText(String.format("%s", entity.getD().getTitle()));
            ImageLoader.loadGif(getContext(), mImgHeader1, entity.getD().getUser().getAvatar());
            mTvNickname.setText(entity.getD().getUser().getNickName());
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void openDetail(DynamicArticleEntity entity, View v) {
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), entity.getD().getId())));
        }
    }

    //短视频通用
    static class ShortVideoHolder extends BindingViewHolder<ShVideoEntity> {
        @BindView(R.id.layout_video)
        CardView mLayoutVideo;
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        private String actionText;

        public ShortVideoHolder(ViewGroup parent, String actionText) {
            super(parent, R.layout.item_smallvide);
            this.actionText = actionText;
        }

        @Override
        public void setData(ShVideoEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a short-video like or share row. getD().getUser() must be non-null because the
         * nickname goes into the heat line.
         */
        public void bindEntity(ShVideoEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了短视频", actionText));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, actionText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            mTvTitle.setText(entity.getD().getTitle());
            // Heat and uploader share one TextView, for example "<score> 热度" followed by tabs and
            // "@：" plus the nickname.
            mTvHot.setText(String.format("%s 热度\t\t\t\t\t@：%s", CommonUtils.formatCompactCount(entity.getD().getScore()), entity.getD().getUser().getNickName()));
            ImageLoader.loadPlain(getContext(), mImgContent, entity.getD().getPosterUrl());
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        /**
         * Opens shortVideoDetail with the video's own id.
         */
        private void openDetail(ShVideoEntity entity, View v) {
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("shortVideoDetail"), entity.getD().getId())));
        }
    }

    //短视频评论
    static class SmallVideoCommentHolder extends BindingViewHolder<DynamicAnswerEntity> {
        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.layout_video)
        CardView mLayoutVideo;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        private String actionText;

        public SmallVideoCommentHolder(ViewGroup parent, ItemClickCallback<DynamicAnswerEntity> listener, String actionText) {
            super(parent, R.layout.item_smallvideo_comment, listener);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicAnswerEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a short-video comment row with the video image from getUrl. Like taps go to the
         * callback, and a row tap opens the video.
         */
        public void bindEntity(DynamicAnswerEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            if (getDataPosition() % 2 == 0)
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            else
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            SpannableString spannableString;
            if ("评论".equals(actionText)) {
                spannableString = new SpannableString(String.format("TA %s 了短视频", "评论"));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(String.format("TA的评论进入 %s", "上墙榜"));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvNotify.setText(spannableString);
            mTvTitle.setText(entity.getD().getTitle());
            mTvContent.setText(entity.getD().getContent());
            // Unstarred rows use ic_unlike here, while the article and promo comment holders use
            // icon_unstar.
            mImgLike.setImageResource(entity.getD().isStar() ? R.mipmap.icon_star : R.mipmap.ic_unlike);
            mTvHot.setText(String.format("%s 获赞", CommonUtils.formatChineseCountInt(entity.getD().getLikeNum())));
            mTvLike.setText(entity.getD().isStar() ? "已赞" : "给TA赞个");
            // Loads getUrl, not a poster field, into the content image.
            ImageLoader.loadPlain(getContext(), mImgContent, entity.getD().getUrl());
            mLayoutLike.setOnClickListener(v -> onLikeClick(entity, v));
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void onLikeClick(DynamicAnswerEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(v, getDataPosition(), entity);
        }

        private void openDetail(DynamicAnswerEntity entity, View v) {
            // getResId points at the commented video, not at the comment.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("shortVideoDetail"), entity.getD().getResId())));
        }
    }

    //宣传片评论
    static class PropagandaCommentHolder extends BindingViewHolder<DynamicAnswerEntity> {
        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.layout_video)
        CardView mLayoutVideo;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        private String actionText;

        public PropagandaCommentHolder(ViewGroup parent, ItemClickCallback<DynamicAnswerEntity> listener, String actionText) {
            // Reuses the short-video comment layout. It differs only in the notice noun, the
            // unstar icon and the detail route.
            super(parent, R.layout.item_smallvideo_comment, listener);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicAnswerEntity o) {
            bindEntity(o);
        }

        /**
         * Same binding steps as SmallVideoCommentHolder, with 宣传片 in the plain notice.
         */
        public void bindEntity(DynamicAnswerEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            if (getDataPosition() % 2 == 0)
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            else
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            SpannableString spannableString;
            if ("评论".equals(actionText)) {
                spannableString = new SpannableString(String.format("TA %s 了宣传片", "评论"));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(String.format("TA的评论进入 %s", "上墙榜"));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvNotify.setText(spannableString);
            mTvTitle.setText(entity.getD().getTitle());
            mTvContent.setText(entity.getD().getContent());
            mImgLike.setImageResource(entity.getD().isStar() ? R.mipmap.icon_star : R.mipmap.icon_unstar);
            mTvHot.setText(String.format("%s 获赞", CommonUtils.formatChineseCountInt(entity.getD().getLikeNum())));
            mTvLike.setText(entity.getD().isStar() ? "已赞" : "给TA赞个");
            ImageLoader.loadPlain(getContext(), mImgContent, entity.getD().getUrl());
            mLayoutLike.setOnClickListener(v -> onLikeClick(entity, v));
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void onLikeClick(DynamicAnswerEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(v, getDataPosition(), entity);
        }

        private void openDetail(DynamicAnswerEntity entity, View v) {
            // getResId selects the commented promo film for the comeCityDetail route.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("comeCityDetail"), entity.getD().getResId())));
        }
    }

    //需求发布
    static class DynamicDemandHolder extends BindingViewHolder<DynamicDemandEntity> {
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.img_report)
        TextView mImgReport;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_heat)
        TextView mTvHeat;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_quality)
        TextView mTvQuality;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_expiretime)
        TextView mTvExpiretime;
        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.img_share)
        ImageView mImgShare;
        @BindView(R.id.tv_comment)
        ImageView mTvComment;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;

        public DynamicDemandHolder(ViewGroup parent, ItemClickCallback<DynamicDemandEntity> listener) {
            super(parent, R.layout.item_dynamic_demand, listener);
        }

        @Override
        public void setData(DynamicDemandEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a demand row with location, heat, category, quantity, title and deadline. Report,
         * share, comment and like taps go to the callback; other taps open the personal demand
         * detail.
         */
        public void bindEntity(DynamicDemandEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            if (getDataPosition() % 2 == 0)
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            else
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            SpannableString spannableString = new SpannableString(String.format("TA %s 了需求", "发布"));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            String location;
            // If the province is empty, the city is shown, or 未知 when that is empty too. A
            // province containing 市 is shown itself; any other province shows the city. Example:
            // province 江苏省 with city 南京市 shows 南京市.
            if (TextUtils.isEmpty(entity.getD().getProvinceCn()))
                location = TextUtils.isEmpty(entity.getD().getCityCn()) ? "未知" : entity.getD().getCityCn();
            else if (entity.getD().getProvinceCn().contains("市"))
                location = entity.getD().getProvinceCn();
            else
                location = entity.getD().getCityCn();
            // Own demands hide the comment button with INVISIBLE, which keeps its space so the row
            // layout does not shift.
            if (AppState.getUserId().equals(String.valueOf(entity.getD().getUserId())))
                mTvComment.setVisibility(View.INVISIBLE);
            else
                mTvComment.setVisibility(View.VISIBLE);
            mTvLocation.setText(location);
            // The industry-chain star icons mark isStar; both branches set an icon, so recycled
            // rows stay correct.
            if (entity.getD().isStar())
                mImgLike.setImageResource(R.mipmap.ic_industrychain_star1);
            else
                mImgLike.setImageResource(R.mipmap.ic_industrychain_unstar1);
            mTvHeat.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            mTvName.setText(entity.getD().getCtgCn());
            // The label up to and including the full-width colon gets text_color21 and the value
            // gets text_color18. For quantity "100", "数量：100" has the colon at index 2, giving
            // spans [0,3) and [3,6).
            String tvQua = String.format("数量：%s", entity.getD().getQuantity());
            SpannableString spannableString1 = new SpannableString(tvQua);
            int start = tvQua.indexOf("：");
            spannableString1.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 0, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color18)), start + 1, tvQua.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvQuality.setText(spannableString1);
            mTvContent.setTextColor(getContext().getResources().getColor(R.color.text_color18));
            mTvContent.setText(entity.getD().getTitle());
            // Keeps only the date part of the expire time. "截止时间：" puts the colon at index 4, so
            // the label span is [0,5) and the date follows.
            String expire = String.format("截止时间：%s", DateUtils.reformatDate(entity.getD().getExpireTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            SpannableString spannableString2 = new SpannableString(expire);
            int start10 = expire.indexOf("：");
            spannableString2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 0, start10 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color18)), start10 + 1, expire.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExpiretime.setText(spannableString2);
            // Each handler passes its own field view (report, share, comment or like), so the
            // callback can tell the four taps apart by view.
            mImgReport.setOnClickListener(v -> onReportClick(entity, v));
            mLayoutShare.setOnClickListener(v -> onShareClick(entity, v));
            mTvComment.setOnClickListener(v -> onCommentClick(entity, v));
            mLayoutLike.setOnClickListener(v -> onLikeClick(entity, v));
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void onReportClick(DynamicDemandEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgReport, getDataPosition(), entity);
        }

        private void onShareClick(DynamicDemandEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), entity);
        }

        private void onCommentClick(DynamicDemandEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvComment, getDataPosition(), entity);
        }

        private void onLikeClick(DynamicDemandEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mLayoutLike, getDataPosition(), entity);
        }

        private void openDetail(DynamicDemandEntity entity, View v) {
            // Personal demands use the "chainDetailPersonal" route, as does the personal share
            // holder. The chain share holder uses "chainDetailOfficial".
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("chainDetailPersonal"), entity.getD().getId())));
        }

    }

    //需求推荐/转发
    static class DynamicDemandShareHolder extends BindingViewHolder<DynamicDemandEntity> {
        @BindView(R.id.img_header1)
        ImageView mImgHeader1;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_heat)
        TextView mTvHeat;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        private String actionText;

        public DynamicDemandShareHolder(ViewGroup parent, ItemClickCallback<DynamicDemandEntity> listener, String actionText) {
            super(parent, R.layout.item_dynamic_demand_share, listener);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicDemandEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a demand recommend or share row with the poster's avatar, badge and nickname.
         * getUser() must be non-null.
         */
        public void bindEntity(DynamicDemandEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了商业合作", actionText));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, actionText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            // Badge order: VIP level 2 first, then certification level 0 hides the badge.
            if (entity.getD().getUser().getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else {
                if (entity.getD().getUser().getCertVipLevel() == 0) {
                    mImgVip.setVisibility(View.GONE);
                } else {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_tagv);
                }
            }
            String location;
            if (TextUtils.isEmpty(entity.getD().getProvinceCn()))
                location = TextUtils.isEmpty(entity.getD().getCityCn()) ? "未知" : entity.getD().getCityCn();
            else if (entity.getD().getProvinceCn().contains("市"))
                location = entity.getD().getProvinceCn();
            else
                location = entity.getD().getCityCn();
            mTvLocation.setText(location);
            mTvHeat.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            // Category in brackets before the title, for example "[<ctg>] <title>".
            mTvName.setText(String.format("[%s] %s", entity.getD().getCtgCn(), entity.getD().getTitle()));
            ImageLoader.loadGif(getContext(), mImgHeader1, entity.getD().getUser().getAvatar());
            mTvNickname.setText(entity.getD().getUser().getNickName());
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void openDetail(DynamicDemandEntity entity, View v) {
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("chainDetailPersonal"), entity.getD().getId())));
        }
    }

    //产业链通用
    static class DynamicChainShareHolder extends BindingViewHolder<DynamicDemandEntity> {
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_provider)
        TextView mTvProvider;
        private String actionText;

        public DynamicChainShareHolder(ViewGroup parent, ItemClickCallback<DynamicDemandEntity> listener, String actionText) {
            super(parent, R.layout.item_dynamic_chain_share, listener);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicDemandEntity o) {
            bindEntity(o);
        }

        /**
         * Fills an official-demand recommend or share row. Its location rules differ from the
         * other holders: it falls back to an empty string instead of 未知 and hides the label.
         */
        public void bindEntity(DynamicDemandEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了商业合作", actionText));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, actionText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            String location;
            // The extra empty-city test shows the province when only it is known. Example:
            // province 广东省 with empty city shows 广东省; both empty gives "" and the label is hidden.
            if (TextUtils.isEmpty(entity.getD().getProvinceCn()))
                location = TextUtils.isEmpty(entity.getD().getCityCn()) ? "" : entity.getD().getCityCn();
            else if (TextUtils.isEmpty(entity.getD().getCityCn()))
                location = entity.getD().getProvinceCn();
            else if (entity.getD().getProvinceCn().contains("市"))
                location = entity.getD().getProvinceCn();
            else
                location = entity.getD().getCityCn();
            // INVISIBLE rather than GONE keeps the label's space in the row.
            if (TextUtils.isEmpty(location))
                mTvLocation.setVisibility(View.INVISIBLE);
            else {
                mTvLocation.setVisibility(View.VISIBLE);
                mTvLocation.setText(location);
            }
            mTvTitle.setText(entity.getD().getTitle());
            mTvHot.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            mTvProvider.setText(String.format("[%s]", entity.getD().getCtgCn()));
            // The content image comes from getAvatar on the demand payload.
            ImageLoader.loadPlain(getContext(), mImgContent, entity.getD().getAvatar());
            itemView.setOnClickListener(v -> openDetail(entity, v));
        }

        private void openDetail(DynamicDemandEntity entity, View v) {
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("chainDetailOfficial"), entity.getD().getId())));
        }
    }

    //新勋章
    static class DynamicHonorHolder extends BindingViewHolder<DynamicArticleEntity> {

        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        private String actionText;

        public DynamicHonorHolder(ViewGroup parent, String actionText) {
            super(parent, R.layout.item_dynamic_honor);
            this.actionText = actionText;
        }

        @Override
        public void setData(DynamicArticleEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a new-medal row: animated image from getUrlActive, medal name as the title,
         * getTitle as the body and the fixed verb 获得.
         */
        public void bindEntity(DynamicArticleEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            ImageLoader.loadGif(getContext(), mImgHeader, entity.getD().getUrlActive());
            mTvTitle.setText(entity.getD().getName());
            mTvContent.setText(String.format("%s", entity.getD().getTitle()));
            // With no arguments, String.format returns the pattern text as it is; "TA " puts 获得 at
            // [3,5).
            SpannableString spannableString = new SpannableString(String.format("TA 获得 了新勋章"));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            itemView.setOnClickListener(v -> openMyLevel(v));
        }

        private void openMyLevel(View v) {
            // actionText here holds the adapter's userId, which fills the myLevel route
            // placeholder.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("myLevel"), actionText)));
        }
    }

    //HRD转发
    static class HrdShareHolder extends BindingViewHolder<HrdShareEntity> {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_view)
        TextView mTvView;
        @BindView(R.id.tv_salary)
        TextView mTvSalary;
        @BindView(R.id.tv_company)
        TextView mTvCompany;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;

        public HrdShareHolder(ViewGroup parent, ItemClickCallback<HrdShareEntity> listener) {
            super(parent, R.layout.item_hrd_share, listener);
        }

        @Override
        public void setData(HrdShareEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a job-share row from the HRD payload. A row tap goes to the callback rather than
         * opening a route.
         */
        public void bindEntity(HrdShareEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;

            // The verb comes from entity.getStatus(), but the span is fixed at [3,5), so only a
            // two-character status is tinted exactly.
            SpannableString spannableString = new SpannableString(String.format("TA %s 了招聘信息", entity.getStatus()));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            // A missing HR user hides the company with INVISIBLE, keeping its space;
            // HrdPublishHolder uses GONE instead.
            if (entity.getD().getHrUser() != null) {
                mTvCompany.setVisibility(View.VISIBLE);
                mTvCompany.setText(entity.getD().getHrUser().getHrCompany());
            } else {
                mTvCompany.setVisibility(View.INVISIBLE);
            }
            mTvName.setText(entity.getD().getTitle());
            mTvView.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            String location;
            if (TextUtils.isEmpty(entity.getD().getProvinceCn()))
                location = TextUtils.isEmpty(entity.getD().getCityCn()) ? "未知" : entity.getD().getCityCn();
            else if (entity.getD().getProvinceCn().contains("市"))
                location = entity.getD().getProvinceCn();
            else
                location = entity.getD().getCityCn();
            mTvLocation.setText(location);
            // Both bounds 0 shows 面议; otherwise the range is formatted, for example min 8 and max
            // 15 give "8-15K".
            if (entity.getD().getSalaryMin() == entity.getD().getSalaryMax() && entity.getD().getSalaryMax() == 0)
                mTvSalary.setText("面议");
            else
                mTvSalary.setText(String.format("%d-%dK", entity.getD().getSalaryMin(), entity.getD().getSalaryMax()));
            itemView.setOnClickListener(v -> onItemClick(entity, v));
        }

        /**
         * Passes a new View whose id is view_type instead of itemView, so the callback sees that
         * id for a whole-row tap.
         */
        private void onItemClick(HrdShareEntity entity, View v) {
            if (listener != null) {
                View view = new View(getContext());
                view.setId(R.id.view_type);
                listener.onClickLisntenCallBack(view, getDataPosition(), entity);
            }
        }
    }

    //HRD发布
    static class HrdPublishHolder extends BindingViewHolder<HrdShareEntity> {

        @BindView(R.id.img_comment)
        ImageView mImgComment;
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_view)
        TextView mTvView;
        @BindView(R.id.tv_salary)
        TextView mTvSalary;
        @BindView(R.id.tv_company)
        TextView mTvCompany;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.tv_postTools)
        TextView mTvPostTools;
        @BindView(R.id.tv_report)
        TextView mTvReport;
        @BindView(R.id.tv_segment)
        TextView mTvSegment;
        @BindView(R.id.tv_years)
        TextView mTvYears;
        @BindView(R.id.tv_education)
        TextView mTvEducation;

        public HrdPublishHolder(ViewGroup parent, ItemClickCallback<HrdShareEntity> listener) {
            super(parent, R.layout.item_hrd_publish, listener);
        }

        @Override
        public void setData(HrdShareEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a job-post row with company, level, heat, location, education, experience and
         * salary. Post-tools, report and comment taps, and whole-row taps, go to the callback.
         */
        public void bindEntity(HrdShareEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了招聘信息", entity.getStatus()));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            if (getDataPosition() % 2 == 0)
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            else
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            // A null HR user hides the company with GONE, collapsing its space.
            if (entity.getD().getHrUser() == null)
                mTvCompany.setVisibility(View.GONE);
            else {
                mTvCompany.setVisibility(View.VISIBLE);
                mTvCompany.setText(entity.getD().getHrUser().getHrCompany());
            }
            // An empty level hides the segment label; the VISIBLE branch restores it on recycled
            // rows.
            if (TextUtils.isEmpty(entity.getD().getLevelCn()))
                mTvSegment.setVisibility(View.GONE);
            else {
                mTvSegment.setVisibility(View.VISIBLE);
                mTvSegment.setText(entity.getD().getLevelCn());
            }
            mTvName.setText(entity.getD().getTitle());
            mTvView.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getD().getScore())));
            String location;
            if (TextUtils.isEmpty(entity.getD().getProvinceCn()))
                location = TextUtils.isEmpty(entity.getD().getCityCn()) ? "未知" : entity.getD().getCityCn();
            else if (entity.getD().getProvinceCn().contains("市"))
                location = entity.getD().getProvinceCn();
            else
                location = entity.getD().getCityCn();
            // Hides the comment icon when the signed-in user id equals the post's getHr value;
            // INVISIBLE keeps its slot.
            if (AppState.getUserId().equals(String.valueOf(entity.getD().getHr())))
                mImgComment.setVisibility(View.INVISIBLE);
            else
                mImgComment.setVisibility(View.VISIBLE);
            mTvLocation.setText(location);
            // Codes 1 to 5 map to fixed education labels; 0, negatives and any other value read
            // 学历不限.
            switch (entity.getD().getEducation()) {
                case 1:
                    mTvEducation.setText("高中学历");
                    break;
                case 2:
                    mTvEducation.setText("大专学历");
                    break;
                case 3:
                    mTvEducation.setText("本科学历");
                    break;
                case 4:
                    mTvEducation.setText("硕士学历");
                    break;
                case 5:
                    mTvEducation.setText("博士学历");
                    break;
                default:
                    mTvEducation.setText("学历不限");
                    break;
            }
            // Tested in order: 0/0 reads 经验不限, -1/-1 reads 应届生, min 0 with max 1 reads 1年以内, and
            // min 10 with max 0 reads 10年以上. Anything else prints the range, for example 3 and 5
            // give "3-5年".
            if (entity.getD().getSeniorityMax() == entity.getD().getSeniorityMin() && entity.getD().getSeniorityMin() == 0)
                mTvYears.setText("经验不限");
            else if (entity.getD().getSeniorityMax() == entity.getD().getSeniorityMin() && entity.getD().getSeniorityMin() == -1)
                mTvYears.setText("应届生");
            else if (entity.getD().getSeniorityMin() == 0 && entity.getD().getSeniorityMax() == 1)
                mTvYears.setText("1年以内");
            else if (entity.getD().getSeniorityMin() == 10 && entity.getD().getSeniorityMax() == 0)
                mTvYears.setText("10年以上");
            else
                mTvYears.setText(String.format("%d-%d年", entity.getD().getSeniorityMin(), entity.getD().getSeniorityMax()));
            // Same rule as HrdShareHolder: both salary bounds 0 gives 面议.
            if (entity.getD().getSalaryMin() == entity.getD().getSalaryMax() && entity.getD().getSalaryMax() == 0)
                mTvSalary.setText("面议");
            else
                mTvSalary.setText(String.format("%d-%dK", entity.getD().getSalaryMin(), entity.getD().getSalaryMax()));
            // Post-tools, report and comment pass their own field views; the row tap passes a new
            // view_type view, as in HrdShareHolder.
            mTvPostTools.setOnClickListener(v -> onPostToolsClick(entity, v));
            mTvReport.setOnClickListener(v -> onReportClick(entity, v));
            mImgComment.setOnClickListener(v -> onCommentClick(entity, v));
            itemView.setOnClickListener(v -> onItemClick(entity, v));
        }

        private void onPostToolsClick(HrdShareEntity entity, View view) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvPostTools, getDataPosition(), entity);
        }

        private void onReportClick(HrdShareEntity entity, View view) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvReport, getDataPosition(), entity);
        }

        private void onCommentClick(HrdShareEntity entity, View view) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgComment, getDataPosition(), entity);
        }

        /**
         * Same as HrdShareHolder: a new View with id view_type stands for the row in the callback.
         */
        private void onItemClick(HrdShareEntity entity, View v) {
            if (listener != null) {
                View view = new View(getContext());
                view.setId(R.id.view_type);
                listener.onClickLisntenCallBack(view, getDataPosition(), entity);
            }
        }
    }

    //快讯转发
    static class FastNewShareHolder extends BindingViewHolder<FastNewShareEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;

        public FastNewShareHolder(ViewGroup parent) {
            super(parent, R.layout.item_fastnew_share);
        }

        @Override
        public void setData(FastNewShareEntity o) {
            bindEntity(o);
        }

        /**
         * Fills a news-flash row. The notice verb comes from getStatus with a fixed [3,5) span,
         * the time label is relative to today, and a more link appears only when an origin URL
         * exists.
         */
        public void bindEntity(FastNewShareEntity entity) {
            super.setData(entity);
            if (entity == null || entity.getD() == null) return;
            SpannableString spannableString = new SpannableString(String.format("TA %s 了快讯", entity.getStatus()));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNotify.setText(spannableString);
            mTvTitle.setText(entity.getD().getTitle());
            mTvContent.setText(entity.getD().getContent());
            // The creation time is cut to yyyy-MM-dd and compared with today, then with yesterday.
            // A match shows "今天" or "昨天" plus HH:mm, for example "今天 09:30 快讯"; anything older
            // shows the full date and time in 年月日 form.
            String time = DateUtils.reformatDate(entity.getD().getCreatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            if (time.equals(DateUtils.formatMillis("yyyy-MM-dd", System.currentTimeMillis())))
                mTvTime.setText(String.format("今天 %s 快讯", DateUtils.reformatDate(entity.getD().getCreatetime(), "yyyy-MM-dd HH:mm:ss", "HH:mm")));
            else if (time.equals(DateUtils.formatDateAfterDays(-1, "yyyy-MM-dd")))
                mTvTime.setText(String.format("昨天 %s 快讯", DateUtils.reformatDate(entity.getD().getCreatetime(), "yyyy-MM-dd HH:mm:ss", "HH:mm")));
            else
                mTvTime.setText(String.format("%s 快讯", DateUtils.reformatDate(entity.getD().getCreatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm")));
            // The click listener is attached only in the visible branch; a GONE view receives no
            // taps.
            if (TextUtils.isEmpty(entity.getD().getOriginUrl()))
                mTvMore.setVisibility(View.GONE);
            else {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(v -> openLink(entity, v));
            }
        }

        private void openLink(FastNewShareEntity entity, View v) {
            // The browseDetail template takes two placeholders, filled in order with the news
            // title and then its origin URL.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("browseDetail"), entity.getD().getTitle(), entity.getD().getOriginUrl())));
        }
    }
}
