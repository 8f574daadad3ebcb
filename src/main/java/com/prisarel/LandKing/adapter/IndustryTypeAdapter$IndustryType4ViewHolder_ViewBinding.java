/*
 * Binds four views of an IndustryType4ViewHolder (image, label, root and shadow group) from its
 * row view and clears them in unbind. Its layout, item_industrytype2, is shared with
 * IndustryType2ViewHolder, whose binding skips layout_shadow. Here that id is required, so the
 * layout must keep it.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class IndustryTypeAdapter$IndustryType4ViewHolder_ViewBinding implements Unbinder {
  private IndustryTypeAdapter.IndustryType4ViewHolder target;

  @UiThread
  public IndustryTypeAdapter$IndustryType4ViewHolder_ViewBinding(
      IndustryTypeAdapter.IndustryType4ViewHolder target, View source) {
    this.target = target;

    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    // The shadow container is fetched as a plain ViewGroup, so any layout subclass with this id is
    // accepted.
    target.mLayoutShadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'mLayoutShadow'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind is single-use: target is cleared before the fields, so a second call throws.
    IndustryTypeAdapter.IndustryType4ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHeader = null;
    target.mTvType = null;
    target.mLayoutRoot = null;
    target.mLayoutShadow = null;
  }
}
