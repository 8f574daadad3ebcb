/*
 * Adapter for a mixed list that shows followed short videos, popular answers and recently updated
 * courses, each with its own item holder. getViewType maps each item's runtime class to a type
 * number, OnCreateViewHolder maps that number to a holder, and each holder's setData casts the
 * item back to its class and binds it. The short-video and answer holders compare their position
 * with the owning adapter's current count to style the last item, and they forward taps to the
 * shared ItemClickCallback. The course holder opens a course page itself.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.entity.RecentCourseEntity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.ImageLoader;

import java.util.Date;

/**
 * 描述：关注的微课、精彩回答、最近更新的课程
 **/
public class FollowShortVideoAdapter extends BaseEntityAdapter {


    public FollowShortVideoAdapter(Context context) {
        super(context);
    }

    public FollowShortVideoAdapter(Context context, ItemClickCallback listener) {
        super(context, listener);
    }

    @Override
    public int getViewType(int position) {
        // The type depends only on the item's class, so the list may mix the three kinds in any
        // order. For example, a RecentCourseEntity at any position yields 3, and any other class,
        // or a null item, falls through to 0.
        Object entity = getItem(position);
        if (entity instanceof ShortVideoEntity.RowsBean) {
            //关注的微课列表
            return 1;
        } else if (entity instanceof PopularRecommendationEntity) {
            //精彩回答
            return 2;
        } else if (entity instanceof RecentCourseEntity) {
            //最近更新的课程
            return 3;
        } else {
            //其他
            return 0;
        }
    }

    /**
     * Every type except 3 is given this adapter and reads its current count each time it binds,
     * to detect the last item. A recycled holder follows changes in the list size.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            //关注的微课列表
            return new ShortVideoItemHolder(parent, listener, getCount());
        } else if (viewType == 2) {
            //精彩回答
            return new PopularRecommendationItemHolder(parent, listener, getCount());
        } else if (viewType == 3) {
            //最近更新的课程
            return new RecentUpdateCourseHolder(parent);
        } else {
            return new EmptyViewHolder(parent);
        }
    }

    /**
     * Card for one followed short video, sized to three fifths of the screen width.
     */
    static class ShortVideoItemHolder extends BindingViewHolder {
        @BindView(R.id.img_bg)
        ImageView mImgBg;
        @BindView(R.id.img_userheader)
        ImageView mImgUserheader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.layout_alpha)
        LinearLayout mLayoutAlpha;
        @BindView(R.id.layout_alpha1)
        LinearLayout mLayoutAlpha1;
        /**
         * Total item count of the owning adapter. It starts as the count passed at creation and is
         * refreshed on each bind when the owner is available.
         */
        private int itemCount;

        public ShortVideoItemHolder(ViewGroup parent, ItemClickCallback<ShortVideoEntity.RowsBean> listener, int itemCount) {
            // The @BindView fields must already be set when the super constructor returns, because
            // the lines below use them.
            super(parent, R.layout.item_shortvideo_list2, listener);
            mLayoutRoot.setBackground(getContext().getResources().getDrawable(R.mipmap.img_shortvideo_bg));
            // Widths are set on the existing layout params before the view is laid out. With
            // integer math, a 1080 px screen gives 1080 * 3 / 5 = 648 px for both the card and its
            // alpha overlay.
            mLayoutRoot.getLayoutParams().width = CommonUtils.getScreenWidth(getContext()) * 3 / 5;
            mLayoutAlpha.getLayoutParams().width = CommonUtils.getScreenWidth(getContext()) * 3 / 5;
            this.itemCount = itemCount;
        }

