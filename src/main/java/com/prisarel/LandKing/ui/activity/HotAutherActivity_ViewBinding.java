/*
 * Binds HotAutherActivity's toolbar and author list fields to views found in the given source
 * view, and on unbind clears both fields and the stored activity; a second unbind throws.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class HotAutherActivity_ViewBinding implements Unbinder {
  private HotAutherActivity target;

  @UiThread
  public HotAutherActivity_ViewBinding(HotAutherActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Uses the same raw integer id as the activity's @BindView. A missing view or one of another
    // type fails the lookup.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296791, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAutherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
