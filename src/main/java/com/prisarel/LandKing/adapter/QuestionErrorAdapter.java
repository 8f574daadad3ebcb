/*
 * Shows error categories as checkboxes, one per QuestionErrorEntity, and reports on the current
 * selection. Holders only display each entity's select flag and title; hasSelected and
 * getSelectedTypes read the select flags back from the adapter's data.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.event.QuestionErrorEntity;

import java.util.ArrayList;
import java.util.List;

public class QuestionErrorAdapter extends BaseEntityAdapter<QuestionErrorEntity> {

    public QuestionErrorAdapter(Context context) {
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new QuestionErrorHolder(parent);
    }

    static class QuestionErrorHolder extends BindingViewHolder<QuestionErrorEntity> {
        @BindView(R.id.rb_one1)
        CheckBox mRbOne1;


        public QuestionErrorHolder(ViewGroup parent) {
            super(parent, R.layout.item_select);
        }

        @Override
        public void setData(QuestionErrorEntity data) {
            bindEntity(data);
        }

        /**
         * Unlike the collection holder there is no null check here, so the entity must be
         * non-null.
         */
        public void bindEntity(QuestionErrorEntity entity) {
            super.setData(entity);

            mRbOne1.setChecked(entity.isSelect());
            mRbOne1.setText(entity.getTitle());
        }
    }


    /**
     * Returns true at the first selected entity; an empty list or no selection leaves the initial
     * false.
     */
    public boolean hasSelected() {
        boolean hasSelect = false;

        List<QuestionErrorEntity> allData = getAllData();
        for (QuestionErrorEntity entity : allData) {
            if (entity.isSelect())
                return true;
        }
        return hasSelect;
    }

    /**
     * Collects the etype of each selected entity in list order and joins them with commas and no
     * trailing separator; e.g. selected types 2 and 5 give "2,5", and no selection gives an empty
     * string.
     */
    public String getSelectedTypes() {
        List<Integer> list = new ArrayList<>();
        List<QuestionErrorEntity> allData = getAllData();
        for (QuestionErrorEntity entity : allData) {
            if (entity.isSelect())
              list.add(entity.getEtype());
        }

        StringBuffer selectedStr = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            // Only the last element skips the comma, which avoids a trailing separator.
            if (i == list.size() - 1) {
                selectedStr.append(list.get(i));
            } else {
                selectedStr.append(list.get(i) + ",");
            }

        }

        return selectedStr.toString();
    }

}
