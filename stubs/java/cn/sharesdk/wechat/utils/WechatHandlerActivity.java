// Stand-in for Mob ShareSDK (cn.sharesdk, not served): base of the app's WXEntryActivity; WeChat's message requests arrive at the two hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    /** A handler screen with no view of its own: it closes once its subclass has handed WeChat's intent on. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
