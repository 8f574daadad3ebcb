/*
 * Binds EnvironmentDialog's six view fields, namely the reset and confirm buttons, title, number
 * picker and the data and progress layouts, to their layout views by id, casting each to its
 * field's type and failing when a view is missing. unbind nulls all six and clears target, so a
 * second unbind throws IllegalStateException.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.TextConfigNumberPicker;

public class EnvironmentDialog_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private EnvironmentDialog target;

    @UiThread
    public EnvironmentDialog_ViewBinding(EnvironmentDialog target, View source) {
        this.target = target;

        target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", Button .class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", Button .class);
        target.mNumberPickerOne = Utils.findRequiredViewAsType(source, R.id.number_picker_one, "field 'mNumberPickerOne'", TextConfigNumberPicker.class);
        target.mLayoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mLayoutData'", LinearLayout.class);
        target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EnvironmentDialog target = this.target;
        // A cleared target means unbind already ran, so this second call fails instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvReset = null;
        target.mTvTitle = null;
        target.mTvConfirm = null;
        target.mNumberPickerOne = null;
        target.mLayoutData = null;
        target.mLayoutProgress = null;
    }
}
