/*
 * Lists model entries as radio-button or check-box rows, chosen once at construction by isSingle.
 * Selection is kept in each entry's own select flag rather than in the adapter. selectPosition and
 * toggleSelect change those flags and call notifyItemChanged so the affected rows rebind. The
 * getSelected methods read the flags back out.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.QuesDgMdTpEntity;

import java.util.ArrayList;
import java.util.List;

public class ModelAdapter extends BaseEntityAdapter<QuesDgMdTpEntity.ModelsBean> {

    /**
     * Stays true unless the two-argument constructor passes false.
     */
    private boolean isSingle = true;

    public ModelAdapter(Context context) {
        super(context);
    }

    public ModelAdapter(Context context, boolean isSingle) {
        super(context);
        this.isSingle = isSingle;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row in one adapter uses the same holder type.
        if (isSingle)
            return new TypeViewHolder(parent);
        else
            return new TypeViewHolder1(parent);
    }

    static class TypeViewHolder extends BindingViewHolder<QuesDgMdTpEntity.ModelsBean> {

        @BindView(R.id.rb_one)
        RadioButton mRbOne;

        public TypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_type);
        }

        /**
         * The checked state is copied from the entity on every bind, so a recycled row never keeps
         * the previous entry's tick.
         */
        public void bindBean(QuesDgMdTpEntity.ModelsBean entity) {
            super.setData(entity);
            mRbOne.setText(entity.getName());
            mRbOne.setChecked(entity.isSelect());
        }


        @Override
        public void setData(QuesDgMdTpEntity.ModelsBean object) {
            bindBean((QuesDgMdTpEntity.ModelsBean) object);
        }
    }

    static class TypeViewHolder1 extends BindingViewHolder<QuesDgMdTpEntity.ModelsBean> {

        @BindView(R.id.rb_one)
        CheckBox mRbOne;

        public TypeViewHolder1(ViewGroup parent) {
            super(parent, R.layout.item_type1);
        }

        public void bindBean(QuesDgMdTpEntity.ModelsBean entity) {
            super.setData(entity);
            mRbOne.setText(entity.getName());
            mRbOne.setChecked(entity.isSelect());
        }

        @Override
        public void setData(QuesDgMdTpEntity.ModelsBean object) {
            bindBean((QuesDgMdTpEntity.ModelsBean) object);
        }
    }

    /**
     * For single choice: marks only this position and clears the rest, then refreshes every row.
     * For example, with 3 items and position 2 the flags become false, false, true. A position
     * outside 0..size-1 clears all of them.
     */
    public void selectPosition(int position) {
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
     * Flips only this entry's flag and leaves the others alone, so several entries can stay
     * selected.
     */
    public void toggleSelect(int position) {
        QuesDgMdTpEntity.ModelsBean itme = getItem(position);
        if (itme.isSelect()) {
            itme.setSelect(false);
        } else {
            itme.setSelect(true);
        }
        notifyItemChanged(position);
    }

    /**
     * Keeps overwriting on each match, so it returns the last selected entry in list order, or
     * null when none is selected.
     */
    public QuesDgMdTpEntity.ModelsBean getSelectedItem() {
        QuesDgMdTpEntity.ModelsBean item = null;
        for (QuesDgMdTpEntity.ModelsBean entity : getAllData()) {
            if (entity.isSelect()) {
                item = entity;
            }
        }
        return item;
    }

    public List<QuesDgMdTpEntity.ModelsBean> getSelectedItems() {
        List<QuesDgMdTpEntity.ModelsBean> items = new ArrayList<>();
        for (QuesDgMdTpEntity.ModelsBean item : getAllData()) {
            if (item.isSelect()) {
                items.add(item);
            }
        }
        return items;
    }

    // Comma-separated ids of the selected items
    public String getSelectedIds() {
        // Joins the selected getId values in list order, with a comma after each but the last. For
        // example, ids 2, 5 and 9 give "2,5,9", and no selection gives "".
        List<QuesDgMdTpEntity.ModelsBean> items = getSelectedItems();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            if (i == items.size() - 1) {
                sb.append(items.get(i).getId());
            } else {
                sb.append(items.get(i).getId() + ",");
            }

        }
        if (TextUtils.isEmpty(sb.toString())) {
            return "";
        } else {
            return sb.toString();
        }
    }

}
