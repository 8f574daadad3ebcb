/*
 * Lists recorded multiple-choice questions, one card per RecordNewsEntity, showing a numbered
 * title, the question text and up to four option buttons tinted by whether each was selected and
 * correct. Once an entity is checked, the card also reveals the right answer, the analysis and a
 * notify icon, and disables its options. The adapter hands its listener to each holder it creates,
 * and the holder forwards option and icon clicks to that listener with the entity and its data
 * position. isAllChecked reports whether every item in the adapter's data is checked.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.RecordNewsEntity;

import java.util.List;

public class QuestionCollectionAdapter extends BaseEntityAdapter<RecordNewsEntity> {


    /**
     * Passed to each holder as it is created, so set it before rows are created: holders made
     * earlier keep whatever listener, possibly null, they received.
     */
    private OnViewClickListener clickListener;
    private QuestionCollectionViewHolder viewHolder;

    public QuestionCollectionAdapter(Context context) {
        super(context);
    }

    public void setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        viewHolder = new QuestionCollectionViewHolder(parent, clickListener);
        return viewHolder;
    }

    /**
     * Stops at the first unchecked entity; an empty list returns true because the loop never runs.
     */
    public boolean isAllChecked(){
        List<RecordNewsEntity> entityList = getAllData();
        for(RecordNewsEntity entity : entityList){
            if(!entity.isChecked()){
                return false;
            }
        }
        return true;
    }

    static class QuestionCollectionViewHolder extends BindingViewHolder<RecordNewsEntity> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_title1)
        TextView mTvTitle1;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.btn_one)
        Button mBtnOne;
        @BindView(R.id.btn_two)
        Button mBtnTwo;
        @BindView(R.id.btn_three)
        Button mBtnThree;
        @BindView(R.id.btn_four)
        Button mBtnFour;
        @BindView(R.id.tv_right)
        TextView mTvRight;
        @BindView(R.id.tv_analysis)
        TextView mTvAnalysis;
        @BindView(R.id.layout_bottom)
        LinearLayout mLayoutBottom;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.img_notify)
        ImageView mImgNotify;
        /**
         * May be null, so every click handler checks it before forwarding.
         */
        private OnViewClickListener clickListener;



        public QuestionCollectionViewHolder(ViewGroup parent, OnViewClickListener clickListener) {
            super(parent, R.layout.item_questioncollection);
            this.clickListener = clickListener;
        }
        /**
         * Routes the base binding call into bindEntity so both entry points do the same work.
         */
        @Override
        public void setData(RecordNewsEntity data) {
            bindEntity(data);
        }

        /**
         * super.setData runs first so the base holder records the entity even when it is null; a
         * null entity then returns early and the views keep whatever the recycled row showed
         * before.
         */
        public void bindEntity(RecordNewsEntity entity) {
            super.setData(entity);
            if (entity == null) {
                return;
            }

            // When the type name equals the dxt_str string, the title leaves out the type name and
            // tv_title1 is shown instead; e.g. position 0 with count 20 gives "1 / 20题 / ". Any
            // other type appends its name after that prefix and hides tv_title1.
            if (getContext().getString(R.string.dxt_str).equals(entity.getTypeName())) {
                mTvContent.setTextColor(getContext().getResources().getColor(R.color.text_color7));
                mTvTitle1.setVisibility(View.VISIBLE);
                mTvTitle.setText(String.format("%d / %d题 / ", (getDataPosition() + 1), entity.getCount()));
            } else {
                mTvContent.setTextColor(getContext().getResources().getColor(R.color.text_color2));
                mTvTitle1.setVisibility(View.GONE);
                mTvTitle.setText(String.format("%d / %d题 / %s", (getDataPosition() + 1), entity.getCount(), entity.getTypeName()));
            }

            mTvContent.setText(entity.getTitle());

            // A checked entity reveals the icon, bottom layout, notify text and analysis, and the
            // next block disables every option button so an answered question cannot be changed.
            mImgNotify.setVisibility(entity.isChecked()?View.VISIBLE:View.GONE);
            mLayoutBottom.setVisibility(entity.isChecked()?View.VISIBLE:View.GONE);
            mTvNotify.setVisibility(entity.isChecked()?View.VISIBLE:View.GONE);
            mTvAnalysis.setVisibility(entity.isChecked()?View.VISIBLE:View.GONE);

            mBtnOne.setEnabled(!entity.isChecked());
            mBtnFour.setEnabled(!entity.isChecked());
            mBtnThree.setEnabled(!entity.isChecked());
            mBtnTwo.setEnabled(!entity.isChecked());

            // A null or empty analysis is shown as "无".
            mTvAnalysis.setText(TextUtils.isEmpty(entity.getAnalysis())?"无":entity.getAnalysis());
            mTvRight.setText(entity.RealAnswer());
            // The option count decides how many buttons are styled, labelled and shown, filled in
            // order from the first; the rest are hidden. A size outside 0 to 4 matches no case and
            // leaves all four buttons as the reused row last had them.
            switch (entity.getOpts().size()) {
                case 4:
                    setOptionStyle(entity.getOpts().get(0), mBtnOne);
                    setOptionStyle(entity.getOpts().get(1), mBtnTwo);
                    setOptionStyle(entity.getOpts().get(2), mBtnThree);
                    setOptionStyle(entity.getOpts().get(3), mBtnFour);
                    mBtnOne.setText(entity.getOpts().get(0).getQues());
                    mBtnTwo.setText(entity.getOpts().get(1).getQues());
                    mBtnThree.setText(entity.getOpts().get(2).getQues());
                    mBtnFour.setText(entity.getOpts().get(3).getQues());
                    mBtnOne.setVisibility(View.VISIBLE);
                    mBtnTwo.setVisibility(View.VISIBLE);
                    mBtnThree.setVisibility(View.VISIBLE);
                    mBtnFour.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    setOptionStyle(entity.getOpts().get(0), mBtnOne);
                    setOptionStyle(entity.getOpts().get(1), mBtnTwo);
                    setOptionStyle(entity.getOpts().get(2), mBtnThree);
                    mBtnOne.setText(entity.getOpts().get(0).getQues());
                    mBtnTwo.setText(entity.getOpts().get(1).getQues());
                    mBtnThree.setText(entity.getOpts().get(2).getQues());
                    mBtnOne.setVisibility(View.VISIBLE);
                    mBtnTwo.setVisibility(View.VISIBLE);
                    mBtnThree.setVisibility(View.VISIBLE);
                    mBtnFour.setVisibility(View.GONE);
                    break;
                case 2:
                    setOptionStyle(entity.getOpts().get(0), mBtnOne);
                    setOptionStyle(entity.getOpts().get(1), mBtnTwo);
                    mBtnOne.setText(entity.getOpts().get(0).getQues());
                    mBtnTwo.setText(entity.getOpts().get(1).getQues());
                    mBtnOne.setVisibility(View.VISIBLE);
                    mBtnTwo.setVisibility(View.VISIBLE);
                    mBtnThree.setVisibility(View.GONE);
                    mBtnFour.setVisibility(View.GONE);
                    break;
                case 1:
                    setOptionStyle(entity.getOpts().get(0), mBtnOne);
                    mBtnOne.setText(entity.getOpts().get(0).getQues());
                    mBtnOne.setVisibility(View.VISIBLE);
                    mBtnTwo.setVisibility(View.GONE);
                    mBtnThree.setVisibility(View.GONE);
                    mBtnFour.setVisibility(View.GONE);
                    break;
                case 0:
                    mBtnOne.setVisibility(View.GONE);
                    mBtnTwo.setVisibility(View.GONE);
                    mBtnThree.setVisibility(View.GONE);
                    mBtnFour.setVisibility(View.GONE);
                    break;
            }


            // Listeners are set again on every bind so each click carries the entity bound now,
            // not one from an earlier use of this recycled row.
            mBtnOne.setOnClickListener(view -> onOptionOneClicked(entity, view));
            mBtnTwo.setOnClickListener(view -> onOptionTwoClicked(entity, view));
            mBtnThree.setOnClickListener(view -> onOptionThreeClicked(entity, view));
            mBtnFour.setOnClickListener(view -> onOptionFourClicked(entity, view));
            mImgNotify.setOnClickListener(view -> onNotifyClicked(entity, view));


        }

        /**
         * All four option handlers forward the clicked button itself, so the listener tells
         * options apart by view; the position is read at click time, not captured at bind time.
         */
        private void onOptionOneClicked(RecordNewsEntity entity, View view) {
            if (clickListener != null) {
                clickListener.onViewClicked(view, entity, getDataPosition());
            }
        }


        private void onOptionTwoClicked(RecordNewsEntity entity, View view) {
            if (clickListener != null) {
                clickListener.onViewClicked(view, entity, getDataPosition());
            }
        }
        private void onOptionThreeClicked(RecordNewsEntity entity, View view) {
            if (clickListener != null) {
                clickListener.onViewClicked(view, entity, getDataPosition());
            }
        }
        private void onOptionFourClicked(RecordNewsEntity entity, View view) {
            if (clickListener != null) {
                clickListener.onViewClicked(view, entity, getDataPosition());
            }
        }
        private void onNotifyClicked(RecordNewsEntity entity, View view) {
            if (clickListener != null) {
                // Sends mImgNotify, the same view whose listener calls this handler.
                clickListener.onViewClicked(mImgNotify, entity, getDataPosition());
            }
        }

        /**
         * Selected with isright 1 gets select_bg_four, selected with isright 0 gets
         * select_bg_five, and anything else, including unselected or any other isright value, gets
         * select_bg_three; e.g. a selected option with isright 1 shows select_bg_four.
         */
        private void setOptionStyle(RecordNewsEntity.OptsBean bean, Button button) {
            boolean selected = bean.isIsSelect();
            int right = bean.getIsright();

            if (selected && right == 1) {
                button.setBackgroundResource(R.drawable.select_bg_four);
            } else if (selected && right == 0) {
                button.setBackgroundResource(R.drawable.select_bg_five);
            } else {
                button.setBackgroundResource(R.drawable.select_bg_three);
            }
        }
    }

    /**
     * One callback serves every click in a row; the view argument identifies which control was
     * pressed and the position is the item's data position.
     */
    public interface OnViewClickListener {

        void onViewClicked(View view, RecordNewsEntity entity, int position);

    }

}
