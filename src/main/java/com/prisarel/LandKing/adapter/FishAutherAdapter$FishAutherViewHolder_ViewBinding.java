/*
 * Connects the author tile holder's annotated fields to the views in its item layout and clears
 * them on unbind. Each lookup is by resource id under the source view with a type check, so a
 * missing or mismatched view fails at construction. Note that mImgBg is bound as a TextView even
 * though its name suggests an image.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class FishAutherAdapter$FishAutherViewHolder_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind(); a null value means the bindings were already released.
   */
  private FishAutherAdapter.FishAutherViewHolder target;

  @UiThread
  public FishAutherAdapter$FishAutherViewHolder_ViewBinding(FishAutherAdapter.FishAutherViewHolder target,
      View source) {
    this.target = target;

    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_tagv, "field 'mImgVip'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", FrameLayout.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FishAutherAdapter.FishAutherViewHolder target = this.target;
    // A repeated unbind throws instead of clearing fields that are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImgBg = null;
    target.mImgVip = null;
    target.mTvLevel = null;
    target.mTvType = null;
    target.mLayoutRoot = null;
    target.mImgHeader = null;
  }
}
