// Stand-in for Tencent Bugly upgrade SDK (com.tencent.bugly:crashreport_upgrade, not served): init options.
package com.tencent.bugly;

public class BuglyStrategy {
    private String appChannel;

    public BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public String getAppChannel() {
        return appChannel;
    }
}
