/*
 * Attaches an IndustryType5ViewHolder's mTvTitle to the tv_title TextView of its
 * item_industrytype5 row and detaches it on unbind. The lookup throws when the id is missing or is
 * not a TextView. unbind throws IllegalStateException if it is called after the bindings were
 * already cleared.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class IndustryTypeAdapter$IndustryType5ViewHolder_ViewBinding implements Unbinder {
  private IndustryTypeAdapter.IndustryType5ViewHolder target;

  @UiThread
  public IndustryTypeAdapter$IndustryType5ViewHolder_ViewBinding(
      IndustryTypeAdapter.IndustryType5ViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryTypeAdapter.IndustryType5ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
