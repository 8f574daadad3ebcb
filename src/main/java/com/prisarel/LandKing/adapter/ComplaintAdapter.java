/*
 * Lists complaint reasons as check boxes, keeping single selection in the entities' select flags.
 * Each holder only mirrors an entity's title and flag, while selectItem rewrites the flags and
 * redraws the whole list.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.ComplaintEntity;

public class ComplaintAdapter extends BaseEntityAdapter<ComplaintEntity> {

    public ComplaintAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComplaintViewHolder(parent);
    }

    /**
     * Sets the flag for exactly one index and clears the rest; for example, position 2 in four
     * items leaves only item 2 selected. A position outside the list clears all flags.
     */
    public void selectItem(int position) {
        for (int i = 0; i < getAllData().size(); i++) {
            if (i == position) {
                this.getItem(i).setSelect(true);
            } else {
                this.getItem(i).setSelect(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the first selected entity in list order, or null when none is flagged; after
     * selectItem there is at most one.
     */
    public ComplaintEntity getSelectedItem() {
        for (ComplaintEntity entity : getAllData()) {
            if (entity.isSelect())
                return entity;
        }
        return null;
    }

    static class ComplaintViewHolder extends BindingViewHolder {

        @BindView(R.id.cb_check)
        CheckBox mCbCheck;

        public ComplaintViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_complaint);
        }

        @Override
        public void setData(Object entity) {
            bindEntity((ComplaintEntity) entity);

        }

        public void bindEntity(ComplaintEntity data) {
            super.setData(data);
            // The box shows the entity's flag, but toggling it by touch does not write back here;
            // selection changes go through selectItem.
            mCbCheck.setText(data.getTitle());
            mCbCheck.setChecked(data.isSelect());
        }
    }
}
