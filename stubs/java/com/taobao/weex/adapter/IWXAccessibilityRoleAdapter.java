// Stand-in for Weex (com.taobao.android:weex_sdk, not served): names an accessibility role for screen readers.
package com.taobao.weex.adapter;

public interface IWXAccessibilityRoleAdapter {
    String getRole(String key);
}
