/*
 * Connects a PropertyCollectionViewHolder1 to the views of its row. The constructor finds eight
 * views by id inside the source view and assigns them to the holder's fields. unbind later nulls
 * the same eight fields, so the holder keeps no view references. The constructor must run before
 * the holder's binding code reads any of these fields.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class PropertyCollectionAdapter$PropertyCollectionViewHolder1_ViewBinding implements Unbinder {
  private PropertyCollectionAdapter.PropertyCollectionViewHolder1 target;

  @UiThread
  public PropertyCollectionAdapter$PropertyCollectionViewHolder1_ViewBinding(
      PropertyCollectionAdapter.PropertyCollectionViewHolder1 target, View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    // mLayoutAlpha is looked up as a plain ViewGroup, so the layout may use any container class
    // under this id.
    target.mLayoutAlpha = Utils.findRequiredViewAsType(source, R.id.layout_alpha, "field 'mLayoutAlpha'", ViewGroup.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvXsj = Utils.findRequiredViewAsType(source, R.id.tv_xsj, "field 'mTvXsj'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvOldmoney = Utils.findRequiredViewAsType(source, R.id.tv_oldmoney, "field 'mTvOldmoney'", TextView.class);
    target.mTvDiscountRatio = Utils.findRequiredViewAsType(source, R.id.tv_discount_ratio, "field 'mTvDiscountRatio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCollectionAdapter.PropertyCollectionViewHolder1 target = this.target;
    // The target is copied to a local first, so the shared reference can be dropped before its
    // fields are cleared; calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mLayoutAlpha = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvXsj = null;
    target.mTvMoney = null;
    target.mTvOldmoney = null;
    target.mTvDiscountRatio = null;
  }
}
