/*
 * Connects the fragment's annotated view fields to views in an inflated layout. The constructor
 * looks up each required id in source and stores the view in the fragment, and a missing view or
 * wrong type throws there. unbind sets those fields and its own target to null, so a second unbind
 * throws IllegalStateException.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class PropertyClircleFragment_ViewBinding implements Unbinder {


    private PropertyClircleFragment target;

    @UiThread
    public PropertyClircleFragment_ViewBinding(PropertyClircleFragment target, View source) {
        this.target = target;

        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvClaim = Utils.findRequiredViewAsType(source, R.id.tv_claim, "field 'mTvClaim'", TextView.class);
        // mLineBottom is a plain View, so it is looked up without a type check.
        target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PropertyClircleFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvLocation = null;
        target.mRecyclerView = null;
        target.mTvType = null;
        target.mTvClaim = null;
        target.mLineBottom = null;

    }
}
