/*
 * Binds the views of one city interpretation list row to the fields of its view holder, and later
 * releases them. The constructor finds each of the fifteen views by id under the row's root view
 * and casts it to the field's declared type. Butter Knife's required lookup fails if a view is
 * missing from the layout. unbind nulls the stored target before clearing the fields, so the
 * binding can be cleared only once.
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
import com.prisarel.LandKing.view.SampleCoverVideo;

public class CityInterpretateAdapter$CityInterpretateViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; it becomes null after the first unbind, and that
   * null is how a repeated unbind is detected.
   */
  private CityInterpretateAdapter.CityInterpretateViewHolder target;

  @UiThread
  public CityInterpretateAdapter$CityInterpretateViewHolder_ViewBinding(
      CityInterpretateAdapter.CityInterpretateViewHolder target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the id is absent or its view
    // has a different type.
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", SampleCoverVideo.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mLayoutBrowse = Utils.findRequiredViewAsType(source, R.id.layout_browse, "field 'mLayoutBrowse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityInterpretateAdapter.CityInterpretateViewHolder target = this.target;
    // Calling unbind a second time is a programming error, so it fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row views, so a holder that
    // outlives its row does not keep the old view hierarchy reachable.
    target.mVideoplayer = null;
    target.mTvCity = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvBrowse = null;
    target.mTvComment = null;
    target.mTvLike = null;
    target.mTvShare = null;
    target.mLayoutComment = null;
    target.mLayoutLike = null;
    target.mLayoutShare = null;
    target.mLayoutRoot = null;
    target.mImgLike = null;
    target.mTvInfo = null;
    target.mLayoutBrowse = null;
  }

}
