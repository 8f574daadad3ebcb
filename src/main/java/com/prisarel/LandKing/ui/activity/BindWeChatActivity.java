/*
 * Account screen showing the masked phone number, a WeChat binding row and a change-password row.
 * Tapping the binding row sends a WeChat OAuth request unless the cached user already has an
 * openid. The authorization result comes back as a WechatEvent on the app EventBus, and its code
 * is posted to the server's bindWechat call. A non-null bind response sets RESULT_OK with status
 * true and closes the screen. The loading dialog shown on sending is dismissed by the cancel,
 * denial, bind-result and bind-error paths. A true Boolean on the bus also closes the screen.
 */
package com.prisarel.LandKing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.prisarel.LandKing.event.WechatEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.LayoutMineItem;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Description:绑定微信界面
 */
public class BindWeChatActivity extends BaseActivity {

  private IWXAPI wxApi;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.tv_phone)
  TextView mTvPhone;
  @BindView(R.id.layout_update_pass)
  LayoutMineItem mLayoutUpdatePass;
  @BindView(R.id.layout_bind_wechat)
  LayoutMineItem mLayoutBindWechat;

  /**
   * The most recent successful auth code. An event repeating it is dropped, so one code is never
   * sent to bindWechat twice; it starts null, so the first code always passes.
   */
  private String lastAuthCode;


  @Override
  public int getLayout() {
    return R.layout.activity_bind_wechat;
  }

  @Override
  public void initView() {
    // The API object is created and registered with the same app id before sendRequest can use it.
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    setToolBar(mToolbar, "账户", false);
  }

  @Override
  public void initData() {
    // The phone number and binding label come from the cached user info when the data loads; the
    // label is not updated by a later bind on this screen.
    mTvPhone.setText(CommonUtils.maskPhoneNumber(AppState.getUserInfo().getMobile()));
    if (!TextUtils.isEmpty(AppState.getUserInfo().getOpenid())) {
      mLayoutBindWechat.setNextContent("已绑定");
    }else{
      mLayoutBindWechat.setNextContent("请绑定微信号");
    }
    RxView.clicks(mLayoutBindWechat).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
        .compose(ThrottleTransformer.<Object>create())
        .subscribe(new SimpleObserver<Object>(){
          @Override public void onNext(Object o) {
            sendRequest();
          }
        });
    RxView.clicks(mLayoutUpdatePass).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
        .compose(ThrottleTransformer.<Object>create())
        .subscribe(new SimpleObserver<Object>(){
          @Override public void onNext(Object o) {
            final Intent intent = new Intent(BindWeChatActivity.this,RegisterActivity.class);
            // Status "4" and a change-password title select this flow in RegisterActivity.
            intent.putExtra("status","4");
            intent.putExtra("title","修改密码");
            startActivity(intent);
          }
        });
    // throttleFirst handles the first event in each 5 s window and drops the rest. For example,
    // true events at 0 s and 2 s give one finish, and one at 6 s would be handled again.
    EventBus.getInstance().observe(Boolean.class)
        .toFlowable(BackpressureStrategy.LATEST)
        .throttleFirst(5, TimeUnit.SECONDS)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onFinishEvent, new ErrorConsumer());


    // The same 5 s throttleFirst applies to WechatEvent, so two callbacks close together produce
    // one handling.
    EventBus.getInstance().observe(WechatEvent.class)
        .toFlowable(BackpressureStrategy.LATEST)
        .throttleFirst(5, TimeUnit.SECONDS)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onWechatEvent, new ErrorConsumer());

  }
  private void onFinishEvent(final Boolean event) throws Exception {
    if (event) {
      finish();
    }
  }
  private void onWechatEvent(final WechatEvent event) throws Exception {
    // Error code 0 means success. The auth-denied and user-cancel codes get their own messages,
    // and any other code falls through to a generic failure message.
    if (event.getErrorCode() == 0) {
      // The signed-in flag in AppState is cleared on every successful event, before the duplicate
      // check, so repeated codes clear it too.
      AppState.setSignedIn(false);
      // getCode must be non-null here. A duplicate returns without dismissing the loading dialog.
      if (event.getCode().equals(lastAuthCode)) {
        return;
      }
      lastAuthCode = event.getCode();
      Logger.e(event.toString());
      onAuthSuccess(lastAuthCode);
    } else if (event.getErrorCode() == BaseResp.ErrCode.ERR_AUTH_DENIED) {
      onAuthDenied(event.getErrorCode(), "用户拒绝授权登录");
    } else if (event.getErrorCode() == BaseResp.ErrCode.ERR_USER_CANCEL) {
      onAuthCancelled(event.getErrorCode(), "用户取消授权登录");
    } else {
      onAuthDenied(event.getErrorCode(), "授权登录失败");
    }
  }

  /**
   * 发送请求
   */
  public void sendRequest() {
    // An already-bound user gets a toast and no WeChat request or loading dialog.
    if (!TextUtils.isEmpty(AppState.getUserInfo().getOpenid())) {
      toast("已经绑定微信，不需要重复绑定");
      return;
    }
    final SendAuth.Req req = new SendAuth.Req();
    // snsapi_userinfo requests user-info authorization. The state value is returned by WeChat with
    // the response.
    req.scope = "snsapi_userinfo";
    req.state = getString(R.string.app_name);
    wxApi.sendReq(req);
    // The dialog stays up until one of the auth or bind handlers dismisses it.
    DialogHelper.showLoading(getSupportFragmentManager(), false);
  }

  /**
   * 微信授权登录被用户取消
   */
  protected void onAuthCancelled(int errCode, String errMsg) {
    DialogHelper.dismissLoading();
    toast(errMsg);
  }

  /**
   * 微信授权登录被拒绝或失败
   */
  protected void onAuthDenied(int errCode, String errMsg) {
    DialogHelper.dismissLoading();
    toast(errMsg);
  }

  protected void onAuthSuccess(String code) {

    bindWeChatCode(code);

  }

  /**
   * 绑定微信
   *
   * @param wechatCode 获取微信的临时票据参数code
   */
  private void bindWeChatCode(final String wechatCode) {
    // The bind call runs on IO and passes through EntityTransformer. It delivers on the main
    // thread and stops at DESTROY. On error, ErrorConsumer's own handling runs first, then the
    // dialog is dismissed and the exception message is toasted.
    ApiClient.getInstance().getService().bindWechat(wechatCode)
        .subscribeOn(Schedulers.io())
        .compose(EntityTransformer.create())
        .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onBindResult, new ErrorConsumer() {
          @Override
          public void onError(Throwable t) {
            super.onError(t);
            DialogHelper.dismissLoading();
            toast(t.getMessage());
          }
        });
  }

  /**
   * 绑定微信回调
   *
   * @param response 服务器返回数据
   */
  private void onBindResult(final Object response) throws Exception {
    DialogHelper.dismissLoading();
    // A null response only dismisses the dialog. A non-null one returns the same "status" boolean
    // extra that BindPhoneActivity's onActivityResult checks.
    if (null != response) {
      toast("绑定微信号成功");
      final Intent intent = new Intent();
      intent.putExtra("status", true);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }
}
