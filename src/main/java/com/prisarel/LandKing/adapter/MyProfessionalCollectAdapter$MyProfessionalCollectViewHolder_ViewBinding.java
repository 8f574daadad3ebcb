/*
 * Binds the eight view fields of a collected-item row holder to the views with matching ids in the
 * row, and clears them again on unbind. The constructor fills every field from the source view.
 * unbind may run once; after it, the holder keeps no reference to any of those views.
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

public class MyProfessionalCollectAdapter$MyProfessionalCollectViewHolder_ViewBinding implements Unbinder {
  private MyProfessionalCollectAdapter.MyProfessionalCollectViewHolder target;

  @UiThread
  public MyProfessionalCollectAdapter$MyProfessionalCollectViewHolder_ViewBinding(MyProfessionalCollectAdapter.MyProfessionalCollectViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type,
    // and the message names the field. So the row layout must contain all eight ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    target.mLayoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mImgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfessionalCollectAdapter.MyProfessionalCollectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind call fails at the check above
    // instead of clearing again.
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvTag = null;
    target.mImgCollect = null;
    target.mTvCollect = null;
    target.mLayoutCollect = null;
    target.mTvStar = null;
    target.mImgCircle = null;
  }
}
