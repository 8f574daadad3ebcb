// Stand-in for Weex (com.taobao.android:weex_sdk, not served): holds the engine's config, analyzers and accessibility adapter, and posts to the UI thread.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXAccessibilityRoleAdapter;
import com.taobao.weex.performance.IWXAnalyzer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();

    private final List<IWXAnalyzer> analyzers = new CopyOnWriteArrayList<>();
    private volatile IWXAccessibilityRoleAdapter accessibilityRoleAdapter;
    private volatile InitConfig initConfig;
    private Handler uiHandler;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public void addWXAnalyzer(IWXAnalyzer analyzer) {
        if (analyzer != null && !analyzers.contains(analyzer)) {
            analyzers.add(analyzer);
        }
    }

    public List<IWXAnalyzer> getWXAnalyzerList() {
        return analyzers;
    }

    public void setAccessibilityRoleAdapter(IWXAccessibilityRoleAdapter adapter) {
        this.accessibilityRoleAdapter = adapter;
    }

    public IWXAccessibilityRoleAdapter getAccessibilityRoleAdapter() {
        return accessibilityRoleAdapter;
    }

    void setInitConfig(InitConfig config) {
        this.initConfig = config;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public synchronized void postOnUiThread(Runnable runnable, long delayMillis) {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
