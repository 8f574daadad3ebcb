// Stand-in for Baidu Mobile Statistics (mtj-sdk, not served): accepts the calls and records nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class StatService {
    public static void setDebugOn(boolean debugOn) {
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebview) {
    }

    public static void setAttributes(View view, Map<String, ?> attributes) {
    }
}
