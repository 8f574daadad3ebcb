/*
 * Binds the seven view fields of a material pack card holder to the views with matching ids in the
 * card, including the root group and image card. It clears them on unbind. All seven ids must be
 * present with the expected types, and unbind may run only once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class PackMaterialAdapter$PackMaterialHolder_ViewBinding implements Unbinder {
  private PackMaterialAdapter.PackMaterialHolder target;

  @UiThread
  public PackMaterialAdapter$PackMaterialHolder_ViewBinding(PackMaterialAdapter.PackMaterialHolder target,
      View source) {
    this.target = target;

    // Only ViewGroup is required for the root, so any layout container with this id passes the
    // type check.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ViewGroup.class);
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    // Fails with an exception naming mLayoutImg if the view with this id is not a CardView.
    target.mLayoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'mLayoutImg'", CardView.class);
    target.mTvXsj = Utils.findRequiredViewAsType(source, R.id.tv_xsj, "field 'mTvXsj'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvOldmoney = Utils.findRequiredViewAsType(source, R.id.tv_oldmoney, "field 'mTvOldmoney'", TextView.class);
    target.mTvDiscountRatio = Utils.findRequiredViewAsType(source, R.id.tv_discount_ratio, "field 'mTvDiscountRatio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackMaterialAdapter.PackMaterialHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so any later unbind throws at the check above.
    this.target = null;

    target.mLayoutRoot = null;
    target.mImgContent = null;
    target.mLayoutImg = null;
    target.mTvXsj = null;
    target.mTvMoney = null;
    target.mTvOldmoney = null;
    target.mTvDiscountRatio = null;
  }
}
