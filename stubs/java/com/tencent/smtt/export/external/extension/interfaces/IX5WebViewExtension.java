// Stand-in for Tencent X5/TBS (com.tencent.tbs.tbssdk:sdk, not served): X5-core-only features of a web view.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setWebViewClientExtension(IX5WebViewClientExtension client);
}
