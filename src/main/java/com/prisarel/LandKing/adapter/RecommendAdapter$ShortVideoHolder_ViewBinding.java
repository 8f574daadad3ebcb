/*
 * Binds the short-video section holder: five views, including the nested RecyclerView, are looked
 * up by id under source and assigned to the holder. Unbind clears the holder reference and then
 * each field.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;

public class RecommendAdapter$ShortVideoHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ShortVideoHolder target;

  @UiThread
  public RecommendAdapter$ShortVideoHolder_ViewBinding(RecommendAdapter.ShortVideoHolder target,
      View source) {
    this.target = target;

    target.mTvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    // mLayoutRoot is requested as a LinearLayout here, while the single-card holder asks for a
    // ConstraintLayout under the same id, so the two rows must come from different layouts.
    target.mLayoutRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
    target.mTvIndustryMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_industry_more, "field 'mTvIndustryMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ShortVideoHolder target = this.target;
    // Throws when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeader = null;
    target.mLayoutRoot = null;
    target.mRecyclerView = null;
    target.mTvBottom = null;
    target.mTvIndustryMore = null;
  }
}
