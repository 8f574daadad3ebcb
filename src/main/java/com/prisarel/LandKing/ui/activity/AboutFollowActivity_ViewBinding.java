/*
 * Fills the activity's toolbar and recyclerView fields from the source view, and unbind sets both
 * back to null. A second unbind throws IllegalStateException because the target is cleared on the
 * first.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class AboutFollowActivity_ViewBinding implements Unbinder {
    private AboutFollowActivity target;

    @UiThread
    public AboutFollowActivity_ViewBinding(AboutFollowActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the layout lacks that id or the view
        // has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
