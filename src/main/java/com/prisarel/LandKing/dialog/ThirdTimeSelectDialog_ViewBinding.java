/*
 * Binds ThirdTimeSelectDialog's six view fields, including the three wheels, to the views with
 * matching ids in source, and releases them again. findRequiredViewAsType fails with the field's
 * name when a view is absent or of the wrong type, so the layout has to contain all six ids.
 * unbind nulls the target first and then each field.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.TextConfigNumberPicker;

public class ThirdTimeSelectDialog_ViewBinding implements Unbinder {
  private ThirdTimeSelectDialog target;

  @UiThread
  public ThirdTimeSelectDialog_ViewBinding(ThirdTimeSelectDialog target, View source) {
    this.target = target;

    target.mImgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'mImgError'", ImageView.class);
    target.mImgTrue = Utils.findRequiredViewAsType(source, R.id.img_true, "field 'mImgTrue'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The year wheel is the field mNumberPicker, bound to number_picker_one.
    target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker_one, "field 'mNumberPicker'", TextConfigNumberPicker.class);
    target.mNumberPickerTwo = Utils.findRequiredViewAsType(source, R.id.number_picker_two, "field 'mNumberPickerTwo'", TextConfigNumberPicker.class);
    target.mNumberPickerThree = Utils.findRequiredViewAsType(source, R.id.number_picker_three, "field 'mNumberPickerThree'", TextConfigNumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdTimeSelectDialog target = this.target;
    // Calling unbind twice throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgError = null;
    target.mImgTrue = null;
    target.mTvTitle = null;
    target.mNumberPicker = null;
    target.mNumberPickerTwo = null;
    target.mNumberPickerThree = null;
  }
}
