/*
 * Connects the recruitment activity's pager, toolbar and tab indicator fields to the views found
 * by id under the given root, and unbind sets them back to null. Each lookup throws an exception
 * naming the field if the view is missing or has a different type. Unbinding a second time throws
 * because target has already been cleared.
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

public class PropertyRecruitmentActivity_ViewBinding implements Unbinder {
  private PropertyRecruitmentActivity target;

  @UiThread
  public PropertyRecruitmentActivity_ViewBinding(PropertyRecruitmentActivity target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyRecruitmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mToolbar = null;
    target.mTabIndicator = null;
  }
}
