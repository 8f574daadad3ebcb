/*
 * Attaches a PayMethodHolder's three view fields to views found under a source view, and clears
 * them again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * fails when the view is missing or has the wrong type. The binding can be cleared once: unbind
 * nulls the held target, so a second call throws.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class PayMethodAdapter$PayMethodHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; it is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private PayMethodAdapter.PayMethodHolder target;

  @UiThread
  public PayMethodAdapter$PayMethodHolder_ViewBinding(PayMethodAdapter.PayMethodHolder target,
      View source) {
    this.target = target;

    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMethodAdapter.PayMethodHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the holder is no longer reachable
    // from this binding.
    this.target = null;

    target.mImgContent = null;
    target.mTvTitle = null;
    target.mCbCheck = null;
  }
}
