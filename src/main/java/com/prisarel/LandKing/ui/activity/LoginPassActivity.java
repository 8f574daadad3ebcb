/*
 * Password variant of the login screen. It reuses the code field as a masked password field, hides
 * the send-code button, and logs in with PASSLOGIN; switching modes opens the verification screen
 * and closes this one.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.prisarel.LandKing.utils.NetworkUtils2;

public class LoginPassActivity extends LoginActivity{

    @Override
    public void initData() {
        mEtVerification.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBtnVerification.setVisibility(View.GONE);
        mTvPassLogin.setText("验证码登录");
        mEtVerification.setHint("登录密码");
    }

    @Override
    protected void switchLoginMode() {
        Intent intent = new Intent(this, LoginVerificationActivity.class);
        startActivity(intent);
        // 将此activity从堆栈中kill掉
        finish();
    }

    @Override
    protected void onLoginClicked() {
        // Network, account and password are checked in that order, and each failing check shows a
        // message and returns; the texts are passed untrimmed.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            toast("当前暂无网络，请检查网络连接状态");
            return;
        }

        String phoneNum = mEtPhoneNum.getText().toString();
        String mPassword = mEtVerification.getText().toString();
        //判断输入框中的用户名是否为空
        if(TextUtils.isEmpty(phoneNum)) {
            toast("请输入用户名");
            return;
        }
        //判断输入框中的密码是否为空
        if(TextUtils.isEmpty(mPassword)) {
            toast("请输入密码");
            return;
        }
        performLogin(phoneNum,mPassword,PASSLOGIN);
    }
}
