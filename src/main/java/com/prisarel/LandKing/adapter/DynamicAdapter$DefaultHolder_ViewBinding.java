/*
 * Looks up the four text views of a timeline row under source and stores them in a DefaultHolder.
 * unbind clears them again and can be called only once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * Fills the view fields of a DynamicAdapter.DefaultHolder from item_time_line and clears them in unbind.
 */
public class DynamicAdapter$DefaultHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are written. It is null after unbind.
   */
  private DynamicAdapter.DefaultHolder target;

  @UiThread
  public DynamicAdapter$DefaultHolder_ViewBinding(DynamicAdapter.DefaultHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming 'mTvLine' if source has no tv_line or the view is not a
    // TextView.
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DefaultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTvLine = null;
    target.mTvYear = null;
    target.mTvMonth = null;
    target.mTvDay = null;
  }
}
