/*
 * Fills FishCollsArticleActivity's toolbar and recycler view fields from the inflated view, and
 * sets both fields back to null on unbind.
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

public class FishCollsArticleActivity_ViewBinding implements Unbinder {
    private FishCollsArticleActivity target;

    @UiThread
    public FishCollsArticleActivity_ViewBinding(FishCollsArticleActivity target, View source) {
        this.target = target;

        // Each lookup fails when no view with that id and type exists, and the quoted field name
        // appears in that failure's message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FishCollsArticleActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
