/*
 * Reads seven views of a follow row from source into a DynamicFollowHolder and nulls them on
 * unbind. Both lists must stay in step when the row's fields change.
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

/**
 * Fills the view fields of a DynamicAdapter.DynamicFollowHolder from item_dynamic_follow and clears them in unbind.
 */
public class DynamicAdapter$DynamicFollowHolder_ViewBinding implements Unbinder {
  /**
   * The holder the views go into. unbind sets this to null.
   */
  private DynamicAdapter.DynamicFollowHolder target;

  @UiThread
  public DynamicAdapter$DynamicFollowHolder_ViewBinding(DynamicAdapter.DynamicFollowHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if img_header is missing from source or is
    // not an ImageView. The lines that follow apply the same check to their own ids.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DynamicFollowHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHeader = null;
    target.mImgVip = null;
    target.mTvLevel = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvCount = null;
    target.mTvNotify = null;
  }
}
