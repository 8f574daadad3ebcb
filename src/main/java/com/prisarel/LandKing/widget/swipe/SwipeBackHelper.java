/*
 * Wraps an Activity's content in a SwipeBackLayout in two steps: init builds the layout and
 * onPostCreate attaches it to the window, so init must run first.
 */
package com.prisarel.LandKing.widget.swipe;

import android.app.Activity;
import android.view.View;

/**
 * 给Activity加上右滑返回：init时创建SwipeBackLayout，onPostCreate时把它包在内容外面
 */
public class SwipeBackHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    /**
     * Returns null until init has run; after that it searches the layout, which holds the window's
     * content once onPostCreate has run.
     */
    public View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
