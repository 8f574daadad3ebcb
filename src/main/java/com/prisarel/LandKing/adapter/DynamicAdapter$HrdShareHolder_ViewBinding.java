/*
 * Binds the six text views of a HrdShareHolder item by resource id and releases them in unbind.
 * Construction fills every field from the source view. unbind nulls the same six fields and drops
 * the stored target, so it can run only once per binding.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class DynamicAdapter$HrdShareHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.HrdShareHolder target;

  @UiThread
  public DynamicAdapter$HrdShareHolder_ViewBinding(DynamicAdapter.HrdShareHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw IllegalStateException
    // naming the quoted field. The layout must therefore hold all six ids.
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'mTvSalary'", TextView.class);
    target.mTvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'mTvView'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.HrdShareHolder target = this.target;
    // The target is already null after the first unbind, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotify = null;
    target.mTvName = null;
    target.mTvLocation = null;
    target.mTvSalary = null;
    target.mTvView = null;
    target.mTvCompany = null;
  }
}
