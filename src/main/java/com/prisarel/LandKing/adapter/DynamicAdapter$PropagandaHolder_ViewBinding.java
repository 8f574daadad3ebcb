/*
 * Binds five views of a PropagandaHolder item by resource id and clears them in unbind. The views
 * are a notify and title text, a content image, a video CardView and a hot-count text. The target
 * reference is set once and cleared by the first unbind, which makes a repeated unbind throw.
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

public class DynamicAdapter$PropagandaHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.PropagandaHolder target;

  @UiThread
  public DynamicAdapter$PropagandaHolder_ViewBinding(DynamicAdapter.PropagandaHolder target,
      View source) {
    this.target = target;

    // The lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view class differs.
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", CardView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.PropagandaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind fails at the guard above.
    this.target = null;

    target.mTvNotify = null;
    target.mTvTitle = null;
    target.mImgContent = null;
    target.mLayoutVideo = null;
    target.mTvHot = null;
  }
}
