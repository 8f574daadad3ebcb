// Stand-in for Tencent X5/TBS (com.tencent.tbs.tbssdk:sdk, not served): progress and title callbacks of a WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
