/*
 * Links each view field of a ChainPublishAdapter.DetailViewHolder to a child of the row view, then
 * releases the same fields on unbind. The constructor resolves fourteen ids with
 * Utils.findRequiredViewAsType, which throws if a view is absent or has another class. unbind
 * nulls those fields so the holder stops referencing the views. The two calls pair up: construct
 * once, unbind at most once.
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

public class ChainPublishAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private ChainPublishAdapter.DetailViewHolder target;

  @UiThread
  public ChainPublishAdapter$DetailViewHolder_ViewBinding(ChainPublishAdapter.DetailViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the exception raised when the id is missing from source or
    // the found view is not of the requested class.
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mImgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'mImgReport'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'mTvShareCount'", TextView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvQuality'", TextView.class);
    target.mTvExpiretime = Utils.findRequiredViewAsType(source, R.id.tv_expiretime, "field 'mTvExpiretime'", TextView.class);
    // The class passed here must match the holder's declared field type (ImageView for
    // mTvComment), or the lookup fails when the row is built.
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", ImageView.class);
    target.mTvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'mTvHeat'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChainPublishAdapter.DetailViewHolder target = this.target;
    // A second unbind stops here with an exception instead of touching a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the holder even while its views
    // are being dropped.
    this.target = null;

    target.mViewPoint = null;
    target.mTvLocation = null;
    target.mImgReport = null;
    target.mTvName = null;
    target.mTvShareCount = null;
    target.mLayoutShare = null;
    target.mTvLikeCount = null;
    target.mLayoutLike = null;
    target.mTvContent = null;
    target.mTvQuality = null;
    target.mTvExpiretime = null;
    target.mTvComment = null;
    target.mTvHeat = null;
    target.mImgLike = null;
  }
}
