/*
 * Reflection helper that the swipe layout calls when a drag captures the content.
 */
package com.prisarel.LandKing.widget.swipe;

import android.app.Activity;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;

/**
 * 右滑返回的工具方法
 */
public class SwipeBackUtils {

    /**
     * 滑动关闭前把Activity转为半透明，使下面的页面在滑动时可见
     */
    public static void prepareScrollFinish(Activity activity) {
        try {
            // Takes the first declared method with that name and passes one null per parameter;
            // any failure, a missing method included, is only logged.
            for (Method method : Activity.class.getDeclaredMethods()) {
                if ("convertToTranslucent".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(activity, new Object[method.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Throwable t) {
            Logger.e(String.valueOf(t.getMessage()));
        }
    }
}
