/*
 * Runs when a holder of type TypeViewHolder is built. It finds the RadioButton with id rb_one in
 * the item view and stores it in the holder's mRbOne field. unbind later clears both that field
 * and this object's reference to the holder.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class LevelAdapter$TypeViewHolder_ViewBinding implements Unbinder {
  private LevelAdapter.TypeViewHolder target;

  @UiThread
  public LevelAdapter$TypeViewHolder_ViewBinding(LevelAdapter.TypeViewHolder target, View source) {
    this.target = target;

    target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelAdapter.TypeViewHolder target = this.target;
    // A second call finds the target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbOne = null;
  }
}
