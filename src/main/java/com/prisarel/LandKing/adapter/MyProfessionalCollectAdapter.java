/*
 * Shows PopularRecommendationEntity items as rows with an alternating dot icon, a title, a type
 * tag, a short date, an answer count and an optional collect area. The adapter keeps a click
 * callback and a showCollect flag and passes both to each row holder it creates. The holder fills
 * its views in bindEntity. When collecting is shown, the holder reports taps on the collect area
 * to the callback with the row's data position and entity.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;

public class MyProfessionalCollectAdapter extends BaseEntityAdapter<PopularRecommendationEntity> {
    /**
     * May be null, in which case collect taps are dropped.
     */
    private ItemClickCallback<PopularRecommendationEntity> clickCallback;
    /**
     * When false, rows hide the collect area and never call the callback.
     */
    private boolean showCollect;

    public MyProfessionalCollectAdapter(Context context, ItemClickCallback<PopularRecommendationEntity> clickCallback
            , boolean showCollect) {
        super(context);
        this.clickCallback = clickCallback;
        this.showCollect = showCollect;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyProfessionalCollectViewHolder(parent, clickCallback, showCollect);
    }

    /*收藏的专业列表*/
    static class MyProfessionalCollectViewHolder extends BindingViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.img_collect)
        ImageView mImgCollect;
        @BindView(R.id.tv_collect)
        TextView mTvCollect;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.tv_star)
        TextView mTvStar;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;

        private ItemClickCallback<PopularRecommendationEntity> clickCallback;
        private boolean showCollect;

        public MyProfessionalCollectViewHolder(ViewGroup parent, ItemClickCallback<PopularRecommendationEntity> clickCallback
        , boolean showCollect) {
            super(parent, R.layout.item_professional_collect);
            this.clickCallback = clickCallback;
            this.showCollect = showCollect;
        }

        /**
         * Reached through setData for each row. Calling the base class's setData stores the entity
         * without re-entering this class's override, which would recurse.
         */
        public void bindEntity(PopularRecommendationEntity entity) {
            super.setData(entity);
            // A null entity only updates the stored data; the views keep whatever the previous
            // bind left in this recycled row.
            if (entity == null) return;

            /*小圆点--*/
            if ((getDataPosition() % 2) == 0) {
                // Even data positions get icon_circle and odd ones get icon_circle1, so positions
                // 0, 1, 2 alternate. A position of -1 gives -1 % 2 == -1 and takes the odd icon.
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            } else {
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            }

            // INVISIBLE rather than GONE keeps the collect area's space, so the rest of the row
            // does not shift.
            mLayoutCollect.setVisibility(showCollect ? View.VISIBLE : View.INVISIBLE);

            mTvTitle.setText(String.format("\t %s",entity.getTitle()));//标题
            mTvTag.setText(entity.getType()); //tag
            // The update time must match yyyy-MM-dd HH:mm:ss. It is reduced to month and day in
            // the MM月dd日 pattern.
            mTvTime.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日"));//时间
            mTvStar.setText(CommonUtils.formatCompactCount(entity.getAnswerNum()) + "回答");//回答

            // The listener is replaced on every bind, so a recycled row reports the entity it
            // shows now, not one from an earlier bind.
            mLayoutCollect.setOnClickListener((view) -> {
                onCollectClicked(entity, view);
            });
        }

        private void onCollectClicked(PopularRecommendationEntity entity, View view) {
            // The callback receives the collect layout rather than the tapped view, along with the
            // current data position.
            if(null != clickCallback &&showCollect) {
                clickCallback.onClickLisntenCallBack(mLayoutCollect,getDataPosition(),entity);
            }
        }

        @Override
        public void setData(Object data) {
            // Every item given to this holder must be a PopularRecommendationEntity; any other
            // type throws ClassCastException here.
            this.bindEntity((PopularRecommendationEntity) data);
        }
    }
}
