/*
 * Connects the six views of the text-button author row to the fields of its holder, and later
 * disconnects them. The constructor resolves each id in the inflated row through ButterKnife's
 * required-view lookup, which requires every view to be present with the given type. unbind nulls
 * the same fields and throws if it is called a second time.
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

public class HotAutherAdapter$HotAutherViewHolder_ViewBinding implements Unbinder {
  private HotAutherAdapter.HotAutherViewHolder target;

  @UiThread
  public HotAutherAdapter$HotAutherViewHolder_ViewBinding(HotAutherAdapter.HotAutherViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    // The follow control is bound as a TextView because this holder writes a styled label into it.
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvZhuanlan = Utils.findRequiredViewAsType(source, R.id.tv_zhuanlan, "field 'mTvZhuanlan'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAutherAdapter.HotAutherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check rather than run
    // twice.
    this.target = null;

    target.mTvName = null;
    target.mTvContent = null;
    target.mTvFollow = null;
    target.mImgHeader = null;
    target.mTvZhuanlan = null;
    target.mImgVip = null;
  }
}
