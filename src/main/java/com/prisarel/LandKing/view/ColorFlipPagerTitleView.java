/*
 * A pager tab title that switches its text between the normal and selected colors at a single
 * threshold during a swipe, rather than blending them, and changes its text size in dip when
 * selected or deselected.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.prisarel.LandKing.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * Threshold for the color switch, compared with >= in both onEnter and onLeave; with 0.5, an
     * enterPercent of 0.6 shows the selected color and 0.4 shows the normal one.
     */
    private float changePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {//进入效果
        if (enterPercent >= changePercent) {
            setTextColor(selectedColor);
        } else {
            setTextColor(normalColor);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {//退出效果
        // This mirrors onEnter, so when both thresholds match, the leaving and entering titles
        // swap colors at the same point of the swipe.
        if (leavePercent >= changePercent) {
            setTextColor(normalColor);
        } else {
            setTextColor(selectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {//选中效果
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSelectTextSize());
    }

    @Override
    public void onDeselected(int index, int totalCount) {//非选中效果
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, getUnSelectTextSize());
    }

    public float getChangePercent() {
        return changePercent;
    }

    /**
     * Not clamped; a value of 0 makes every enter or leave switch color at once.
     */
    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

}
