// Stand-in for Weex (com.taobao.android:weex_sdk, not served): one APM record per page instance.
package com.taobao.weex.performance;

public interface IWXApmMonitorAdapter {
    void onStart(String instanceId);

    void onStage(String name, long timestamp);

    void onEnd();
}
