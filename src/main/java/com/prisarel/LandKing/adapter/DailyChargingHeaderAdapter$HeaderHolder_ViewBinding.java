/*
 * Binds the sticky header's title text, refresh text and refresh layout to the fields of its
 * holder by id, and nulls them again in unbind. unbind checks and clears the stored target first,
 * so a second call throws IllegalStateException.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class DailyChargingHeaderAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private DailyChargingHeaderAdapter.HeaderHolder target;

  @UiThread
  public DailyChargingHeaderAdapter$HeaderHolder_ViewBinding(
      DailyChargingHeaderAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Each lookup must find a view of the named type under the inflated header, or binding fails.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvFresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'mTvFresh'", TextView.class);
    target.mLayoutFresh = Utils.findRequiredViewAsType(source, R.id.layout_fresh, "field 'mLayoutFresh'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyChargingHeaderAdapter.HeaderHolder target = this.target;
    // A null target means the header was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvFresh = null;
    target.mLayoutFresh = null;
  }

}
