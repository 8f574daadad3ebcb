/*
 * Attaches a BoughtHolder to the ten views of its row and later detaches them. The constructor
 * finds each view by id under source and assigns it to the holder field of the same role. unbind
 * then clears those fields and the target, which allows only one release per binding.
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

public class BoughtAdapter$BoughtHolder_ViewBinding implements Unbinder {
  private BoughtAdapter.BoughtHolder target;

  @UiThread
  public BoughtAdapter$BoughtHolder_ViewBinding(BoughtAdapter.BoughtHolder target, View source) {
    this.target = target;

    // A lookup throws an IllegalStateException naming the quoted field when the id is missing or
    // the view has another class, so the item layout must provide all ten ids.
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'mImgNext'", ImageView.class);
    // Only ViewGroup is required here, so any container layout satisfies this lookup.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoughtAdapter.BoughtHolder target  = this.target;
    // A repeated unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLine = null;
    target.mTvTitle = null;
    target.mTvMore = null;
    target.mLayoutTitle = null;
    target.mImgContent = null;
    target.mTvTitle1 = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mImgNext = null;
    target.mLayoutContent = null;
  }
}
