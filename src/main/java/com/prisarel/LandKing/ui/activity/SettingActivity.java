/*
 * Settings screen that routes account, logout and server-environment actions. Taps on the bind row
 * choose between WeChat binding, phone binding, a toast or the login dialog from the login state;
 * taps on the exit row delete the shadow entity, then log out and finish. Two EventBus
 * subscriptions run until DESTROY: a true Boolean finishes the screen, and an ENVIRONMENT
 * AddressEvent aimed at this class logs out and swaps the API base URL. initData sets the exit
 * label, hides the environment row and shows the version text.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResult;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.dialog.EnvironmentDialog;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.LayoutMineItem;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_bind_account)
    LayoutMineItem mLayoutBindAccount;
    @BindView(R.id.layout_exist_account)
    LayoutMineItem mLayoutExistAccount;
    /**
     * Created on first use by showTimeDialog and reused for later taps.
     */
    private EnvironmentDialog environmentDialog;
    @BindView(R.id.layout_environment)
    LayoutMineItem mLayoutEnvironment;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "设置", false);

        RxView.clicks(mLayoutBindAccount)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ThrottleTransformer.create())
            .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    onBindAccountClick();
                }
            });
        RxView.clicks(mLayoutExistAccount)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ThrottleTransformer.create())
            .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    onExitAccountClick();
                }
            });

        RxView.clicks(mLayoutEnvironment)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ThrottleTransformer.create())
            .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    // Passing this class as the target lets onEnvironmentChanged later accept only
                    // events meant for this screen; the current base URL is shown as the selected
                    // server.
                    showTimeDialog(getSupportFragmentManager(), SettingActivity.this.getClass(), ApiClient.getInstance().getBaseUrl());
                }
            });
        // LATEST keeps only the newest Boolean when the main thread falls behind;
        // only true values reach onFinishEvent.
        EventBus.getInstance()
            .observe(Boolean.class)
            .toFlowable(BackpressureStrategy.LATEST)
            .filter(isOrNot -> isOrNot)
            .throttleFirst(5L, TimeUnit.SECONDS)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onFinishEvent, new ErrorConsumer());

        // Every AddressEvent arrives here whatever its type; onEnvironmentChanged does the
        // filtering.
        EventBus.getInstance()
            .observe(AddressEvent.class)
            .compose(ThrottleTransformer.create())
            .toFlowable(BackpressureStrategy.LATEST)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onEnvironmentChanged, new ErrorConsumer());

    }

    private void onFinishEvent(Boolean isOrNot) throws Exception {
        if(isOrNot){
            finish();
        }
    }

    private void onEnvironmentChanged(AddressEvent event) throws Exception {
        // Only ENVIRONMENT events act; other AddressEvent types are ignored.
        if (!"ENVIRONMENT".equals(event.getType())) {
            return;
        }
        // Passes when the event's class is this activity's class or a supertype of it, e.g. the
        // SettingActivity.class given to the dialog in showTimeDialog.
        if (!event.getaClass().isAssignableFrom(getClass())) {
            return;
        }
        // The user is logged out first, then the base URL is replaced with the value from
        // getProvince.
        logout();
        ApiClient.getInstance().setBaseUrl(event.getProvince());
        toast("设置成功");

    }

    private void onBindAccountClick() {
        // Logged in and signed in opens WeChat binding; logged in without a mobile (null or empty)
        // opens phone binding; with a mobile only a toast shows; not logged in shows the login
        // dialog.
        if (AppState.isLoginValid()) {
            if (AppState.isSignedIn()) {
                startActivity(
                    new Intent(this, BindWeChatActivity.class));
            } else {
                if (TextUtils.isEmpty(
                    AppState.getUserInfo().getMobile())) {
                    startActivity(
                        new Intent(this, BindPhoneActivity.class));
                } else {
                    toast("已经绑定手机，不需要重复绑定");
                }
            }
        } else {
            showLoginDialog();
        }

    }

    private void onExitAccountClick() {
        // With a valid login the loading dialog stays up until deleteShadowEntity ends; otherwise
        // the row just leads to login.
        if (AppState.isLoginValid()) {
            DialogHelper.showLoading(getSupportFragmentManager(), false, "正在退出，请稍后...");
            deleteShadowEntity();
        } else {
            gotoLogin();
        }
    }

    @Override
    public void initData() {
        if (AppState.isLoginValid()) {
            mLayoutExistAccount.setTextContent("退出当前账号");
        } else {
            mLayoutExistAccount.setTextContent("请登录");
        }

        // While the row is GONE it cannot be tapped, though its click subscription from initView
        // stays active.
        mLayoutEnvironment.setVisibility(View.GONE);
        // The version text is a fixed string built here, with a tab between label and number.
        String versionName = String.format("当前版本\t%s", "2.4.0");
        mTvCurrentVersion.setText(versionName);
        mTvCurrentVersion.setVisibility(View.VISIBLE);
    }

    private void deleteShadowEntity() {
        // Success goes to onShadowDeleted, which logs out; on error the dialog is dismissed and
        // the screen finishes without calling logout.
        DbService.shareInstance()
            .deleteShadowEntity()
            .subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onShadowDeleted, new ErrorConsumer() {
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    DialogHelper.dismissLoading();
                    finish();
                }
            });
    }

    /**
     * The delete result is not read; the loading dialog is dismissed before logout and finish.
     */
    private void onShadowDeleted(DeleteResult result)
        throws Exception {
        DialogHelper.dismissLoading();
        logout();
        finish();
    }

    public void showTimeDialog(FragmentManager fragmentManager, Class<?> aClass, String baseUrl) {
        // The dialog is reused, so the target class and server are set on every call before
        // showing.
        if (environmentDialog == null) {
            environmentDialog = new EnvironmentDialog();
        }
        environmentDialog.setTargetClass(aClass);
        environmentDialog.setCurrentServer(baseUrl);
        // Showing a fragment that is already added fails, so a dialog still on screen is not shown
        // again; the tag is the dialog's class name.
        if (!environmentDialog.isAdded()) {
            environmentDialog.show(fragmentManager, environmentDialog.getClass().getName());
        }
    }
}
