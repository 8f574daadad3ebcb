/*
 * Shows a grid of a user's own short videos, each cell a cover image, a heat count and an optional
 * delete button. The adapter keeps the delete flag and the tap callback and passes both to each
 * cell holder when the holder is created. Each bind applies the flag, the heat text and the delete
 * listener. onRecyclerScrolled lets a caller refresh the heat text of one visible cell in place.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/**
 * Class ：ShortVideoMyAdapter
 * Used to：我的短视频列表适配器
 */
public class ShortVideoMyAdapter extends BaseEntityAdapter<ShortVideoEntity.RowsBean> {
    private ItemClickCallback<ShortVideoEntity.RowsBean> clickCallback;
    private boolean showDelete;

    public ShortVideoMyAdapter(Context context, boolean isMyCreate) {
        super(context);
        this.showDelete = isMyCreate;
    }

    /**
     * Holders copy the callback when they are created, so this must be called before rows are
     * created; holders made earlier keep the old value.
     */
    @Override
    public void setListener(ItemClickCallback<ShortVideoEntity.RowsBean> listener) {
        this.clickCallback = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVideoViewHolder(parent, showDelete, clickCallback);
    }

    /**
     * 我的短视频ViewHolder
     */
    static class MyVideoViewHolder extends BindingViewHolder<ShortVideoEntity.RowsBean> {
        @BindView(R.id.img_bg)
        ImageView mImgBg;
        @BindView(R.id.img_delete)
        ImageView mImgDelete;
        @BindView(R.id.tv_count)
        TextView mTvCount;

        private ItemClickCallback<ShortVideoEntity.RowsBean> clickCallback;
        private boolean showDelete;

        public MyVideoViewHolder(ViewGroup parent, boolean showDelete, ItemClickCallback<ShortVideoEntity.RowsBean> clickCallback) {
            super(parent, R.layout.item_my_video);
            this.showDelete = showDelete;
            this.clickCallback = clickCallback;

            // Sizes the cover to a third of the screen width with a 124:186 aspect ratio, using
            // integer math. On a 1080-pixel-wide screen the width is 360 and the height is
            // 360*186/124 = 540.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImgBg.getLayoutParams();
            layoutParams.width = CommonUtils.getScreenWidth(getContext()) / 3;
            layoutParams.height = layoutParams.width * 186 / 124;
        }

        public void bindVideo(ShortVideoEntity.RowsBean data) {
            super.setData(data);
            // Visibility is set before the null check, so even an empty cell follows the delete
            // flag.
            mImgDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            if (data == null) {
                return;
            }
            mTvCount.setText(String.format("%s 热度", CommonUtils.formatCompactCount(data.getScore())));
            ImageLoader.loadPreview(getContext(), mImgBg, data.getImgSrc());
            mImgDelete.setOnClickListener((v) -> onDeleteClick(data, v));
        }

        private void onDeleteClick(ShortVideoEntity.RowsBean data, View v) {
            if (clickCallback == null) {
                return;
            }
            clickCallback.onClickLisntenCallBack(mImgDelete, getDataPosition(), data);
        }

        @Override
        public void setData(ShortVideoEntity.RowsBean data) {
            bindVideo(data);
        }
    }

    @Override
    public void onRecyclerScrolled(RecyclerView listView, int position) {
        if (listView == null)
            return;
        // Off-screen positions have no holder and are skipped. Otherwise only the heat text is
        // rewritten from the entry, and the cover is left as it is.
        RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null || !(viewHolder instanceof MyVideoViewHolder))
            return;
        MyVideoViewHolder holder = (MyVideoViewHolder) viewHolder;
        holder.mTvCount.setText(String.format("%s 热度", CommonUtils.formatCompactCount(getItem(position).getScore())));
    }
}
