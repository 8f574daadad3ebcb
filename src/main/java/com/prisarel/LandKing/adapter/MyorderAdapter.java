/*
 * Shows OrderEntity items as rows with a goods image, the goods name, a date and the paid price.
 * The adapter only creates holders. Each holder fills its views in bindEntity, which setData calls
 * with the item cast to OrderEntity. The old-price view is struck through but always hidden.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.OrderEntity;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.glidemodel.base.ImageLoader;

public class MyorderAdapter extends BaseEntityAdapter<OrderEntity> {
    public MyorderAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyOrderViewHolder(parent);
    }

    static class MyOrderViewHolder extends BindingViewHolder {
        @BindView(R.id.img_left)
        ImageView mImgLeft;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_oldmoney)
        TextView mTvOldmoney;

        @Override
        public void setData(Object data) {
            // Items must be OrderEntity, or this cast throws ClassCastException.
            this.bindEntity((OrderEntity) data);
        }

        public MyOrderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_order);
        }

        public void bindEntity(OrderEntity entity) {
            // Calls the base class's setData, not this class's override, so binding does not
            // recurse.
            super.setData(entity);
            // This runs before the null check, so the old-price paint is struck through even when
            // the entity is null.
            mTvOldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (entity == null) return;

            // icon_order is passed as the placeholder resource along with the goods image value.
            ImageLoader.loadWithPlaceholder(getContext(),mImgLeft,entity.getGoodsImg(),R.mipmap.icon_order);
            mTvTitle.setText(entity.getGoodsName());
            // Drops the time of day: a value in yyyy-MM-dd HH:mm:ss form is shown as yyyy-MM-dd
            // only.
            mTvTime.setText(String.format("%s",DateUtils.formatMillis(DateUtils.parseDateMillis(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd")));
            // The paid price follows the ￥ sign and a space, exactly as the getter returns it.
            mTvMoney.setText(String.format("￥ %s",entity.getPaidPrice()));
            // Hidden on every non-null bind, so the struck-through old price never shows in this
            // list.
            mTvOldmoney.setVisibility(View.GONE);
        }
    }
}
