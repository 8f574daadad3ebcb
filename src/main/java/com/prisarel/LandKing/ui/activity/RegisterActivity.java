/*
 * Drives a phone-based account form whose mode comes from the "status" intent extra: register,
 * bind a phone or change a password. Text-change streams on the four inputs feed
 * updateButtonState, which turns the code and submit buttons on or off. Clicks on the code button
 * call requestVerificationCode, and its success starts a 60-second CountDownTimer that locks that
 * button. Clicks on submit go to submitForm, which checks the network and the passwords, shows a
 * loading dialog and sends one API call for the mode. Each call runs on the io scheduler, ends at
 * the DESTROY event and is observed on the main thread, where handlers dismiss the dialog and
 * toast the outcome.
 */
package com.prisarel.LandKing.ui.activity;

import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.NetworkUtils2;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 注册页面
 * 注册
 * */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.layout_service)
    LinearLayout mLayoutService;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_verification)
    EditText mEtVerification;
    @BindView(R.id.btn_verification)
    Button mBtnVerification;
    @BindView(R.id.et_password_num)
    EditText mEtPasswordNum;
    @BindView(R.id.et_password_num2)
    EditText mEtPasswordNum2;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    public final static String POSTINFO = "";

    /**
     * Mode codes. status holds one of these, and the same string is sent to requestCode.
     * submitForm sends a request only for REGISTER, BINDPHONE and UPDATEPASSWORD.
     */
    public final static String REGISTER = "1";//注册
    public final static String LOGIN = "2";//登陆
    public final static String BINDPHONE = "3";//手机端绑定
    public final static String UPDATEPASSWORD = "4";//修改密码

    /**
     * Platform codes; only PLATFORM_ANDROID is used, as the last argument of registerViaMobile.
     */
    public final static String PLATFORM_UNKNOW = "0";//未知
    public final static String PLATFORM_IOS = "1";//ios
    public final static String PLATFORM_ANDROID = "2";//android
    public final static String PLATFORM_XCX = "3";//小程序

    /**
     * This initial value is always overwritten in getLayout, either from the intent or with
     * REGISTER again.
     */
    private String status = REGISTER;//页面状态 1注册 3绑定手机号 4修改密码
    /**
     * Toolbar and submit-button text for the non-register modes. It is read from the "title" extra
     * only when a status extra was given.
     */
    private String title;

    /**
     * True from the first tick until onFinish. It stops updateButtonState from re-enabling the
     * code button while the countdown runs.
     */
    private boolean codeCounting = false; //是否正在计时

    /**
     * Set by onRegisterResult and read by the register error handler. doRegister resets it before
     * each attempt.
     */
    private boolean registerSucceeded; // 注册成功

    /**
     * Counts down 60000 ms in 1000 ms steps. It is started only from onCodeSent and released in
     * onBackPressed or onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            codeCounting = true;
            // Ticks arrive on the main thread and can come after the binding's unbind has nulled
            // mBtnVerification, hence the null guards.
            if (getResources() != null && mBtnVerification != null) {
                mBtnVerification.setBackgroundColor(getResources().getColor(R.color.color_gray1));
                mBtnVerification.setBackground(getResources().getDrawable(R.drawable.select_bg_ele));
                mBtnVerification.setEnabled(false);
                // l is the milliseconds left, and integer division gives whole seconds: l = 59999
                // shows "已发送(59)".
                mBtnVerification.setText("已发送(" + (l / 1000) + ")");
            }
        }

        @Override
        public void onFinish() {
            codeCounting = false;
            // onFinish is also called directly from onBackPressed and onDestroy, when the views
            // may already be gone, so it keeps the same guard.
            if (getResources() != null && mBtnVerification != null) {
                mBtnVerification.setBackgroundColor(getResources().getColor(R.color.main_color));
                mBtnVerification.setEnabled(true);
                mBtnVerification.setText("重新获取");
            }
        }
    };

    /**
     * Runs before the layout is set, so status is ready when initView reads it. A missing or empty
     * extra falls back to REGISTER, so status is never null afterwards.
     */
    @Override
    public int getLayout() {
        setShowFloatWindow(false);
        status = getIntent().getStringExtra("status");
        if (!TextUtils.isEmpty(status)){
            title = getIntent().getStringExtra("title");
        }else {
            status = REGISTER;
        }
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // Only register mode shows the service-agreement row and uses fixed texts; the other modes
        // put title on both the toolbar and the button.
        if (status.equals(REGISTER)) {
            setToolBar(mToolbar, "注册", false);
            mLayoutService.setVisibility(View.VISIBLE);
            mBtnRegister.setText("注  册");
        }else {
            setToolBar(mToolbar, title, false);
            mLayoutService.setVisibility(View.GONE);
            mBtnRegister.setText(title);
        }
        // Submit starts disabled until updateButtonState finds a valid phone, a code and both
        // passwords.
        mBtnRegister.setEnabled(false);
    }

    /**
     * Checks run in order: network, then the trimmed first password must have at least 8
     * characters, then the two must match. For example, "abc12345" against "abc1234" passes the
     * length check but stops at the match toast, and no dialog is shown.
     */
    private void submitForm() {
        if (!NetworkUtils2.isNetworkAvailable(RegisterActivity.this)) {
            toast("当前暂无网络，请检查网络连接状态");
            return;
        }
        String pwd1 = mEtPasswordNum.getText().toString().trim();
        String pwd2 = mEtPasswordNum2.getText().toString().trim();
        if (pwd1.length()<8){
            toast("输入的密码至少8位");
            return;
        }
        if (!pwd1.equals(pwd2)){
            toast("请验证密码的一致性");
            return;
        }
        String phone = mEtPhoneNum.getText().toString().trim();
        String smsCode = mEtVerification.getText().toString();
        // The dialog is shown before dispatch, and each request's result and error handlers
        // dismiss it.
        DialogHelper.showLoading(getSupportFragmentManager());
        if (status.equals(BINDPHONE)){
            bindPhone(pwd1, phone, smsCode);//绑定手机
        }else if (status.equals(REGISTER)){
            register(pwd1, phone, smsCode);//注册账号
        }else if (status.equals(UPDATEPASSWORD)){
            updatePassword(pwd1, smsCode);//修改密码
        }
    }

    /**
     * 修改密码
     */
    private void updatePassword(String pwd1, String smsCode){
        // changePassword gets the new password and the code but not the phone. bindUntilEvent ends
        // the stream at DESTROY, and observeOn moves the handlers to the main thread so they can
        // touch views and dialogs.
        ApiClient.getInstance().getService().changePassword(pwd1,smsCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdatePasswordResult, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // ErrorConsumer's own handling runs first, then the failure toast and the
                        // dialog dismissal.
                        super.accept(throwable);
                        toast("修改密码失败");
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * Any non-null result counts as success: it posts Boolean true on the app's EventBus and
     * finishes. A null result only dismisses the dialog.
     */
    private void onUpdatePasswordResult(Object o) throws Exception {
        DialogHelper.dismissLoading();
        if (o!=null){
            toast("修改密码成功");
            EventBus.getInstance().post(new Boolean(true));
            finish();
        }
    }

    /**
     * 绑定手机号码
     * */
    private void bindPhone(String pwd1, String phone, String smsCode) {
        // bindMobile takes phone, password, code in that order, unlike the password-first
        // parameters of this method.
        ApiClient.getInstance().getService().bindMobile(phone,pwd1,smsCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindPhoneResult, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        toast("绑定失败");
                        DialogHelper.dismissLoading();
                    }
                });

    }

    /**
     * Unlike the other handlers, this one dismisses the dialog after finish; finish does not end
     * this method, so the dismiss still runs.
     */
    private void onBindPhoneResult(Object o) throws Exception {
        if (o!=null){
            toast("绑定手机号成功");
            EventBus.getInstance().post(new Boolean(true));
            finish();
        }
        DialogHelper.dismissLoading();
    }


    /**
     * 注册账号
     * */
    private void register(String pwd1, String phone, String smsCode) {
        // Passes the arguments through to doRegister unchanged.
        doRegister(pwd1, phone, smsCode);
    }

    private void doRegister(String pwd1, String phone, String smsCode) {
        // Cleared first so a success flag left from an earlier attempt cannot make this attempt's
        // error look like a success.
        registerSucceeded = false;
        ApiClient.getInstance().getService().registerViaMobile(phone,pwd1,smsCode,PLATFORM_ANDROID)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRegisterResult, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // In RxJava 2, an exception thrown inside onRegisterResult reaches this
                        // handler. So an error that arrives after that method set
                        // registerSucceeded is handled as a finished registration: success toast,
                        // true posted on EventBus, then finish. Otherwise it is a plain failure.
                        super.accept(throwable);
                        DialogHelper.dismissLoading();
                        if (registerSucceeded){
                            toast("注册成功");
                            EventBus.getInstance().post(new Boolean(true));
                            finish();
                        }else {
                            toast("注册失败");
                        }
                    }
                });
    }

    /**
     * A non-null entity sets the flag, stores the entity through DbService and passes it to
     * saveLoginInfo. This handler itself neither toasts nor finishes.
     */
    private void onRegisterResult(LoginEntity loginEntity) throws Exception {
        DialogHelper.dismissLoading();
        if (loginEntity != null) {
            registerSucceeded = true;
            DbService.shareInstance().insertShadowEntity(loginEntity);
            saveLoginInfo(null,loginEntity,false,false,true);
        }else {
            registerSucceeded = false;
        }
    }

    /**
     * Called on every text change with trimmed values. An invalid phone disables both buttons and
     * stops there. A valid phone enables the code button unless a countdown runs. Submit is
     * enabled only when code, first and second password are all non-empty. For example, a valid
     * phone, code "1234", "abc" and "" leave submit disabled. Password length and match are
     * checked only in submitForm.
     */
    private void updateButtonState(String phone, String code, String pwd1, String pwd2) {
        if (!CommonUtils.isValidPhone(phone)){
            mBtnVerification.setBackgroundColor(getResources().getColor(R.color.color_gray1));
            mBtnVerification.setEnabled(false);
            mBtnRegister.setBackgroundColor(getResources().getColor(R.color.color_gray1));
            mBtnRegister.setEnabled(false);
            return;
        }else if (!codeCounting){
            mBtnVerification.setBackgroundColor(getResources().getColor(R.color.main_color));
            mBtnVerification.setEnabled(true);
        }

        if (TextUtils.isEmpty(code)){
            mBtnRegister.setBackgroundColor(getResources().getColor(R.color.color_gray1));
            mBtnRegister.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(pwd1)){
            mBtnRegister.setBackgroundColor(getResources().getColor(R.color.color_gray1));
            mBtnRegister.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(pwd2)){
            mBtnRegister.setBackgroundColor(getResources().getColor(R.color.color_gray1));
            mBtnRegister.setEnabled(false);
            return;
        }
        mBtnRegister.setBackgroundColor(getResources().getColor(R.color.main_color));
        mBtnRegister.setEnabled(true);
    }

    private void requestVerificationCode() {
        if (!NetworkUtils2.isNetworkAvailable(RegisterActivity.this)) {
            toast("当前暂无网络，请检查网络连接状态");
            return;
        }
        // status is sent with the phone so the code request carries the current mode.
        DialogHelper.showLoading(getSupportFragmentManager(),false,"正在获取验证码...");
        // The phone text is sent trimmed, matching the value updateButtonState validates.
        ApiClient.getInstance().getService().requestCode(mEtPhoneNum.getText().toString().trim(),status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCodeSent, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        DialogHelper.dismissLoading();
                        toast("获取验证码失败");
                    }
                });

    }

    /**
     * The countdown starts only from here. A failed request leaves the code button as
     * updateButtonState set it, so the user can retry.
     */
    private void onCodeSent(Object o) throws Exception {
        DialogHelper.dismissLoading();
        Logger.e(o.toString());
        if (o!=null){
            toast("获取成功");
            countDownTimer.start();
        }
    }

    /**
     * Wires the click and text-change streams. Every stream ends at DESTROY, and each click passes
     * through ThrottleTransformer before it triggers its action.
     */
    @Override
    public void initData() {
        com.jakewharton.rxbinding2.view.RxView.clicks(mBtnVerification)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        requestVerificationCode();
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(mBtnRegister)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        submitForm();
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvProtocol)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Opens the service agreement URL held in AppState in the app's browser
                        // screen.
                        CommonUtils.openBrowseDetail(RegisterActivity.this, AppState.serviceAgreementUrl,"服务使用协议");
                    }
                });

        // RxTextView.textChanges emits the current text on subscribe, so each of the four watchers
        // also calls updateButtonState once at startup. Each watcher reads the other three fields
        // so the decision always uses all four inputs.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(mEtPhoneNum)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .map(charSequence -> charSequence.toString())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        String phoneNum = (String) o;
                        String code = mEtVerification.getText().toString().trim();
                        String pwd1 = mEtPasswordNum.getText().toString().trim();
                        String pwd2 = mEtPasswordNum2.getText().toString().trim();
                        updateButtonState(phoneNum.trim(),code,pwd1,pwd2);
                    }
                });

        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(mEtVerification)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .map(charSequence -> charSequence.toString())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        String code = (String) o;
                        String phoneNum = mEtPhoneNum.getText().toString().trim();
                        String pwd1 = mEtPasswordNum.getText().toString().trim();
                        String pwd2 = mEtPasswordNum2.getText().toString().trim();
                        updateButtonState(phoneNum,code.trim(),pwd1,pwd2);
                    }
                });
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(mEtPasswordNum)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .map(charSequence -> charSequence.toString())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        String pwd1 = (String) o;
                        String phoneNum = mEtPhoneNum.getText().toString().trim();
                        String code = mEtVerification.getText().toString().trim();
                        String pwd2 = mEtPasswordNum2.getText().toString().trim();
                        updateButtonState(phoneNum,code,pwd1.trim(),pwd2);
                    }
                });
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(mEtPasswordNum2)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .map(charSequence -> charSequence.toString())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        String pwd2 = (String) o;
                        String phoneNum = mEtPhoneNum.getText().toString().trim();
                        String code = mEtVerification.getText().toString().trim();
                        String pwd1 = mEtPasswordNum.getText().toString().trim();
                        updateButtonState(phoneNum,code,pwd1,pwd2.trim());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the timer and calls the finish handler directly to reset the button and
        // codeCounting, then drops the timer reference.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same release as in onBackPressed. The null check covers the case where back already
        // cleared the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }
}
