/*
 * Adapts InquireEntity records into inquiry list rows, where one query-type string fixed at
 * construction decides which entity getters, which input date pattern and which status field drive
 * each row. OnCreateViewHolder ignores the view type and always builds an InquireViewHolder,
 * passing that string down; the holder then shows one of three status layouts, or none.
 * MyInquireViewHolder renders a fuller card with a submit, review and confirm strip and a detail
 * panel whose expanded state is written back to the entity, so a recycled card reopens in its
 * item's state.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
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
import com.prisarel.LandKing.entity.InquireEntity;
import com.prisarel.LandKing.utils.DateUtils;

public class MyInquireAdapter extends BaseEntityAdapter<InquireEntity> {

    /**
     * Compared against the literal "出题查询"; any other value, including null, selects the else
     * branches in the holders.
     */
    private String queryType;
    /**
     * Arrow rotation animations loaded once per adapter from the roate_0_180 and roate_180_360
     * resources.
     */
    private Animation expandAnim;
    private Animation collapseAnim;


    public MyInquireAdapter(Context ct, String queryType) {
        super(ct);
        this.queryType = queryType;
        LinearInterpolator interpolator = new LinearInterpolator();
        LinearInterpolator interpolator1 = new LinearInterpolator();
        expandAnim = AnimationUtils.loadAnimation(getContext(), R.anim.roate_0_180);
        collapseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.roate_180_360);
        //先设置默认属性
        expandAnim.setInterpolator(interpolator);
        // Fill-after keeps the arrow at its final rotation once the animation ends; without it the
        // view would snap back to its starting angle.
        expandAnim.setFillAfter(true);
        collapseAnim.setInterpolator(interpolator1);
        collapseAnim.setFillAfter(true);
    }


    /**
     * viewType is not consulted, so every row gets the same holder and item_inquire layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InquireViewHolder(parent, queryType);
    }

    static class InquireViewHolder extends BindingViewHolder {

        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.layout_two)
        LinearLayout mLayoutTwo;
        @BindView(R.id.layout_three)
        LinearLayout mLayoutThree;
        @BindView(R.id.layout_four)
        LinearLayout mLayoutFour;

        /**
         * Copied from the adapter at creation; a holder keeps the query type it was built with.
         */
        private String queryType;

        /**
         * Entry point used by the list; the cast throws ClassCastException for any item that is
         * not an InquireEntity, while null passes through to bindEntity.
         */
        @Override
        public void setData(Object o) {
            bindEntity((InquireEntity) o);
        }

        public InquireViewHolder(ViewGroup parent, String queryType) {
            super(parent, R.layout.item_inquire);
            this.queryType = queryType;
        }

        public void bindEntity(InquireEntity t) {
            // The base holder receives the item before the null check, so even a null item is
            // handed to it; a null item then leaves every view untouched.
            super.setData(t);
            if (t == null) {
                return;
            }
            // Alternates the bullet icon by data position: positions 0, 2 and 4 show icon_circle,
            // positions 1, 3 and 5 show icon_circle1.
            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            mTvContent.setText(t.getTitle());
            // In this branch the title joins the lower-case getters getDegreename,
            // getQuestionmodelidname and getQuestiontypename, and the registration date goes
            // through reformatDate with yyyy-MM-dd as both input and output pattern.
            if ("出题查询".equals(queryType)) {
                mTvTitle.setText(String.format("%s/%s/%s", t.getDegreename(), t.getQuestionmodelidname(), t.getQuestiontypename()));
                mTvTime.setText(String.format("%s 提交", DateUtils.reformatDate(t.getRegdate(), "yyyy-MM-dd", "yyyy-MM-dd")));
                // Status picks one visible layout: 0 or 3 shows mLayoutTwo, 1 or 4 shows
                // mLayoutThree, 2 or 5 shows mLayoutFour. For example status 4 falls into the
                // second group, so only mLayoutThree is visible. Every case sets all three
                // layouts, because a recycled row may still show the layout of its previous item.
                switch (t.getStatus()) {
                    case 0:
                    case 3:
                        mLayoutThree.setVisibility(View.GONE);
                        mLayoutFour.setVisibility(View.GONE);
                        mLayoutTwo.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                    case 1:
                        mLayoutThree.setVisibility(View.VISIBLE);
                        mLayoutFour.setVisibility(View.GONE);
                        mLayoutTwo.setVisibility(View.GONE);
                        break;
                    case 5:
                    case 2:
                        mLayoutThree.setVisibility(View.GONE);
                        mLayoutFour.setVisibility(View.VISIBLE);
                        mLayoutTwo.setVisibility(View.GONE);
                        break;
                    // Any other status, such as a negative value or 6, hides all three layouts.
                    default:
                        mLayoutThree.setVisibility(View.GONE);
                        mLayoutFour.setVisibility(View.GONE);
                        mLayoutTwo.setVisibility(View.GONE);
                        break;
                }
            } else {
                // The else branch reads the camel-case getters and getState, and reformats a
                // registration date that carries a time part, yyyy-MM-dd HH:mm:ss, with the output
                // pattern yyyy-MM-dd.
                mTvTitle.setText(String.format("%s/%s/%s", t.getDegreeName(), t.getModelName(), t.getTypeName()));
                mTvTime.setText(String.format("%s 提交", DateUtils.reformatDate(t.getRegdate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
                // Same grouping as above, applied to getState instead of getStatus.
                switch (t.getState()) {
                    case 0:
                    case 3:
                        mLayoutThree.setVisibility(View.GONE);
                        mLayoutFour.setVisibility(View.GONE);
                        mLayoutTwo.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                    case 1:
                        mLayoutThree.setVisibility(View.VISIBLE);
                        mLayoutFour.setVisibility(View.GONE);
                        mLayoutTwo.setVisibility(View.GONE);
                        break;
                    case 5:
                    case 2:
                        mLayoutThree.setVisibility(View.GONE);
                        mLayoutFour.setVisibility(View.VISIBLE);
                        mLayoutTwo.setVisibility(View.GONE);
                        break;
                    default:
                        mLayoutThree.setVisibility(View.GONE);
                        mLayoutFour.setVisibility(View.GONE);
                        mLayoutTwo.setVisibility(View.GONE);
                        break;
                }
            }

        }
    }

    /**
     * Expandable card holder; its step strip and the mLayoutMore toggle depend on the query type
     * and on the entity's span flag.
     */
    static class MyInquireViewHolder extends BindingViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.img_arrow)
        ImageView mImgArrow;
        @BindView(R.id.layout_more)
        LinearLayout mLayoutMore;
        @BindView(R.id.tv_content1)
        TextView mTvContent1;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_left)
        ImageView mImgLeft;
        @BindView(R.id.img_line_left)
        ImageView mImgLineLeft;
        @BindView(R.id.img_middle)
        ImageView mImgMiddle;
        @BindView(R.id.img_line_right)
        ImageView mImgLineRight;
        @BindView(R.id.img_right)
        ImageView mImgRight;
        @BindView(R.id.tv_submit)
        TextView mTvSubmit;
        @BindView(R.id.tv_submit_time)
        TextView mTvSubmitTime;
        @BindView(R.id.tv_review)
        TextView mTvReview;
        @BindView(R.id.tv_review_time)
        TextView mTvReviewTime;
        @BindView(R.id.tv_confirm)
        TextView mTvConfirm;
        @BindView(R.id.tv_confirm_time)
        TextView mTvConfirmTime;
        @BindView(R.id.layout_detail)
        ConstraintLayout mLayoutDetail;
        /**
         * Both animations are null-checked at every use, so a card still expands and collapses
         * without rotating the arrow when they are unset.
         */
        private String queryType;
        private Animation expandAnim;
        private Animation collapseAnim;

        @Override
        public void setData(Object o) {
            bindEntity((InquireEntity) o);
        }


        public void bindEntity(InquireEntity t) {
            super.setData(t);
            if (t == null) {
                return;
            }
            // The query-type literal selects a fixed pending strip: the title is the registration
            // date parsed as yyyy-MM-dd and reformatted with year, month and day units, the first
            // step reads as submitted and the second as under review, and the confirm texts are
            // hidden.
            if ("出题查询".equals(queryType)) {
                mTvTitle.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(t.getRegdate(), "yyyy-MM-dd"), "yyyy年MM月dd日"));
                mTvContent.setText(t.getTitle());
                mTvContent1.setText(t.getTitle());
                mImgLeft.setImageResource(R.drawable.shape_gray12);
                mImgLineLeft.setImageResource(R.drawable.shape_gray13);
                mImgMiddle.setImageResource(R.drawable.shape_gray12);
                mImgLineRight.setImageResource(R.drawable.shape_gray14);
                mImgRight.setImageResource(R.drawable.shape_gray15);
                mTvSubmit.setText("已提交");
                mTvSubmitTime.setText(t.getReg());
                mTvReview.setText("审核中");
                mTvReviewTime.setVisibility(View.GONE);
                mTvConfirm.setVisibility(View.GONE);
                mTvConfirmTime.setVisibility(View.GONE);
            } else {
                mTvTitle.setText(String.format("%s / %s / %s", t.getDegreeName(), t.getModelName(), t.getTypeName()));
                mTvContent.setText(t.getTitle());
                mTvContent1.setText(t.getTitle());
                mImgLeft.setImageResource(R.drawable.shape_gray12);
                mImgLineLeft.setImageResource(R.drawable.shape_gray13);
                mImgMiddle.setImageResource(R.drawable.shape_gray12);
                // Outside that query type the submit time is the registration date with a time
                // part, reformatted to yyyy-MM-dd; the state then decides the last step.
                mTvSubmitTime.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(t.getRegdate(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
                // State 1 shows ic_mine_inquire_true with the confirm text in main_color, and
                // state 2 shows ic_mine_inquire_error in background_color7; both hide the review
                // time and switch the right-hand line to shape_gray13. For example state 2 shows
                // the error icon and the 不通过 text.
                if (t.getState() == 1) {
                    mImgRight.setImageResource(R.mipmap.ic_mine_inquire_true);
                    mTvConfirm.setTextColor(getContext().getResources().getColor(R.color.main_color));
                    mTvConfirm.setText("已通过");
                    mTvConfirm.setVisibility(View.VISIBLE);
                    mTvReviewTime.setVisibility(View.GONE);
                    mImgLineRight.setImageResource(R.drawable.shape_gray13);
                } else if (t.getState() == 2) {
                    mImgRight.setImageResource(R.mipmap.ic_mine_inquire_error);
                    mTvConfirm.setTextColor(getContext().getResources().getColor(R.color.background_color7));
                    mTvConfirm.setText("不通过");
                    mTvConfirm.setVisibility(View.VISIBLE);
                    mTvReviewTime.setVisibility(View.GONE);
                    mImgLineRight.setImageResource(R.drawable.shape_gray13);
                } else {
                    // Any other state resets the strip to the pending look and overwrites the
                    // submit time set just above with getReg().
                    mImgLineRight.setImageResource(R.drawable.shape_gray15);
                    mImgRight.setImageResource(R.drawable.shape_gray15);
                    mTvSubmit.setText("已提交");
                    mTvSubmitTime.setText(t.getReg());
                    mTvReview.setText("审核中");
                    mTvReviewTime.setVisibility(View.GONE);
                    mTvConfirm.setVisibility(View.GONE);
                    mTvConfirmTime.setVisibility(View.GONE);
                }
            }
            // The span flag on the entity decides expansion, so a recycled card opens or stays
            // closed to match its current item rather than its previous one.
            if (t.isSpan()) {
                if (expandAnim != null) {
                    mImgArrow.startAnimation(expandAnim);
                }
                mLayoutDetail.setVisibility(View.VISIBLE);
            } else {
                mLayoutDetail.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind and captures this t, so a click always
            // updates the item currently shown.
            mLayoutMore.setOnClickListener(v -> {
                // Toggles on the panel's current visibility; INVISIBLE matches neither branch, so
                // a click in that state does nothing.
                if (mLayoutDetail.getVisibility() == View.GONE) {
                    if (expandAnim != null) {
                        mImgArrow.startAnimation(expandAnim);
                    }
                    mLayoutDetail.setVisibility(View.VISIBLE);
                    t.setSpan(true);
                } else if (mLayoutDetail.getVisibility() == View.VISIBLE) {
                    if (collapseAnim != null) {
                        mImgArrow.startAnimation(collapseAnim);
                    }
                    mLayoutDetail.setVisibility(View.GONE);
                    t.setSpan(false);
                }
            });
        }

        /**
         * The only constructor here takes no parent, query type or animations and passes null to
         * the base class.
         */
        protected MyInquireViewHolder() {
            super(null);
        }

    }
}
