/*
 * Fills GuruStyleActivity's toolbar and radio group fields from the inflated view, and sets both
 * fields back to null when unbind is called.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * @描述: 宗师风采馆
 */

public class GuruStyleActivity_ViewBinding implements Unbinder {
    private GuruStyleActivity target;

    @UiThread
    public GuruStyleActivity_ViewBinding(GuruStyleActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        // The radio group must exist in the layout, because findRequiredViewAsType fails on a
        // missing view and names 'mRgHome' in the message.
        target.mRgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'mRgHome'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuruStyleActivity target = this.target;
        // Clearing target first makes any further unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRgHome = null;
    }
}
