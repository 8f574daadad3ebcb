/*
 * Puts the window's content under a ViewDragHelper so that a drag from the left edge can slide it
 * off and finish the Activity. attachToActivity moves the decor view's first child into this
 * layout. The touch overrides feed the drag helper, DragCallback decides capture, bounds and
 * release, and computeScroll advances each settle. Reaching the right edge, by drag or by settle,
 * ends in finishActivity, whose finishing flag lets the finish run once per layout.
 */
package com.prisarel.LandKing.widget.swipe;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住Activity内容的布局，从左边缘向右拖动超过一定比例后关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Share of the width past which a slow release still finishes: on a 1080 px layout that is a
     * left above 324 px.
     */
    private static final float FINISH_PERCENT = 0.3f;

    private Activity activity;
    private View contentView;
    private final ViewDragHelper dragHelper;
    private boolean enableGesture = true;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把decorView的第一个子View移到本布局中，再把本布局放回decorView
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A second call finds this layout as the first child and returns, so the content is not
        // wrapped twice.
        if (decorChild == null || decorChild == this) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /**
     * 把内容滑出屏幕后关闭Activity
     */
    public void scrollToFinish() {
        // With no content attached or a width of 0 there is nothing to slide, so the Activity
        // finishes at once.
        if (contentView == null || getWidth() == 0) {
            finishActivity();
            return;
        }
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        invalidate();
    }

    private void finishActivity() {
        // onViewPositionChanged can call this on every frame at the edge; the flag and isFinishing
        // let the finish and the transition override run only once.
        if (!finishing && activity != null && !activity.isFinishing()) {
            finishing = true;
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (activity != null) {
                SwipeBackUtils.prepareScrollFinish(activity);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any value above zero lets ViewDragHelper treat the view as draggable sideways when
            // deciding whether to intercept.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (left >= getWidth() && getWidth() > 0) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Any rightward fling finishes; without one, a position past 30% does. Example: width
            // 1000, released at left 250 with xvel 0 settles back to 0; released at 301 it slides
            // to 1000.
            boolean finish = xvel > 0 || releasedChild.getLeft() > width * FINISH_PERCENT;
            dragHelper.settleCapturedViewAt(finish ? width : 0, 0);
            invalidate();
        }
    }
}
