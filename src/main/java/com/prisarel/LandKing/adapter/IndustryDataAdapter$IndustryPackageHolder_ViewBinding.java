/*
 * Wires the package row holder's nested list and its tv_industry_more text view from the item
 * view, and clears both on unbind(). The holder's constructor sets an adapter, a decoration and a
 * click listener on these fields, so they must be bound before that code runs. A second unbind()
 * throws.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;

public class IndustryDataAdapter$IndustryPackageHolder_ViewBinding implements Unbinder {
  private IndustryDataAdapter.IndustryPackageHolder target;

  @UiThread
  public IndustryDataAdapter$IndustryPackageHolder_ViewBinding(IndustryDataAdapter.IndustryPackageHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming mRecyclerView if R.id.rv is missing or is not a RecyclerView.
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvIndustryMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_industry_more, "field 'mTvIndustryMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryDataAdapter.IndustryPackageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvIndustryMore = null;
  }
}
