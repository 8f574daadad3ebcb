/*
 * Copies views found under a row's source view into the fields of an ArticleCommentHolder, and
 * unbind undoes it. The constructor and unbind touch the same eight fields, so a field added to
 * one must be added to the other, and unbind may run only once per binding.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * Fills the view fields of a DynamicAdapter.ArticleCommentHolder from item_article_comment and clears them in unbind.
 */
public class DynamicAdapter$ArticleCommentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private DynamicAdapter.ArticleCommentHolder target;

  @UiThread
  public DynamicAdapter$ArticleCommentHolder_ViewBinding(DynamicAdapter.ArticleCommentHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view. If the id is missing or the view
    // has another class, it throws IllegalStateException naming the quoted field, so a layout
    // mismatch fails here and not on first use.
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mImgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ArticleCommentHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLike = null;
    target.mImgCircle = null;
    target.mLayoutLike = null;
    target.mTvTitle = null;
    target.mTvHot = null;
    target.mTvLike = null;
    target.mTvNotify = null;
    target.mTvContent = null;
  }
}
