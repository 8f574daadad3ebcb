/*
 * Receives callbacks that the WeChat client sends back to the app. A login (SendAuth) response
 * becomes a WechatEvent posted on the app's EventBus, so a subscribed screen gets the
 * authorization code. A message opened from WeChat either brings the app back through its launch
 * intent or shows the attached app-extend info as a toast.
 */
package com.prisarel.LandKing.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.event.WechatEvent;

public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * Created in onCreate and used only there to decode the intent that started this activity.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent parses the starting intent and routes a request from WeChat to onReq and a
        // response to onResp of this anonymous handler.
        api.handleIntent(getIntent(), new IWXAPIEventHandler() {
            //            微信发送的请求将回调到onReq方法
            @Override
            public void onReq(BaseReq baseReq) {
                switch (baseReq.getType()) {
                    case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                        ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
                        break;
                    default:
                        break;
                }
            }

            //发送到微信请求的响应结果将回调到onResp方法
            @Override
            public void onResp(BaseResp baseResp) {
                // A response of any type other than COMMAND_SENDAUTH falls to default and is
                // dropped.
                switch (baseResp.getType()) {

                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // Only the login response reaches this branch and is read as a
                        // SendAuth.Resp.
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        // The event carries errorCode next to code, so a subscriber can tell a
                        // failed or cancelled login apart from a successful one. The other fields
                        // are copied straight from the response.
                        WechatEvent wechatEvent = WechatEvent
                                .builder()
                                .code(resp.code)
                                .country(resp.country)
                                .errorCode(resp.errCode)    //错误代码
                                .lang(resp.lang)            //用户的语言
                                .state(resp.state)
                                .build();
                        EventBus.getInstance().post(wechatEvent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //get从微信客户端回到第三方应用
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if(msg != null) {
            // Starts the app's own launch activity, returning the user to the app. A null msg does
            // nothing.
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only an app-extend media object has its extInfo shown. A null message or any other media
        // type is ignored.
        if(msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
