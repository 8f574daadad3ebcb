/*
 * Connects a BrowserActivity's toolbar, web view and progress bar fields to views found under the
 * given source view, and clears them again on unbind. The constructor fills all three fields.
 * unbind nulls them and drops the held activity, so a second unbind throws.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.prisarel.LandKing.R;

/**
 * `Internal use only!`
 * This class implements {@link butterknife.Unbinder} for {@link com.prisarel.LandKing.ui.activity.BrowserActivity}.
 * This code is auto-generated specifically for ButterKnife.
 */
@SuppressWarnings("unchecked")
public class BrowserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; a null here is how a repeated unbind is
     * detected.
     */
    private BrowserActivity target;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        // The lookup fails when the id is absent from the layout or has another view type, and the
        // quoted field name labels that failure.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    }

    @Override
  @CallSuper
    public void unbind() {
        // The activity is copied to a local first so its fields can still be nulled after the held
        // reference is cleared.
        BrowserActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mWebView = null;
        target.mProgress = null;
    }
}
