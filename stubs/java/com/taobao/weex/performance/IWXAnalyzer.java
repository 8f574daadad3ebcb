// Stand-in for Weex (com.taobao.android:weex_sdk, not served): receives performance/monitor records.
package com.taobao.weex.performance;

public interface IWXAnalyzer {
    void transfer(String group, String module, String type, String data);
}
