/*
 * Lists short-video entries as rows that show a preview image, a heat count and a title. Every row
 * uses one holder type, which receives the listener field the adapter inherits when it is created.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.ImageLoader;

public class ShVideoListAdapter extends BaseEntityAdapter<ShortVideoEntity.RowsBean> {

    public ShVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so one layout serves every position.
        return new ShVideoListHolder(parent, listener);
    }


    static class ShVideoListHolder extends BindingViewHolder {

        @BindView(R.id.img_bg)
        ImageView mImgBg;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        /**
         * Casts to ShortVideoEntity.RowsBean, so an item of any other type throws
         * ClassCastException.
         */
        @Override
        public void setData(Object data) {
            bind((ShortVideoEntity.RowsBean) data);
        }

        public ShVideoListHolder(ViewGroup parent, ItemClickCallback<ShortVideoEntity.RowsBean> callback) {
            super(parent, R.layout.item_shortvideo_list, callback);
        }

        /**
         * super.setData runs even for null, and a null item then leaves the previous text and
         * image in place. The heat text is the compact form of getScore() followed by a fixed
         * suffix, and the preview loads from getImgSrc().
         */
        public void bind(ShortVideoEntity.RowsBean data) {
            super.setData(data);
            if (data == null) {
                return;
            }
            mTvHot.setText(String.format("%s 热度", CommonUtils.formatCompactCount(data.getScore())));
            ImageLoader.loadPreview(getContext(), mImgBg, data.getImgSrc());
            mTvTitle.setText(data.getTitle());
        }
    }

}
