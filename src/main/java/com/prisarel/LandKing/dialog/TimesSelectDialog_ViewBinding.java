/*
 * Assigns each of TimesSelectDialog's view fields from the source view by resource id, using
 * Utils.findRequiredViewAsType to check that the view exists and has the expected type. unbind
 * nulls every one of those fields and drops the stored target. A later call to unbind then throws
 * instead of clearing the fields again.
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

public class TimesSelectDialog_ViewBinding implements Unbinder {
  private TimesSelectDialog target;

  @UiThread
  public TimesSelectDialog_ViewBinding(TimesSelectDialog target, View source) {
    // Kept so that unbind can reach the same dialog instance later.
    this.target = target;

    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", Button.class);
    target.mNumberPickerOne = Utils.findRequiredViewAsType(source, R.id.number_picker_one, "field 'mNumberPickerOne'", TextConfigNumberPicker.class);
    target.mLayoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mLayoutData'", LinearLayout.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimesSelectDialog target = this.target;
    // A second unbind finds target already null and fails here, so the fields are cleared only
    // once.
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
