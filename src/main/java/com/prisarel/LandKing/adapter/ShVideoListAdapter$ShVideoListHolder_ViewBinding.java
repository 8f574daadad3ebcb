/*
 * Finds the background image, heat label and title of one short-video row in its layout and stores
 * them into the holder's fields. unbind clears them again and throws if it is called a second
 * time.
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

public class ShVideoListAdapter$ShVideoListHolder_ViewBinding implements Unbinder {
  private ShVideoListAdapter.ShVideoListHolder target;

  @UiThread
  public ShVideoListAdapter$ShVideoListHolder_ViewBinding(ShVideoListAdapter.ShVideoListHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // is not the requested class.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields are cleared, so the check above catches a repeated
    // unbind.
    ShVideoListAdapter.ShVideoListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mTvHot = null;
    target.mTvTitle = null;
  }
}
