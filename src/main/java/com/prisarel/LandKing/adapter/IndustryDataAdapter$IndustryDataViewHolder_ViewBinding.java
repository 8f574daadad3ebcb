/*
 * Assigns the fifteen view fields of the main industry-data row holder from its item view and
 * releases them on unbind(). The holder reads these fields when it binds data and wires clicks, so
 * every lookup must succeed. A missing id or a view of the wrong class stops construction with an
 * error that names the field. After unbind(), the holder's fields are null and this binding keeps
 * no reference to it, so each binding can be unbound only once.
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

public class IndustryDataAdapter$IndustryDataViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null after unbind(), and the guard in unbind() relies on that.
   */
  private IndustryDataAdapter.IndustryDataViewHolder target;

  @UiThread
  public IndustryDataAdapter$IndustryDataViewHolder_ViewBinding(IndustryDataAdapter.IndustryDataViewHolder target,
      View source) {
    this.target = target;

    target.mTvGhtj = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_ghtj, "field 'mTvGhtj'", TextView.class);
    // mTvVipCollect is looked up as an ImageView despite its prefix, matching the type the holder
    // declares for it.
    target.mTvVipCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_vip_collect, "field 'mTvVipCollect'", ImageView.class);
    target.mTvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    target.mLayoutRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImgCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mTvCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    target.mLayoutCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mTvFeature = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'mTvFeature'", TextView.class);
    target.mTvTopnew = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_topnew, "field 'mTvTopnew'", TextView.class);
    target.mTvType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mLine1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.line1, "field 'mLine1'", TextView.class);
    target.mBtnDownload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mBtnDownload'", ImageView.class);
    target.mTvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryDataAdapter.IndustryDataViewHolder target = this.target;
    // Guards against a second unbind(), because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset so the holder no longer refers to views from this item view.
    target.mTvGhtj = null;
    target.mTvVipCollect = null;
    target.mTvHeader = null;
    target.mLayoutRoot = null;
    target.mTvContent = null;
    target.mImgCollect = null;
    target.mTvCollect = null;
    target.mLayoutCollect = null;
    target.mTvFeature = null;
    target.mTvTopnew = null;
    target.mTvType = null;
    target.mTvData = null;
    target.mLine1 = null;
    target.mBtnDownload = null;
    target.mTvTime = null;
  }
}
