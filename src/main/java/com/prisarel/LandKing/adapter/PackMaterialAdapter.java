/*
 * Shows MaterialCollEntity items as cards with a cover image and a price area. Tapping a card
 * opens the pack's detail address. The adapter's fullWidth flag reaches each holder's constructor,
 * which sizes the card once. bindEntity then loads the cover, sets the tap handler and picks among
 * a discounted price, a plain price or a free label. A final step shows a member discount ratio
 * unless an earlier branch returned.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.MaterialCollEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.GlideWith;

public class PackMaterialAdapter extends BaseEntityAdapter<MaterialCollEntity> {
    /**
     * Defaults to false with the one-argument constructor, which gives half-width cards.
     */
    private boolean fullWidth; // 是否占满一行

    public PackMaterialAdapter(Context context) {
        super(context);
    }

    public PackMaterialAdapter(Context context, boolean fullWidth) {
        super(context);
        this.fullWidth = fullWidth;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackMaterialHolder(parent, fullWidth);
    }

    static class PackMaterialHolder extends BindingViewHolder {
        @BindView(R.id.layout_root)
        ViewGroup mLayoutRoot;
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.layout_img)
        CardView mLayoutImg;
        @BindView(R.id.tv_xsj)
        TextView mTvXsj;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_oldmoney)
        TextView mTvOldmoney;
        @BindView(R.id.tv_discount_ratio)
        TextView mTvDiscountRatio;

        public PackMaterialHolder(ViewGroup parent, boolean fullWidth) {
            super(parent, R.layout.item_packmaterial);

            // 设置根布局
            ViewGroup.LayoutParams layoutParams = mLayoutRoot.getLayoutParams();
            // Relies on the base constructor having bound the views already; otherwise mLayoutRoot
            // would still be null here.
            if (fullWidth) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mLayoutImg.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Example: on a 1080 px screen where 40 dp converts to 120 px, each image card is
                // (1080 - 120) / 2 = 480 px wide. That is half of what remains after 40 dp of
                // spacing.
                int w = CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 40f);
                mLayoutImg.getLayoutParams().width = w / 2;
            }
        }

        @Override
        public void setData(Object data) {
            this.bindEntity((MaterialCollEntity) data);
        }

        /**
         * Every branch below sets the visibility of each view it uses, because recycled cards may
         * still show views left over from a previous item.
         */
        public void bindEntity(MaterialCollEntity collectEntity) {
            super.setData(collectEntity);
            if (collectEntity == null) return;

            // The same horizontal default image is used while loading and when loading fails.
            GlideWith.with(getContext()).load(collectEntity.getCoverImg())
                    .placeholder(R.mipmap.ic_default_horizontal).error(R.mipmap.ic_default_horizontal).into(mImgContent);

            // Replaced on every bind, so a recycled card opens the entity it shows now.
            mLayoutRoot.setOnClickListener((view) -> {
                openDetail(collectEntity, view);
            });

            if (collectEntity.isIsUsingDiscount()) {
                // A zero discount price shows only the 会员免费 label. The early return skips the
                // ratio step, so the ratio stays INVISIBLE.
                if (collectEntity.getDiscountPrice() == 0) {
                    mTvXsj.setVisibility(View.GONE);
                    mTvMoney.setVisibility(View.VISIBLE);
                    mTvOldmoney.setVisibility(View.GONE);
                    mTvDiscountRatio.setVisibility(View.INVISIBLE);
                    mTvMoney.setText("会员免费");
                    return;
                } else {
                    // A real discount shows all four price views: the struck-through original
                    // price and the discounted price next to it.
                    mTvDiscountRatio.setVisibility(View.VISIBLE);
                    mTvXsj.setVisibility(View.VISIBLE);
                    mTvMoney.setVisibility(View.VISIBLE);
                    mTvOldmoney.setVisibility(View.VISIBLE);

                    mTvOldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvOldmoney.getPaint().setAntiAlias(true);

                    mTvOldmoney.setText(collectEntity.getPriceCn()); // 原价
                    mTvMoney.setText(collectEntity.getDiscountPriceCn()); // 折扣价
                }
            } else {
                // Without a discount, the sale-price view and the old-price view are hidden, and
                // only one price is shown.
                mTvXsj.setVisibility(View.GONE);
                mTvMoney.setVisibility(View.VISIBLE);
                mTvOldmoney.setVisibility(View.GONE);

                // 价格免费显示会员免费，其他显示原价
                if (collectEntity.getPrice() == 0) {
                    // A zero price is handled like a zero discount: the free label, a hidden ratio
                    // and an early return.
                    mTvDiscountRatio.setVisibility(View.INVISIBLE);
                    mTvMoney.setText("会员免费");
                    return;
                } else {
                    mTvDiscountRatio.setVisibility(View.VISIBLE);
                    mTvMoney.setText(collectEntity.getPriceCn()); // 原价
                }
            }

            // Reached only when a price was shown. This step overrides the ratio visibility set
            // above: 10 or more hides the ratio, 0 or less shows the free label, and anything
            // between is formatted.
            if (collectEntity.getVipDiscountRatio() >= 10) {
                mTvDiscountRatio.setVisibility(View.INVISIBLE);  // 不显示会员折扣
            } else if (collectEntity.getVipDiscountRatio() <= 0) {
                mTvDiscountRatio.setVisibility(View.VISIBLE);
                mTvDiscountRatio.setText("会员免费");
            } else {
                mTvDiscountRatio.setVisibility(View.VISIBLE);
                // Example: a ratio of 8 is shown as 会员 8 折.
                mTvDiscountRatio.setText(String.format("会员 %s 折", collectEntity.getVipDiscountRatio()));
            }

        }

        private void openDetail(MaterialCollEntity collectEntity, View view) {

            // The URL template for the infoPackDetail key is filled with the entity id, parsed to
            // a Uri and opened.
            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("infoPackDetail"), collectEntity.getId())));
        }
    }
}
