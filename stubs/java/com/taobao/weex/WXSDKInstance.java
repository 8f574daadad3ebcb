// Stand-in for Weex (com.taobao.android:weex_sdk, not served): one page instance: its context and the modules created for it (there is no renderer).
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "action_debug_instance_refresh";
    public static final String ACTION_INSTANCE_RELOAD = "action_instance_reload";

    private final Context context;
    final Map<String, WXModule> modules = new HashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
