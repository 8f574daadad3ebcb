/*
 * Lets an HR user edit nickname, position, company, public phone and public email, prefilled from
 * the cached user info in AppState. Text-change streams on each field update validity flags.
 * updateSendButton turns those flags into the send button's enabled state, the swipe-back setting
 * and whether back asks for confirmation. Pressing send only opens a re-verification dialog; its
 * open-verification link calls submitProfile, which posts the form and then, on success, reloads
 * the profile with the token, caches and broadcasts it, and closes the page. Every subscription is
 * bound to the DESTROY event.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.ui.fragment.HrFragment;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.LayoutMineItem;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的HR-修改资料的Activity
 */

public class UpdatePropertyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_nickname)
    LayoutMineItem mLayoutNickname;//昵称
    @BindView(R.id.layout_my_position)
    LayoutMineItem mLayoutMyPosition;//我的职位
    @BindView(R.id.layout_company)
    LayoutMineItem mLayoutCompany;//公司
    @BindView(R.id.layout_out_phone)
    LayoutMineItem mLayoutOutPhone;//对外电话
    @BindView(R.id.layout_out_email)
    LayoutMineItem mLayoutOutEmail;//对外邮箱
    @BindView(R.id.btn_send)
    Button mBtnSend;//修改信息按钮

    /**
     * Each flag holds the latest result from its field's text-change stream and starts false until
     * that stream emits.
     */
    private boolean nicknameValid;
    private boolean positionValid;
    private boolean companyValid;
    private boolean phoneValid;
    private boolean emailValid;
    /**
     * True when nickname, position or company is non-empty; it turns off swipe-back and makes back
     * show exitDialog instead of leaving.
     */
    private boolean hasRequiredInput;
    private MaterialDialog exitDialog;

    /**
     * verifyDialog is built lazily by showVerifyDialog around verifyDialogView, which
     * initVerifyDialog inflates once; both are reused for every send click.
     */
    private MaterialDialog verifyDialog;
    private View verifyDialogView;

    @Override
    public int getLayout() {
        return R.layout.activity_update_property;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "修改资料", false);
        // The dialog view must exist before bindEvents lets a send click reach showVerifyDialog,
        // which wraps this same view.
        initVerifyDialog();
        // All five inputs are set to 15sp so they render alike.
        mLayoutNickname.getmEtContent().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLayoutMyPosition.getmEtContent().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLayoutCompany.getmEtContent().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLayoutOutPhone.getmEtContent().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLayoutOutEmail.getmEtContent().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    @Override
    public void initData() {
        // bindEvents runs first so the text-change subscriptions are already attached when setText
        // below fills each field.
        bindEvents();
        UserInfoEntity userInfo = AppState.getUserInfo();
        // With no cached user info the fields are left empty.
        if (userInfo == null) {
            return;
        }
        mLayoutNickname.getmEtContent().setText(userInfo.getNickName());
        mLayoutMyPosition.getmEtContent().setText(userInfo.getHrPosition());
        mLayoutCompany.getmEtContent().setText(userInfo.getHrCompany());
        mLayoutOutPhone.getmEtContent().setText(userInfo.getHrPublicTel());
        mLayoutOutEmail.getmEtContent().setText(userInfo.getHrPublicEmail());
    }

    private void bindEvents() {

        // Each throttled click only opens the re-verification dialog; the actual submit happens
        // from that dialog's link.
        RxView.clicks(mBtnSend)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showVerifyDialog();
                    }
                });

        // Nickname is capped at 20 characters and counts as valid when non-empty; position and
        // phone are also capped at 20, company at 30, and email has no cap.
        TextViewRx.textChanges(mLayoutNickname.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(20))
                .map(UpdatePropertyActivity::isNicknameFilled)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean valid) {
                        nicknameValid = valid;
                        updateSendButton();
                    }
                });

        TextViewRx.textChanges(mLayoutMyPosition.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(20))
                .map(UpdatePropertyActivity::isPositionFilled)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean valid) {
                        positionValid = valid;
                        updateSendButton();
                    }
                });

        TextViewRx.textChanges(mLayoutCompany.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(30))
                .map(UpdatePropertyActivity::isCompanyFilled)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean valid) {
                        companyValid = valid;
                        updateSendButton();
                    }
                });

        TextViewRx.textChanges(mLayoutOutPhone.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(20))
                .map(UpdatePropertyActivity::isPhoneFilled)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean valid) {
                        phoneValid = valid;
                        updateSendButton();
                    }
                });

        // Email is checked with CommonUtils.isValidEmail rather than for emptiness;
        // updateSendButton reads neither this flag nor phoneValid.
        TextViewRx.textChanges(mLayoutOutEmail.getmEtContent())
                .map(UpdatePropertyActivity::isEmailValid)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean valid) {
                        emailValid = valid;
                        updateSendButton();
                    }
                });

    }

    private static Boolean isNicknameFilled(String text) throws Exception {
        return !TextUtils.isEmpty(text);
    }

    private static Boolean isPositionFilled(String text) throws Exception {
        return !TextUtils.isEmpty(text);
    }

    private static Boolean isCompanyFilled(String text) throws Exception {
        return !TextUtils.isEmpty(text);
    }

    private static Boolean isPhoneFilled(String text) throws Exception {
        return !TextUtils.isEmpty(text);
    }

    private static Boolean isEmailValid(Editable text) throws Exception {
        return CommonUtils.isValidEmail(text.toString());
    }

    //提交修改后的资料
    private void submitProfile() {

        // Values are read straight from the fields at submit time, so whatever text is on screen
        // is sent.
        String nickname = mLayoutNickname.getmEtContent().getText().toString();
        String position = mLayoutMyPosition.getmEtContent().getText().toString();
        String company = mLayoutCompany.getmEtContent().getText().toString();
        String phone = mLayoutOutPhone.getmEtContent().getText().toString();
        String email = mLayoutOutEmail.getmEtContent().getText().toString();

        // The loading dialog stays up across the submit and the follow-up profile reload; each end
        // of that chain dismisses it.
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在提交，请稍等...");

        ApiClient.ApiService service = ApiClient.getInstance().getService();

        phone = TextUtils.isEmpty(phone) ? "" : phone;
        email = TextUtils.isEmpty(email) ? "" : email;

        // The second and third arguments are always empty strings. The request runs on the IO
        // scheduler and passes through EntityTransformer before onSubmitSuccess runs on the main
        // thread.
        service.applyHrPost(nickname, "", "", position, company, phone, email, AppState.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitSuccess, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the loading dialog is dismissed and the page stays open so
                        // the user can send again.
                        super.accept(throwable);
                        DialogHelper.dismissLoading();
                        toast("提交失败");
                    }
                });
    }

    /**
     * A non-null result starts loadUserInfo with the loading dialog still shown; the else branch
     * only dismisses it and leaves the page open.
     */
    private void onSubmitSuccess(Object object) throws Exception {
        Logger.e(object.toString());
        if (object != null) {
            loadUserInfo();
        } else {
            DialogHelper.dismissLoading();
        }
    }

    private void loadUserInfo() {

        // Reloading the profile needs stored login credentials; without them the loading dialog is
        // dismissed and the page closes, with the cached profile left as it was.
        if (AppState.hasLoginCredentials()) {
            ApiClient.getInstance().getService()
                    .getMyInfoWithToken(AppState.getToken())
                    .subscribeOn(Schedulers.io())
                    .compose(EntityTransformer.create())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUpdateSuccess, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed reload comes after a successful submit, yet the page stays
                            // open and no toast is shown.
                            super.accept(throwable);
                            DialogHelper.dismissLoading();
                        }
                    });
        } else {
            DialogHelper.dismissLoading();
            finish();
        }
    }

    private void onUpdateSuccess(UserInfoEntity userInfo) throws Exception {
        DialogHelper.dismissLoading();

        // The fresh profile is both posted on the event bus and cached in AppState; a null result
        // skips both, but the page still reports success and closes.
        if (userInfo != null) {
            com.prisarel.LandKing.rx.EventBus.getInstance().post(userInfo);
            AppState.setUserInfo(userInfo);
        }

        // An EventBase sent from this class to HrFragment is posted whether or not a profile came
        // back.
        com.prisarel.LandKing.rx.EventBus.getInstance().post(EventBase.builder().sender(getClass()).receiver(HrFragment.class).build());

        toast("提交成功");
        finish();
    }

    private void updateSendButton() {
        // Example: nickname filled with position and company empty gives hasRequiredInput true but
        // a disabled button, since enabling needs all three.
        hasRequiredInput = nicknameValid || positionValid || companyValid;

        if (nicknameValid && positionValid && companyValid) {
            // Colour and enabled state change only on a transition, so repeated emissions with the
            // same result leave the button alone.
            if (!mBtnSend.isEnabled()) {
                mBtnSend.setBackgroundColor(getResources().getColor(R.color.main_color));
                mBtnSend.setEnabled(true);
            }
        } else {
            if (mBtnSend.isEnabled()) {
                mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_gray1));
                mBtnSend.setEnabled(false);
            }
        }

        // Swipe-back is off while any of the three fields has text, so such a page can only be
        // left through back, which asks first.
        setSwipeBackEnable(!(hasRequiredInput));
    }

    @Override
    public void onBackPressed() {
        if (hasRequiredInput) {
            // 正在编辑信息
            if (exitDialog == null) {
                // Built on the first back press and reused after that; onExitConfirm closes the
                // page.
                exitDialog = new MaterialDialog.Builder(this)
                        .title(R.string.notify)
                        .content(R.string.str_certification_notify)
                        .negativeText(getString(R.string.no))
                        .positiveText(R.string.yes)
                        .onPositive(this::onExitConfirm)
                        .build();
            }
            // Showing the dialog does not leave; the page closes only when the user confirms.
            exitDialog.show();
        } else {
            // With all three fields empty, back closes the page at once.
            super.onBackPressed();
        }
    }

    // 确认退出，关闭页面
    private void onExitConfirm(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    //重新验证弹窗
    private void initVerifyDialog() {
        // Inflated with no parent because showVerifyDialog later hands this view to
        // MaterialDialog's customView.
        verifyDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_property_comment, null);
        View ivClear = verifyDialogView.findViewById(R.id.iv_clear);
        TextView tvCancel = (TextView) verifyDialogView.findViewById(R.id.tv_cancel);
        tvCancel.setText("暂不验证");
        TextView tvAgain = (TextView) verifyDialogView.findViewById(R.id.tv_again_verify);
        tvAgain.setText("重新验证");
        TextView tvHint = (TextView) verifyDialogView.findViewById(R.id.tv_go_verifying);
        tvHint.setText("修改此信息需要重新验证审核，\n是否申请重新验证？");
        TextView tvOpenVerification = (TextView) verifyDialogView.findViewById(R.id.tv_open_verification);
        tvOpenVerification.setText("重新验证 >>");

        // The clear icon and the cancel text only close the dialog; the open-verification text is
        // the one that submits.
        ivClear.setOnClickListener(this::dismissVerifyDialog);
        tvCancel.setOnClickListener(this::dismissVerifyDialogOnCancel);
        tvOpenVerification.setOnClickListener(this::onReverifyClick);

    }

    private void dismissVerifyDialog(View v) {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    private void dismissVerifyDialogOnCancel(View v) {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    /**
     * verifyDialog is non-null here because this view is only clickable inside the dialog that
     * showVerifyDialog built; submitProfile shows its loading dialog before this one is dismissed.
     */
    private void onReverifyClick(View v) {
        //提交验证信息
        submitProfile();
        verifyDialog.dismiss();
    }

    //重新验证弹窗
    private void showVerifyDialog() {
        // Built once around the view inflated in initVerifyDialog; later clicks reuse the same
        // dialog and view.
        if (verifyDialog == null) {
            verifyDialog = new MaterialDialog.Builder(this)
                    .customView(verifyDialogView, false)
                    .build();
        }
        // A dialog already on screen is dismissed first and then shown again.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        verifyDialog.show();

    }

}
