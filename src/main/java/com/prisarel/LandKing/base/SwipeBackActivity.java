/*
 * Adds a swipe-back gesture through SwipeBackHelper on top of the Rx lifecycle activity. The
 * helper is built in onCreate, receives onPostCreate, and serves as a fallback for view lookup.
 * Subclasses can switch the gesture off by overriding getSwipeBackEnable.
 */
package com.prisarel.LandKing.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.prisarel.LandKing.widget.swipe.SwipeBackHelper;
import com.prisarel.LandKing.widget.swipe.SwipeBackLayout;
import com.prisarel.LandKing.widget.swipe.SwipeBackUtils;

public class SwipeBackActivity
        extends RxAppCompatActivity {

    private SwipeBackHelper swipeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.init();
        // Reads the overridable default only once, so later changes go through setSwipeBackEnable.
        setSwipeBackEnable(getSwipeBackEnable());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = super.findViewById(id);
        // Views not found in the activity are looked up through the helper; before onCreate the
        // helper is null and only the normal lookup runs.
        if (view == null && swipeHelper != null) {
            return (T) swipeHelper.findViewById(id);
        }
        return (T) view;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * Prepares the activity through SwipeBackUtils before animating the layout off screen.
     */
    public void scrollToFinishActivity() {
        SwipeBackUtils.prepareScrollFinish(this);
        getSwipeBackLayout().scrollToFinish();
    }

    public boolean getSwipeBackEnable() {
        return true;
    }
}
