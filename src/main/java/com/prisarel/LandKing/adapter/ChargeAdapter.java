/*
 * Feeds a course list from HomeListEntity items, choosing one of four holder kinds per position
 * and filling it from the entity. getViewType maps each position to a code, OnCreateViewHolder
 * turns that code into a holder, and the holder's setData casts the item and passes it to
 * bindData. The regular row's refresh area reports clicks back through the ItemClickCallback given
 * to the adapter, along with the row's data position.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.HomeListEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.glidemodel.base.ImageLoader;

public class ChargeAdapter extends BaseEntityAdapter<HomeListEntity> {
    public ChargeAdapter(Context context, ItemClickCallback<HomeListEntity> listener) {
        super(context, listener);
    }
    @Override
    public int getViewType(int position) {
        if (getItem(position)==null){
            return -1;
        } else if (!TextUtils.isEmpty(getItem(position).getKeyWords())){
            return 0;
        } else if (getItem(position).isMore()){
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only -1, 0 and 2 are matched explicitly; every other code, including 1, builds the
        // regular course row with the click listener.
        if (viewType==-1){
            return new EmptyViewHolder(parent,listener);
        } else if (viewType==0){
            return new ChargeSearchViewHolder(parent);
        } else if (viewType==2){
            return new MoreViewHolder(parent);
        } else {
            return new ChargeViewHolder(parent,listener);
        }

    }



    static class ChargeSearchViewHolder extends BindingViewHolder {
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_title1)
        TextView mTvTitle1;
        @BindView(R.id.tv_content)
        TextView mTvContent;


        ChargeSearchViewHolder(ViewGroup parent) {
            super(parent,R.layout.item_course_search_list);
        }

        @Override
        public void setData(Object o) {
            bindData((HomeListEntity) o);
        }

        public void bindData(HomeListEntity entity) {
            super.setData(entity);
            ImageLoader.loadPlain(getContext(),mImgContent,entity.getPosterImg());
            mTvTitle1.setText(entity.getTitle());
            // Builds the content line from nickname and subtitle: without a nickname only the
            // subtitle shows, with a nickname but no subtitle only the nickname shows, and with
            // both, e.g. nickname A and subtitle B, the text is A·B.
            if (TextUtils.isEmpty(entity.getNickName())){
                mTvContent.setText(String.format("%s",entity.getSubtitle()));
            } else {
                if (TextUtils.isEmpty(entity.getSubtitle())){
                    mTvContent.setText(String.format("%s",entity.getNickName()));
                } else {
                    mTvContent.setText(String.format("%s·%s",entity.getNickName(),entity.getSubtitle()));
                }
            }


        }
    }

    /**
     * Regular course row: optional section header, poster, title, subtitle, tag chips, and a price
     * block whose layout depends on discount and member pricing.
     */
    static class ChargeViewHolder extends BindingViewHolder {
        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.layout_type)
        LinearLayout mLayoutType;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_oldmoney)
        TextView mTvOldmoney;
        @BindView(R.id.tv_discount_ratio)
        TextView mTvDiscountRatio;
        @BindView(R.id.tv_header)
        TextView mTvHeader;
        @BindView(R.id.tv_fresh)
        TextView mTvFresh;
        @BindView(R.id.layout_fresh)
        LinearLayout mLayoutFresh;
        @BindView(R.id.tv_xsj)
        TextView mTvXsj;


        public ChargeViewHolder(ViewGroup parent, ItemClickCallback<HomeListEntity> listener) {
            super(parent,R.layout.item_homelist);
            this.listener=listener;
        }

        @Override
        public void setData(Object o) {
            bindData((HomeListEntity) o);
        }

        public void bindData(HomeListEntity entity) {
            // The base setData runs even for a null entity; the null check then returns before any
            // view is touched.
            super.setData(entity);
            if (entity==null){
                return;
            }
            // isRecommend only changes the header's top padding, 20dp when set and 5dp otherwise,
            // converted to pixels for the screen density.
            if (entity.isRecommend()){
                mTvHeader.setPadding(0, DensityUtils.dp2px(getContext(),20),0,0);
            } else {
                mTvHeader.setPadding(0, DensityUtils.dp2px(getContext(),5),0,0);
            }
            // getRecommend picks the header mode. 1 shows the header with the entity's own title
            // and hides the refresh area, 2 shows it with a fixed label plus the clickable refresh
            // area, and any other value hides the whole layout_root group.
            if (entity.getRecommend()==1){
                mLayoutRoot.setVisibility(View.VISIBLE);
                mLayoutFresh.setVisibility(View.GONE);
                mTvHeader.setText(entity.getRecommendTitle());
            } else if (entity.getRecommend()==2){
                mLayoutRoot.setVisibility(View.VISIBLE);
                mLayoutFresh.setVisibility(View.VISIBLE);
                mTvHeader.setText("探索更多");

                // The listener is set again on every mode-2 bind; onFreshClick reads the holder's
                // data position at click time, not at bind time.
                mLayoutFresh.setOnClickListener(view -> onFreshClick(view));
            } else {
                mLayoutRoot.setVisibility(View.GONE);
            }
            ImageLoader.loadPlain(getContext(),mIvImg,entity.getPosterImg());

            mTvContent.setText(String.format("%s",entity.getSubtitle()));
            mTvTitle.setText(entity.getTitle());
            // Old chips are removed first so a reused holder does not keep the previous item's
            // tags.
            if (entity.getTags() != null && !entity.getTags().isEmpty()) {
                mLayoutType.setVisibility(View.VISIBLE);
                mLayoutType.removeAllViews();
                for (String str:entity.getTags()) {
                    TextView textView=new TextView(getContext());
                    // The chip is added before its layout params are cast, because addView gives
                    // it LinearLayout params, which carry margins; each chip gets an 8dp right
                    // margin.
                    mLayoutType.addView(textView);
                    Drawable bg =  getContext().getResources().getDrawable(R.drawable.shape_gray11);
                    textView.setBackground(bg);
                    textView.setMaxLines(1);
                    textView.setTextColor(getContext().getResources().getColor(R.color.text_color18));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                    ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).setMargins(0,0, DensityUtils.dp2px(getContext(),8),0);
                    textView.setText(str);
                }

            } else {
                // With no tags the row is made INVISIBLE rather than GONE and gets a single-space
                // chip, so it still takes up a chip's height.
                mLayoutType.setVisibility(View.INVISIBLE);
                TextView textView=new TextView(getContext());
                mLayoutType.addView(textView);
                textView.setMaxLines(1);
                textView.setTextColor(getContext().getResources().getColor(android.R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).setMargins(0,0, DensityUtils.dp2px(getContext(),8),0);
                textView.setText(" ");
            }
            // Discounted items with a discount price of 0 hide every price view except the ratio
            // label, show the member-free text and return early, skipping the VIP ratio step
            // below.
            if (entity.isIsUsingDiscount()){
                if (entity.getDiscountPrice()==0){
                    mTvXsj.setVisibility(View.GONE);
                    mTvOldmoney.setVisibility(View.GONE);
                    mTvMoney.setVisibility(View.GONE);
                    mTvDiscountRatio.setVisibility(View.VISIBLE);
                    mTvDiscountRatio.setText("会员免费");
                    return;
                }
                mTvMoney.setVisibility(View.VISIBLE);
                mTvDiscountRatio.setVisibility(View.VISIBLE);
                mTvXsj.setVisibility(View.VISIBLE);
                mTvOldmoney.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags with strike-through, which drops
                // anti-aliasing, so the next line turns it back on.
                mTvOldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTvOldmoney.getPaint().setAntiAlias(true);//抗锯齿
                mTvOldmoney.setText(entity.getPriceCn());
                mTvMoney.setText(entity.getDiscountPriceCn());
            } else {
                mTvXsj.setVisibility(View.GONE);
                mTvOldmoney.setVisibility(View.GONE);

                // Undiscounted items with a price of 0 likewise show only the member-free label
                // and return before the VIP ratio step.
                if (entity.getPrice()==0){
                    mTvMoney.setVisibility(View.GONE);
                    mTvDiscountRatio.setVisibility(View.VISIBLE);
                    mTvDiscountRatio.setText("会员免费");
                    return;
                }
                mTvMoney.setVisibility(View.VISIBLE);
                mTvDiscountRatio.setVisibility(View.VISIBLE);
                mTvMoney.setText(entity.getPriceCn());
            }
            // Only items with a non-zero price reach this step. A ratio of 10 or more counts as no
            // member discount and is hidden but keeps its space, 0 or less shows the member-free
            // text, and anything in between is shown; e.g. a ratio of 8 gives the label with 8 in
            // the middle.
            if (entity.getVipDiscountRatio()>=10){
                mTvDiscountRatio.setVisibility(View.INVISIBLE);
            } else if (entity.getVipDiscountRatio()<=0){
                mTvDiscountRatio.setVisibility(View.VISIBLE);
                mTvDiscountRatio.setText("会员免费");
            } else {
                mTvDiscountRatio.setVisibility(View.VISIBLE);
                mTvDiscountRatio.setText(String.format("会员 %s 折",entity.getVipDiscountRatio()));
            }
        }

        /**
         * Reports the refresh area itself as the clicked view, together with the row's data
         * position; does nothing when no listener was given.
         */
        private void onFreshClick(View view) {
            if (listener!=null){
                listener.onItemClick(mLayoutFresh,getDataPosition());
            }
        }
    }

    /**
     * Row for items flagged as more; it only inflates its layout and binds no data.
     */
    static class MoreViewHolder extends BindingViewHolder<HomeListEntity> {
        MoreViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_more);
        }
    }
}
