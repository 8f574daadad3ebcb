/*
 * Receives the web SDK's pre-initialization callbacks for core and view setup; both handlers have
 * empty bodies, so the isLoadX5Core flag is not used.
 */
package com.prisarel.LandKing.listener;

import com.tencent.smtt.sdk.QbSdk;
import com.prisarel.glidemodel.base.BaseApplication;

public class WebCoreInitCallback implements QbSdk.PreInitCallback {
    private BaseApplication application;

    public WebCoreInitCallback(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onCoreInitFinished() {
    }

    @Override
    public void onViewInitFinished(boolean isLoadX5Core) {

    }
}
