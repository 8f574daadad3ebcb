/*
 * Connects the seven views of the image-button author row to the fields of its holder, and later
 * disconnects them. The constructor looks up each id in the inflated row. Through the ButterKnife
 * helper, the row must contain that view with the expected type. unbind sets the same seven fields
 * to null and may run only once.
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

public class HotAutherAdapter$HotAutherViewHolder1_ViewBinding implements Unbinder {
  private HotAutherAdapter.HotAutherViewHolder1 target;

  @UiThread
  public HotAutherAdapter$HotAutherViewHolder1_ViewBinding(
      HotAutherAdapter.HotAutherViewHolder1 target, View source) {
    this.target = target;

    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    // The follow control is looked up as an ImageView here to match this holder's field, while the
    // text-button holder binds the same id as a TextView.
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", ImageView.class);
    target.mTvFollownum = Utils.findRequiredViewAsType(source, R.id.tv_follownum, "field 'mTvFollownum'", TextView.class);
    target.mTvZhuanlan = Utils.findRequiredViewAsType(source, R.id.tv_zhuanlan, "field 'mTvZhuanlan'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAutherAdapter.HotAutherViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are, so any second unbind call hits the check
    // above and throws instead of clearing again.
    this.target = null;

    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvFollow = null;
    target.mTvFollownum = null;
    target.mTvZhuanlan = null;
    target.mImgVip = null;
  }
}
