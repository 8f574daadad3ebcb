/*
 * Connects RecommendGoodsActivity's toolbar, name label, two lists and send button to the views
 * inside a given root by id and type. unbind clears those fields and can run only once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class RecommendGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were assigned; unbind nulls it to mark the bindings as released.
   */
  private RecommendGoodsActivity target;

  @UiThread
  public RecommendGoodsActivity_ViewBinding(RecommendGoodsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGoodsActivity target = this.target;
    // Calling unbind again after it has cleared the target throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.mTvName = null;
    target.mRecyclerView = null;
    target.mRecyclerView1 = null;
    target.mBtnSend = null;
  }
}
