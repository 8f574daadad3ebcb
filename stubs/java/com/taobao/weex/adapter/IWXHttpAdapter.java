// Stand-in for Weex (com.taobao.android:weex_sdk, not served): performs the HTTP requests of pages.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpStart();

        void onHttpFinish(WXResponse response);
    }
}
