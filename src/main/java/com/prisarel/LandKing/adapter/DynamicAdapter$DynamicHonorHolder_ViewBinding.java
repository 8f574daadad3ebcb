/*
 * Binds four views of an honor row to its holder and clears them in unbind. A binding serves one
 * holder and can be unbound only once.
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
 * Fills the view fields of a DynamicAdapter.DynamicHonorHolder from item_dynamic_honor and clears them in unbind.
 */
public class DynamicAdapter$DynamicHonorHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbound.
   */
  private DynamicAdapter.DynamicHonorHolder target;

  @UiThread
  public DynamicAdapter$DynamicHonorHolder_ViewBinding(DynamicAdapter.DynamicHonorHolder target,
      View source) {
    this.target = target;

    // If img_header is missing or is not an ImageView, IllegalStateException is thrown with
    // 'mImgHeader' in the message.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DynamicHonorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind trips the check above instead of clearing the
    // fields again.
    this.target = null;

    target.mImgHeader = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvNotify = null;
  }
}
