/*
 * Fills six view fields of a chain-share row's holder from its source view and nulls them in
 * unbind. The two lists of fields match one for one.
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
 * Fills the view fields of a DynamicAdapter.DynamicChainShareHolder from item_dynamic_chain_share and clears them in unbind.
 */
public class DynamicAdapter$DynamicChainShareHolder_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind before the holder's fields, so the binding no longer reaches the holder.
   */
  private DynamicAdapter.DynamicChainShareHolder target;

  @UiThread
  public DynamicAdapter$DynamicChainShareHolder_ViewBinding(DynamicAdapter.DynamicChainShareHolder target,
      View source) {
    this.target = target;

    // img_content must exist under source and be an ImageView, or IllegalStateException names
    // 'mImgContent'. Each line below does the same check for its own id and class.
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'mTvProvider'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DynamicChainShareHolder target = this.target;
    // Throws on a repeated unbind, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgContent = null;
    target.mTvLocation = null;
    target.mTvHot = null;
    target.mTvNotify = null;
    target.mTvTitle = null;
    target.mTvProvider = null;
  }
}
