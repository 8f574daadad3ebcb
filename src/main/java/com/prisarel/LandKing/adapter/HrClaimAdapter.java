/*
 * Lists AddressEvent items as check-box rows, where the label comes from each item's province code
 * and the check state from its own flag. setCheckedPosition is a single-choice selector that
 * writes the flags into the items and then rebinds every row. getCheckedItem reads those flags
 * back.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.event.AddressEvent;

public class HrClaimAdapter extends BaseEntityAdapter<AddressEvent> {


    public HrClaimAdapter(Context context) {
        super(context);
    }

    /**
     * Sets the flag at position and clears all others. For example, with 3 items and position 1
     * the flags become false, true, false, and an out-of-range position such as -1 leaves none
     * checked.
     */
    public void setCheckedPosition(int position) {
        for (int i = 0; i < getAllData().size(); i++) {
            if (i == position) {
                getItem(i).setCheck(true);
            } else {
                getItem(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HrClaimHolder(parent);
    }

    /**
     * Returns the first checked item in list order. When no item is checked or the list is empty,
     * it returns a new AddressEvent that is not in the list, with two empty strings and a fixed
     * label.
     */
    public AddressEvent getCheckedItem() {
        for (int i = 0; i < getAllData().size(); i++) {
            if (getItem(i).isCheck()){
                return getItem(i);
            }
        }
        return new AddressEvent("","","全部");
    }

    static class HrClaimHolder extends BindingViewHolder {
        @BindView(R.id.rb_one)
        CheckBox mRbOne;

        public HrClaimHolder(ViewGroup parent) {
            super(parent, R.layout.item_select1);
        }

        @Override
        public void setData(Object data) {
            bindEvent((AddressEvent)data);
        }

        /**
         * There is no null check here, so a null item fails at entity.isCheck().
         */
        public void bindEvent(AddressEvent entity) {
            super.setData(entity);
            com.orhanobut.logger.Logger.e("check = " + entity.isCheck());
            // The check state is taken from the item on every bind, so a recycled row does not
            // keep the state of the item it showed before.
            mRbOne.setChecked(entity.isCheck());
            mRbOne.setText(entity.getProvinceCode());
        }
    }
}
