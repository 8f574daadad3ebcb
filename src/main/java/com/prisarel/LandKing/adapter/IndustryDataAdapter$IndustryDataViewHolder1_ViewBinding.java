/*
 * Fills the ten view fields of the collect-package row holder from its item view and empties them
 * again on unbind(). The constructor runs on the UI thread with a view inflated from the matching
 * layout. Each lookup fails if its id is absent or if the view has a different class. unbind()
 * clears the stored target before the fields, so a later call throws instead of touching the
 * holder again.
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

public class IndustryDataAdapter$IndustryDataViewHolder1_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind() has run, which is how a repeat call is
   * detected.
   */
  private IndustryDataAdapter.IndustryDataViewHolder1 target;

  @UiThread
  public IndustryDataAdapter$IndustryDataViewHolder1_ViewBinding(IndustryDataAdapter.IndustryDataViewHolder1 target,
      View source) {
    this.target = target;

    // Lookups run in field order. The quoted string names the field in the error raised when a
    // view is missing or has the wrong type.
    target.mTvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    target.mLayoutRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mImgFeature = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_feature, "field 'mImgFeature'", ImageView.class);
    target.mViewPoint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mImgCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mTvCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    target.mLayoutCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mTvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryDataAdapter.IndustryDataViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so the next unbind() hits the check above.
    this.target = null;

    target.mTvHeader = null;
    target.mLayoutRoot = null;
    target.mImgFeature = null;
    target.mViewPoint = null;
    target.mTvContent = null;
    target.mTvType = null;
    target.mImgCollect = null;
    target.mTvCollect = null;
    target.mLayoutCollect = null;
    target.mTvTime = null;
  }
}
