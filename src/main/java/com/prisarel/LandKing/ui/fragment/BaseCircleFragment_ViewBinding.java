/*
 * Looks up the view with id recycler_view in the given root and assigns it to the target's
 * mRecyclerView, failing if the view is missing or of another type. unbind clears the field and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class BaseCircleFragment_ViewBinding implements Unbinder {
  private BaseCircleFragment target;

  @UiThread
  public BaseCircleFragment_ViewBinding(BaseCircleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
