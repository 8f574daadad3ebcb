package com.prisarel.LandKing.widget.web;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * Passes the X5 core's touch events on to the web view's WebViewCallback. Only used when the X5
 * core is loaded (getX5WebViewExtension() is not null).
 */
public class X5ExtensionClient extends ProxyWebViewClientExtension {
    private WebViewCallback callback;

    public X5ExtensionClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return callback.onTouchEvent(event, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return callback.onInterceptTouchEvent(event, view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return callback.dispatchTouchEvent(event, view);
    }
}
