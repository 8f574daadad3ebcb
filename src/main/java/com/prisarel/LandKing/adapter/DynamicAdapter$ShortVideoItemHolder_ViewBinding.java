/*
 * Binds four views of a ShortVideoItemHolder item, a background image and three texts, by id, and
 * nulls them in unbind. The target is the only state and is cleared on the first unbind.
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

public class DynamicAdapter$ShortVideoItemHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.ShortVideoItemHolder target;

  @UiThread
  public DynamicAdapter$ShortVideoItemHolder_ViewBinding(DynamicAdapter.ShortVideoItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when its id is missing or
    // the view is not the requested class.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ShortVideoItemHolder target = this.target;
    // A second unbind throws here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the binding keeps no reference to the holder.
    this.target = null;

    target.mImgBg = null;
    target.mTvHot = null;
    target.mTvTitle = null;
    target.mTvNotify = null;
  }
}
