/*
 * Lists PopularRecommendationEntity items as answer rows, optionally with an edit control, and
 * hands edit clicks to one ItemClickCallback. The adapter passes the same callback and edit flag
 * to every holder it creates, using an empty-state holder for view type 999999 and the answer
 * holder for every other type.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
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

public class MyProfessionalAnswerAdapter extends BaseEntityAdapter<PopularRecommendationEntity> {

    private ItemClickCallback<PopularRecommendationEntity> listener5;
    /**
     * Whether rows show the edit control; fixed at construction for all rows.
     */
    private boolean showEdit = false;

    public MyProfessionalAnswerAdapter(Context ct, ItemClickCallback<PopularRecommendationEntity> listener, boolean showEditt) {
        super(ct);
        this.listener5 = listener;
        this.showEdit = showEditt;
    }


    /**
     * Defers entirely to the base class, so the view type that the check below compares with
     * 999999 comes from there.
     */
    @Override
    public int getViewType(int position) {

        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 999999) {
            return new BaseEntityAdapter.EmptyViewHolder(parent, listener5);
        } else {
            return new MyProfessionalAnswerViewHolder(parent, listener5, showEdit);
        }
    }

    static class MyProfessionalAnswerViewHolder extends BindingViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_star)
        TextView mTvStar;
        @BindView(R.id.iv_re_edit)
        TextView mIvReEdit;
        @BindView(R.id.img_circle)
        ImageView mImgCircle;

        private ItemClickCallback<PopularRecommendationEntity> listener6;
        private boolean showEdit;

        @Override
        public void setData(Object o) {
            bindEntity((PopularRecommendationEntity) o);
        }

        public MyProfessionalAnswerViewHolder(ViewGroup parent, ItemClickCallback<PopularRecommendationEntity> listener, boolean showEditt) {
            super(parent, R.layout.item_professional_answer);
            this.listener6 = listener;
            this.showEdit = showEditt;
        }

        public void bindEntity(PopularRecommendationEntity t) {
            super.setData(t);
            if (t == null) {
                return;
            }
            // Bullet icon alternates by data position: position 4 shows icon_circle, position 5
            // shows icon_circle1.
            if (getDataPosition() % 2 == 0) {
                mImgCircle.setImageResource(R.mipmap.icon_circle);
            } else {
                mImgCircle.setImageResource(R.mipmap.icon_circle1);
            }
            if (showEdit) {
                mIvReEdit.setVisibility(View.VISIBLE);
            } else {
                mIvReEdit.setVisibility(View.GONE);
            }
            mTvTitle.setText(String.format("\t %s", t.getTitle()));
            // With no answer user, the content line appears only if there is answer content, and
            // is then prefixed with the anonymous-user label; with a user it is always shown as
            // user and content, even when the content is empty.
            if (TextUtils.isEmpty(t.getAnswerUser())) {
                if (TextUtils.isEmpty(t.getAnswerContent())) {
                    mTvContent.setVisibility(View.GONE);
                } else {
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvContent.setText(String.format("%s：%s", TextUtils.isEmpty(t.getAnswerUser()) ? "匿名用户" : t.getAnswerUser(), t.getAnswerContent()));
                }
            } else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(String.format("%s：%s", TextUtils.isEmpty(t.getAnswerUser()) ? "匿名用户" : t.getAnswerUser(), t.getAnswerContent()));
            }
            mTvTag.setText(t.getType());
            // The update time must be in yyyy-MM-dd HH:mm:ss form; only month and day, with
            // Chinese unit characters, are displayed.
            mTvTime.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(t.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日"));
            // The score goes through CommonUtils.formatDecimal before the 热度 suffix is appended.
            mTvStar.setText(String.format("%s 热度", CommonUtils.formatDecimal(t.getScore())));
            // Set on every bind so the click reports the entity now bound, even when showEdit
            // hides the control.
            mIvReEdit.setOnClickListener(v -> onEditClick(t, v));

        }

        /**
         * Forwards the edit view, the current data position and the entity; with no callback the
         * click is ignored.
         */
        private void onEditClick(PopularRecommendationEntity t, View v) {
            if (listener6 != null) {
                listener6.onClickLisntenCallBack(mIvReEdit, getDataPosition(), t);
            }
        }
    }

}
