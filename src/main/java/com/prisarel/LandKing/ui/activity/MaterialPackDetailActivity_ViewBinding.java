/*
 * Looks up thirteen views of MaterialPackDetailActivity by id and assigns them to its fields, then
 * sets every one of them to null in unbind. The constructor runs on the UI thread with an already
 * inflated layout as source. Every lookup is required, so a missing id, or a view whose type
 * differs from the field's class, throws during construction and no later field gets set. The
 * instance can be unbound only once; a second call throws IllegalStateException. Any field added
 * to the constructor needs a matching null assignment in unbind.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class MaterialPackDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings were already released.
   */
  private MaterialPackDetailActivity target;

  @UiThread
  public MaterialPackDetailActivity_ViewBinding(MaterialPackDetailActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when that view is missing or has the wrong
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vipprice, "field 'mTvVipPrice'", TextView.class);
    // The element with id layout_pay must be a LinearLayout, or the type check fails.
    target.mLayoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'mLayoutPay'", LinearLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The swipe layout is looked up as a SwipeRefreshLayout, so the layout's element must be that
    // class or a subclass.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialPackDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once bindings are released.
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvSubscribe = null;
    target.mTvVipPrice = null;
    target.mLayoutPay = null;
    target.mAppBar = null;
    target.mTvHeader = null;
    target.mImgBg = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mSwipeLayout = null;
    target.mTvHot = null;
    target.mTvLine1 = null;
  }
}
