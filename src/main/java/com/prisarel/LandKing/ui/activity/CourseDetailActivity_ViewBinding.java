/*
 * Finds each view the activity needs by id under the source view, checks its type, and stores it
 * in the matching field of the target activity. unbind later sets all those fields to null and
 * drops the reference to the target. The constructor must run on the UI thread before the activity
 * uses any of these fields. unbind may be called only once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.indicator.MagicIndicator;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null means the bindings were cleared, which is what
   * unbind checks.
   */
  private CourseDetailActivity target;

  /**
   * Each lookup is independent of the others, so adding a view means one line here and a matching
   * line in unbind.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Finds the view by id under source and casts it to the given class; the quoted text names the
    // field in the error raised when the id is absent or the view has another type.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'mTvFree'", TextView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vipprice, "field 'mTvVipPrice'", TextView.class);
    target.mLayoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'mLayoutPay'", LinearLayout.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mImgSubscribe = Utils.findRequiredViewAsType(source, R.id.img_subscribe, "field 'mImgSubscribe'", ImageView.class);
    target.mTvSubscribe1 = Utils.findRequiredViewAsType(source, R.id.tv_subscribe1, "field 'mTvSubscribe1'", TextView.class);
    target.mLayoutSubscribe = Utils.findRequiredViewAsType(source, R.id.layout_subscribe, "field 'mLayoutSubscribe'", LinearLayout.class);
    // Typed as a plain ViewGroup, so any container type in the layout satisfies this lookup.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", ViewGroup.class);
    target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version too.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and clearing the field before nulling the views makes a second call
    // throw instead of silently repeating the work.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the activity holds no views after
    // unbind; both lists must stay in step.
    target.mAppBar = null;
    target.mTabIndicator = null;
    target.mViewPager = null;
    target.mSwipeLayout = null;
    target.mToolbar = null;
    target.mTvFree = null;
    target.mTvSubscribe = null;
    target.mTvVipPrice = null;
    target.mLayoutPay = null;
    target.mImgBg = null;
    target.mTvTitle = null;
    target.mTvHot = null;
    target.mImgSubscribe = null;
    target.mTvSubscribe1 = null;
    target.mLayoutSubscribe = null;
    target.mLayoutBottom = null;
    target.mTvLine1 = null;
  }
}
