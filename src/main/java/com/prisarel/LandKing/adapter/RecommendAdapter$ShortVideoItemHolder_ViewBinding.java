/*
 * Attaches ShortVideoItemHolder's background image, heat text, title and root layout to its
 * fields, and releases them on unbind. The first unbind nulls the stored holder, so any later call
 * throws.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;

public class RecommendAdapter$ShortVideoItemHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ShortVideoItemHolder target;

  @UiThread
  public RecommendAdapter$ShortVideoItemHolder_ViewBinding(
      RecommendAdapter.ShortVideoItemHolder target, View source) {
    this.target = target;

    target.mImgBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvHot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The holder's constructor sets this root's width and background, which relies on this field
    // being non-null at that point.
    target.mLayoutRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ShortVideoItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mTvHot = null;
    target.mTvTitle = null;
    target.mLayoutRoot = null;
  }
}
