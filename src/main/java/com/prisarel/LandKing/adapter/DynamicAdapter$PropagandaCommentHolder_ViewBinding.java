/*
 * Attaches the ten views of a PropagandaCommentHolder item to the holder and detaches them in
 * unbind. The views are text, images, a CardView and a LinearLayout, each looked up by id under
 * the source view. The target field is the only state: the constructor sets it and the first
 * unbind clears it, so a second unbind throws. The constructor is marked for the UI thread, and a
 * subclass that overrides unbind must call this version.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class DynamicAdapter$PropagandaCommentHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.PropagandaCommentHolder target;

  @UiThread
  public DynamicAdapter$PropagandaCommentHolder_ViewBinding(
      DynamicAdapter.PropagandaCommentHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // missing under source or has a different view class.
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    // layout_video is requested as a CardView and layout_like below as a LinearLayout. If the
    // layout uses those ids on any other view class, binding fails.
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", CardView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.PropagandaCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding keeps no pointer to
    // the holder after unbind.
    this.target = null;

    target.mTvNotify = null;
    target.mTvTitle = null;
    target.mImgCircle = null;
    target.mTvContent = null;
    target.mImgContent = null;
    target.mLayoutVideo = null;
    target.mTvHot = null;
    target.mImgLike = null;
    target.mTvLike = null;
    target.mLayoutLike = null;
  }
}
