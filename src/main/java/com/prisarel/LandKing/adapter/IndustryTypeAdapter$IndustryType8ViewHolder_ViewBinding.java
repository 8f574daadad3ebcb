/*
 * Finds the tv_type TextView for an IndustryType8ViewHolder when the holder is built, and nulls it
 * in unbind.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class IndustryTypeAdapter$IndustryType8ViewHolder_ViewBinding implements Unbinder {
  private IndustryTypeAdapter.IndustryType8ViewHolder target;

  @UiThread
  public IndustryTypeAdapter$IndustryType8ViewHolder_ViewBinding(
      IndustryTypeAdapter.IndustryType8ViewHolder target, View source) {
    this.target = target;

    // The holder's constructor reads mTvType's layout params right away, so this required lookup
    // has to succeed first.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryTypeAdapter.IndustryType8ViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
  }
}
