/*
 * Attaches the seven view fields of the waiting-for-answer holder to views found under a source
 * view, and clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, so a
 * missing id or a view of the wrong type stops construction. After unbind the target reference is
 * null, and a second unbind throws IllegalStateException.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class PopularRecommendationAdapter$PopularRecommendHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder; null after unbind.
   */
  private PopularRecommendationAdapter.PopularRecommendHolder target;

  @UiThread
  public PopularRecommendationAdapter$PopularRecommendHolder_ViewBinding(PopularRecommendationAdapter.PopularRecommendHolder target,
      View source) {
    this.target = target;

    target.mImgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'mImgClear'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvAns = Utils.findRequiredViewAsType(source, R.id.tv_ans, "field 'mTvAns'", TextView.class);
    // The root ConstraintLayout is looked up as well, because the holder sets the row's
    // open-detail click handler on it.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularRecommendationAdapter.PopularRecommendHolder target = this.target;
    // A second call lands here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgClear = null;
    target.mTvTitle = null;
    target.mImgCircle = null;
    target.mTvTag = null;
    target.mTvStar = null;
    target.mTvAns = null;
    target.mLayoutRoot = null;
  }
}
