/*
 * Wires each view field of an ArticleCommentViewHolder to its child view in the inflated row and
 * later clears those fields again. The constructor looks up every id under the given source view
 * through ButterKnife's Utils. unbind nulls the same twenty fields so the holder no longer
 * references the row's views. The constructor has to run before unbind, and unbind may succeed
 * only once per binding object.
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
import com.prisarel.LandKing.view.ExpandTextView;

public class ArticleCommentAdapter$ArticleCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ArticleCommentAdapter.ArticleCommentViewHolder target;

  /**
   * Must run on the UI thread. Each lookup throws an exception naming the field when its id is
   * absent under source or the view has another type, so the row layout has to contain all twenty
   * ids.
   */
  @UiThread
  public ArticleCommentAdapter$ArticleCommentViewHolder_ViewBinding(ArticleCommentAdapter.ArticleCommentViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", ExpandTextView.class);
    target.mTvSpan = Utils.findRequiredViewAsType(source, R.id.tv_span, "field 'mTvSpan'", TextView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
    target.mLayoutSpan = Utils.findRequiredViewAsType(source, R.id.layout_span, "field 'mLayoutSpan'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'mTvShareCount'", TextView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvSegment = Utils.findRequiredViewAsType(source, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mTvTopNum = Utils.findRequiredViewAsType(source, R.id.tv_top_num, "field 'mTvTopNum'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'mImgTag'", ImageView.class);
    // The badge field mImgVip is filled from the img_tagv id, not from an id matching the field
    // name.
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_tagv, "field 'mImgVip'", ImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleCommentAdapter.ArticleCommentViewHolder target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set, using the local copy because the field was
    // already cleared.
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvSpan = null;
    target.mImgArrow = null;
    target.mLayoutSpan = null;
    target.mTvTime = null;
    target.mImgShare = null;
    target.mTvShareCount = null;
    target.mLayoutShare = null;
    target.mImgLike = null;
    target.mTvLikeCount = null;
    target.mLayoutLike = null;
    target.mImgHeader = null;
    target.mTvSegment = null;
    target.mTvTopTitle = null;
    target.mTvTopNum = null;
    target.mLayoutTitle = null;
    target.mImgTag = null;
    target.mImgVip = null;
    target.mTvScore = null;
  }
}
