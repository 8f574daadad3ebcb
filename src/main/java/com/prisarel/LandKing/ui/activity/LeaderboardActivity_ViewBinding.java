/*
 * Binds LeaderboardActivity's annotated view fields to views found by id in the given root view,
 * and clears them again on unbind. The constructor looks up and casts each view, so it must run
 * after the layout is inflated; unbind may be called only once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class LeaderboardActivity_ViewBinding implements Unbinder {
    private LeaderboardActivity target;

    @UiThread
    public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // a different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'mRgHome'", RadioGroup.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
        target.mRbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
        target.mRbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'mRbThree'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderboardActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRgHome = null;
        target.mTvLevel = null;
        target.mRbOne = null;
        target.mRbTwo = null;
        target.mRbThree = null;
    }
}
