/*
 * Puts five text views of a FastNewShareHolder row into the holder at construction and nulls them
 * in unbind. unbind throws if called a second time.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * Fills the view fields of a DynamicAdapter.FastNewShareHolder from item_fastnew_share and clears them in unbind.
 */
public class DynamicAdapter$FastNewShareHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. unbind nulls it.
   */
  private DynamicAdapter.FastNewShareHolder target;

  @UiThread
  public DynamicAdapter$FastNewShareHolder_ViewBinding(DynamicAdapter.FastNewShareHolder target,
      View source) {
    // Saved first so that unbind can find the holder later.
    this.target = target;

    // All five are required TextViews. A missing id or another view class throws
    // IllegalStateException naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.FastNewShareHolder target = this.target;
    // Null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMore = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvNotify = null;
  }
}
