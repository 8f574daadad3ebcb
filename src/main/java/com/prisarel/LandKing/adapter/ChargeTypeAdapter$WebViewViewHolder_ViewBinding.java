/*
 * Connects ChargeTypeAdapter's web page holder to its view. The constructor looks up the SDK
 * WebView and the root layout in source and stores them in the holder, and unbind clears both
 * fields and the target reference.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.prisarel.LandKing.R;

public class ChargeTypeAdapter$WebViewViewHolder_ViewBinding implements Unbinder {
    private ChargeTypeAdapter.WebViewViewHolder target;

    @UiThread
    public ChargeTypeAdapter$WebViewViewHolder_ViewBinding(ChargeTypeAdapter.WebViewViewHolder target, View source) {
        this.target = target;

        // The expected type is the SDK WebView class imported here, so the layout must declare
        // that class rather than the platform WebView for the lookup to succeed.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeTypeAdapter.WebViewViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mLayoutRoot = null;
    }
}
