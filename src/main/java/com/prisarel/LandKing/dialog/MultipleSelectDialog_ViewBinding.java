/*
 * Copies the five views of MultipleSelectDialog from its inflated layout into the dialog's fields,
 * and clears them again on unbind. ButterKnife's findRequiredViewAsType fails if an id is missing
 * or has another type.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.TextConfigNumberPicker;

public class MultipleSelectDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private MultipleSelectDialog target;

  @UiThread public MultipleSelectDialog_ViewBinding(MultipleSelectDialog target, View source) {
    this.target = target;

    target.mImgError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_error, "field 'mImgError'", ImageView.class);
    target.mImgTrue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_true, "field 'mImgTrue'", ImageView.class);
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mNumberPicker =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.number_picker_one, "field 'mNumberPicker'", TextConfigNumberPicker.class);
    target.mNumberPickerTwo =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.number_picker_two, "field 'mNumberPickerTwo'", TextConfigNumberPicker.class);
  }

  /**
   * Nulls every bound field so the dialog keeps no views. A second call throws because target is
   * cleared first.
   */
  @CallSuper @Override public void unbind() {
    MultipleSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgError = null;
    target.mImgTrue = null;
    target.mTvTitle = null;
    target.mNumberPicker = null;
    target.mNumberPickerTwo = null;
  }
}
