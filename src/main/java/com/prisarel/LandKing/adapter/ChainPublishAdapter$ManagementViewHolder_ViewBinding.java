/*
 * Links each view field of a ChainPublishAdapter.ManagementViewHolder to a child of the row view,
 * then releases them on unbind. The constructor resolves eighteen ids with
 * Utils.findRequiredViewAsType; each call throws if the id is absent under source or the view is
 * not of the given class, so a layout missing any of these controls fails when the row is built.
 * unbind nulls the same eighteen fields, and it may run only once per binding.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ChainPublishAdapter$ManagementViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; nulled by unbind so that a later call can tell the bindings are gone.
   */
  private ChainPublishAdapter.ManagementViewHolder target;

  @UiThread
  public ChainPublishAdapter$ManagementViewHolder_ViewBinding(ChainPublishAdapter.ManagementViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the subtree of source, so the ids must live in the inflated row layout,
    // not elsewhere in the screen.
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'mTvShareCount'", TextView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvQuality'", TextView.class);
    target.mTvExpiretime = Utils.findRequiredViewAsType(source, R.id.tv_expiretime, "field 'mTvExpiretime'", TextView.class);
    // mSwitchNimin, mLayoutSwitch, mImgFresh and mTvFresh back the status and refresh controls
    // whose click handlers the holder sets on every bind.
    target.mSwitchNimin = Utils.findRequiredViewAsType(source, R.id.switch_nimin, "field 'mSwitchNimin'", Switch.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvPostEdit = Utils.findRequiredViewAsType(source, R.id.tv_post_edit, "field 'mTvPostEdit'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mImgFresh = Utils.findRequiredViewAsType(source, R.id.img_fresh, "field 'mImgFresh'", ImageView.class);
    target.mTvFresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'mTvFresh'", TextView.class);
    // The switch's container is bound separately because click handling is attached to this
    // FrameLayout, not to the Switch itself.
    target.mLayoutSwitch = Utils.findRequiredViewAsType(source, R.id.layout_switch, "field 'mLayoutSwitch'", FrameLayout.class);
    target.mTvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'mTvHeat'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChainPublishAdapter.ManagementViewHolder target = this.target;
    // Throws on a repeated unbind, so callers must keep the pairing of one construction to one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field list mirrors the constructor; a field added there but not here would keep its view
    // referenced after unbind.
    target.mViewPoint = null;
    target.mTvName = null;
    target.mTvShareCount = null;
    target.mLayoutShare = null;
    target.mTvLikeCount = null;
    target.mLayoutLike = null;
    target.mTvContent = null;
    target.mTvQuality = null;
    target.mTvExpiretime = null;
    target.mSwitchNimin = null;
    target.mTvStatus = null;
    target.mTvPostEdit = null;
    target.mTvDelete = null;
    target.mImgFresh = null;
    target.mTvFresh = null;
    target.mLayoutSwitch = null;
    target.mTvHeat = null;
    target.mImgLike = null;
  }
}
