/*
 * Binds UpperWallActivity's toolbar, app bar and recycler view by id from the root view, and
 * clears those fields in unbind. Lookups are required, so a missing id or wrong view type throws
 * while binding.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class UpperWallActivity_ViewBinding implements Unbinder {
  private UpperWallActivity target;

  /**
   * Must run on the UI thread; target is stored so unbind can clear the same three fields.
   */
  @UiThread
  public UpperWallActivity_ViewBinding(UpperWallActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mTitleRoot'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  /**
   * unbind may run only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpperWallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleRoot = null;
    target.mRecyclerView = null;
  }
}
