/*
 * Lists degree entries as radio-button or check-box rows, chosen once at construction by isSingle.
 * Selection is kept in each entry's own select flag, not in the adapter. selectPosition and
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

public class LevelAdapter extends BaseEntityAdapter<QuesDgMdTpEntity.DegreesBean> {

    /**
     * Stays true unless the two-argument constructor passes false.
     */
    private boolean isSingle = true;

    public LevelAdapter(Context context) {
        super(context);
    }

    public LevelAdapter(Context context, boolean isSingle) {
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

    static class TypeViewHolder extends BindingViewHolder<QuesDgMdTpEntity.DegreesBean> {

        @BindView(R.id.rb_one)
        RadioButton mRbOne;

        public TypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_type);
        }

        /**
         * The checked state is copied from the entity on every bind, so a recycled row never keeps
         * the previous entry's tick.
         */
        public void bindBean(QuesDgMdTpEntity.DegreesBean entity) {
            super.setData(entity);
            mRbOne.setText(entity.getName());
            mRbOne.setChecked(entity.isSelect());
        }

        @Override
        public void setData(QuesDgMdTpEntity.DegreesBean object) {
            bindBean((QuesDgMdTpEntity.DegreesBean) object);
        }
    }

    static class TypeViewHolder1 extends BindingViewHolder<QuesDgMdTpEntity.DegreesBean> {

        @BindView(R.id.rb_one)
        CheckBox mRbOne;

        public TypeViewHolder1(ViewGroup parent) {
            super(parent, R.layout.item_type1);
        }

        public void bindBean(QuesDgMdTpEntity.DegreesBean entity) {
            super.setData(entity);
            mRbOne.setText(entity.getName());
            mRbOne.setChecked(entity.isSelect());
        }

        @Override
        public void setData(QuesDgMdTpEntity.DegreesBean object) {
            bindBean((QuesDgMdTpEntity.DegreesBean) object);
        }
    }

    /**
     * For single choice: marks only this position and clears the rest, then refreshes every row.
     * For example, with 3 items and position 1 the flags become false, true, false. A position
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
        QuesDgMdTpEntity.DegreesBean itme = getItem(position);
        if (itme.isSelect()) {
            itme.setSelect(false);
        } else {
            itme.setSelect(true);
        }
        notifyItemChanged(position);
    }

    public List<QuesDgMdTpEntity.DegreesBean> getSelectedItems() {
        List<QuesDgMdTpEntity.DegreesBean> items = new ArrayList<>();
        for (QuesDgMdTpEntity.DegreesBean item : getAllData()) {
            if (item.isSelect()) {
                items.add(item);
            }
        }
        return items;
    }

    // Comma-separated degree ids of the selected items
    public String getSelectedIds() {
        // Joins the selected ids in list order, with a comma after each but the last. For example,
        // ids 4 and 7 give "4,7", and no selection gives "".
        List<QuesDgMdTpEntity.DegreesBean> items = getSelectedItems();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            if (i == items.size() - 1) {
                sb.append(items.get(i).getSysquestiondegreeid());
            } else {
                sb.append(items.get(i).getSysquestiondegreeid() + ",");
            }

        }
        if (TextUtils.isEmpty(sb.toString())) {
            return "";
        } else {
            return sb.toString();
        }
    }

    /**
     * Keeps overwriting on each match, so it returns the last selected entry in list order, or
     * null when none is selected.
     */
    public QuesDgMdTpEntity.DegreesBean getSelectedItem() {
        QuesDgMdTpEntity.DegreesBean item = null;
        for (QuesDgMdTpEntity.DegreesBean entity : getAllData()) {
            if (entity.isSelect()) {
                item = entity;
            }
        }
        return item;
    }

}
