// Stand-in for Weex (com.taobao.android:weex_sdk, not served): image options handed to the image adapter.
package com.taobao.weex.common;

public class WXImageStrategy {
    public String placeHolder;
}
