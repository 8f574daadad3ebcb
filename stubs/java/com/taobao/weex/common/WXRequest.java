// Stand-in for Weex (com.taobao.android:weex_sdk, not served): an HTTP request of a page.
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public Map<String, String> paramMap;
    public String url;
    public String method;
    public String body;
    public int timeoutMs = 3000;
}
