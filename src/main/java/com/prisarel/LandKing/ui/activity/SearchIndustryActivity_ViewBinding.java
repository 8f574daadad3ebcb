/*
 * Binds the recycler view and tab layout of the industry search screen from the inflated view
 * after the base bindings are made, and clears them again on unbind.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class SearchIndustryActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private SearchIndustryActivity target;

  @UiThread
  public SearchIndustryActivity_ViewBinding(SearchIndustryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", EasyRecyclerView.class);
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchIndustryActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView1 = null;
    target.mLayoutTab = null;

    // Own fields are cleared before the base class unbinds.
    super.unbind();
  }
}
