/*
 * Connects AskAnswerActivity's three annotated fields to views in an inflated layout, and clears
 * them again later. The constructor looks each one up by id and expected type; unbind releases
 * them and may be called only once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class AskAnswerActivity_ViewBinding implements Unbinder {
    private AskAnswerActivity target;

    @UiThread
    public AskAnswerActivity_ViewBinding(AskAnswerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", EditText.class);
        target.mSwitchNimin = Utils.findRequiredViewAsType(source, R.id.switch_nimin, "field 'mSwitchNimin'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskAnswerActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvContent = null;
        target.mSwitchNimin = null;
    }
}
