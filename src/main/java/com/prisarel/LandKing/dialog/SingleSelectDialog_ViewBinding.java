/*
 * Binds SingleSelectDialog's four view fields to views in the inflated layout and later clears
 * them. The constructor looks up each id in source and casts the view, and findRequiredViewAsType
 * fails with a message naming the field when the view is absent or of another type. unbind nulls
 * the target and then every field.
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

public class SingleSelectDialog_ViewBinding implements Unbinder {
  private SingleSelectDialog target;

  @UiThread
  public SingleSelectDialog_ViewBinding(SingleSelectDialog target, View source) {
    this.target = target;

    target.mImgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'mImgError'", ImageView.class);
    target.mImgTrue = Utils.findRequiredViewAsType(source, R.id.img_true, "field 'mImgTrue'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'mNumberPicker'", TextConfigNumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleSelectDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgError = null;
    target.mImgTrue = null;
    target.mTvTitle = null;
    target.mNumberPicker = null;
  }
}
