/*
 * In-app browser built on the Tencent X5 WebView. getLayout returns the layout and also resolves
 * the page title and URL. It reads them from a data URI's query parameters when one is present,
 * otherwise from intent extras, and falls back to defaults. initView shows the title in the
 * toolbar. initData configures the WebView and loads the URL with the stored token and user id as
 * extra request headers. Back steps through web history before leaving the screen, and onDestroy
 * hides and destroys the WebView.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.widget.web.BaseWebChromeClient;
import com.prisarel.LandKing.widget.web.BaseWebViewClient;
import com.prisarel.LandKing.widget.web.WebViewCallback;
import com.prisarel.LandKing.widget.web.X5ExtensionClient;
import com.prisarel.glidemodel.base.AppState;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:浏览器界面
 */

public class BrowserActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.webView)
  WebView mWebView;

  @BindView(R.id.progress)
  ProgressBar mProgress;

  /**
   * Created in setupWebView and shared by the WebView callback client and the X5 extension client.
   */
  private WebViewCallback webViewHelper;

  private String title;
  private String url;

  @Override
  public int getLayout() {
    final Intent intent = getIntent();
    String title = null, url = null;

    final Uri uri = intent.getData();

    // A data URI takes priority even when it lacks a value. For example, a URI with only a title
    // query ignores any url extra and loads the default address.
    if (uri != null) {
      title = uri.getQueryParameter("title");
      url = uri.getQueryParameter("url");

    } else {

      url = intent.getStringExtra("url");
      title = intent.getStringExtra("title");
    }
    // A null or empty value falls back to a default title or the default address, so loadUrl
    // always gets a non-empty URL.
    this.title = TextUtils.isEmpty(title) ? "文章详情" : title;
    this.url = TextUtils.isEmpty(url) ? "https://portal.example" : url;
    return R.layout.activity_browser;
  }

  @Override
  public void initView() {
    setToolBar(mToolbar, title, false);
  }

  private void setupWebView() {
    webViewHelper = new WebViewCallback(mWebView);
    mProgress.setProgress(0);
    mWebView.setWebViewCallbackClient(webViewHelper);
    // Returning false leaves the long press unconsumed, so the WebView's own long-press handling
    // still runs; the helper only reads the hit-test type.
    mWebView.setOnLongClickListener(v -> {
      onWebViewLongClick(v);
      return false;
    });
    mWebView.setWebChromeClient(new BaseWebChromeClient(mProgress));
    mWebView.setWebViewClient(new BaseWebViewClient());

    // The extension client is attached only when the X5 extension object is available.
    if (mWebView.getX5WebViewExtension() != null) {
      final X5ExtensionClient webViewClientExtension = new X5ExtensionClient(webViewHelper);

      mWebView.getX5WebViewExtension().setWebViewClientExtension(webViewClientExtension);
    }
    WebSettings webSetting = mWebView.getSettings();
    webSetting.setAllowFileAccess(true);
    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSetting.setSupportZoom(true);
    webSetting.setBuiltInZoomControls(true);
    webSetting.setUseWideViewPort(true);
    webSetting.setSupportMultipleWindows(false);
    webSetting.setAppCacheEnabled(true);
    webSetting.setDomStorageEnabled(true);
    webSetting.setJavaScriptEnabled(true);
    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    webSetting.setGeolocationEnabled(true);
    // Long.MAX_VALUE leaves the app cache without a practical size limit. The cache, database and
    // geolocation data each go in their own folder under the app cache directory.
    webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
    webSetting.setAppCachePath(this.getCacheDir().getAbsolutePath() + File.separator + "webViewCache");
    webSetting.setDatabasePath(this.getCacheDir().getAbsolutePath() + File.separator + "databases");
    webSetting.setGeolocationDatabasePath(this.getCacheDir().getAbsolutePath() + File.separator + "geolocation");
    webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

    // createInstance must run before getInstance; sync then flushes the cookie store before the
    // page loads.
    CookieSyncManager.createInstance(this);
    CookieSyncManager.getInstance().sync();

    // These headers are sent with this first load only; pages the user navigates to inside the
    // WebView are requested without them.
    final Map<String, String> extraHeaders = new HashMap<>();
    extraHeaders.put("_token", AppState.getToken());
    extraHeaders.put("userId", AppState.getUserId());

    Logger.e(url);

    mWebView.loadUrl(url, extraHeaders);
  }

  private boolean onWebViewLongClick(final View view) {
    mWebView.getHitTestResult().getType();
    return false;
  }

  @Override
  public void initData() {
    setupWebView();

  }


  @Override public void onBackPressed() {
    // Back moves through the WebView history first and closes the screen only when there is no
    // page to return to.
    if (mWebView.canGoBack()) {
      mWebView.goBack();
      return;
    }
    super.onBackPressed();


  }

  @Override protected void onDestroy() {


    // Teardown errors are caught and logged, so super.onDestroy still runs.
    try {
      if (mWebView != null) {
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setVisibility(View.GONE);

        if (mWebView != null) {
          // Child views are removed before destroy, and this happens while the WebView is already
          // hidden.
          mWebView.removeAllViews();
          mWebView.destroy();
        }
      }
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }
    super.onDestroy();

  }
}
