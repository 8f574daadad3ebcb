/*
 * Binds QueAnsOneFragment's filter row, refresh text, wait-answer section and card stack from the
 * inflated layout after the base binding, and nulls them on unbind. The recyclerview2 id is bound
 * as a StackCardsView, so the layout must hold that view type under the id, or
 * findRequiredViewAsType throws.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.widget.StackCardsView;

public class QueAnsOneFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
  private QueAnsOneFragment target;

  @UiThread
  public QueAnsOneFragment_ViewBinding(QueAnsOneFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mTvFresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'mTvFresh'", TextView.class);
    target.mLayoutWaitans = Utils.findRequiredViewAsType(source, R.id.layout_waitans, "field 'mLayoutWaitans'", LinearLayout.class);
    target.mCardsView = Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'mCardsView'", StackCardsView.class);
  }

  @Override public void unbind() {
    QueAnsOneFragment target = this.target;
    // A second unbind throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView1 = null;
    target.mTvFresh = null;
    target.mLayoutWaitans = null;
    target.mCardsView = null;

    // Base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
