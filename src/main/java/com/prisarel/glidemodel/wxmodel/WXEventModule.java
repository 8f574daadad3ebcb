/*
 * Weex "event" module that routes a url by its scheme: a missing scheme, http and https go to web
 * viewing, file goes to file preview, and any other scheme goes to an ACTION_VIEW intent started
 * through CommonUtils. The two openURL overloads share this routing and differ only in passing
 * loadMode to the helpers.
 */
package com.prisarel.glidemodel.wxmodel;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.BaseModule;

public class WXEventModule extends BaseModule {
    public static final String MODULE_NAME = "event";

    @JSMethod(uiThread = true)
    public void openURL(String url) {
        // Null or empty urls return silently.
        if (TextUtils.isEmpty(url)) return;

        Uri uri = Uri.parse(url);
        Logger.e(url);
        String scheme = uri.getScheme();
        // A relative string such as "page/list" parses with a null scheme and so is treated like a
        // web url.
        if (TextUtils.isEmpty(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            CommonUtils.viewDetail(mWXSDKInstance.getContext(), url);
        } else if ("file".equals(scheme)) {
            CommonUtils.previewFile(mWXSDKInstance.getContext(), url);
        } else {
            // For example, "tel:10086" has the scheme "tel" and lands here as a view intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            CommonUtils.startIntentInApp(mWXSDKInstance.getContext(), intent);
        }
    }

    @JSMethod(uiThread = true)
    public void openURL(String url, String loadMode) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        Logger.e(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            CommonUtils.openBrowseDetail(mWXSDKInstance.getContext(), url, loadMode);
        } else if ("file".equals(scheme)) {
            CommonUtils.openFileDisplay(mWXSDKInstance.getContext(), url, loadMode);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            CommonUtils.startIntentInApp(mWXSDKInstance.getContext(), intent);
        }

    }
}
