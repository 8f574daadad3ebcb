// Stand-in for Weex (com.taobao.android:weex_sdk, not served): the answer to a WXRequest.
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
