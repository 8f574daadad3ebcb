/*
 * Binds the six views of IndustryListFragment from the inflated layout, after the base binding has
 * bound its own views. Each lookup throws if its id is missing or the view has the wrong type, and
 * unbind clears the fields.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisarel.LandKing.R;

public class IndustryListFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
    private IndustryListFragment target10;

    @UiThread
    public IndustryListFragment_ViewBinding(IndustryListFragment target10, View source) {
        // The base class binds its views first, so inherited fields are set before this class's
        // views are bound.
        super(target10, source);
        this.target10 = target10;
        target10.mRecyclerView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_one, "field 'mRecyclerView1'", RecyclerView.class);
        target10.mRecyclerView2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_two, "field 'mRecyclerView2'", RecyclerView.class);
        target10.mTvLocation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target10.mRbOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
        target10.mRbTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
        target10.mRgType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        IndustryListFragment target = this.target10;
        // unbind works only once; a second call throws because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target10 = null;

        target.mRecyclerView1 = null;
        target.mRecyclerView2 = null;
        target.mTvLocation = null;
        target.mRbOne = null;
        target.mRbTwo = null;
        target.mRgType = null;

        // After this class's fields are cleared, the base unbind clears the inherited ones.
        super.unbind();
    }
}
