// Stand-in for Weex (com.taobao.android:weex_sdk, not served): image quality asked of the image adapter.
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
