/*
 * Connects CityInterpretateViewHolder to its layout: the constructor resolves eleven views under
 * source into the holder's fields, including the SampleCoverVideo player, and unbind clears them.
 * Only the target reference is kept; it is set on construction and dropped on the first unbind,
 * after which another unbind throws.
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

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.SampleCoverVideo;

public class RecommendAdapter$CityInterpretateViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.CityInterpretateViewHolder target;

  @UiThread
  public RecommendAdapter$CityInterpretateViewHolder_ViewBinding(
      RecommendAdapter.CityInterpretateViewHolder target, View source) {
    this.target = target;

    // The player is requested as SampleCoverVideo, so the view with id videoplayer must be that
    // class or a subclass; otherwise the lookup throws with the quoted field name in the message.
    // The fields set here are what bind() later configures.
    target.mVideoplayer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", SampleCoverVideo.class);
    target.mTvCity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBrowse = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
    target.mLayoutComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mLayoutLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mLayoutShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mLayoutRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
    target.mImgLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mTvInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.CityInterpretateViewHolder target = this.target;
    // Guards against a double unbind by checking the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order of the resets has no effect, but each field must be reset, since a skipped field
    // would keep its view referenced.
    target.mVideoplayer = null;
    target.mTvCity = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvBrowse = null;
    target.mLayoutComment = null;
    target.mLayoutLike = null;
    target.mLayoutShare = null;
    target.mLayoutRoot = null;
    target.mImgLike = null;
    target.mTvInfo = null;
  }
}
