/*
 * Binds the tab indicator, pager and tab layout of the charge search screen from the inflated view
 * after the base bindings are made, and clears them again on unbind.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.indicator.MagicIndicator;

public class SearchChargeActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private SearchChargeActivity target;

  @UiThread
  public SearchChargeActivity_ViewBinding(SearchChargeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is absent or has another type, so the layout must contain all
    // three ids.
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mTabIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchChargeActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIndicator = null;
    target.mViewPager = null;
    target.mLayoutTab = null;

    // The base class is unbound only after this class's own fields are cleared.
    super.unbind();
  }
}
