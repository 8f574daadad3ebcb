/*
 * Looks up the three views an IndustryType2ViewHolder styles (header image, label and root
 * LinearLayout) inside its row view, assigns them to the holder and clears them on unbind. The
 * holder's constructor reads mLayoutRoot, so these fields have to be set before that read.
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

public class IndustryTypeAdapter$IndustryType2ViewHolder_ViewBinding implements Unbinder {
  private IndustryTypeAdapter.IndustryType2ViewHolder target;

  @UiThread
  public IndustryTypeAdapter$IndustryType2ViewHolder_ViewBinding(
      IndustryTypeAdapter.IndustryType2ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if an id is missing or the view
    // found has another type.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared before the fields are nulled, which makes unbind single-use;
    // repeat calls throw.
    IndustryTypeAdapter.IndustryType2ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHeader = null;
    target.mTvType = null;
    target.mLayoutRoot = null;
  }
}
