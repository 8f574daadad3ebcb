/*
 * Shows a list of string items, each one either a web page embedded in the row or an icon tile
 * chosen by its label. getViewType sends one fixed URL to the web holder and every other string to
 * the icon holder. The web holder configures its WebView once when it is constructed and then
 * loads whatever URL bindData receives, while the icon holder maps known labels to images.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.widget.web.BaseWebChromeClient;
import com.prisarel.LandKing.widget.web.BaseWebViewClient;
import com.prisarel.LandKing.widget.web.JsBridge;
import com.prisarel.LandKing.widget.web.WebViewCallback;
import com.prisarel.LandKing.widget.web.X5ExtensionClient;
import com.prisarel.glidemodel.GlideWith;
import com.prisarel.glidemodel.base.AppState;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChargeTypeAdapter extends BaseEntityAdapter<String> {
    public ChargeTypeAdapter(Context context) {
        super(context);
    }
    @Override
    public int getViewType(int position) {
        // The match is exact string equality against a single fixed address, so an address that
        // differs in any character, even a trailing slash, gets the icon tile.
        if (getItem(position).equals("https://staging.example/share/funnyfish/20")){
            return 0;
        } else {
            return 1;
        }
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==0){
            return new WebViewViewHolder(parent);
        } else {
            return new ChargeTypeViewHolder(parent);
        }
    }
    static class WebViewViewHolder extends BindingViewHolder {


        @BindView(R.id.webView)
        WebView mWebView;
        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;
        private WebViewCallback webViewCallback;

        /**
         * setupWebView reads mWebView, so it can only run after the super call has inflated the
         * layout and filled the bound fields.
         */
        public WebViewViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_articleheader);
            setupWebView();

        }

        @Override
        public void setData(Object o) {
            bindData((String) o);
        }

        public void bindData(String url) {
            super.setData(url);
            Logger.e(url);
            // Each bind loads the given URL and adds a layout listener that logs the view's
            // height, content height and measured height on later layout passes.
            mWebView.loadUrl(url);
            mWebView.getViewTreeObserver().addOnGlobalLayoutListener(() -> WebViewViewHolder.this.logWebViewSizes());

        }


        private void logWebViewSizes() {
            Logger.e("cotent.getHeight()===" + mWebView.getHeight());
            Logger.e("cotent.getContentHeight()===" + mWebView.getContentHeight());
            Logger.e("cotent.getMeasuredHeight()===" + mWebView.getMeasuredHeight());
        }
        private void setupWebView() {
            // The same callback object serves as the WebView's callback client and, when an
            // extension object is present, also goes inside the extension client, so both paths
            // share it.
            webViewCallback = new WebViewCallback(mWebView);
            mWebView.setWebViewCallbackClient(webViewCallback);
            mWebView.setWebViewClient(new BaseWebViewClient(){
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                }
            });
            // Returning false leaves long presses unconsumed, so the WebView's default handling
            // still runs.
            mWebView.setOnLongClickListener(view -> {
                    return false;
            });
            mWebView.setWebChromeClient(new BaseWebChromeClient());
            if (mWebView.getX5WebViewExtension()!=null) {
                mWebView.getX5WebViewExtension().setWebViewClientExtension(new X5ExtensionClient(webViewCallback));
            }
            WebSettings webSetting = mWebView.getSettings();

            webSetting.setAllowFileAccess(true);
            webSetting.setSupportZoom(false);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setUseWideViewPort(true);
            webSetting.setSupportMultipleWindows(false);
            webSetting.setAppCacheEnabled(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setAllowFileAccess(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setGeolocationEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale and goes to
            // the network only on a cache miss, so pages may show older content.
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
            // App cache, databases and geolocation data each get their own subfolder of the app's
            // cache directory.
            webSetting.setAppCachePath(getContext().getCacheDir().getAbsolutePath() + File.separator + "webViewCache");
            webSetting.setDatabasePath(getContext().getCacheDir().getAbsolutePath() + File.separator + "databases");
            webSetting.setGeolocationDatabasePath(getContext().getCacheDir().getAbsolutePath() + File.separator + "geolocation");
            webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // webView上下滚动条是否显示
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setVerticalScrollbarOverlay(false);

            // 水平滚动条是否显示
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setHorizontalScrollbarOverlay(false);

            mWebView.setScrollContainer(false);


            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().sync();
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("_token",AppState.getToken());
            // Page scripts reach the JsBridge object under the name local_obj.
            mWebView.addJavascriptInterface(new JsBridge(), "local_obj");
        }

    }

    static class ChargeTypeViewHolder extends BindingViewHolder {


        @BindView(R.id.img_icon)
        ImageView mImgHeader;

        public ChargeTypeViewHolder(ViewGroup parent) {
            super(parent,R.layout.item_charge_type);
        }

        @Override
        public void setData(Object o) {
            bindData((String) o);
        }

        public void bindData(String url) {
            super.setData(url);
            // Each known label sets its tile image: the VIP label plays an animated GIF through
            // Glide, and the other three use static mipmaps. Any other string leaves the image
            // view untouched.
            switch (url){
                case "专业问答":
                    mImgHeader.setImageResource(R.mipmap.ic_quesans);
                    break;
                case "VIP":
                    GlideWith.with(mImgHeader).asGif().load(Integer.valueOf(R.drawable.ic_vip_load))
                            .into(mImgHeader);
                    break;
                case "商业合作":
                    mImgHeader.setImageResource(R.mipmap.ic_cooperation);
                    break;

                case "招聘":
                    mImgHeader.setImageResource(R.mipmap.ic_recruitment);
                    break;

            }

        }
    }
}
