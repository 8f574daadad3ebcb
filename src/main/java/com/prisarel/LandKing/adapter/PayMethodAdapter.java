/*
 * Lists payment methods as rows that show an icon, a title and a checkbox. OnCreateViewHolder
 * returns a PayMethodHolder for every view type. When an item is bound, setData casts it to
 * PayMethodEntity and bindData fills the three views from it.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.PayMethodEntity;
import com.prisarel.glidemodel.base.ImageLoader;

/**
 * 支付方式适配器
 */

public class PayMethodAdapter extends BaseEntityAdapter<PayMethodEntity> {

    public PayMethodAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayMethodHolder(parent);
    }

    static class PayMethodHolder extends BindingViewHolder {
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.cb_check)
        CheckBox mCbCheck;

        public PayMethodHolder(ViewGroup parent) {
            super(parent, R.layout.item_paymethod);
        }

        @Override
        public void setData(Object data) {
            // The cast throws ClassCastException if the adapter holds anything other than a
            // PayMethodEntity.
            bindData((PayMethodEntity) data);
        }

        public void bindData(PayMethodEntity data) {
            // The item is stored in the base holder first, before any view is filled.
            super.setData(data);
            ImageLoader.loadResource(getContext(), mImgContent, data.getResourceId());
            mTvTitle.setText(data.getTitle());
            // The checkbox only shows the entity's select flag; nothing here listens for the user
            // ticking it.
            mCbCheck.setChecked(data.getSelect());
        }
    }
}
