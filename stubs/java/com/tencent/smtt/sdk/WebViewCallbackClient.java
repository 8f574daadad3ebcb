// Stand-in for Tencent X5/TBS (com.tencent.tbs.tbssdk:sdk, not served): the client an X5 extension hands touch events back through.
package com.tencent.smtt.sdk;

import android.view.MotionEvent;
import android.view.View;

public interface WebViewCallbackClient {
    boolean onTouchEvent(MotionEvent event, View view);

    boolean onInterceptTouchEvent(MotionEvent event, View view);

    boolean dispatchTouchEvent(MotionEvent event, View view);
}
