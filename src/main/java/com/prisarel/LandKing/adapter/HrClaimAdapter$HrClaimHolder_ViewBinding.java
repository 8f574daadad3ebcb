/*
 * Connects the single check box of the selection row to its holder field, failing if the row has
 * no view with that id and type. unbind clears the field and throws on a second call, because the
 * stored target is nulled first.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class HrClaimAdapter$HrClaimHolder_ViewBinding implements Unbinder {
  private HrClaimAdapter.HrClaimHolder target;

  @UiThread
  public HrClaimAdapter$HrClaimHolder_ViewBinding(HrClaimAdapter.HrClaimHolder target,
      View source) {
    this.target = target;

    target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrClaimAdapter.HrClaimHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbOne = null;
  }
}
