/*
 * Fills PopularRecommendViewHolder's five view fields from the source row and clears them again on
 * unbind, keeping only the holder reference between the two calls.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;

public class RecommendAdapter$PopularRecommendViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.PopularRecommendViewHolder target;

  @UiThread
  public RecommendAdapter$PopularRecommendViewHolder_ViewBinding(
      RecommendAdapter.PopularRecommendViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, naming the field in the
    // message, so item_popular_recommend1 must supply all five views.
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mImgCircle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
    target.mTvScore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.PopularRecommendViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTag = null;
    target.mImgCircle = null;
    target.mTvScore = null;
  }
}
