/*
 * Binds fourteen views of a demand row into its DynamicDemandHolder. The constructor looks each id
 * up under the source view, and unbind sets the same fields back to null. Both must list the same
 * fields, and the binding is unbound at most once.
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

/**
 * Fills the view fields of a DynamicAdapter.DynamicDemandHolder from item_dynamic_demand and clears them in unbind.
 */
public class DynamicAdapter$DynamicDemandHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, and the guard in unbind relies on that.
   */
  private DynamicAdapter.DynamicDemandHolder target;

  @UiThread
  public DynamicAdapter$DynamicDemandHolder_ViewBinding(DynamicAdapter.DynamicDemandHolder target,
      View source) {
    this.target = target;

    // Each call checks both the id and the view class. A failure throws IllegalStateException
    // carrying the quoted field name, so a mismatch between this list and the layout fails at
    // binding time.
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mImgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'mImgReport'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'mTvHeat'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvQuality'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvExpiretime = Utils.findRequiredViewAsType(source, R.id.tv_expiretime, "field 'mTvExpiretime'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", ImageView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    // Layouts are cast to LinearLayout, so their elements must be that class or a subclass of it.
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DynamicDemandHolder target = this.target;
    // A repeat call throws here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPoint = null;
    target.mImgReport = null;
    target.mTvLocation = null;
    target.mTvHeat = null;
    target.mTvName = null;
    target.mTvQuality = null;
    target.mTvContent = null;
    target.mTvExpiretime = null;
    target.mImgLike = null;
    target.mImgShare = null;
    target.mTvComment = null;
    target.mTvNotify = null;
    target.mLayoutLike = null;
    target.mLayoutShare = null;
  }
}
