/*
 * Binds five views of a ShortVideoHolder item and clears them in unbind. The views are notify,
 * title and hot texts, a content image, and a video CardView. They use the same ids and view
 * classes as the PropagandaHolder binding. The target is set once and cleared by the first unbind.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class DynamicAdapter$ShortVideoHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.ShortVideoHolder target;

  @UiThread
  public DynamicAdapter$ShortVideoHolder_ViewBinding(DynamicAdapter.ShortVideoHolder target,
      View source) {
    this.target = target;

    // The lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view class differs.
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    // layout_video must be a CardView in this item's layout, or binding fails.
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", CardView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ShortVideoHolder target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotify = null;
    target.mTvTitle = null;
    target.mImgContent = null;
    target.mLayoutVideo = null;
    target.mTvHot = null;
  }
}
