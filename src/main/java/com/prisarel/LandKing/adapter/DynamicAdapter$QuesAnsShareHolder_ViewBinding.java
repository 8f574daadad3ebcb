/*
 * Binds five TextViews of a QuesAnsShareHolder item by resource id and nulls them in unbind. The
 * target reference is the only state: set on construction and cleared on the first unbind.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class DynamicAdapter$QuesAnsShareHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.QuesAnsShareHolder target;

  @UiThread
  public DynamicAdapter$QuesAnsShareHolder_ViewBinding(DynamicAdapter.QuesAnsShareHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw IllegalStateException
    // naming the quoted field.
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    // tv_tag is bound here but not in the QuesAnsHolder binding, so only this holder's layout
    // needs it.
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.QuesAnsShareHolder target = this.target;
    // Throws on a second unbind because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotify = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvHot = null;
    target.mTvTag = null;
  }
}
