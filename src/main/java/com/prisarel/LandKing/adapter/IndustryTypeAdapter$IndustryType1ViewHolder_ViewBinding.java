/*
 * Wires an IndustryType1ViewHolder's mTvType to the tv_type TextView inside its row view, and
 * later releases it. The constructor runs on the UI thread once per holder. unbind clears the
 * stored holder first, so a second call throws IllegalStateException instead of nulling fields
 * twice.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class IndustryTypeAdapter$IndustryType1ViewHolder_ViewBinding implements Unbinder {
  private IndustryTypeAdapter.IndustryType1ViewHolder target;

  @UiThread
  public IndustryTypeAdapter$IndustryType1ViewHolder_ViewBinding(
      IndustryTypeAdapter.IndustryType1ViewHolder target, View source) {
    this.target = target;

    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryTypeAdapter.IndustryType1ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
  }
}
