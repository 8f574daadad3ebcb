/*
 * Binds the view with id mRecyclerView into a MyProfessionalBaseFragment as an EasyRecyclerView
 * and nulls it on unbind(). A missing or wrongly typed view throws at bind time.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class MyProfessionalBaseFragment_ViewBinding implements Unbinder {
  private MyProfessionalBaseFragment target;

  @UiThread
  public MyProfessionalBaseFragment_ViewBinding(MyProfessionalBaseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  /**
   * A second call throws, because the target is cleared before the field is nulled.
   */
  @Override @CallSuper public void unbind() {
    MyProfessionalBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
