/*
 * Lists type options as radio buttons, with at most one entry selected. The selection is stored in
 * each entry's flag, which the holders show and the adapter reads back.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.QuesDgMdTpEntity;

/**
 * Class : TypesAdapter
 * Used to :类型单选适配器
 */
public class TypesAdapter extends BaseEntityAdapter<QuesDgMdTpEntity.TypesBean> {

    public TypesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(parent);
    }

    /**
     * Sets the flag only on the entry at position, clears every other one and marks each row
     * changed. An out-of-range position clears them all.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < getAllData().size(); i++) {
            if (i == position) {
                getAllData().get(i).setSelect(true);
            } else {
                getAllData().get(i).setSelect(false);
            }
            notifyItemChanged(i);
        }
    }

    /**
     * Scans every entry and returns the last flagged one, or null when none is flagged, for
     * example right after an out-of-range selection.
     */
    public QuesDgMdTpEntity.TypesBean getSelectedItem() {
        QuesDgMdTpEntity.TypesBean typeB = null;
        for (QuesDgMdTpEntity.TypesBean bean : getAllData()) {
            if (bean.isSelect()) {
                typeB = bean;
            }
        }
        return typeB;
    }

    /**
     * 类型ViewHolder
     */
    static class TypeViewHolder extends BindingViewHolder<QuesDgMdTpEntity.TypesBean> {
        @BindView(R.id.rb_one)
        RadioButton mRbOne;

        public TypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_type);
        }

        /**
         * There is no null check, so data must be non-null.
         */
        public void bindType(QuesDgMdTpEntity.TypesBean data) {
            super.setData(data);
            mRbOne.setText(data.getName());
            mRbOne.setChecked(data.isSelect());
        }

        @Override
        public void setData(QuesDgMdTpEntity.TypesBean data) {
            bindType(data);
        }
    }
}
