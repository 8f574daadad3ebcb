/*
 * Connects the views in the inflated layout to the toolbar and pager fields of
 * ImageBrowseActivity. unbind clears those fields again and can be called only once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.HackyViewPager;

public class ImageBrowseActivity_ViewBinding implements Unbinder {
  private ImageBrowseActivity activity;

  @UiThread
  public ImageBrowseActivity_ViewBinding(ImageBrowseActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType looks up the view by id and checks its type, with the quoted field
    // name used in its error message if that fails.
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowseActivity target = this.activity;
    // A second unbind throws instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.mToolbar = null;
    target.mViewpager = null;
  }
}
