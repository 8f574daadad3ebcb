/*
 * Feeds a list of collection entities into a recycler list and picks one of three row layouts for
 * each item. getViewType inspects each entity, OnCreateViewHolder maps that type to a holder, and
 * each holder's setData forwards to bindEntity, which calls the base setData and then fills its
 * views. Priced rows show purchase state, price and member discount. The image-entry row shows two
 * tappable images whose lock icon and click result depend on login state and the user's level.
 * Search rows show icon, name and description, and login state is read from the shared AppState on
 * each bind and each click.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.PropertyCollectionEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.base.AppState;

public class PropertyCollectionAdapter extends BaseEntityAdapter<PropertyCollectionEntity> {

    public PropertyCollectionAdapter(Context context) {
        super(context);
    }

    /**
     * isOther takes precedence over keywords, so an entry with isOther true and non-empty keywords
     * still gets type 2. A non-empty keyword string picks the search row (0) only when isOther is
     * false; everything else, including null keywords, is a normal row (1).
     */
    @Override
    public int getViewType(int position) {
        //2为图片入口，0为搜索结果，1为普通藏品
        if (getItem(position).isOther()) {
            return 2;
        } else if (!TextUtils.isEmpty(getItem(position).getKeyWords())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // These type numbers must match those returned by getViewType; any type other than 2 or 0
        // falls through to the normal collection holder.
        if (viewType == 2) {
            return new StringViewHolder(parent);
        } else if (viewType == 0) {
            return new CollectionSearchViewHolder(parent);
        } else {
            return new PropertyCollectionViewHolder1(parent);

        }
    }


    /**
     * Row for a normal collection entry with image, title, description and a price block;
     * mLayoutAlpha is shown only while the entry is not bought.
     */
    static class PropertyCollectionViewHolder1 extends BindingViewHolder<PropertyCollectionEntity> {
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.layout_alpha)
        ViewGroup mLayoutAlpha;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_xsj)
        TextView mTvXsj;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_oldmoney)
        TextView mTvOldmoney;
        @BindView(R.id.tv_discount_ratio)
        TextView mTvDiscountRatio;

        public PropertyCollectionViewHolder1(ViewGroup parent) {
            super(parent, R.layout.item_propertycollection1);
        }


        @Override
        public void setData(PropertyCollectionEntity entity) {
            bindEntity(entity);
        }

        /**
         * Holders are recycled, so each price branch sets the visibility of all four price views
         * to clear whatever a previous item left behind.
         */
        public void bindEntity(PropertyCollectionEntity entity) {
            // The base setData is called even for null; a null entity then returns without
            // touching any view, so the views keep what they last showed.
            super.setData(entity);
            if (entity == null) return;
            if (entity.isIsBought()) {
                mLayoutAlpha.setVisibility(View.GONE);
            } else {
                mLayoutAlpha.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadPlain(getContext(), mIvImg, entity.getIconImg());
            mTvTitle.setText(entity.getName());
            mTvContent.setText(entity.getDesc());

            // A discounted entry whose discount price is 0 is shown as free for members. Only the
            // ratio view stays, with the free label, and the overlay is hidden as for a bought
            // item. The early return skips the ratio logic below.
            if (entity.isIsUsingDiscount()) {
                if (entity.getDiscountPrice() == 0) {
                    mTvXsj.setVisibility(View.GONE);
                    mTvOldmoney.setVisibility(View.GONE);
                    mTvMoney.setVisibility(View.GONE);
                    mTvDiscountRatio.setVisibility(View.VISIBLE);
                    mTvDiscountRatio.setText("会员免费");
                    mLayoutAlpha.setVisibility(View.GONE);
                    return;
                } else {
                    mTvDiscountRatio.setVisibility(View.VISIBLE);
                    mTvXsj.setVisibility(View.VISIBLE);
                    mTvOldmoney.setVisibility(View.VISIBLE);
                    mTvMoney.setVisibility(View.VISIBLE);
                    // setFlags replaces all paint flags with strike-through, so anti-aliasing has
                    // to be switched on again on the next line.
                    mTvOldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvOldmoney.getPaint().setAntiAlias(true);
                    mTvOldmoney.setText(entity.getPriceCn());
                    mTvMoney.setText(entity.getDiscountPriceCn());
                }
            } else {
                mTvXsj.setVisibility(View.GONE);
                mTvOldmoney.setVisibility(View.GONE);
                // Without a discount only the plain price is shown. A price of 0 gets the same
                // free-for-members label and early return as a zero discount price.
                if (entity.getPrice() == 0) {
                    mTvMoney.setVisibility(View.GONE);
                    mTvDiscountRatio.setVisibility(View.VISIBLE);
                    mTvDiscountRatio.setText("会员免费");
                    mLayoutAlpha.setVisibility(View.GONE);
                    return;
                } else {
                    mTvMoney.setVisibility(View.VISIBLE);
                    mTvDiscountRatio.setVisibility(View.VISIBLE);
                    mTvMoney.setText(entity.getPriceCn());
                }
            }

            // At 10 or above the ratio label is made INVISIBLE, which keeps its space in the
            // layout. At 0 or below it reads free for members. A value such as 8 is formatted into
            // the label as 会员 8 折.
            if (entity.getVipDiscountRatio() >= 10) {
                mTvDiscountRatio.setVisibility(View.INVISIBLE);
            } else if (entity.getVipDiscountRatio() <= 0) {
                mTvDiscountRatio.setVisibility(View.VISIBLE);
                mTvDiscountRatio.setText("会员免费");
            } else {
                mTvDiscountRatio.setVisibility(View.VISIBLE);
                mTvDiscountRatio.setText(String.format("会员 %s 折", entity.getVipDiscountRatio()));
            }
        }
    }


    /**
     * Row for the image-entry item: two fixed images whose look and clicks depend on login state,
     * not on the entity's fields.
     */
    static class StringViewHolder extends BindingViewHolder<PropertyCollectionEntity> {
        @BindView(R.id.img_first)
        ImageView mImgFirst;
        @BindView(R.id.img_second)
        ImageView mImgSecond;

        public StringViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_image);
        }

        @Override
        public void setData(PropertyCollectionEntity entity) {
            bindEntity(entity);
        }

        /**
         * The second image shows a lock unless the user is logged in with a level of at least 7.
         * Both listeners are set again on each bind, replacing those from the row's previous item.
         */
        public void bindEntity(PropertyCollectionEntity entity) {
            super.setData(entity);
            if (!AppState.isLoginValid() || AppState.getUserInfo()
                    .getLevel() < 7) {
                mImgSecond.setImageResource(R.mipmap.ic_charge_master_lock);
            } else {
                mImgSecond.setImageResource(R.mipmap.ic_charge_master);
            }
            mImgFirst.setOnClickListener(this::onFirstClick);
            mImgSecond.setOnClickListener(this::onSecondClick);
        }

        /**
         * When logged out, a tap opens the login dialog on the activity held by
         * getCurrentActivity, if that reference is set and not empty; otherwise it does nothing.
         * When logged in, it opens the in-app page that UrlRouter maps to rankGameVC.
         */
        private void onFirstClick(View view) {
            if (!AppState.isLoginValid()) {
                if (BaseApplication.getInstance().getCurrentActivity() != null && BaseApplication.getInstance()
                        .getCurrentActivity()
                        .get() != null) {
                    ((BaseActivity) BaseApplication.getInstance()
                            .getCurrentActivity()
                            .get()).showLoginDialog();
                }
                return;
            }
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("rankGameVC")));
            CommonUtils.startIntentInApp(getContext(), intent);
            return;
        }

        /**
         * Checks hasLoginCredentials, while the lock icon and the first image check isLoginValid.
         * Users with level 7 or higher open factoryHome; lower levels get a toast naming the
         * required rank. If user info is missing, the login dialog is shown as for a logged-out
         * user.
         */
        private void onSecondClick(View view) {
            if (!AppState.hasLoginCredentials()) {// 如果未登录
                if (BaseApplication.getInstance().getCurrentActivity() != null && BaseApplication.getInstance()
                        .getCurrentActivity()
                        .get() != null) {
                    ((BaseActivity) BaseApplication.getInstance()
                            .getCurrentActivity()
                            .get()).showLoginDialog();
                }
                return;
            }
            if (AppState.getUserInfo() != null) {
                if (AppState.getUserInfo().getLevel() >= 7) {
                    CommonUtils.openUrl(getContext(), "factoryHome");
                } else {
                    ToastUtil.showText("该功能仅对【全知宗师】及以上段位开放");
                }
                return;
            }
            if (BaseApplication.getInstance().getCurrentActivity() != null && BaseApplication.getInstance()
                    .getCurrentActivity()
                    .get() != null) {
                ((BaseActivity) BaseApplication.getInstance()
                        .getCurrentActivity()
                        .get()).showLoginDialog();
            }

        }
    }

    /**
     * Search-result row showing the icon, name and description of the matched entry.
     */
    static class CollectionSearchViewHolder extends BindingViewHolder<PropertyCollectionEntity> {
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_title1)
        TextView mTvTitle1;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public CollectionSearchViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_search_list);
        }

        @Override
        public void setData(PropertyCollectionEntity entity) {
            bindEntity(entity);
        }

        /**
         * There is no null check here, so entity must be non-null; String.format turns a null
         * description into the text "null".
         */
        public void bindEntity(PropertyCollectionEntity entity) {
            super.setData(entity);

            ImageLoader.loadDrawable(getContext(), mImgContent, entity.getIconImg());
            mTvContent.setText(String.format("%s", entity.getDesc()));
            mTvTitle1.setText(entity.getName());
        }
    }


}
