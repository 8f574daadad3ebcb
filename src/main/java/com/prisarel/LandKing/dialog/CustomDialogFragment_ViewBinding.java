/*
 * Binds CustomDialogFragment's progress bar and tip text fields to their layout views by id,
 * failing if either is missing. unbind nulls both fields and clears target, so any further unbind
 * throws IllegalStateException.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class CustomDialogFragment_ViewBinding implements Unbinder {
    private CustomDialogFragment target;

    @UiThread
    public CustomDialogFragment_ViewBinding(CustomDialogFragment target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", ProgressBar.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.mProgressBar = null;
        target.mTvTips = null;
    }
}
