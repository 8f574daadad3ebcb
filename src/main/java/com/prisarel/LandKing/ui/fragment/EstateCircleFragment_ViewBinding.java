/*
 * Assigns the fragment's five view fields from the inflated layout by id and expected type. unbind
 * clears those fields together with its own reference, so a second unbind throws instead of
 * running twice.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.view.LayoutSearchItem;

public class EstateCircleFragment_ViewBinding implements Unbinder {
  private EstateCircleFragment fragment;

  @UiThread
  public EstateCircleFragment_ViewBinding(EstateCircleFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws if its id is missing or the view has another type, so the fish layout
    // must hold all five ids.
    fragment.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    fragment.mTabIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabIndicator'", MagicIndicator.class);
    fragment.mTvPublish = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    fragment.mLayoutTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    fragment.mLayoutSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LayoutSearchItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstateCircleFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After unbind the fragment holds no views; selectTab relies on mViewPager being null to
    // return early.
    target.mViewPager = null;
    target.mTabIndicator = null;
    target.mTvPublish = null;
    target.mLayoutTitle = null;
    target.mLayoutSearch = null;
  }
}
