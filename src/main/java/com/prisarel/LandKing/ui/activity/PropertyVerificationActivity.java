/*
 * Collects a seven-field verification form, checks each field as the user types, and submits it to
 * the server. bindEvents, run from initData, sets up click streams for the submit and code buttons
 * and one text-change stream per field. Each field stream writes its validity flag, then calls
 * updateCodeButton or updateSubmitButton, which read those shared flags. A successful code request
 * starts a 60-second countdown that controls the code button until it ends. A successful submit
 * reloads user info, stores and broadcasts it, then closes the screen, while back presses ask for
 * confirmation once any required field is valid.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.fragment.HrFragment;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.LayoutMineItem;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 认证资料
 */

public class PropertyVerificationActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    /**
     * Each LayoutMineItem row exposes its input through getmEtContent, and the code row also
     * exposes its request button through getmBtnVerification, which every code-button update below
     * works on.
     */
    @BindView(R.id.layout_nickname)
    LayoutMineItem mLayoutNickname;
    @BindView(R.id.layout_phone_num)
    LayoutMineItem mLayoutPhoneNum;
    @BindView(R.id.layout_code)
    LayoutMineItem mLayoutCode;
    @BindView(R.id.layout_my_position)
    LayoutMineItem mLayoutMyPosition;
    @BindView(R.id.layout_company)
    LayoutMineItem mLayoutCompany;
    @BindView(R.id.layout_out_phone)
    LayoutMineItem mLayoutOutPhone;
    @BindView(R.id.layout_out_email)
    LayoutMineItem mLayoutOutEmail;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    /**
     * One validity flag per field, written only by that field's text-change subscriber in
     * bindEvents and read by updateCodeButton and updateSubmitButton; all start false, so both
     * buttons wait for the subscribers to report.
     */
    private boolean nicknameValid;
    private boolean phoneValid;
    private boolean codeValid;
    private boolean positionValid;
    private boolean companyValid;
    /**
     * outPhoneValid and outEmailValid are written but neither button check reads them, so these
     * two fields do not decide whether submission is enabled or whether the form counts as having
     * input.
     */
    private boolean outPhoneValid;
    private boolean outEmailValid;
    /**
     * True from a successful code request until the countdown finishes; while true,
     * updateCodeButton leaves the code button to the timer.
     */
    private boolean codeSent = false;
    /**
     * Recomputed on every updateSubmitButton call; true when at least one of the five required
     * flags is true, and it decides both swipe-back and whether back asks for confirmation.
     */
    private boolean hasInput = false;
    /**
     * Built on the first back press that has input and reused for later ones.
     */
    private MaterialDialog exitDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_propertyverification;
    }

    @Override
    public void initView() {
        // The title is set here; the views themselves are wired up later, in initData.
        setToolBar(mToolbar, "认证资料", false);
    }

    /**
     * Every subscription is bound to the DESTROY event so it ends with the activity, and both
     * button click streams pass through ThrottleTransformer before acting.
     */
    @SuppressLint("CheckResult")
    private void bindEvents() {
        //确认
        RxView.clicks(mBtnSend)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object val) {
                        // Submission reads the field texts again rather than using the validity
                        // flags.
                        submitVerification();
                    }
                });
        //验证码
        RxView.clicks(mLayoutCode.getmBtnVerification())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object val) {
                        requestVerificationCode();
                    }
                });
        //姓名
        TextViewRx.textChanges(mLayoutNickname.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(20))
                .map(PropertyVerificationActivity::checkNickname)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        // SimpleObserver is untyped, so the Boolean from the map step arrives as
                        // Object and is cast back.
                        onValidated(((Boolean) o));
                    }

                    // Nickname and phone also refresh the code button, because that button needs
                    // both to be valid before a code can be requested.
                    public void onValidated(Boolean first) {
                        nicknameValid = first;
                        updateCodeButton();
                        updateSubmitButton();
                    }
                });
        //手机号
        TextViewRx.textChanges(mLayoutPhoneNum.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(11))
                .map(PropertyVerificationActivity::checkPhone)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        onValidated(((Boolean) o));
                    }

                    public void onValidated(Boolean first) {
                        phoneValid = first;
                        updateCodeButton();
                        updateSubmitButton();
                    }
                });
        //验证码
        TextViewRx.textChanges(mLayoutCode.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(6))
                .map(PropertyVerificationActivity::checkCode)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        onValidated(((Boolean) o));
                    }

                    // The code field, like position, company, outside phone and email, only
                    // affects the submit button.
                    public void onValidated(Boolean first) {
                        codeValid = first;
                        updateSubmitButton();
                    }
                });
        //我的职业
        TextViewRx.textChanges(mLayoutMyPosition.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(20))
                .map(PropertyVerificationActivity::checkPosition)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        onValidated(((Boolean) o));
                    }

                    public void onValidated(Boolean first) {
                        positionValid = first;
                        updateSubmitButton();
                    }
                });
        //公司
        TextViewRx.textChanges(mLayoutCompany.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(20))
                .map(PropertyVerificationActivity::checkCompany)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        onValidated(((Boolean) o));
                    }

                    public void onValidated(Boolean first) {
                        companyValid = first;
                        updateSubmitButton();
                    }
                });
        //外线电话
        TextViewRx.textChanges(mLayoutOutPhone.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(20))
                .map(PropertyVerificationActivity::checkOutPhone)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        onValidated(((Boolean) o));
                    }

                    public void onValidated(Boolean first) {
                        outPhoneValid = first;
                        updateSubmitButton();
                    }
                });
        //邮箱
        TextViewRx.textChanges(mLayoutOutEmail.getmEtContent())
                .map(PropertyVerificationActivity::checkOutEmail)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    // Unlike the other fields, the email stream skips TextInputLimiter and its
                    // check takes the Editable, converting it with toString.
                    @Override
                    public void onNext(Object o) {
                        onValidated(((Boolean) o));
                    }

                    public void onValidated(Boolean first) {
                        outEmailValid = first;
                        updateSubmitButton();
                    }
                });
    }

    /**
     * TextUtils.isEmpty treats null and "" as empty, so "" gives false and "a" gives true;
     * position, company, code and outside phone use the same rule.
     */
    private static Boolean checkNickname(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Validity is decided entirely by CommonUtils.isValidPhone, applied to text that has gone
     * through the 11-character limiter.
     */
    private static Boolean checkPhone(String s) throws Exception {
        return CommonUtils.isValidPhone(s);
    }

    private static Boolean checkCode(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    private static Boolean checkPosition(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    private static Boolean checkCompany(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    private static Boolean checkOutPhone(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    private static Boolean checkOutEmail(Editable s) throws Exception {
        return CommonUtils.isValidEmail(s.toString());
    }

    /**
     * 根据姓名和手机号的校验结果切换验证码按钮状态
     */
    private void updateCodeButton() {
        // While the countdown runs the timer owns the button; without this return, editing the
        // name or phone would re-enable it mid-countdown.
        if (codeSent) {
            return;
        }
        if (nicknameValid && phoneValid) {
            //已经识别手机号码
            if (mLayoutCode.getmBtnVerification().isEnabled()) {
                return;
            }
            mLayoutCode.getmBtnVerification().setTextColor(getResources().getColor(R.color.main_color));
            mLayoutCode.getmBtnVerification().setBackground(getResources().getDrawable(R.drawable.shape_gray17));
            mLayoutCode.getmBtnVerification().setEnabled(true);
        } else {
            if (!mLayoutCode.getmBtnVerification().isEnabled()) {
                return;
            }
            mLayoutCode.getmBtnVerification().setBackground(getResources().getDrawable(R.drawable.shape_gray20));
            mLayoutCode.getmBtnVerification().setEnabled(false);
            mLayoutCode.getmBtnVerification().setTextColor(getResources().getColor(R.color.text_color18));
        }
    }

    //请求实名认证
    private void submitVerification() {
        String mNickName = mLayoutNickname.getmEtContent().getText().toString();
        String phoneNum = mLayoutPhoneNum.getmEtContent().getText().toString();
        String code = mLayoutCode.getmEtContent().getText().toString();
        String position = mLayoutMyPosition.getmEtContent().getText().toString();
        String company = mLayoutCompany.getmEtContent().getText().toString();
        String phone = mLayoutOutPhone.getmEtContent().getText().toString();
        String email = mLayoutOutEmail.getmEtContent().getText().toString();
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        if (TextUtils.isEmpty(email)) {
            email = "";
        }
        // Each path after this dismisses the loading dialog: the error handler, a null result, and
        // both outcomes of the user-info refresh.
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在提交，请稍等...");
        ApiClient.getInstance()
                .getService()
                .applyHrPost(mNickName, phoneNum, code, position, company, phone, email, AppState.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResult, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the dialog is closed and a failure
                        // toast shown, leaving the form as typed so the user can retry.
                        super.onError(e);
                        DialogHelper.dismissLoading();
                        toast("提交失败");
                    }
                });
    }

    /**
     * A non-null result does not close the loading dialog here; fetchUserInfo keeps it up until
     * the refresh finishes.
     */
    private void onSubmitResult(Object result) throws Exception {
        Logger.e(result.toString());
        if (result != null) {
            //提交成功，刷新用户信息
            fetchUserInfo();
        } else {
            DialogHelper.dismissLoading();
        }
    }

    private void fetchUserInfo() {
        // Without stored login credentials there is no token to refresh with, so the screen just
        // closes.
        if (AppState.hasLoginCredentials()) {
            ApiClient.getInstance().getService().getMyInfoWithToken(AppState.getToken())
                    .subscribeOn(Schedulers.io())
                    .compose(EntityTransformer.create())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUserInfoLoaded, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable e) {
                            // The submission already succeeded, so a failed refresh still closes
                            // the screen.
                            super.onError(e);
                            DialogHelper.dismissLoading();
                            finish();
                        }
                    });
        } else {
            DialogHelper.dismissLoading();
            finish();
        }
    }

    private void onUserInfoLoaded(UserInfoEntity data) throws Exception {
        DialogHelper.dismissLoading();
        if (data != null) {
            // The entity itself is posted, then saved in AppState, then a second event names this
            // class as sender and HrFragment as receiver; finish runs whether or not data arrived.
            EventBus.getInstance().post(data);
            AppState.setUserInfo(data);

            EventBus.getInstance().post(EventBase.builder().
                    sender(this.getClass()).
                    receiver(HrFragment.class).build());
        }
        finish();
    }

    //获取验证码
    @SuppressLint("CheckResult")
    private void requestVerificationCode() {
        // The phone number is read at click time, and the second argument is always an empty
        // string.
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在获取验证码...");
        ApiClient.getInstance()
                .getService()
                .requestCode(mLayoutPhoneNum.getmEtContent().getText().toString(), "")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCodeResult, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogHelper.dismissLoading();
                        toast("获取验证码失败");
                    }
                });
    }

    private void onCodeResult(Object result) throws Exception {
        // The dialog is dismissed first, so a success or an error leaves no loading state behind.
        DialogHelper.dismissLoading();
        Logger.e(result.toString());
        // The countdown starts only on a non-null result; codeSent keeps updateCodeButton from
        // changing the button meanwhile.
        if (result != null) {
            toast("获取成功");
            countDownTimer.start();
            codeSent = true;
        }
    }


    /**
     * Runs 60000 ms in 1000 ms ticks; the label uses integer division, so 59400 ms remaining shows
     * "已发送(59)".
     */
    @SuppressLint("DefaultLocale")
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the update when resources or the code row are gone, since unbinding sets
            // mLayoutCode to null.
            if (getResources() == null || mLayoutCode == null) {
                return;
            }
            mLayoutCode.getmBtnVerification().setTextColor(getResources().getColor(R.color.main_color));
            mLayoutCode.getmBtnVerification().setBackground(getResources().getDrawable(R.drawable.shape_gray17));
            // Each tick keeps the button disabled while showing the enabled colors and the seconds
            // left.
            mLayoutCode.getmBtnVerification().setEnabled(false);
            mLayoutCode.getmBtnVerification().setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            if (getResources() == null || mLayoutCode == null) {
                return;
            }
            // codeSent is cleared before re-enabling, so the next nickname or phone change lets
            // updateCodeButton disable the button again if either is no longer valid.
            codeSent = false;
            mLayoutCode.getmBtnVerification().setTextColor(getResources().getColor(R.color.main_color));
            mLayoutCode.getmBtnVerification().setBackground(getResources().getDrawable(R.drawable.shape_gray17));
            mLayoutCode.getmBtnVerification().setEnabled(true);
            mLayoutCode.getmBtnVerification().setText("重新获取");
        }
    };

    private void updateSubmitButton() {
        // Example: only the phone is valid, so hasInput becomes true, the submit button stays
        // disabled, and swipe-back is turned off.
        hasInput = phoneValid || nicknameValid || codeValid || positionValid || companyValid;
        // Submission needs all five required flags; the button is changed only when its current
        // state differs, so repeated calls do nothing.
        if (!phoneValid || !nicknameValid || !codeValid || !positionValid || !companyValid) {
            if (mBtnSend.isEnabled()) {
                mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_gray1));
                mBtnSend.setEnabled(false);
            }
        } else {
            if (mBtnSend.isEnabled()) {
                return;
            }
            mBtnSend.setBackgroundColor(getResources().getColor(R.color.main_color));
            mBtnSend.setEnabled(true);
        }
        // Swipe-back is allowed only while no required field is valid, matching the back-press
        // confirmation rule.
        setSwipeBackEnable(!hasInput);
    }

    @Override
    public void initData() {
        // All form behavior starts here, because no stream exists until bindEvents runs.
        bindEvents();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the code button after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With input present, back shows the confirmation dialog instead of leaving; without it,
        // the default back handling runs.
        if (hasInput) {
            if (exitDialog == null) {
                exitDialog = new MaterialDialog.Builder(this)
                        .title(R.string.notify)
                        .content(R.string.str_certification_notify)
                        .negativeText(getString(R.string.no))
                        .positiveText(R.string.yes)
                        .onPositive(this::onExitConfirm)
                        .build();
            }
            exitDialog.show();
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Only the positive button closes the screen; the negative one leaves the form as it is.
     */
    private void onExitConfirm(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        finish();
    }
}
