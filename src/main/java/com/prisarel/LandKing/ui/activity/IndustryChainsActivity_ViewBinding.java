/*
 * Connects the toolbar, tab indicator and pager fields of IndustryChainsActivity to their views by
 * id. unbind later clears all three fields.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.indicator.MagicIndicator;

public class IndustryChainsActivity_ViewBinding implements Unbinder {
  private IndustryChainsActivity activity;

  @UiThread
  public IndustryChainsActivity_ViewBinding(IndustryChainsActivity activity, View source) {
    this.activity = activity;
    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tabindicator, "field 'mTabIndicator'", MagicIndicator.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryChainsActivity target = this.activity;
    // Clearing the activity reference first means any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.mToolbar = null;
    target.mTabIndicator = null;
    target.mViewPager = null;
  }
}
