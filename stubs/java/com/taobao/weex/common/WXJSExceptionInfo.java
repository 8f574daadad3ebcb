// Stand-in for Weex (com.taobao.android:weex_sdk, not served): describes a script error of a page.
package com.taobao.weex.common;

/**
 * Unlike Weex's class, this stub carries no error code or extra parameters and has no setters.
 */
public class WXJSExceptionInfo {
    private final String instanceId;
    private final String bundleUrl;
    private final String function;
    private final String exception;

    public WXJSExceptionInfo(String instanceId, String bundleUrl, String function, String exception) {
        this.instanceId = instanceId;
        this.bundleUrl = bundleUrl;
        this.function = function;
        this.exception = exception;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getFunction() {
        return function;
    }

    public String getException() {
        return exception;
    }
}
