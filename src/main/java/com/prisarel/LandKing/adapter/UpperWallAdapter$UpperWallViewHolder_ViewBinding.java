/*
 * Binds the views of a top-wall message row to its holder's fields and releases them again. The
 * constructor looks up each required view by id in the row and stores it, typed, in the holder.
 * unbind may run once; it drops the holder reference and every field, so the holder no longer
 * keeps the views alive.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class UpperWallAdapter$UpperWallViewHolder_ViewBinding implements Unbinder {
  private UpperWallAdapter.UpperWallViewHolder holder;

  @UiThread
  public UpperWallAdapter$UpperWallViewHolder_ViewBinding(
      UpperWallAdapter.UpperWallViewHolder holder, View source) {
    // The holder is kept only so unbind can clear the same fields.
    this.holder = holder;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all nine views.
    holder.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    holder.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    holder.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    holder.mLayoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'mLayoutMore'", LinearLayout.class);
    holder.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    holder.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpperWallAdapter.UpperWallViewHolder holder = this.holder;
    // A second unbind fails here because the first call nulled the reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mViewPoint = null;
    holder.mTvTime = null;
    holder.mTvTitle = null;
    holder.mTvContent = null;
    holder.mTvMore = null;
    holder.mIvShare = null;
    holder.mLayoutMore = null;
    holder.mLayoutShare = null;
    holder.mLayoutRoot = null;
  }
}
