/*
 * Puts a small white count badge at the top-end corner of a FrameLayout that holds a target view.
 * The badge starts hidden; setTargetView moves it into the target's FrameLayout parent, or swaps
 * the target for a new FrameLayout holding the target and then the badge. setBadgeCount sets the
 * text and shows the badge only for counts above zero.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标View右上角的数字角标，数量为0时隐藏
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Four dp of horizontal padding in pixels, e.g. 8px at density 2.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setVisibility(View.GONE);
    }

    /**
     * 把角标放到目标View上：父布局是FrameLayout时直接加入，否则用一个FrameLayout把目标包起来
     */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge leaves any earlier one first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one outside a ViewGroup, leaves the badge detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // The wrapper takes the target's index and layout params, so siblings keep their order and
        // the wrapper fills the target's old slot.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the target, the badge is drawn above it.
        container.addView(this);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // The text is set even for zero or negative counts, which only hide the badge.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }
}
