/*
 * Binds EstateNewsViewHolder's eight views from the inflated row. The constructor fills each field
 * by id and class. Unbind clears the stored holder reference first and then every field, and it
 * throws if called twice.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;

public class RecommendAdapter$EstateNewsViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.EstateNewsViewHolder target;

  @UiThread
  public RecommendAdapter$EstateNewsViewHolder_ViewBinding(
      RecommendAdapter.EstateNewsViewHolder target, View source) {
    this.target = target;

    // The holder class carries @BindView on these same fields, and the ids and classes here mirror
    // those annotations, so a change on one side needs the same change on the other.
    target.mViewPoint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mIvShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mLayoutMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'mLayoutMore'", LinearLayout.class);
    target.mLayoutShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.EstateNewsViewHolder target = this.target;
    // target is null only after an earlier unbind, so this check detects reuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the views so the holder no longer keeps the row's widgets referenced.
    target.mViewPoint = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvMore = null;
    target.mIvShare = null;
    target.mLayoutMore = null;
    target.mLayoutShare = null;
  }
}
