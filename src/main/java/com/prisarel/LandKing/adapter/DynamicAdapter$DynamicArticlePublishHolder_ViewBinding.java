/*
 * Stores nine views of an article-publish row in its holder on construction and nulls the same
 * nine in unbind, so both lists must change together. The binding keeps the holder only until
 * unbind, which must not be called twice.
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
 * Fills the view fields of a DynamicAdapter.DynamicArticlePublishHolder from item_dynamic_demand_publish and clears them in unbind.
 */
public class DynamicAdapter$DynamicArticlePublishHolder_ViewBinding implements Unbinder {
  /**
   * The only reference the binding holds. unbind nulls it, so the binding then no longer reaches
   * the holder.
   */
  private DynamicAdapter.DynamicArticlePublishHolder target;

  @UiThread
  public DynamicAdapter$DynamicArticlePublishHolder_ViewBinding(DynamicAdapter.DynamicArticlePublishHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field name in its
    // message, when the id is absent from source or its view is not of the given class.
    target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    target.mLayoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DynamicArticlePublishHolder target = this.target;
    // The first unbind clears target, so a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCollect = null;
    target.mTvCollectNum = null;
    target.mLayoutCollect = null;
    target.mLayoutShare = null;
    target.mTvBrowse = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvNotify = null;
    target.mViewPoint = null;
  }
}
