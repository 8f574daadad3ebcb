package com.prisarel.LandKing.widget.web;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisarel.LandKing.utils.CommonUtils;

/**
 * Web pages load http and https links in the same view. Any other scheme, such as the app's own
 * king:// routes, is opened in the app through CommonUtils.openUri.
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        CommonUtils.openUri(view.getContext(), Uri.parse(url));
        return true;
    }
}
