/*
 * Base class for the login screens. It wires throttled click and text streams and keeps the login
 * and send-code buttons enabled only for valid input. It also runs WeChat authorization through
 * the WeChat SDK and an event bus, and sends login requests to the server. Subclasses provide
 * switchLoginMode, override onLoginClicked or onSendVerificationClicked, and call performLogin
 * with one of the account-type constants. A non-null login response is stored and passed to
 * saveLoginInfo, and a Boolean posted on the event bus opens MainActivity. Every subscription made
 * here ends when the activity is destroyed.
 */
package com.prisarel.LandKing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.LandKing.event.WechatEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.NetworkUtils2;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class LoginActivity extends BaseActivity {


    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Account-type codes passed as the fourth argument of loginApp; PASSLOGIN and
     * VERIFICATIONLOGIN also decide in performLogin whether the typed secret is sent as a password
     * or as a verification code.
     */
    public final static String PASSLOGIN = "1";
    public final static String VERIFICATIONLOGIN = "2";
    public final static String ACCOUNTLOGIN = "3";
    public final static String WECHATLOGIN = "10";

    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_verification)
    EditText mEtVerification;
    @BindView(R.id.btn_verification)
    Button mBtnVerification;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_pass_login)
    TextView mTvPassLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.img_wechat)
    ImageView mImgWechat;
    /**
     * Set by a subclass while a resend countdown runs; while it is true, updateButtonStates leaves
     * the send-code button as the countdown set it.
     */
    protected boolean countingDown = false;
    /**
     * Becomes true only through a non-null login response; the error handlers read it to tell a
     * failure that follows a success from a plain failure.
     */
    private boolean loginSucceeded; //是否登录成功

    private IWXAPI wxApi;

    @Override
    public void initView() {
        // The API object is registered here, before the click streams are wired, and sendRequest
        // relies on it.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
        wxApi.registerApp(APP_ID);

        // Each click stream is bound to DESTROY so it stops with the activity, and it passes
        // through ThrottleTransformer before reaching its handler.
        RxView.clicks(mBtnVerification)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onSendVerificationClicked();
                    }
                });
        RxView.clicks(mBtnLogin)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onLoginClicked();
                    }
                });
        RxView.clicks(mTvPassLogin)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        switchLoginMode();
                    }
                });

        /*去注册*/
        RxView.clicks(mTvRegister)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        gotoRegister();
                    }
                });

        /*请求授权登录*/
        RxView.clicks(mImgWechat)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        sendRequest();
                    }
                });

        // The phone field is capped at 11 characters; each change re-checks both buttons using the
        // other field's current text, so edits to either field keep the buttons consistent.
        TextViewRx.textChanges(mEtPhoneNum)
                .compose(TextInputLimiter.withMaxLength(11))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        onTextChanged(s);
                    }

                    public void onTextChanged(String text) {
                        String mEtPhoneNumText = text.trim();
                        String mEtVerificationText = mEtVerification.getText().toString().trim();

                        updateButtonStates(mEtPhoneNumText, mEtVerificationText);
                    }
                });

        // Same check from the code field, capped at 16 characters.
        TextViewRx.textChanges(mEtVerification)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TextInputLimiter.withMaxLength(16))
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        onTextChanged(s);
                    }

                    public void onTextChanged(String text) {
                        String mEtPhoneNumText = mEtPhoneNum.getText().toString().trim();
                        String mEtVerificationText = text.trim();

                        updateButtonStates(mEtPhoneNumText, mEtVerificationText);
                    }
                });

        // Any Boolean on the bus opens MainActivity, whatever its value; throttleFirst passes the
        // first event and drops the rest for five seconds, so a burst of events starts
        // MainActivity once.
        EventBus.getInstance()
                .observe(Boolean.class)
                .toFlowable(BackpressureStrategy.LATEST)
                .throttleFirst(5L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) this::onLoginEvent);


        // WeChat authorization results arrive here on the main thread; errors in the stream are
        // only logged.
        EventBus.getInstance()
                .observe(WechatEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWechatEvent, LoginActivity::logError);
    }

    /**
     * The status value is not read, and this screen is not finished.
     */
    private void onLoginEvent(Boolean status) throws Exception {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void handleWechatEvent(WechatEvent event) throws Exception {
        if (event.getErrorCode() == BaseResp.ErrCode.ERR_OK) {
            AppState.setSignedIn(false);
            // An already handled code returns here, so a repeated delivery of the same code does
            // not start a second login; on the first event wechatCode is null and this check
            // fails.
            if (event.getCode().equals(wechatCode)) return;
            wechatCode = event.getCode();
            Logger.e(event.toString());
            //auth succeeded, process the code
            handleWechatCode(wechatCode);
        } else if (event.getErrorCode() == BaseResp.ErrCode.ERR_USER_CANCEL) {
            // Cancel and denial differ only in the hook they call; both default hooks dismiss the
            // loading dialog and show the message.
            onAuthCancelled(event.getErrorCode(), "用户取消授权登录");
        } else if (event.getErrorCode() == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            onAuthFailed(event.getErrorCode(), "用户拒绝授权登录");
        } else {
            onAuthFailed(event.getErrorCode(), "授权登录失败");

        }
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.e(throwable.getMessage());
    }

    /**
     * With an invalid phone, both buttons turn gray and disabled, and the code text is not
     * checked. With a valid phone, the send-code button is enabled unless a countdown runs, and
     * login is enabled exactly when the trimmed code text is non-empty. For instance, a valid
     * phone with an empty code gives an active send button and a disabled login button.
     */
    private void updateButtonStates(String mEtPhoneNumText, String mEtVerificationText) {
        // Handle validations
        if (!CommonUtils.isValidPhone(mEtPhoneNumText)) {
            mBtnVerification.setEnabled(false);
            mBtnVerification.setBackgroundColor(getResources().getColor(R.color.color_gray1));
            mBtnLogin.setBackgroundColor(getResources().getColor(R.color.color_gray1));
            mBtnLogin.setEnabled(false);
            return;
        } else if (!countingDown) {
            mBtnVerification.setBackgroundColor(getResources().getColor(R.color.main_color));
            mBtnVerification.setEnabled(true);
        }

        if (!TextUtils.isEmpty(mEtVerificationText)) {
            mBtnLogin.setBackgroundColor(getResources().getColor(R.color.main_color));
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setBackgroundColor(getResources().getColor(R.color.color_gray1));
            mBtnLogin.setEnabled(false);
        }
    }

    /*请求微信登陆授权*/
    public void sendRequest() {
        // Both checks return before the loading dialog is shown, so a failed check leaves no
        // dialog to dismiss.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            toast("当前暂无网络，请检查网络连接状态");
            return;
        }

        if (!wxApi.isWXAppInstalled()) {
            toast("暂未安装微信客户端");
            return;
        }

        // The loading dialog shown after sending is closed by the cancel or failure hooks, or by
        // the login response or error handler that the returned code leads to.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = getString(R.string.app_name);
        wxApi.sendReq(req);
        DialogHelper.showLoading(getSupportFragmentManager(), false);
    }

    protected void gotoRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);

    }

    @Override
    public int getLayout() {
        // Turning off the float window happens here, during the layout lookup, so it applies to
        // every login subclass.
        setShowFloatWindow(false);
        return R.layout.activity_login;
    }

    protected abstract void switchLoginMode();

    /**
     * Default no-op; the password and verification screens override it to validate their fields
     * and call performLogin.
     */
    protected void onLoginClicked() {
    }

    protected void onSendVerificationClicked() {
    }

    protected void onAuthCancelled(int errorCode, String errorMessage) {
        DialogHelper.dismissLoading();
        toast(errorMessage);
    }

    protected void onAuthFailed(int errorCode, String errorMessage) {
        DialogHelper.dismissLoading();
        toast(errorMessage);
    }

    /**
     * Hook for the authorization code; the default sends it straight to the server.
     */
    protected void handleWechatCode(String code) {
        requestWechatLogin(code);
    }

    /**
     * Last authorization code passed to handleWechatCode, kept so duplicates can be skipped.
     */
    private String wechatCode;

    private void requestWechatLogin(String code) {
        // Reset so that a success from an earlier request cannot steer this request's error
        // handler.
        loginSucceeded = false;

        // The code goes in the third slot with WECHATLOGIN as the type; the call runs on the io
        // scheduler, its result goes through EntityTransformer, and it is handled on the main
        // thread.
        ApiClient.getInstance().getService().loginApp("", "", code,
                WECHATLOGIN, "", "", "2")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWechatLoginResponse, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        // The flag can be true here when onWechatLoginResponse set it and then
                        // threw, since RxJava routes an exception from onNext to onError. The
                        // login then still completes by passing status true through
                        // onActivityResult, which opens MainActivity and finishes this screen.
                        if (loginSucceeded) {
                            Intent data = new Intent();
                            data.putExtra("status", true);
                            onActivityResult(Activity.RESULT_OK, Activity.RESULT_OK, data);
                        }
                    }
                });
    }

    private void onWechatLoginResponse(LoginEntity user) throws Exception {
        DialogHelper.dismissLoading();
        // A null user only clears the flag, so nothing navigates; the dialog was already dismissed
        // above.
        if (user != null) {
            loginSucceeded = true;//登陆成功标识
            DbService.shareInstance().insertShadowEntity(user);
            Logger.e(user.toString());
            //do call the callback method to handle the login result
            saveLoginInfo(null, user, true, false, false);
        } else { //登陆失败
            loginSucceeded = false;
        }
    }


    /*登陆请求*/
    protected void performLogin(String account, String password, String accountType) {
        String verificationCode = "", mPassword = "";
        // The second argument becomes the verification code only for VERIFICATIONLOGIN; every
        // other type sends it as the password and leaves the code field empty.
        if (accountType == PASSLOGIN) { /*密码登陆*/
            mPassword = password;
        } else if (accountType == VERIFICATIONLOGIN) { // 验证码登陆
            verificationCode = password;
        } else { /*用户名登陆*/
            mPassword = password;
        }
        AppState.setSignedIn(true);
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在登录...");
        requestLogin(account, accountType, mPassword, verificationCode);
    }

    private void requestLogin(String account, String accountType, String mPassword, String verificationCode) {
        loginSucceeded = false;
        // Account login puts the password in the second slot, and the account and code in the
        // fifth and sixth; like the WeChat call, it runs on io and is handled on the main thread.
        ApiClient.getInstance().getService().loginApp("", mPassword, "",
                accountType, account, verificationCode, "2")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResponse, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        // Same recovery as the WeChat error handler: a response that set the flag
                        // before an exception still leads to MainActivity.
                        if (loginSucceeded) {
                            Intent data = new Intent();
                            data.putExtra("status", true);
                            onActivityResult(Activity.RESULT_OK, Activity.RESULT_OK, data);
                        }
                    }
                });
    }

    private void onLoginResponse(LoginEntity user) throws Exception {
        DialogHelper.dismissLoading();
        if (user != null) {
            loginSucceeded = true;//登陆成功标识
            DbService.shareInstance().insertShadowEntity(user);
            //do call the callback method to handle the login result
            saveLoginInfo(null, user, true, false, true);
        } else { //登陆失败
            loginSucceeded = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a true "status" extra navigates, and a missing extra reads as false.
        // This path finishes the screen, unlike onLoginEvent.
        if (resultCode == Activity.RESULT_OK) {
            boolean status = data.getBooleanExtra("status", false);
            if (status) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

}
