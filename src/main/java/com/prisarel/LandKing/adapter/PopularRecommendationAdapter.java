/*
 * Shows popular recommendations as two kinds of rows. getViewType returns 2 for entries that are
 * waiting for an answer and 1 for the rest. OnCreateViewHolder maps that number to a
 * PopularRecommendHolder or a PopularRecommendViewHolder. Each holder's setData casts the item and
 * binds it. The click listener given to the constructor is passed only to the waiting-for-answer
 * holder, which forwards its clear and answer taps to it.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;

/**
 * Description: 热门推荐 适配器
 */
public class PopularRecommendationAdapter extends BaseEntityAdapter<PopularRecommendationEntity> {
    public PopularRecommendationAdapter(Context context) {
        super(context);
    }

    /**
     * The listener is kept by the base adapter and reaches only PopularRecommendHolder rows.
     */
    public PopularRecommendationAdapter(Context context, ItemClickCallback<PopularRecommendationEntity> listener) {
        super(context, listener);
    }

    @Override
    public int getViewType(int position) {
        PopularRecommendationEntity data = getItem(position);
        // These two numbers must match the check in OnCreateViewHolder.
        return data.isWaitAns() ? 2 : 1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 2 falls through to the plain holder.
        if (viewType == 2) {
            return new PopularRecommendHolder(parent, listener);
        }
        return new PopularRecommendViewHolder(parent);
    }

    /**
     * A row for an answered or open recommendation that shows an answer preview line and a heat
     * count.
     */
    static class PopularRecommendViewHolder extends BindingViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_star)
        TextView mTvStar;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;

        public PopularRecommendViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_popular_recommend);
        }

        @Override
        public void setData(Object data) {
            bindData((PopularRecommendationEntity) data);
        }

        public void bindData(PopularRecommendationEntity data) {
            super.setData(data);
            // A null item returns before any view is touched, so the views keep whatever they
            // showed before.
            if(data == null){
                return;
            }
            // The icon alternates by position: position 0 gets icon_circle, 1 gets icon_circle1, 2
            // gets icon_circle again.
            if (getDataPosition() % 2 == 0) {
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            } else {
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            }
            mTvTitle.setText(String.format("\t %s", data.getTitle()));
            if (!TextUtils.isEmpty(data.getType())) {
                mTvTag.setText(data.getType());
            } else {
                // The tag is cleared explicitly because holders are reused, and it would otherwise
                // show the previous row's tag.
                mTvTag.setText("");
            }
            // The preview is hidden only when both the answer user and the answer content are
            // empty. Otherwise it reads "name：content", where the name becomes 匿名用户 if the user is
            // empty or the anonymous flag is set. For example, an empty user with content "Yes"
            // gives "匿名用户：Yes".
            if (TextUtils.isEmpty(data.getAnswerUser())) {
                if (TextUtils.isEmpty(data.getAnswerContent())) {
                    mTvContent.setVisibility(View.GONE);
                } else {
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvContent.setText(String.format("%s：%s", TextUtils.isEmpty(data.getAnswerUser()) || data.isIsAnonymous() ? "匿名用户" : data.getAnswerUser(), data.getAnswerContent()));
                }
            } else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(String.format("%s：%s", TextUtils.isEmpty(data.getAnswerUser()) || data.isIsAnonymous() ? "匿名用户" : data.getAnswerUser(), data.getAnswerContent()));
            }
            // The score is shortened by CommonUtils.formatCompactCount and followed by the 热度
            // label.
            mTvStar.setText(String.format("%s 热度", CommonUtils.formatCompactCount(data.getScore())));
        }
    }

    /**
     * A row for a question that is still waiting for an answer, with clear, answer and open-detail
     * actions.
     */
    static class PopularRecommendHolder extends BindingViewHolder {
        @BindView(R.id.img_clear)
        ImageView mImgClear;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_star)
        TextView mTvStar;
        @BindView(R.id.tv_ans)
        TextView mTvAns;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;

        public PopularRecommendHolder(ViewGroup parent, ItemClickCallback<PopularRecommendationEntity> listener) {
            // The listener is passed to the base holder, which exposes it as the listener field
            // used by the click handlers.
            super(parent, R.layout.item_popular_waitans, listener);
        }

        @Override
        public void setData(Object data) {
            bindData((PopularRecommendationEntity) data);
        }

        public void bindData(PopularRecommendationEntity data) {
            super.setData(data);
            if(data == null){
                return;
            }
            if (getDataPosition() % 2 == 0) {
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            } else {
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            }
            mTvTitle.setText(String.format("\t %s", data.getTitle()));
            if (!TextUtils.isEmpty(data.getType())) {
                mTvTag.setText(data.getType());
            } else {
                mTvTag.setText("");
            }
            // Handlers are set again on every bind, so each lambda captures the item currently
            // shown in this reused row.
            mImgClear.setOnClickListener(view -> onClearClick(data, view));
            mTvAns.setOnClickListener(view -> onAnswerClick(data, view));
            mLayoutRoot.setOnClickListener(view -> openDetail(data, view));
        }

        private void onClearClick(PopularRecommendationEntity data, View view) {
            // Without a listener the tap is ignored; clear and answer both call the same callback,
            // so the receiver tells them apart by the view it gets.
            if (listener == null) return;
            listener.onClickLisntenCallBack(view, getDataPosition(), data);
        }

        private void onAnswerClick(PopularRecommendationEntity data, View view) {
            if (listener == null) return;
            listener.onClickLisntenCallBack(view, getDataPosition(), data);
        }

        private void openDetail(PopularRecommendationEntity data, View view) {
            // The "askDetail" route template is filled with the item id, parsed and opened
            // directly, without going through the listener.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("askDetail"), data.getId())));
        }
    }
}
