/*
 * Connects the view fields that ComeCityBaseFragment declares with @BindView to views from an
 * inflated layout, and clears them again. The constructor looks up each id in the source view and
 * assigns it to the target, and unbind sets every one of those fields back to null.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.LayoutSearchItem;

public class ComeCityBaseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards.
   */
  private ComeCityBaseFragment target;

  @UiThread
  public ComeCityBaseFragment_ViewBinding(ComeCityBaseFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequired lookups throw when an id is missing from the layout or has the
    // wrong view type.
    target.mTcCity = Utils.findRequiredViewAsType(source, R.id.tc_city, "field 'mTcCity'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchView'", LayoutSearchItem.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mBtnTop = Utils.findRequiredView(source, R.id.btn_top, "field 'mBtnTop'");
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", ViewGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ComeCityBaseFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTcCity = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mRecyclerView1 = null;
    target.mAppBar = null;
    target.mBtnTop = null;
    target.mLayoutTop = null;
  }
}
