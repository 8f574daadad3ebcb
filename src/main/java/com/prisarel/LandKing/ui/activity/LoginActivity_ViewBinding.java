/*
 * Binds LoginActivity's seven annotated view fields to views found by id in the given root view,
 * and clears them on unbind. The fields belong to the abstract LoginActivity, so these lookups
 * cover the views that every login subclass reads.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // is of another type. The countdown timer's null check relies on unbind clearing
        // mBtnVerification.
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'mEtVerification'", EditText.class);
        target.mBtnVerification = Utils.findRequiredViewAsType(source, R.id.btn_verification, "field 'mBtnVerification'", Button.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        target.mTvPassLogin = Utils.findRequiredViewAsType(source, R.id.tv_pass_login, "field 'mTvPassLogin'", TextView.class);
        target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        target.mImgWechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'mImgWechat'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhoneNum = null;
        target.mEtVerification = null;
        target.mBtnVerification = null;
        target.mBtnLogin = null;
        target.mTvPassLogin = null;
        target.mTvRegister = null;
        target.mImgWechat = null;
    }
}
