/*
 * Shows article comments in a recycler list with one row layout per comment and refreshes rows
 * when their state changes. The adapter loads a pair of rotation animations once and hands the
 * same instances to every view holder it creates, which uses them to turn the expand arrow.
 * bindData fills a row from an ArticleCommentEntity and routes clicks on like, avatar, badge, name
 * and the expand toggle to the shared ItemClickCallback together with the row's data position.
 * onRecyclerScrolled redraws only the like and expand parts of a visible row from the entity's
 * current values, and appendNewComments adds comments whose ids are not yet listed.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.view.ExpandTextView;
import com.prisarel.glidemodel.base.ImageLoader;

import java.util.List;

public class ArticleCommentAdapter extends BaseEntityAdapter<ArticleCommentEntity> {

    /**
     * Loaded from roate_0_180 and shared by every holder; it is played when a row turns to the
     * expanded state.
     */
    private Animation expandAnimation;
    private Animation collapseAnimation;

    /**
     * The listener is kept on the adapter and passed to each holder in OnCreateViewHolder.
     * setFillAfter(true) keeps the arrow at the final frame, so an expanded row's arrow stays
     * turned after the animation ends instead of snapping back.
     */
    public ArticleCommentAdapter(Context context, ItemClickCallback<ArticleCommentEntity> listener) {
        super(context);
        this.listener = listener;

        LinearInterpolator expandInterpolator = new LinearInterpolator();
        LinearInterpolator collapseInterpolator = new LinearInterpolator();
        expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.roate_0_180);
        collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.roate_180_360);
        expandAnimation.setInterpolator(expandInterpolator);
        expandAnimation.setFillAfter(true);
        collapseAnimation.setInterpolator(collapseInterpolator);
        collapseAnimation.setFillAfter(true);
    }

    /**
     * Counts the loaded comments flagged isTop, with headers not included. For example, flags
     * true, false, true give 2, and an empty list gives 0.
     */
    public int getTopCount() {
        int count = 0;
        for (ArticleCommentEntity articleCommentEntity: getAllData()) {
            if (articleCommentEntity.isTop()) {
                count++;
            }
        }
        return count;
    }

    /**
     * True once any non-top comment has isShowTop set, which is the case where bindData shows the
     * section header titled 其他评论. Top comments that have isShowTop set are ignored.
     */
    public boolean hasShowTopItem() {
        for (ArticleCommentEntity articleCommentEntity: getAllData()) {
            if (!articleCommentEntity.isTop() && articleCommentEntity.isShowTop()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every row uses the same holder type, so viewType is not consulted.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleCommentViewHolder(parent, expandAnimation, collapseAnimation, listener);
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int position) {
        super.onRecyclerScrolled(recyclerView, position);
        if(recyclerView == null) return;
        // Data positions leave out headers, while findViewHolderForAdapterPosition counts them, so
        // the header count is added. With 2 headers, data position 5 is adapter position 7.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(getHeaderCount() + position);

        // A row that is off screen has no holder, so it is skipped; bindData applies the entity's
        // values when that row is bound again.
        if (viewHolder == null || !(viewHolder instanceof ArticleCommentViewHolder)) return;
        ArticleCommentViewHolder holder = (ArticleCommentViewHolder) viewHolder;

        if (getItem(position).isStar()) {
            holder.mImgLike.setImageResource(R.mipmap.ic_like);
        } else {
            holder.mImgLike.setImageResource(R.mipmap.ic_unlike);
        }

        holder.mTvLikeCount.setText(CommonUtils.formatCompactCount(getItem(position).getLikeNum()));

        // The expanded state lifts the line limit and turns the arrow. The collapsed branch caps
        // the content at 3 lines and starts no animation.
        if (getItem(position).isPan()) {//展开true
            if (expandAnimation != null) holder.mImgArrow.startAnimation(expandAnimation);
            holder.mTvContent.setMaxLines(Integer.MAX_VALUE);
            holder.mTvContent.expand();
            holder.mTvSpan.setText("收起");
        } else {//收起
            holder.mTvContent.setMaxLines(3);
            holder.mTvContent.collapse();
            holder.mTvSpan.setText("展开");
        }
    }

    /**
     * Merges a page of comments into the list. When nothing is loaded yet, or the page is empty,
     * the page goes straight to addAll with no id check. Otherwise each incoming comment is added
     * only if no loaded comment has the same id, found by scanning the whole list for each item,
     * so n loaded and m incoming cost n×m comparisons. For example, loaded ids 1 and 2 with
     * incoming 2 and 3 append only 3.
     */
    public void appendNewComments(List<ArticleCommentEntity> comments) {
        if (getAllData().isEmpty()) {
            addAll(comments);
            return;
        }
        if (comments.isEmpty()) {
            addAll(comments);
            return;
        }
        for (ArticleCommentEntity it: comments) {
            boolean isFound = false;
            for (ArticleCommentEntity AEntity: getAllData()) {
                if (it.getId() == AEntity.getId()) {
                    isFound = true;
                }
            }
            if (!isFound) {
                add(it);
                notifyItemInserted(getCount() + getHeaderCount());
            }
        }
    }

    /**
     * Row for one comment. The animations are the adapter's shared instances, and listener is the
     * inherited field set in the constructor.
     */
    static class ArticleCommentViewHolder extends BindingViewHolder {
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_content) ExpandTextView mTvContent;
        @BindView(R.id.tv_span) TextView mTvSpan;
        @BindView(R.id.img_arrow) ImageView mImgArrow;
        @BindView(R.id.layout_span) LinearLayout mLayoutSpan;
        @BindView(R.id.tv_time) TextView mTvTime;
        @BindView(R.id.img_share) ImageView mImgShare;
        @BindView(R.id.tv_share_count) TextView mTvShareCount;
        @BindView(R.id.layout_share) LinearLayout mLayoutShare;
        @BindView(R.id.img_like) ImageView mImgLike;
        @BindView(R.id.tv_like_count) TextView mTvLikeCount;
        @BindView(R.id.layout_like) LinearLayout mLayoutLike;
        @BindView(R.id.img_header) ImageView mImgHeader;
        @BindView(R.id.tv_segment) TextView mTvSegment;
        @BindView(R.id.tv_top_title) TextView mTvTopTitle;
        @BindView(R.id.tv_top_num) TextView mTvTopNum;
        @BindView(R.id.layout_title) LinearLayout mLayoutTitle;
        @BindView(R.id.img_tag) ImageView mImgTag;
        @BindView(R.id.img_tagv) ImageView mImgVip;
        @BindView(R.id.tv_score) TextView mTvScore;
        private Animation expandAnimation;
        private Animation collapseAnimation;

        public ArticleCommentViewHolder(ViewGroup parent, Animation expand, Animation collapse, ItemClickCallback<ArticleCommentEntity> listener) {
            super(parent, R.layout.item_recommend_detail);
            this.listener = listener;
            this.expandAnimation = expand;
            this.collapseAnimation = collapse;
        }

        /**
         * Casts to ArticleCommentEntity, so a value of any other type throws ClassCastException,
         * while null reaches the null check in bindData.
         */
        @Override
        public void setData(Object value) {
            bindData((ArticleCommentEntity) value);
        }

        /**
         * Runs for every bind, including rows that are reused, so each view state below is set in
         * both branches to avoid leftovers from a previous comment.
         */
        public void bindData(final ArticleCommentEntity entity) {
            super.setData(entity);
            // A null entity hides the whole row.
            if (entity == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // VIP level 2 is checked first and wins over the cert level. Otherwise a cert level of
            // 0 hides the badge, and any other cert level shows the tagv icon.
            if (entity.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (entity.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }

            // A top comment gets the header 上墙榜 with "N 条上墙评论", and any other comment gets 其他评论
            // with "N 条评论". Both take N from getTopNum through formatCompactCount.
            if (entity.isShowTop()) {
                mLayoutTitle.setVisibility(View.VISIBLE);
                mTvTopTitle.setText(entity.isTop() ? "上墙榜" : "其他评论");
                mTvTopNum.setText(entity.isTop() ?
                        String.format("%s 条上墙评论", CommonUtils.formatCompactCount(entity.getTopNum()))
                        : String.format("%s 条评论", CommonUtils.formatCompactCount(entity.getTopNum())));
            } else {
                mLayoutTitle.setVisibility(View.GONE);
            }
            // For top comments, getIsTop() of 2 picks the hot icon and any other value picks the
            // good icon. Rows that are not top hide the tag.
            if (entity.isTop()) {
                if (entity.getIsTop() == 2) {
                    mImgTag.setImageResource(R.mipmap.ic_tag_hot);

                } else {
                    mImgTag.setImageResource(R.mipmap.icon_tag_good);
                }
                mImgTag.setVisibility(View.VISIBLE);

            } else {
                mImgTag.setVisibility(View.GONE);
            }

            mLayoutShare.setVisibility(View.GONE);
            ImageLoader.loadGif(getContext(), mImgHeader, entity.getAvatar());
            mTvScore.setVisibility(View.GONE);
            mTvLikeCount.setVisibility(View.VISIBLE);
            mTvLikeCount.setText(String.format("%s", CommonUtils.formatCompactCount(entity.getLikeNum())));//点赞数
            mTvSegment.setText(entity.getLevel());
            mTvSegment.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray11));
            if (entity.isStar()) {
                mImgLike.setImageResource(R.mipmap.ic_like);
            } else {
                mImgLike.setImageResource(R.mipmap.ic_unlike);
            }
            mTvName.setText(entity.getNickName());

            // The listeners are set again on each bind, so they capture this entity and not one
            // from a row that was reused.
            mLayoutLike.setOnClickListener(view -> onLikeClick(entity, view));
            mImgHeader.setOnClickListener(view -> onAvatarClick(entity, view));
            mImgVip.setOnClickListener(view -> onVipClick(entity, view));
            mTvName.setOnClickListener(view -> onNameClick(entity, view));
            //目的,能获取到多少行
            mTvContent.postDelayed(this::updateSpanVisibility, 100);
            mTvContent.setText(entity.getContent(), TextView.BufferType.SPANNABLE);
            if (entity.isPan()) {
                if (expandAnimation != null) mImgArrow.startAnimation(expandAnimation);
                mTvContent.setMaxLines(Integer.MAX_VALUE);
                mTvContent.expand();
                mTvSpan.setText("收起");
            } else {
                mTvContent.setMaxLines(3);
                mTvContent.collapse();
                mTvSpan.setText("展开");
            }

            // Uses the same entity capture as the other listeners, so the toggle always reports
            // the comment currently shown.
            mLayoutSpan.setOnClickListener(view -> onSpanClick(entity, view));
        }

        /**
         * Reports mLayoutLike as the clicked view, with the holder's data position. Nothing
         * happens when no listener was supplied.
         */
        private void onLikeClick(ArticleCommentEntity entity, View view) {
            if (listener != null) listener.onClickLisntenCallBack(mLayoutLike, getDataPosition(), entity);
        }

        private void onAvatarClick(ArticleCommentEntity entity, View view) {
            if (listener != null) listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
        }

        /**
         * Badge clicks and name clicks both report mImgHeader, the same view as an avatar click,
         * so the callback sees all three in the same way.
         */
        private void onVipClick(ArticleCommentEntity entity, View view) {
            if (listener != null) listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);

        }

        private void onNameClick(ArticleCommentEntity entity, View view) {
            if (listener != null) listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
        }

        /**
         * Hides the toggle when the text fits in at most 3 lines and ExpandTextView reports no
         * overflow. For example, 2 lines hides it, and 4 or more lines shows it even without
         * overflow.
         */
        private void updateSpanVisibility() {
            if (mTvContent.getLineCount() < 4 && !mTvContent.isOverflowing()) {
                mLayoutSpan.setVisibility(View.GONE);
            } else {
                mLayoutSpan.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Turns the arrow toward the opposite of the current isPan state, then passes mTvSpan to
         * the listener; the entity's state is not changed here. Without a listener nothing
         * happens, not even the animation.
         */
        private void onSpanClick(ArticleCommentEntity entity, View view) {
            if (listener != null) {
                if (entity.isPan()) {
                    if (collapseAnimation != null) mImgArrow.startAnimation(collapseAnimation);
                } else {
                    if (expandAnimation != null) mImgArrow.startAnimation(expandAnimation);
                }
                listener.onClickLisntenCallBack(mTvSpan, getDataPosition(), entity);
            }
        }
    }
}
