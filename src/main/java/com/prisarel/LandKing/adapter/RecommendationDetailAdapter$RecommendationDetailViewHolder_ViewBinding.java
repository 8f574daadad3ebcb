/*
 * Looks up the eighteen views of one recommendation-detail row inside its inflated layout and
 * stores each one directly into the matching package-visible field of the holder. unbind later
 * clears those same fields. The constructor runs on the UI thread and must finish before the
 * holder reads any field. unbind may be called once; a second call throws.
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

/**
 * Keeps the holder that was filled so unbind can reach the same fields; a null value here means
 * the bindings are already cleared.
 */
public class RecommendationDetailAdapter$RecommendationDetailViewHolder_ViewBinding implements Unbinder {
  private RecommendationDetailAdapter.RecommendationDetailViewHolder target;

  /**
   * Each lookup throws an exception naming its quoted field when source lacks the id or the view
   * there is not the requested class. A layout missing any of these ids therefore never produces a
   * half-bound holder.
   */
  @UiThread
  public RecommendationDetailAdapter$RecommendationDetailViewHolder_ViewBinding(RecommendationDetailAdapter.RecommendationDetailViewHolder target,
      View source) {
    this.target = target;

    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvSegment = Utils.findRequiredViewAsType(source, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", ExpandTextView.class);
    target.mTvSpan = Utils.findRequiredViewAsType(source, R.id.tv_span, "field 'mTvSpan'", TextView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
    target.mLayoutSpan = Utils.findRequiredViewAsType(source, R.id.layout_span, "field 'mLayoutSpan'", LinearLayout.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mTvTopNum = Utils.findRequiredViewAsType(source, R.id.tv_top_num, "field 'mTvTopNum'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'mImgTag'", ImageView.class);
    // mImgVip is filled from the id img_tagv, not from an id spelled like the field, so the layout
    // must keep img_tagv for this badge.
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_tagv, "field 'mImgVip'", ImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before resetting the views. A repeated call
    // then finds null and throws instead of clearing twice.
    RecommendationDetailAdapter.RecommendationDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference drops the row's views from the holder even while the holder
    // itself may still be referenced.
    target.mImgHeader = null;
    target.mTvSegment = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvSpan = null;
    target.mImgShare = null;
    target.mLayoutShare = null;
    target.mImgLike = null;
    target.mLayoutLike = null;
    target.mImgArrow = null;
    target.mLayoutSpan = null;
    target.mTvTopTitle = null;
    target.mTvTopNum = null;
    target.mLayoutTitle = null;
    target.mImgTag = null;
    target.mImgVip = null;
    target.mTvFollow = null;
    target.mTvScore = null;
  }
}
