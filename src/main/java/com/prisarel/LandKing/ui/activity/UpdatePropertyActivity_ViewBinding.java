/*
 * Binds UpdatePropertyActivity's seven view fields to views found by id under the given root view,
 * and clears them again in unbind. Each lookup is a required find, so a missing id or wrong view
 * type makes construction throw with the quoted field name in the message.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.LayoutMineItem;

public class UpdatePropertyActivity_ViewBinding implements Unbinder {
  private UpdatePropertyActivity target;

  /**
   * Must run on the UI thread; target is kept so unbind can null the same fields later.
   */
  @UiThread
  public UpdatePropertyActivity_ViewBinding(UpdatePropertyActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayoutNickname = Utils.findRequiredViewAsType(source, R.id.layout_nickname, "field 'mLayoutNickname'", LayoutMineItem.class);
    target.mLayoutMyPosition = Utils.findRequiredViewAsType(source, R.id.layout_my_position, "field 'mLayoutMyPosition'", LayoutMineItem.class);
    target.mLayoutCompany = Utils.findRequiredViewAsType(source, R.id.layout_company, "field 'mLayoutCompany'", LayoutMineItem.class);
    target.mLayoutOutPhone = Utils.findRequiredViewAsType(source, R.id.layout_out_phone, "field 'mLayoutOutPhone'", LayoutMineItem.class);
    target.mLayoutOutEmail = Utils.findRequiredViewAsType(source, R.id.layout_out_email, "field 'mLayoutOutEmail'", LayoutMineItem.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
  }

  /**
   * unbind may run only once: the first call clears target, so a second call throws, and
   * afterwards the activity holds no references to these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdatePropertyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayoutNickname = null;
    target.mLayoutMyPosition = null;
    target.mLayoutCompany = null;
    target.mLayoutOutPhone = null;
    target.mLayoutOutEmail = null;
    target.mBtnSend = null;
  }
}
