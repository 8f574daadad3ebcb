/*
 * Shows honor medals, one holder per HonorEntity.HonorsBean. Each holder sizes itself from the
 * screen width minus 30 dp. Binding then picks the active or the plain medal image depending on
 * isMine.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.HonorEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.glidemodel.base.ImageLoader;

/**
 * 描述：个人荣誉-勋章
 **/
public class HonorMedalAdapter extends BaseEntityAdapter<HonorEntity.HonorsBean> {

    public HonorMedalAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item has the same view type, so every row uses this holder.
        return new HonorMedalViewHolder(parent);
    }

    static class HonorMedalViewHolder extends BindingViewHolder {
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;

        public HonorMedalViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype2);
            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) mImgHeader.getLayoutParams();
            // With a 1080 px screen and 30 dp equal to 90 px, the image is (1080 - 90) / 5.2,
            // about 190 px wide. The root is (1080 - 90) / 3 = 330 px, so the image fills a little
            // over half of its cell.
            mLayoutParams.width = (int) ((double) (CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 30.0F)) / 5.2);
            mLayoutRoot.getLayoutParams().width = (CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 30.0F)) / 3;
            // These margins are in pixels, not dp, and they go on the same params object whose
            // width was just set.
            mLayoutParams.setMargins(10,0,10,0);
            mImgHeader.setAdjustViewBounds(true);
            // The 13 dp text size ignores the user's font scale, unlike an sp unit.
            mTvType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mTvType.setTextColor(getContext().getResources().getColor(R.color.text_color20));
        }

        @Override
        public void setData(Object o) {
            bindBean((HonorEntity.HonorsBean) o);
        }

        public void bindBean(HonorEntity.HonorsBean bean) {
            // The base setData runs before the null check. A null bean then leaves the previous
            // image and name in place.
            super.setData(bean);
            if (bean == null) return;
            // Owned medals load the active image with ic_level_one as placeholder, and others load
            // the plain URL with ic_level_one1.
            if (bean.isMine()) {
                ImageLoader.loadPlaceholder(getContext(), mImgHeader, bean.getUrlActive(), R.mipmap.ic_level_one);
            } else {
                ImageLoader.loadPlaceholder(getContext(), mImgHeader, bean.getUrl(), R.mipmap.ic_level_one1);
            }
            mTvType.setText(bean.getName());
        }
    }
}
