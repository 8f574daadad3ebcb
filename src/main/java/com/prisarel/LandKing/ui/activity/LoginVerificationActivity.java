/*
 * Verification-code variant of the login screen. It shows the send-code button and requests a code
 * from the server for the typed phone number. On success it runs a 60-second countdown that blocks
 * resending. Login sends the typed code with VERIFICATIONLOGIN, and switching modes opens the
 * password screen and closes this one. It also requests app permissions after the base setup.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.NetworkUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginVerificationActivity extends LoginActivity {

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick sets countingDown so updateButtonStates
     * cannot re-enable the button, and shows the whole seconds left; for example, 59000 ms shows
     * 59.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The view field is null once the bindings are cleared, so late ticks return without
            // touching it.
            if (mBtnVerification == null) return;
            countingDown = true;
            mBtnVerification.setBackground(getResources().getDrawable(R.drawable.select_bg_ele));
            mBtnVerification.setEnabled(false);
            mBtnVerification.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            if (mBtnVerification == null) return;
            // Clearing countingDown lets later text changes manage the button normally again.
            countingDown = false;
            mBtnVerification.setBackground(getResources().getDrawable(R.drawable.select_bg_ten));
            mBtnVerification.setEnabled(true);
            mBtnVerification.setText("重新获取");
        }
    };

    @Override
    public void initData() {
        //设置只输入数字
        mEtVerification.setInputType(InputType.TYPE_CLASS_NUMBER);
        mBtnVerification.setVisibility(View.VISIBLE);
        mTvPassLogin.setText("密码登录");
        mEtVerification.setHint("验证码");
    }

    @Override
    public void initView() {
        super.initView();
        requestAppPermissions();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no tick arrives after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void switchLoginMode() {
        Intent intent = new Intent(this, LoginPassActivity.class);
        startActivity(intent);
        // 将此activity从堆栈中kill掉
        finish();

    }

    @Override
    protected void onLoginClicked() {
        // Same check order as the password screen, network, then phone, then code, with untrimmed
        // texts.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            toast("当前暂无网络，请检查网络连接状态");
            return;
        }

        String phoneNum = mEtPhoneNum.getText().toString();
        String code = mEtVerification.getText().toString();
        //判断输入框中的用户名是否为空
        if (TextUtils.isEmpty(phoneNum)) {
            toast("请输入用户名");
            return;
        }
        //判断输入框中的验证码是否为空
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        performLogin(phoneNum, code, VERIFICATIONLOGIN);

    }

    @Override
    protected void onSendVerificationClicked() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            toast("当前暂无网络，请检查网络连接状态");
            return;
        }

        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在获取验证码...");

        // The phone text is sent untrimmed with "2" as the second argument; the response runs
        // through EntityTransformer and is handled on the main thread, and a failure dismisses the
        // dialog and shows a message.
        ApiClient.getInstance().getService().requestCode(mEtPhoneNum.getText().toString(), "2").
                subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerificationCodeSent, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        toast("获取验证码失败");
                    }
                });
    }

    private void onVerificationCodeSent(Object o) throws Exception {
        DialogHelper.dismissLoading();
        Logger.e(o.toString());
        // The countdown starts only after a successful response, so a failed request leaves the
        // button free for another try.
        if (o != null) {
            toast("获取成功");
            countDownTimer.start();
        }
    }
}
