/*
 * Sets the fragment's recycler view field from the given root view by its numeric view id and
 * clears that field on `unbind`. A repeated `unbind` throws, because the first call drops the
 * stored target.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class LeaderboardFragment_ViewBinding implements Unbinder {

    private LeaderboardFragment target;

    @UiThread
    public LeaderboardFragment_ViewBinding(LeaderboardFragment target, View source) {
        this.target = target;
        // Fails if the root view lacks a view with that id or if that view is not an
        // `EasyRecyclerView`.
        target.mRecyclerView = Utils.findRequiredViewAsType(source,2131296791, "field \'mRecyclerView\'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderboardFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the field so that any later call hits the exception above.
        this.target = null;

        target.mRecyclerView = null;
    }
}
