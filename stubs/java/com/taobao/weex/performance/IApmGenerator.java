// Stand-in for Weex (com.taobao.android:weex_sdk, not served): makes the APM record of a page instance.
package com.taobao.weex.performance;

public interface IApmGenerator {
    IWXApmMonitorAdapter generateApmInstance(String type);
}
