/*
 * Attaches the five view fields of the answered-recommendation holder (title, content, tag, star
 * and circle icon) to views found under a source view. The constructor fails if any id is missing
 * or has the wrong type. Unbind nulls the held target and every field, so calling it twice throws
 * IllegalStateException.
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

public class PopularRecommendationAdapter$PopularRecommendViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null.
   */
  private PopularRecommendationAdapter.PopularRecommendViewHolder target;

  @UiThread
  public PopularRecommendationAdapter$PopularRecommendViewHolder_ViewBinding(PopularRecommendationAdapter.PopularRecommendViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mImgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularRecommendationAdapter.PopularRecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTag = null;
    target.mTvStar = null;
    target.mImgCircle = null;
  }
}
