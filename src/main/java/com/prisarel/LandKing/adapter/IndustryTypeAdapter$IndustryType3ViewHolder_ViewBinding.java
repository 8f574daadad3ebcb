/*
 * Binds the header image and root layout of an IndustryType3ViewHolder from its row view, and
 * unbind sets both back to null. Subclasses that override unbind must call it, as @CallSuper
 * requires.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class IndustryTypeAdapter$IndustryType3ViewHolder_ViewBinding implements Unbinder {
  private IndustryTypeAdapter.IndustryType3ViewHolder target;

  @UiThread
  public IndustryTypeAdapter$IndustryType3ViewHolder_ViewBinding(
      IndustryTypeAdapter.IndustryType3ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or holds a different view type, so
    // item_industrytype3 must contain both ids.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryTypeAdapter.IndustryType3ViewHolder target = this.target;
    // A null target means the bindings were already cleared; the exception stops a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHeader = null;
    target.mLayoutRoot = null;
  }
}
