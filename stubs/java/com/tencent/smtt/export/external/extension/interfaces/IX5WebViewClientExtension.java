// Stand-in for Tencent X5/TBS (com.tencent.tbs.tbssdk:sdk, not served): X5-core-only callbacks of a web view.
package com.tencent.smtt.export.external.extension.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface IX5WebViewClientExtension {
    boolean onTouchEvent(MotionEvent event, View view);

    boolean onInterceptTouchEvent(MotionEvent event, View view);

    boolean dispatchTouchEvent(MotionEvent event, View view);
}
