/*
 * Connects QueAnsFragment's four view fields to their views in the inflated layout by id, after
 * the base binding has run, and clears them again on unbind. A missing view, or one of the wrong
 * type, makes findRequiredViewAsType throw at bind time.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class QueAnsFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
  private QueAnsFragment target;

  @UiThread
  public QueAnsFragment_ViewBinding(QueAnsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mTvFresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'mTvFresh'", TextView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mLayoutWaitans = Utils.findRequiredViewAsType(source, R.id.layout_waitans, "field 'mLayoutWaitans'", LinearLayout.class);
  }

  @Override public void unbind() {
    QueAnsFragment target = this.target;
    // A second unbind throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView1 = null;
    target.mTvFresh = null;
    target.mRecyclerView2 = null;
    target.mLayoutWaitans = null;

    // Base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
