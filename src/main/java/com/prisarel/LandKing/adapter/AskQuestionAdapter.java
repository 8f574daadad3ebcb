/*
 * Lists industry types as icon-and-label cells. Each holder inflates item_askquestion and sizes
 * its root to a fifth of the screen width. bindData loads the icon as an animated image and labels
 * the cell with the title, or with the name when the title is empty.
 */
package com.prisarel.LandKing.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.ImageLoader;

public class AskQuestionAdapter extends BaseEntityAdapter<IndustryTypeEntity> {

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AskQuestionViewHolder(parent);
    }

    /**
     * Protected, so only code in this package or a subclass can create it; the base adapter
     * receives a null context.
     */
    protected AskQuestionAdapter() {
        super(null);
    }

    static class AskQuestionViewHolder extends BindingViewHolder {

        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;

        public AskQuestionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_askquestion);
            // On a screen 1080 px wide each cell is 216 px, so five fit across; integer division
            // drops any remainder.
            mLayoutRoot.getLayoutParams().width = (CommonUtils.getScreenWidth(getContext()) / 5);
        }

        @Override
        public void setData(Object value) {
            bindData((IndustryTypeEntity) value);
        }

        public void bindData(IndustryTypeEntity entity) {
            super.setData(entity);
            if (entity == null) return;
            if (entity == null) return;
            ImageLoader.loadAnimated(getContext(), mImgHeader, entity.getIcon());
            // TextUtils.isEmpty treats both a null title and "" as empty, and either one falls
            // back to the name.
            mTvType.setText(TextUtils.isEmpty(entity.getTitle()) ? entity.getName() : entity.getTitle());
        }
    }

}