        public void bindBean(final ShortVideoEntity.RowsBean bean) {
            // The base setData runs before the null check, so it also runs for null items. A null
            // item then leaves the views showing whatever this recycled holder last bound.
            super.setData(bean);
            if (bean == null) return;
            RecyclerArrayAdapter owner = (RecyclerArrayAdapter) getOwnerAdapter();
            // Falls back to the stored itemCount when no owning adapter is available.
            if (owner != null) itemCount = owner.getCount();
            // The count covers every item type in the adapter, so last means last in the whole
            // list. For example, with 5 items the one at position 4 shows mLayoutAlpha. A lone
            // item at position 0 shows mLayoutAlpha1, because the first item never counts as last.
            if (getDataPosition() == itemCount - 1 && getDataPosition() != 0) {
                mLayoutAlpha.setVisibility(View.VISIBLE);
                mLayoutAlpha1.setVisibility(View.GONE);
            } else {
                mLayoutAlpha.setVisibility(View.GONE);
                mLayoutAlpha1.setVisibility(View.VISIBLE);
            }
            // vipLevel 2 is checked first and wins over the certification level. Otherwise,
            // certVipLevel 0 hides the badge and any other value shows the ic_tagv icon.
            if (bean.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if(bean.getCertVipLevel() == 0){
                mImgVip.setVisibility(View.GONE);
            } else{
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
            mTvName.setText(bean.getNickName());
            ImageLoader.loadPreview(getContext(), mImgBg, bean.getImgSrc());
            ImageLoader.loadGif(getContext(), mImgUserheader, bean.getAvatar());
            mTvTitle.setText(bean.getTitle());
            // Listeners are reassigned on every bind, so a recycled holder reports the current
            // bean rather than the one it held before.
            mImgUserheader.setOnClickListener(view -> onUserHeaderClick(bean, view));
            mTvName.setOnClickListener(view -> onNameClick(bean, view));
            mImgVip.setOnClickListener(view -> onVipClick(bean, view));
        }

        @Override
        public void setData(Object o) {
            // The cast throws ClassCastException if an item of another class reaches this holder.
            // getViewType sends only ShortVideoEntity.RowsBean items to type 1.
            bindBean((ShortVideoEntity.RowsBean) o);
        }

        /**
         * Header, name and VIP taps all pass mImgUserheader as the view, so the callback receives
         * the same view and the same bean for all three.
         */
        private void onUserHeaderClick(final ShortVideoEntity.RowsBean bean, View view) {
            if (listener != null) {
                // getDataPosition is read at tap time, so it gives the item's position when
                // clicked rather than when bound.
                listener.onClickLisntenCallBack(mImgUserheader, getDataPosition(), bean);
            }
        }

        private void onNameClick(final ShortVideoEntity.RowsBean bean, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgUserheader, getDataPosition(), bean);
            }
        }

