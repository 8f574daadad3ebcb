/*
 * Lists publish choices in two row styles chosen per item by PublishTypeEntity.isSingle.
 * getViewType returns 1 for single items and 0 for the rest, and OnCreateViewHolder maps that code
 * to a holder class. Both holders get the adapter's listener and implement setData by casting and
 * delegating to bindEntity.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.PublishTypeEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.glidemodel.base.ImageLoader;

/**
 * @Description: 发布
 */
public class PublishAdapter extends BaseEntityAdapter<PublishTypeEntity> {

    public PublishAdapter(Context context) {
        super(context);
    }

    /**
     * Returns 1 for single-choice items and 0 for all others; OnCreateViewHolder relies on exactly
     * these two codes.
     */
    @Override
    public int getViewType(int position) {
        if (getItem(position).isSingle()) {
            return 1;
        }
        return 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 selects the grid holder; any other type code, not just 1, builds the
        // single-choice holder.
        return viewType == 0 ? new PublishHolder(parent,listener) : new SinglehHolder(parent,listener);
    }

    static class PublishHolder extends BindingViewHolder {

        public PublishHolder(ViewGroup parent, ItemClickCallback<PublishTypeEntity> listener) {
            super(parent, R.layout.item_publishtype,listener);
        }

        @BindView(R.id.img_content)
        ImageView mImgContent;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void setData(Object data) {
            bindEntity((PublishTypeEntity) data);
        }

        public void bindEntity(PublishTypeEntity item) {
            super.setData(item);
            // Shows ic_default_square as the placeholder while the item's resource image loads.
            ImageLoader.loadResourceWithPlaceholder(getContext(), mImgContent,item.getResourceId(),R.mipmap.ic_default_square);
            mTvContent.setText(item.getTitle());
        }
    }

    static class SinglehHolder extends BindingViewHolder {

        public SinglehHolder(ViewGroup parent, ItemClickCallback<PublishTypeEntity> listener) {
            super(parent, R.layout.item_single, listener);
        }

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.img_select)
        ImageView mImgSelect;

        @Override
        public void setData(Object data) {
            bindEntity((PublishTypeEntity) data);
        }

        public void bindEntity(PublishTypeEntity item) {
            // Both branches set the text color and the check visibility, so a recycled row never
            // keeps the previous item's selected look.
            super.setData(item);
            if (item.isSelect()) {
                // Selected items get main_color text and a visible check mark; unselected ones get
                // text_color18 and the mark removed.
                mTvTitle.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mImgSelect.setVisibility(View.VISIBLE);
            } else {
                mImgSelect.setVisibility(View.GONE);
                mTvTitle.setTextColor(getContext().getResources().getColor(R.color.text_color18));
            }
            mTvTitle.setText(item.getTitle());
        }
    }
}
