/*
 * Connects a bottom-row holder's three fields to views found in an item view, and later clears
 * them. The constructor looks up each view by id and assigns it to the holder. unbind() may then
 * run once: it drops this binding's own reference and every view field, so the holder no longer
 * points at those views.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisarel.LandKing.R;

public class IndustryDataAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private IndustryDataAdapter.BottomViewHolder target;

  @UiThread
  public IndustryDataAdapter$BottomViewHolder_ViewBinding(IndustryDataAdapter.BottomViewHolder target, View source) {
    this.target = target;

    target.mTvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", SubsamplingScaleImageView.class);
    target.mLine2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.line2, "field 'mLine2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryDataAdapter.BottomViewHolder target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mImgContent = null;
    target.mLine2 = null;
  }
}
