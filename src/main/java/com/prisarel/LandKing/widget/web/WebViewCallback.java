/*
 * Routes touch callbacks to the super_ handlers of the web view given at construction.
 */
package com.prisarel.LandKing.widget.web;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

/**
 * Hands the touch events that X5ExtensionClient receives back to the web view's own handling.
 */
public class WebViewCallback implements WebViewCallbackClient {
    private WebView webView;

    public WebViewCallback(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // The view argument is ignored: each call goes to the stored web view and returns its
        // result unchanged, so the web view's default handling decides whether the event is
        // consumed.
        return webView.super_onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return webView.super_onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return webView.super_dispatchTouchEvent(event);
    }
}
