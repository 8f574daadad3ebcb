/*
 * Shows the comments of a recommendation as RecyclerView rows, built from ArticleCommentEntity
 * items. Each item becomes either an empty-row holder or a detail holder, which fills the avatar,
 * name, badges, score, like icon and collapsible content. The adapter loads two arrow rotations
 * once and gives the same instances to every detail holder. Clicks on a row's parts go out through
 * one ItemClickCallback, together with the item's data position and entity. onRecyclerScrolled
 * re-applies the like icon and expand state of one visible row from its entity without a full
 * rebind.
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

import java.util.Collection;

public class RecommendationDetailAdapter extends BaseEntityAdapter<ArticleCommentEntity> {

    private ItemClickCallback<ArticleCommentEntity> itemClickListener;
    /**
     * Rotation the arrow plays when content expands, loaded from roate_0_180 and shared by all
     * detail holders.
     */
    private Animation arrowRotateIn;
    /**
     * Rotation the arrow plays when content collapses, loaded from roate_180_360.
     */
    private Animation arrowRotateOut;

    public RecommendationDetailAdapter(Context context, ItemClickCallback<ArticleCommentEntity> listener) {
        super(context);
        this.itemClickListener = listener;
        LinearInterpolator lin = new LinearInterpolator();
        LinearInterpolator aInterpolator = new LinearInterpolator();
        // setFillAfter(true) below keeps the arrow at its end angle after the rotation; without it
        // the arrow would jump back to its start pose.
        arrowRotateIn = AnimationUtils.loadAnimation(getContext(), R.anim.roate_0_180);
        arrowRotateOut = AnimationUtils.loadAnimation(getContext(), R.anim.roate_180_360);
        arrowRotateIn.setInterpolator(lin);
        arrowRotateIn.setFillAfter(true);
        arrowRotateOut.setInterpolator(aInterpolator);
        arrowRotateOut.setFillAfter(true);
    }

    /**
     * Empty entities get view type -1 and all others get 1; OnCreateViewHolder depends on exactly
     * these two values. For example, an item whose isEmpty() is true gets an EmptyViewHolder.
     */
    @Override
    public int getViewType(int position) {
        if (getItem(position).isEmpty()) {
            return -1;
        }
        return 1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new EmptyViewHolder(parent);
        }
        return new RecommendationDetailViewHolder(parent, arrowRotateIn, arrowRotateOut, itemClickListener);
    }

    /**
     * position is a data index. Adding getHeaderCount() turns it into the adapter position
     * RecyclerView uses: data item 2 with one header is looked up at adapter position 3. The
     * method returns quietly when the row is off screen or is an empty row.
     */
    @Override
    public void onRecyclerScrolled(RecyclerView recyclerview, int position) {
        super.onRecyclerScrolled(recyclerview, position);
        if (recyclerview == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerview.findViewHolderForAdapterPosition(getHeaderCount() + position);
        if (holder == null || !(holder instanceof RecommendationDetailViewHolder)) {
            return;
        }
        RecommendationDetailViewHolder detailViewHolder = (RecommendationDetailViewHolder) holder;
        // Repeats the like and expand logic of bind on the live holder. A full rebind would also
        // reload the avatar and replace every click listener.
        if (getItem(position).isStar()) {
            detailViewHolder.mImgLike.setImageResource(R.mipmap.ic_like);
        } else {
            detailViewHolder.mImgLike.setImageResource(R.mipmap.ic_unlike);
        }

        if (getItem(position).isPan()) {
            if (arrowRotateIn != null) {
                detailViewHolder.mImgArrow.startAnimation(arrowRotateIn);
            }
            // Expanded rows lift the line limit to Integer.MAX_VALUE; collapsed rows go back to
            // three lines.
            detailViewHolder.mTvContent.setMaxLines(Integer.MAX_VALUE);
            detailViewHolder.mTvContent.expand();
            detailViewHolder.mTvSpan.setText("收起");
        } else {
            detailViewHolder.mTvContent.setMaxLines(3);
            detailViewHolder.mTvContent.collapse();
            detailViewHolder.mTvSpan.setText("展开");
        }
    }

    /**
     * Walks every item and counts those with isTop() set; an empty adapter gives 0.
     */
    public int countTopComments() {
        int count = 0;
        Collection<ArticleCommentEntity> allData = this.getAllData();
        for (ArticleCommentEntity item : allData) {
            if (item.isTop()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns true at the first item that is not top and has isShowTop() set. Top items are
     * skipped whatever their flag, and an empty adapter returns false.
     */
    public boolean hasShowTopLabel() {
        Collection<ArticleCommentEntity> allData = this.getAllData();
        for (ArticleCommentEntity item : allData) {
            if (!item.isTop()) {
                if (item.isShowTop()) {
                    return true;
                } else {
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * Row holder for one comment. The animations it receives are the adapter's shared instances.
     * itemClickListener may be null, and then every click handler below does nothing.
     */
    static class RecommendationDetailViewHolder extends BindingViewHolder {

        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_segment)
        TextView mTvSegment;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_content)
        ExpandTextView mTvContent;
        @BindView(R.id.tv_span)
        TextView mTvSpan;
        @BindView(R.id.img_share)
        ImageView mImgShare;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.img_arrow)
        ImageView mImgArrow;
        @BindView(R.id.layout_span)
        LinearLayout mLayoutSpan;
        @BindView(R.id.tv_top_title)
        TextView mTvTopTitle;
        @BindView(R.id.tv_top_num)
        TextView mTvTopNum;
        @BindView(R.id.layout_title)
        LinearLayout mLayoutTitle;
        @BindView(R.id.img_tag)
        ImageView mImgTag;
        @BindView(R.id.img_tagv)
        ImageView mImgVip;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.tv_score)
        TextView mTvScore;


        private Animation expandAnimation;
        private Animation collapseAnimation;

        private ItemClickCallback<ArticleCommentEntity> itemClickListener;

        /**
         * Casts to ArticleCommentEntity, so an item of any other type throws ClassCastException.
         */
        @Override
        public void setData(Object data) {
            bind((ArticleCommentEntity) data);
        }

        public RecommendationDetailViewHolder(ViewGroup parent, Animation expandAnimation, Animation collapseAnimation, ItemClickCallback<ArticleCommentEntity> listener) {
            super(parent, R.layout.item_recommend_detail);
            itemClickListener = listener;
            this.expandAnimation = expandAnimation;
            this.collapseAnimation = collapseAnimation;

        }

        /**
         * super.setData runs even for null, before the early return. A null item then leaves every
         * view as it was from the previous bind.
         */
        public void bind(ArticleCommentEntity data) {
            super.setData(data);
            if (data == null) {
                return;
            }
            // The follow button is hidden once isFollow() is true.
            mTvFollow.setVisibility(data.isFollow() ? View.GONE : View.VISIBLE);
            // A VIP level of 2 takes precedence over the cert level and shows ic_experiance.
            // Otherwise, a cert level of 0 hides the badge and any other cert level shows ic_tagv.
            if (data.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (data.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
            // Only rows with isShowTop() set show the section header. isTop decides both the title
            // and which count suffix follows the compact form of getTopNum().
            if (data.isShowTop()) {
                mLayoutTitle.setVisibility(View.VISIBLE);
                mTvTopTitle.setText(data.isTop() ? "上墙榜" : "其他回答");
                mTvTopNum.setText(data.isTop() ? String.format("%s 条上墙回答", CommonUtils.formatCompactCount(data.getTopNum())) :
                        String.format("%s 条回答", CommonUtils.formatCompactCount(data.getTopNum())));
            } else {
                mLayoutTitle.setVisibility(View.GONE);
            }
            // Top items show a tag: a getIsTop() value of 2 picks ic_tag_hot and any other value
            // picks icon_tag_good. Items that are not top hide the tag.
            if (data.isTop()) {
                if (data.getIsTop() == 2) {
                    mImgTag.setImageResource(R.mipmap.ic_tag_hot);
                } else {
                    mImgTag.setImageResource(R.mipmap.icon_tag_good);
                }
                mImgTag.setVisibility(View.VISIBLE);
            } else {
                mImgTag.setVisibility(View.GONE);
            }
            // An anonymous flag of 0 shows the nickname and the loaded avatar. Any other value
            // shows a fixed label and the default header image.
            if (data.getIsAnonymous() == 0) {
                mTvName.setText(data.getNickName());
                ImageLoader.loadGif(getContext(), mImgHeader, data.getAvatar());
            } else {
                mTvName.setText("匿名用户");
                ImageLoader.loadGifResource(getContext(), mImgHeader, R.mipmap.ic_defaultheader);
            }
            mTvSegment.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray11));
            mTvSegment.setText(data.getLevel());
            mTvScore.setText(String.format("%s 热度", CommonUtils.formatCompactCount(data.getScore())));
            if (data.isStar()) {
                mImgLike.setImageResource(R.mipmap.ic_like);
            } else {
                mImgLike.setImageResource(R.mipmap.ic_unlike);
            }
            // the line count is only known once the text has been laid out
            mTvContent.postDelayed(() -> {
                updateSpanVisibility();
            }, 100);
            // The text is set after the delayed check is queued; the check still sees it because
            // the callback runs later on the UI thread.
            mTvContent.setText(data.getContent(), TextView.BufferType.SPANNABLE);
            // A recycled holder needs its arrow reset. Expanded rows replay the shared rotate-in,
            // and collapsed rows clear any running animation so the arrow returns to its unrotated
            // pose.
            if (data.isPan()) {
                if (expandAnimation != null) {
                    mImgArrow.startAnimation(expandAnimation);
                }
                mTvContent.setMaxLines(Integer.MAX_VALUE);
                mTvContent.expand();
                mTvSpan.setText("收起");
            } else {
                mImgArrow.clearAnimation();
                mTvContent.setMaxLines(3);
                mTvContent.collapse();
                mTvSpan.setText("展开");
            }

            // Listeners are replaced on every bind so each one captures the current entity; a
            // recycled holder never reports the item it showed before.
            mLayoutShare.setOnClickListener((v) -> {
                onShareClick(data, v);
            });
            mLayoutLike.setOnClickListener((v) -> {
                onLikeClick(data, v);
            });
            mLayoutSpan.setOnClickListener((v) -> {
                onSpanClick(data, v);
            });
            mTvName.setOnClickListener((v) -> {
                onNameClick(data, v);
            });
            mImgVip.setOnClickListener((v) -> {
                onVipClick(data, v);
            });
            mImgHeader.setOnClickListener((v) -> {
                onAvatarClick(data, v);
            });
            mTvSegment.setOnClickListener((v) -> {
                onSegmentClick(data, v);
            });
            mTvFollow.setOnClickListener((v) -> {
                onFollowClick(data, v);
            });
        }

        /**
         * Hides the expand control only when the content fits in at most three lines and the view
         * reports no truncation. For example, 3 lines with no truncation hides it, while 5 lines
         * shows it.
         */
        private void updateSpanVisibility() {
            if (mTvContent.getLineCount() < 4 && !mTvContent.isTruncated()) {
                mLayoutSpan.setVisibility(View.GONE);
            } else {
                mLayoutSpan.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reports mLayoutShare as the clicked view, with the data position read at click time
         * rather than at bind time.
         */
        private void onShareClick(ArticleCommentEntity data, View v) {
            if (itemClickListener != null) {
                itemClickListener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), data);
            }
        }

        private void onLikeClick(ArticleCommentEntity data, View v) {
            if (itemClickListener != null) {
                itemClickListener.onClickLisntenCallBack(mLayoutLike, getDataPosition(), data);
            }
        }

        /**
         * Plays the rotation that matches the requested change before notifying: an expanded item
         * rotates out and a collapsed one rotates in. The isPan flag is not changed here. With a
         * null listener no animation plays.
         */
        private void onSpanClick(ArticleCommentEntity data, View v) {
            if (itemClickListener != null) {
                if (data.isPan()) {
                    if (collapseAnimation != null) {
                        mImgArrow.startAnimation(collapseAnimation);
                    }
                } else {
                    if (expandAnimation != null) {
                        mImgArrow.startAnimation(expandAnimation);
                    }
                }
                itemClickListener.onClickLisntenCallBack(mTvSpan, getDataPosition(), data);
            }
        }

        /**
         * The name, VIP badge, avatar and level chip all report mImgHeader as the clicked view, so
         * the callback cannot tell these four apart by view.
         */
        private void onNameClick(ArticleCommentEntity data, View v) {
            if (itemClickListener != null) {
                itemClickListener.onClickLisntenCallBack(mImgHeader, getDataPosition(), data);
            }
        }

        private void onVipClick(ArticleCommentEntity data, View v) {
            if (itemClickListener != null) {
                itemClickListener.onClickLisntenCallBack(mImgHeader, getDataPosition(), data);
            }
        }

        private void onAvatarClick(ArticleCommentEntity data, View v) {
            if (itemClickListener != null) {
                itemClickListener.onClickLisntenCallBack(mImgHeader, getDataPosition(), data);
            }
        }

        private void onSegmentClick(ArticleCommentEntity data, View v) {
            if (itemClickListener != null) {
                itemClickListener.onClickLisntenCallBack(mImgHeader, getDataPosition(), data);
            }
        }

        /**
         * Reports mTvFollow, letting the callback separate follow clicks from profile clicks.
         */
        private void onFollowClick(ArticleCommentEntity data, View v) {
            if (itemClickListener != null) {
                itemClickListener.onClickLisntenCallBack(mTvFollow, getDataPosition(), data);
            }
        }
    }

}
