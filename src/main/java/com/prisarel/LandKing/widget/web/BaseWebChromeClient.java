package com.prisarel.LandKing.widget.web;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page load progress on the given bar and hides the bar once the page is complete.
 * Without a bar nothing is shown.
 */
public class BaseWebChromeClient extends WebChromeClient {
    private ProgressBar progressBar;

    public BaseWebChromeClient() {
    }

    public BaseWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
