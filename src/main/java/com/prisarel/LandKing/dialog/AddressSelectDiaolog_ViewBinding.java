/*
 * Binds the address dialog's views into its fields by id and clears them again on unbind; a
 * missing view or one of the wrong type fails with an exception at bind time.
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

public class AddressSelectDiaolog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AddressSelectDiaolog target;

  @UiThread
  public AddressSelectDiaolog_ViewBinding(AddressSelectDiaolog target, View source) {
    this.target = target;

    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", Button.class);
    target.mNumberPickerOne = Utils.findRequiredViewAsType(source, R.id.number_picker_one, "field 'mNumberPickerOne'", TextConfigNumberPicker.class);
    target.mNumberPickerTwo = Utils.findRequiredViewAsType(source, R.id.number_picker_two, "field 'mNumberPickerTwo'", TextConfigNumberPicker.class);
    target.mLayoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mLayoutData'", LinearLayout.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectDiaolog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the dialog keeps no references to views of a destroyed
    // layout.
    target.mTvReset = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
    target.mNumberPickerOne = null;
    target.mNumberPickerTwo = null;
    target.mLayoutData = null;
    target.mLayoutProgress = null;
  }
}
