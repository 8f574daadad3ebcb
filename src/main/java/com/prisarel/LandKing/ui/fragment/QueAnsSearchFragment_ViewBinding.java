/*
 * Binds the fragment's second RecyclerView from the inflated layout on top of the base class
 * bindings and clears it again on unbind.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class QueAnsSearchFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
  private QueAnsSearchFragment target;

  @UiThread
  public QueAnsSearchFragment_ViewBinding(QueAnsSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no recycler_view1 or it is not a RecyclerView.
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'mRecyclerView1'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QueAnsSearchFragment target = this.target;
    // A second unbind fails at once instead of clearing twice.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRecyclerView1 = null;

    // The parent clears its own fields after this class's field is nulled.
    super.unbind();
  }
}
