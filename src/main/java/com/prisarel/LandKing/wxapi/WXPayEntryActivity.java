/*
 * Receives the WeChat payment result, records it on the order event shared through AppState, and
 * asks the user to confirm before closing. onCreate and onNewIntent both pass their intent to
 * handleIntent, which calls back onResp. For a pay response, the current BaseActivity is sent back
 * and the order status is set from errCode. Goods type "4" paid successfully also triggers a
 * user-info refresh. Either dialog button then posts the order event and finishes; a response of
 * another type finishes at once.
 */
package com.prisarel.LandKing.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.ActivityEntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.db.DbService;

import java.lang.ref.WeakReference;

public class WXPayEntryActivity extends RxAppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    private ImageView clearIcon;
    private TextView titleText;
    private TextView messageText;
    private TextView cancelText;
    private TextView openVerificationText;
    private View dialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_property_comment, null);
        clearIcon = dialogView.findViewById(R.id.iv_clear);
        titleText = dialogView.findViewById(R.id.tv_title);
        messageText = dialogView.findViewById(R.id.tv_message);
        cancelText = dialogView.findViewById(R.id.tv_cancel);
        openVerificationText = dialogView.findViewById(R.id.tv_open_verification);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest intent, and handleIntent runs the callbacks
        // for a result delivered to an instance that is already running.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 支付结果回调
     *
     * @param resp BaseResp#errCode  0 -- 成功, -1 -- 错误, 其他 -- 取消
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onResp(BaseResp resp) {
        // The application's current activity is sent back before the result is handled. The weak
        // reference or its target may be gone, so both are checked.
        WeakReference<BaseActivity> activityWeakReference = BaseApplication.getInstance()
                .getCurrentActivity();
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            activityWeakReference.get().onBackPressed();
        }
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (AppState.getOrderEvent() != null) {
                // The status is true only for ERR_OK; any error or cancel code stores false.
                AppState.getOrderEvent().setStatus(resp.errCode == BaseResp.ErrCode.ERR_OK);
                Logger.e(AppState.getOrderEvent().toString());
                // The refresh runs only when goods type is the string "4" and payment succeeded.
                // The literal is the receiver, so a null goods type just gives false.
                if ("4".equals(AppState.getOrderEvent().getGoodsType())
                        && AppState.getOrderEvent().isStatus()) {
                    refreshUserInfo();
                    DbService.shareInstance().deleteQuestionRefresh();
                }
            }
            // Maps errCode to one of three texts: ERR_OK gives success and ERR_COMM gives error.
            // Every other code, for example ERR_USER_CANCEL, gives cancel.
            String msg = resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功"
                    : resp.errCode == BaseResp.ErrCode.ERR_COMM ? "支付错误" : "支付取消";
            // The dialog can't be dismissed by back or an outside touch, so the user must press a
            // button. Both handlers post the order event and finish, so the result is the same
            // either way.
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.notify)
                    .content(getString(R.string.pay_result_callback_msg, msg)).negativeText(getString(R.string.no))
                    .positiveText(R.string.yes).cancelable(false).canceledOnTouchOutside(false)
                    .onNegative((materialDialog, dialogAction) -> onPayDialogPositive(materialDialog, dialogAction))
                    .onPositive((materialDialog, dialogAction) -> onPayDialogNegative(materialDialog, dialogAction))
                    .build().show();
        } else {
            finish();
        }
    }

    /**
     * Posts the pending order event, if there is one, so subscribers see its updated status, then
     * closes this activity.
     */
    private void onPayDialogPositive(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction action) {
        if (AppState.getOrderEvent() != null) {
            EventBus.getInstance().post(AppState.getOrderEvent());
        }
        finish();
    }

    private void onPayDialogNegative(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction action) {
        if (AppState.getOrderEvent() != null) {
            EventBus.getInstance().post(AppState.getOrderEvent());
        }
        finish();
    }

    /**
     * Requests user info when login credentials exist, so that a paid order's new state replaces
     * the cached one.
     */
    private void refreshUserInfo() {
        // Without login credentials no request is made and the cached user info is left as it is.
        if (AppState.hasLoginCredentials()) {
            ApiClient.getInstance().getService()
                    .getMyInfoWithToken(AppState.getToken())
                    .compose(ActivityEntityTransformer.create(this))
                    .subscribe(WXPayEntryActivity::saveUserInfo, new ErrorConsumer());
        }
    }

    private static void saveUserInfo(UserInfoEntity entity) throws Exception {
        // A null entity is skipped; otherwise it is posted to subscribers and then stored in
        // AppState.
        if (entity != null) {
            EventBus.getInstance().post(entity);
            AppState.setUserInfo(entity);
        }
    }
}
