/*
 * Connects HonorMedalActivity's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each of the thirteen ids in the source view and assigns the
 * result to the matching field, so the activity can use those fields only after this has run.
 * unbind nulls the same fields so the views are no longer held once the activity is done with
 * them.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class HonorMedalActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the marker that the bindings were cleared.
   */
  private HonorMedalActivity target;

  @UiThread
  public HonorMedalActivity_ViewBinding(HonorMedalActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the given type; otherwise Butter Knife
    // throws with the field named in the description string.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    target.mLayoutScroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'mLayoutScroll'", NestedScrollView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonorMedalActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    target.mToolbar = null;
    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvLevel = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvTitle1 = null;
    target.mRecyclerView1 = null;
    target.mTvTitle2 = null;
    target.mRecyclerView2 = null;
    target.mLayoutHeader = null;
    target.mLayoutScroll = null;
    target.mImgVip = null;
  }
}
