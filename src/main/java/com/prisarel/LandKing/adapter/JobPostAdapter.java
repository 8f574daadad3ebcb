/*
 * Shows one job posting as a list of themed cards in a RecyclerView. Every holder gets the same
 * MyPositionEntity from the adapter, and each list item is an Integer drawable id that picks the
 * card's main image and colour scheme. Creating a holder sizes its item view through
 * ItemSpacingHelper; binding goes through bindHolder to the base adapter's bind and then pads the
 * item. The holder's setData casts the item to Integer and calls bindPost, which themes the card,
 * fills the text views from the shared posting and then posts updateContactText so it runs after
 * layout.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.utils.ItemSpacingHelper;

import java.util.List;

public class JobPostAdapter extends BaseEntityAdapter {
    /**
     * One helper serves every item: applyItemWidth runs on each new item view and applyItemPadding
     * runs after each bind.
     */
    private ItemSpacingHelper animHelper = new ItemSpacingHelper();
    /**
     * The posting shown on every card is handed to each holder when it is created; the field is
     * assigned only in the constructor.
     */
    private MyPositionEntity position;

    /**
     * The payload variant is routed through bindHolder so that the padding step follows this kind
     * of bind as well.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List list) {
        bindHolder((BaseViewHolder) viewHolder, i, list);
    }

    public JobPostAdapter(Context context, MyPositionEntity position){
        super(context);
        this.position = position;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps its own reference to the adapter's posting.
        JobPostViewHolder holder = new JobPostViewHolder(parent, position);
        animHelper.applyItemWidth(parent, holder.itemView);
        return holder;
    }
    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int lastPosition) {
        super.onRecyclerScrolled(recyclerView, lastPosition);
        if (recyclerView == null) return;
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(lastPosition);
        if (vh != null && vh instanceof JobPostViewHolder) {
            JobPostViewHolder holder = (JobPostViewHolder) vh;
        }

    }

    public void bindHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Padding runs after the base bind. It gets the item position and the item count.
        animHelper.applyItemPadding(holder.itemView, position, getItemCount());
    }

    /**
     * Binds one card; its list item is a drawable id, and all of its text comes from the posting
     * it was given at creation.
     */
    public static
    class JobPostViewHolder  extends BindingViewHolder{
        @BindView(R.id.layout_content)
        public NestedScrollView mLayoutContent;
        @BindView(R.id.layout_content1)
        ConstraintLayout mLayoutContent1;
        @BindView(R.id.imageView)
        ImageView mImageView;
        @BindView(R.id.tv_company)
        TextView mTvCompany;
        @BindView(R.id.tv_position)
        TextView mTvPosition;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_year)
        TextView mTvYear;
        @BindView(R.id.tv_experience)
        TextView mTvExperience;
        @BindView(R.id.tv_education)
        TextView mTvEducation;
        @BindView(R.id.tv_duanwei)
        TextView mTvDuanwei;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_contact)
        TextView mTvContact;
        @BindView(R.id.img_bottom)
        ImageView mImgBottom;

        private MyPositionEntity position;
        public JobPostViewHolder(ViewGroup parent, MyPositionEntity position) {
            super(parent, R.layout.item_job_post);
            this.position = position;
        }

        @Override
        public void setData(Object Data) {
            // An item that is not an Integer fails here with ClassCastException; a null item
            // passes the cast and then fails when bindPost unboxes it.
            bindPost((Integer) Data);
        }

        public void bindPost(@DrawableRes Integer bg){
            super.setData(bg);
            mImageView.setImageResource(bg);
            // The switch runs on the unboxed id. Each of the seven known backgrounds sets the
            // bottom icon and the colour of both content layouts, and through applyColors it sets
            // the text colours and the tag shape.
            switch (bg){
                case R.mipmap.ic_post_one:
                    mImgBottom.setImageResource(R.mipmap.ic_post_white);
                    mLayoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_one));
                    mLayoutContent1.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_one));
                    applyColors(android.R.color.white, R.color.post_color_one, R.drawable.shape_gray18);
                    break;
                case R.mipmap.ic_post_two:
                    mImgBottom.setImageResource(R.mipmap.ic_post_white);
                    mLayoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_two));
                    mLayoutContent1.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_two));
                    applyColors(android.R.color.white, R.color.post_color_two, R.drawable.shape_gray18);
                    break;
                case R.mipmap.ic_post_three:
                    mImgBottom.setImageResource(R.mipmap.ic_post_black);
                    mLayoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_three));
                    mLayoutContent1.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_three));
                    // This is the only scheme with black titles, white tag text, the gray19 tag
                    // shape and the black bottom icon.
                    applyColors(android.R.color.black, android.R.color.white, R.drawable.shape_gray19);
                    break;
                case R.mipmap.ic_post_four:
                    mImgBottom.setImageResource(R.mipmap.ic_post_white);
                    mLayoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_four));
                    mLayoutContent1.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_four));
                    applyColors(android.R.color.white, R.color.post_color_four, R.drawable.shape_gray18);
                    break;
                    case R.mipmap.ic_post_five:
                    mImgBottom.setImageResource(R.mipmap.ic_post_white);
                    mLayoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_five));
                    mLayoutContent1.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_five));
                    applyColors(android.R.color.white, android.R.color.black, R.drawable.shape_gray18);
                    break;
                case R.mipmap.ic_post_six:
                    mImgBottom.setImageResource(R.mipmap.ic_post_white);
                    mLayoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_six));
                    mLayoutContent1.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_six));
                    applyColors(android.R.color.white, R.color.post_color_six, R.drawable.shape_gray18);
                    break;
                case R.mipmap.ic_post_seven:
                    mImgBottom.setImageResource(R.mipmap.ic_post_white);
                    mLayoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_seven));
                    mLayoutContent1.setBackgroundColor(getContext().getResources().getColor(R.color.post_color_seven));
                    applyColors(android.R.color.white, android.R.color.black, R.drawable.shape_gray18);
                    break;
                // For an id outside the seven, only the main image changes; the bottom icon,
                // backgrounds and colours stay as this reused view last had them.
                default:
                    break;
            }
            // With no posting the card keeps its theme, but its text views keep whatever they
            // showed before.
            if(position == null)return;
            mTvCompany.setText(String.format("【%s】", position.getHrCompany()));
            mTvPosition.setText(position.getTitle());
            String loc;
            // Location picks the first match: a province containing 市 is used as is; otherwise a
            // non-empty city; then the province; then 地点不限. For example, province 广东省 with city 深圳
            // gives 深圳, while 北京市 with any city gives 北京市.
            if(TextUtils.isEmpty(position.getProvinceCn())){
                if(TextUtils.isEmpty((position.getCityCn()))){
                    loc = "地点不限";
                }else {
                    loc = position.getCityCn();
                }
            }else{
                if(position.getProvinceCn().contains("市")) {
                    loc = position.getProvinceCn();
                }else {
                    if (TextUtils.isEmpty(position.getCityCn())){
                        loc = position.getProvinceCn();
                    }else {
                        loc = position.getCityCn();
                    }
                }
            }

            // An empty level falls back to 不限.
            String levelCn = TextUtils.isEmpty(position.getLevelCn()) ? "不限":position.getLevelCn();
            String exp;
            // The seniority checks run in order, so 0/0 is caught before the 0–1 case. 0/0 gives
            // 经验不限, -1/-1 gives 应届生, min 0 and max 1 give 1年以内, and min 10 with max 0 gives 10年以上.
            // Anything else prints as a range, so min 3 and max 5 give 3-5年.
            if(position.getSeniorityMax()==position.getSeniorityMin() && position.getSeniorityMin()==0){
                exp = "经验不限";
            }else if(position.getSeniorityMax()==position.getSeniorityMin() && position.getSeniorityMin()==-1){
                exp = "应届生";
            }else if(position.getSeniorityMin()==0 && position.getSeniorityMax()==1){
                exp = "1年以内";
            }else if(position.getSeniorityMin()== 10 && position.getSeniorityMax()==0){
                exp = "10年以上";
            }else {
                exp = String.format("%d-%d年", position.getSeniorityMin(), position.getSeniorityMax());
            }

            String age ;
            // No age limit applies only when both values are zero; min 0 with max 40 still prints
            // 0-40岁.
            if(position.getAgeMax()==position.getAgeMin() && position.getAgeMin()==0){
                age = "不限";
            }else {
                age = String.format("%d-%d岁", position.getAgeMin(), position.getAgeMax());
            }

            int education =position.getEducation();
            String eduStr ;
            // Codes 1 to 5 name a degree level; 0 and every other value, negatives included, fall
            // through to 学历不限.
            switch (education){
                case 1:
                    eduStr = "高中学历";
                    break;
                case 2:
                    eduStr = "大专学历";
                    break;
                case 3:
                    eduStr = "本科学历";
                    break;
                case 4:
                    eduStr = "硕士学历";
                    break;
                case 5:
                    eduStr = "博士学历";
                    break;
                case 0:
                default:
                    eduStr = "学历不限";
                    break;
            }
            mTvContent.setText(position.getContent());
            mTvLocation.setText(loc);
            mTvEducation.setText(eduStr);
            mTvYear.setText(age);
            mTvExperience.setText(exp);
            mTvDuanwei.setText(levelCn);
            // The contact line is hidden only when both phone and e-mail are empty, and its text
            // is still set below in that case.
            if(TextUtils.isEmpty(position.getHrTel()) && TextUtils.isEmpty(position.getHrEmail())){
                mTvContact.setVisibility(View.GONE);
            }else {
                mTvContact.setVisibility(View.VISIBLE);
            }
            // A missing part shows 未知, so a posting with only a phone number still shows the
            // e-mail label followed by 未知.
            mTvContact.setText(String.format("电话：%s \t\t邮箱：%s",
                    TextUtils.isEmpty(position.getHrTel())?"未知":position.getHrTel(),
                    TextUtils.isEmpty(position.getHrEmail()) ? "未知": position.getHrEmail())
            );
            // post defers the check until after layout, so getLineCount reflects the text just
            // set. That text has no line break, so every bind starts again from the single-line
            // form.
            mTvContact.post(this::updateContactText);
        }
        // When the contact text wraps onto two lines, break it explicitly before the e-mail part
        private void updateContactText(){
            // Only an exact two-line wrap is reworked; one line, or three or more, stay as set.
            if(mTvContact.getLineCount()==2) {
                String contact = mTvContact.getText().toString();
                // The newline check stops a repeated run from rewriting text that already has the
                // break.
                if (!contact.contains("\n")){
                    mTvContact.setText(String.format("电话：%s \t\t\n邮箱：%s\t\t",
                            TextUtils.isEmpty(position.getHrTel())?"未知":position.getHrTel(),
                            TextUtils.isEmpty(position.getHrEmail()) ? "未知": position.getHrEmail())
                    );
                }
            }
        }
        /**
         * The first colour goes to the company, position and content texts. The second goes to the
         * five tag views and the contact line, and the drawable becomes the background of those
         * same six views.
         */
        private void applyColors(@ColorRes int titleClolor, @ColorRes int textColor, @DrawableRes int shapre){
            mTvCompany.setTextColor(getContext().getResources().getColor(titleClolor));
            mTvPosition.setTextColor(getContext().getResources().getColor(titleClolor));
            mTvContent.setTextColor(getContext().getResources().getColor(titleClolor));

            mTvLocation.setTextColor(getContext().getResources().getColor(textColor));
            mTvYear.setTextColor(getContext().getResources().getColor(textColor));
            mTvExperience.setTextColor(getContext().getResources().getColor(textColor));
            mTvEducation.setTextColor(getContext().getResources().getColor(textColor));
            mTvDuanwei.setTextColor(getContext().getResources().getColor(textColor));
            mTvContact.setTextColor(getContext().getResources().getColor(textColor));

            mTvLocation.setBackground(getContext().getResources().getDrawable(shapre));
            mTvYear.setBackground(getContext().getResources().getDrawable(shapre));
            mTvExperience.setBackground(getContext().getResources().getDrawable(shapre));
            mTvEducation.setBackground(getContext().getResources().getDrawable(shapre));
            mTvDuanwei.setBackground(getContext().getResources().getDrawable(shapre));
            mTvContact.setBackground(getContext().getResources().getDrawable(shapre));
        }
    }
}