        private void onVipClick(final ShortVideoEntity.RowsBean bean, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgUserheader, getDataPosition(), bean);
            }
        }
    }

    /**
     * 精彩回答-入口样式
     */
    static class PopularRecommendationItemHolder extends BindingViewHolder {

        /**
         * Root card, resized in the constructor to three fifths of the screen width.
         */
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;
        /**
         * 回答人头像
         */
        @BindView(R.id.img_userheader)
        ImageView mImgUserheader;
        /**
         * 回答人
         */
        @BindView(R.id.tv_name)
        TextView mTvName;
        /**
         * 问
         */
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        /**
         * 回答内容
         */
        @BindView(R.id.tv_content)
        TextView mTvContent;
        /**
         * 精彩回答星
         */
        @BindView(R.id.img_star)
        ImageView mImgStar;
        /**
         * 分享
         */
        @BindView(R.id.img_share)
        ImageView mImgShare;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.layout_alpha)
        LinearLayout mLayoutAlpha;
        /**
         * Adapter count used to detect the last item, refreshed from the owner on each bind just
         * as in ShortVideoItemHolder.
         */
        private int itemCount;

        public void bindEntity(final PopularRecommendationEntity entity) {
            // The base setData runs first, then a null entity returns early and leaves the
            // previous views in place.
            super.setData(entity);
            if (entity == null) return;
            RecyclerArrayAdapter owner = (RecyclerArrayAdapter) getOwnerAdapter();
            if (owner != null) itemCount = owner.getCount();
            // There is only one overlay here. mLayoutAlpha is shown for the last item of the whole
            // list, except when that item is also the first.
            if (getDataPosition() == itemCount - 1 && getDataPosition() != 0) {
                mLayoutAlpha.setVisibility(View.VISIBLE);
            } else {
                mLayoutAlpha.setVisibility(View.GONE);
            }
            if(entity.getVipLevel() == 2){
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if(entity.getCertVipLevel() == 0){
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
            // The fixed prefix is six characters long, which is why the bold span starts at index
            // 6. For a title "X", the text has length 7 and only the title character is bold. The
            // title is passed as an argument, so percent signs in it are not read as format codes.
            String title = String.format("回答了问题：" + "%s", entity.getTitle());
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTitle.setText(spannableString);
            mTvContent.setText(entity.getAnswerContent());
            mTvName.setText(entity.getAnswerUser());
            // The icon follows isAnswerStar at bind time. Tapping the star does not change it
            // here, so any change is left to the listener or a later bind.
            mImgStar.setImageResource(entity.isAnswerStar() ? R.mipmap.icon_star : R.mipmap.icon_unstar);
            ImageLoader.loadGif(getContext(), mImgUserheader, entity.getAnsUserAvatar());
            mImgShare.setOnClickListener(view -> onShareClick(entity, view));
            mImgStar.setOnClickListener(view -> onStarClick(entity, view));
            mImgUserheader.setOnClickListener(view -> onUserHeaderClick(entity, view));
            mTvName.setOnClickListener(view -> onNameClick(entity, view));
            mImgVip.setOnClickListener(view -> onVipClick(entity, view));
        }

        public PopularRecommendationItemHolder(ViewGroup parent, ItemClickCallback<PopularRecommendationEntity> listener, int itemCount) {
            super(parent, R.layout.item_popular_recommend2, listener);
            // Uses the same three-fifths width as the short-video card, but no background drawable
            // is set here.
            mLayoutRoot.getLayoutParams().width = CommonUtils.getScreenWidth(getContext()) * 3 / 5;
            mLayoutAlpha.getLayoutParams().width = CommonUtils.getScreenWidth(getContext()) * 3 / 5;
            this.itemCount = itemCount;
        }

        @Override
        public void setData(Object o) {
            bindEntity((PopularRecommendationEntity) o);
        }

        private void onShareClick(final PopularRecommendationEntity entity, View view) {
            if (listener != null) {
                // Share and star pass the tapped view itself, so the listener can tell them apart
                // by view. Header, name and VIP taps all pass mImgUserheader instead.
                listener.onClickLisntenCallBack(view, getDataPosition(), entity);
            }
        }

        private void onStarClick(final PopularRecommendationEntity entity, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(view, getDataPosition(), entity);
            }
        }

        private void onUserHeaderClick(final PopularRecommendationEntity entity, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgUserheader, getDataPosition(), entity);
            }
        }

        private void onNameClick(final PopularRecommendationEntity entity, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgUserheader, getDataPosition(), entity);
            }
        }

        private void onVipClick(final PopularRecommendationEntity entity, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgUserheader, getDataPosition(), entity);
            }
        }
    }

    /**
     * 最近更新的课程
     */
    static class RecentUpdateCourseHolder extends BindingViewHolder {

        @BindView(R.id.layout_root)
        ViewGroup mLayoutRoot;
        @BindView(R.id.img_userheader)
        ImageView mImgUserheader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        /**
         * Built without a listener, because its taps open the course page directly.
         */
        public RecentUpdateCourseHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_recentupdate);
            ViewGroup.LayoutParams layoutParam = mLayoutRoot.getLayoutParams();
            // The width is computed as a double and then truncated. A 1080 px screen gives 1080 *
            // 3.5 / 5 = 756.0, so 756 px, which is wider than the other two cards.
            layoutParam.width = (int) ((double) CommonUtils.getScreenWidth(getContext()) * 3.5 / 5);
        }

        public void bindEntity(final RecentCourseEntity entity) {
            super.setData(entity);
            if (entity == null) return;
            mTvName.setText(entity.getCTitle());
            mTvTitle.setText(entity.getSTitle());
            // The time string must match yyyy-MM-dd HH:mm:ss. It is parsed to epoch milliseconds
            // and passed to DateUtils.formatRelativeTime as a Date.
            mTvTime.setText(DateUtils.formatRelativeTime(new Date(DateUtils.parseDateMillis(entity.getTime(), "yyyy-MM-dd HH:mm:ss"))));
            ImageLoader.loadGif(getContext(), mImgUserheader, entity.getImg());
            // The whole card is clickable here, whereas the other holders attach listeners only to
            // individual child views.
            mLayoutRoot.setOnClickListener(view -> onItemClick(entity, view));
        }

        @Override
        public void setData(Object o) {
            bindEntity((RecentCourseEntity) o);
        }

        private void onItemClick(final RecentCourseEntity entity, View view) {
            // Fills the courseDetail URL template from UrlRouter with the course id via
            // String.format, then opens the result as a URI.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("courseDetail"), entity.getCId())));
        }
    }
}
