/*
 * Binds four TextViews of a TimeLineHolder item by resource id and nulls them in unbind. The
 * target is set by the constructor and cleared on the first unbind, so unbind works once per
 * binding.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class DynamicAdapter$TimeLineHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.TimeLineHolder target;

  @UiThread
  public DynamicAdapter$TimeLineHolder_ViewBinding(DynamicAdapter.TimeLineHolder target,
      View source) {
    this.target = target;

    // The lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view is not a TextView.
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.TimeLineHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLine = null;
    target.mTvYear = null;
    target.mTvDay = null;
    target.mTvMonth = null;
  }
}
