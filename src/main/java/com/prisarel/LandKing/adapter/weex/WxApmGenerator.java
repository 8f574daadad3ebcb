package com.prisarel.LandKing.adapter.weex;

import com.taobao.weex.performance.IApmGenerator;
import com.taobao.weex.performance.IWXApmMonitorAdapter;

/**
 * Gives every page a monitor that discards its records, like WxAnalyzerImpl; nothing is recorded
 * or forwarded.
 */
public class WxApmGenerator implements IApmGenerator {

    @Override
    public IWXApmMonitorAdapter generateApmInstance(String type) {
        return new IWXApmMonitorAdapter() {
            @Override
            public void onStart(String instanceId) {

            }

            @Override
            public void onStage(String name, long timestamp) {

            }

            @Override
            public void onEnd() {

            }
        };
    }
}
