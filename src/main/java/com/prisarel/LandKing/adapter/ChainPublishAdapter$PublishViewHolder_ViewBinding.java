/*
 * Binds the single send button of a ChainPublishAdapter.PublishViewHolder and clears it on unbind,
 * which throws if called a second time.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ChainPublishAdapter$PublishViewHolder_ViewBinding implements Unbinder {
  private ChainPublishAdapter.PublishViewHolder target;

  @UiThread
  public ChainPublishAdapter$PublishViewHolder_ViewBinding(ChainPublishAdapter.PublishViewHolder target,
      View source) {
    this.target = target;

    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChainPublishAdapter.PublishViewHolder target = this.target;
    // The null target marks a binding already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's only view reference.
    target.mBtnSend = null;
  }
}
