package com.prisarel.LandKing.adapter.weex;

import com.orhanobut.logger.Logger;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;

/**
 * Logs Weex script errors with the page and function they came from; nothing is reported
 * elsewhere.
 */
public class WxJsExceptionAdapter implements IWXJSExceptionAdapter {

    @Override
    public void onJSException(WXJSExceptionInfo exception) {
        if (exception == null) {
            return;
        }
        Logger.e("Weex JS exception in %s (%s): %s", exception.getBundleUrl(), exception.getFunction(),
                exception.getException());
    }
}
