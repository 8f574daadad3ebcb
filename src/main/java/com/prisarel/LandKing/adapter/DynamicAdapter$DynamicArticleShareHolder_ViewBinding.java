/*
 * Binds eight views of an article-share row into its holder and clears them later. The constructor
 * must run on the UI thread, and unbind may run only once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * Fills the view fields of a DynamicAdapter.DynamicArticleShareHolder from item_dynamic_demand_share and clears them in unbind.
 */
public class DynamicAdapter$DynamicArticleShareHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks a finished binding.
   */
  private DynamicAdapter.DynamicArticleShareHolder target;

  @UiThread
  public DynamicAdapter$DynamicArticleShareHolder_ViewBinding(DynamicAdapter.DynamicArticleShareHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException here, naming the
    // field, so a layout change shows up when the row is first bound.
    target.mImgHeader1 = Utils.findRequiredViewAsType(source, R.id.img_header1, "field 'mImgHeader1'", ImageView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mTvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'mTvHeat'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // view_line is taken as a plain View with no cast, so any element type with that id is
    // accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DynamicArticleShareHolder target = this.target;
    // Reads the saved holder. If it is already null, unbind has run and a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHeader1 = null;
    target.mImgVip = null;
    target.mTvHeat = null;
    target.mTvLocation = null;
    target.mTvNickname = null;
    target.mTvName = null;
    target.mViewLine = null;
    target.mTvNotify = null;
  }
}
