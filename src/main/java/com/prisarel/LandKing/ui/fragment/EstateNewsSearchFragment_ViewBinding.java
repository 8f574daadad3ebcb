/*
 * Binds the one recycler view of an EstateNewsSearchFragment layout to its field and clears it
 * again on unbind. A second unbind throws because the fragment reference is already null.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class EstateNewsSearchFragment_ViewBinding implements Unbinder {
  private EstateNewsSearchFragment fragment;

  @UiThread
  public EstateNewsSearchFragment_ViewBinding(EstateNewsSearchFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if the layout lacks a recycler_view of this type.
    fragment.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EstateNewsSearchFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRecyclerView = null;
  }
}
