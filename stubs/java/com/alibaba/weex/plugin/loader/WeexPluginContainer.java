// Stand-in for the Weex plugin loader (com.alibaba.weex.plugin:loader, not served): registers the plugins listed
// for it; this build lists none, so there is nothing to register.
package com.alibaba.weex.plugin.loader;

import android.content.Context;

public class WeexPluginContainer {
    public static void loadAll(Context context) {
    }
}
