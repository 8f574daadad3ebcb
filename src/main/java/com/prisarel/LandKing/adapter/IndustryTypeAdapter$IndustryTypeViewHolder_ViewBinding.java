/*
 * Binds the default IndustryTypeViewHolder's header image, label, shadow group and root layout
 * from its item_industrytype row, and releases all four in unbind. The holder's constructor
 * resizes mLayoutRoot and bindEntity restyles mTvType and mLayoutRoot, so each required lookup
 * must succeed before either of them runs.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class IndustryTypeAdapter$IndustryTypeViewHolder_ViewBinding implements Unbinder {
  private IndustryTypeAdapter.IndustryTypeViewHolder target;

  @UiThread
  public IndustryTypeAdapter$IndustryTypeViewHolder_ViewBinding(
      IndustryTypeAdapter.IndustryTypeViewHolder target, View source) {
    this.target = target;

    // A missing id or a mismatched view class raises an exception naming the field.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLayoutShadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'mLayoutShadow'", ViewGroup.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied and nulled first, so unbind runs once; later calls throw.
    IndustryTypeAdapter.IndustryTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHeader = null;
    target.mTvType = null;
    target.mLayoutShadow = null;
    target.mLayoutRoot = null;
  }
}
