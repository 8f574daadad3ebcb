/*
 * Binds the single check box of a complaint row to its holder's field by id and clears it on
 * unbind. The target is nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ComplaintAdapter$ComplaintViewHolder_ViewBinding implements Unbinder {
  private ComplaintAdapter.ComplaintViewHolder target;

  @UiThread
  public ComplaintAdapter$ComplaintViewHolder_ViewBinding(
      ComplaintAdapter.ComplaintViewHolder target, View source) {
    this.target = target;

    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintAdapter.ComplaintViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbCheck = null;
  }

}
