/*
 * Links the seven views of a QuesAnsHolder item to the holder and unlinks them in unbind. There
 * are four TextViews and three ImageViews, each looked up by id under the source view. The stored
 * target is set by the constructor and cleared by the first unbind, so each binding supports a
 * single unbind.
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

public class DynamicAdapter$QuesAnsHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.QuesAnsHolder target;

  @UiThread
  public DynamicAdapter$QuesAnsHolder_ViewBinding(DynamicAdapter.QuesAnsHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing or
    // the view is not of the requested class. All seven ids must be present.
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.QuesAnsHolder target = this.target;
    // A repeated unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, which is what makes the guard catch a second call.
    this.target = null;

    target.mTvNotify = null;
    target.mTvTitle = null;
    target.mImgCircle = null;
    target.mTvContent = null;
    target.mImgLike = null;
    target.mImgShare = null;
    target.mTvHot = null;
  }
}
