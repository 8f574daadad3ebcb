/*
 * Connects HrFragment's recycler field to the view with id recycler in its layout and clears it on
 * unbind. Unbinding a second time throws, because the fragment reference is cleared on the first
 * call.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class HrFragment_ViewBinding implements Unbinder {
    private HrFragment hrFragment;

    @UiThread
    public HrFragment_ViewBinding(HrFragment hrFragment, View view) {
        this.hrFragment = hrFragment;
        // Fails if the layout has no view with id recycler or if that view is not an
        // EasyRecyclerView.
        hrFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HrFragment hrFragment = this.hrFragment;
        if (hrFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.hrFragment = null;
            hrFragment.mRecyclerView = null;
        }
    }
}
