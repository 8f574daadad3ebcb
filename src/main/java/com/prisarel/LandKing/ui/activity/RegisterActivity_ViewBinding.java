/*
 * Butter Knife view binding for RegisterActivity. The constructor fills nine fields through
 * required lookups that fail with the field's name if an id is missing or the view has another
 * class. These fields must be bound before RegisterActivity's initView and initData use them.
 * unbind nulls every field, which is why the activity's timer callbacks check mBtnVerification for
 * null.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is nulled by unbind so a repeated call can be detected.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.mLayoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'mLayoutService'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'mEtVerification'", EditText.class);
    target.mBtnVerification = Utils.findRequiredViewAsType(source, R.id.btn_verification, "field 'mBtnVerification'", Button.class);
    target.mEtPasswordNum = Utils.findRequiredViewAsType(source, R.id.et_password_num, "field 'mEtPasswordNum'", EditText.class);
    target.mEtPasswordNum2 = Utils.findRequiredViewAsType(source, R.id.et_password_num2, "field 'mEtPasswordNum2'", EditText.class);
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first; a second call finds null and throws
    // IllegalStateException.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, reads of these fields in RegisterActivity return null.
    target.mLayoutService = null;
    target.mToolbar = null;
    target.mEtPhoneNum = null;
    target.mEtVerification = null;
    target.mBtnVerification = null;
    target.mEtPasswordNum = null;
    target.mEtPasswordNum2 = null;
    target.mBtnRegister = null;
    target.mTvProtocol = null;
  }
}
