// Stand-in for Mob ShareSDK (cn.sharesdk, not served): base of the app's WXEntryActivity; WeChat's message requests arrive at the two hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
