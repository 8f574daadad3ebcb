/*
 * Shows PopularRecommendationEntity items that the user asked about. Each row has an alternating
 * dot, a title, an optional tag, a refresh label, an answer count and a short date. The adapter
 * keeps the click callback as its listener and hands it to each holder. Each holder forwards taps
 * on the refresh label to that listener with the row's data position and entity.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DensityUtils;

public class MyProfessionalQuestionAdapter extends BaseEntityAdapter<PopularRecommendationEntity> {

    public MyProfessionalQuestionAdapter(Context context, ItemClickCallback<PopularRecommendationEntity> clickCallback) {
        super(context);
        // Stored in a listener field that this class does not declare; OnCreateViewHolder passes
        // it on to every holder.
        this.listener = clickCallback;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyProfessionalQuestionViewHolder(parent, listener);
    }

    /*提问的专业列表*/
    static class MyProfessionalQuestionViewHolder extends BindingViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_star)
        TextView mTvStar;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;
        @BindView(R.id.tv_fresh)
        TextView mTvFresh;

        @Override
        public void setData(Object data) {
            this.bindEntity((PopularRecommendationEntity) data);
        }

        public MyProfessionalQuestionViewHolder(ViewGroup parent, ItemClickCallback<PopularRecommendationEntity> clickCallback) {
            // The callback goes to the base constructor, and onFreshClicked later reads it back as
            // listener.
            super(parent, R.layout.item_professional_question, clickCallback);
        }

        public void bindEntity(PopularRecommendationEntity entity) {
            // Using the base class's setData avoids recursing into this class's setData override.
            super.setData(entity);
            if (entity == null) return;


            /*小圆点--*/
            if ((getDataPosition() % 2) == 0) {
                // Positions 0, 2, 4 get icon_circle and positions 1, 3, 5 get icon_circle1; a
                // position of -1 takes the odd branch.
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            } else {
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            }

            mTvTitle.setText(String.format("\t %s",entity.getTitle()));//标题
            // An empty type clears the tag text.
            if (!TextUtils.isEmpty(entity.getType())) {
                mTvTag.setText(entity.getType()); //tag
            } else {
                mTvTag.setText("");
            }

            Drawable drawableFresh = null;
            // The refresh flag sets the icon, label and colour together. Both branches set all
            // three, so a recycled row never keeps the other state's look.
            if (entity.isRefresh()) {
                drawableFresh = getContext().getResources().getDrawable(R.mipmap.ic_refresh);
                mTvFresh.setText("置顶刷新");
                mTvFresh.setTextColor(getContext().getResources().getColor(R.color.main_color));
            } else {
                drawableFresh = getContext().getResources().getDrawable(R.mipmap.ic_norefresh);
                mTvFresh.setText("不可刷新");
                mTvFresh.setTextColor(getContext().getResources().getColor(R.color.text_color18));
            }
            if (drawableFresh != null) {
                // setCompoundDrawables draws a drawable only within bounds already set on it. This
                // 13 dp square is what gives the icon its size and makes it appear.
                int dp13 = DensityUtils.dp2px(getContext(), 13f); //宽高都为13dp
                drawableFresh.setBounds(0, 0, dp13, dp13);
                mTvFresh.setCompoundDrawables(drawableFresh, null, null, null);
            }

            mTvStar.setText(String.format("%s回答", CommonUtils.formatCompactCount(entity.getAnswerNum())));//回答
            mTvTime.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日"));//时间

            // The label stays clickable in both states. onFreshClicked forwards the tap whatever
            // isRefresh is, so the callback must check the state itself.
            mTvFresh.setOnClickListener((view) -> {
                onFreshClicked(entity, view);
            });
        }

        private void onFreshClicked(PopularRecommendationEntity entity, View view) {
            if(null != listener) {
                // Passes the refresh label view itself, not the clicked view argument, with the
                // current data position.
                listener.onClickLisntenCallBack(mTvFresh,getDataPosition(),entity);
            }
        }
    }

}
