/*
 * Sizes and spaces items in a horizontal RecyclerView. applyItemWidth makes each item the parent's
 * width minus edge and spacing insets. applyItemPadding gives every item side padding, and adds
 * extra start margin to the first item and extra end margin to the last.
 */
package com.prisarel.LandKing.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ItemSpacingHelper {
    private int edgePadding = 15;
    private int itemSpacing = 15;
    private Map<Integer, View> positionViews = new HashMap<>();

    public void applyItemWidth(ViewGroup parent, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The width subtracts the dp2px value of (15 + 15) × 2 = 60 from the parent's width.
        params.width = parent.getWidth() - DensityUtils.dp2px(view.getContext(), (edgePadding + itemSpacing) * 2);
        view.setLayoutParams(params);
    }

    public void applyItemPadding(View view, int position, int itemCount) {
        final int padding = DensityUtils.dp2px(view.getContext(), edgePadding);
        view.setPadding(padding, 0, padding, 0);

        int leftMargin = 0, topMargin = 0, rightMargin = 0, bottomMargin = 0;
        // Only the first item gets a left margin, and only the last gets a right margin. Each
        // equals the spacing plus the padding. A single-item list gets both.
        if (position == 0) {
            leftMargin = DensityUtils.dp2px(view.getContext(), itemSpacing) + padding;
        }

        if (position == itemCount - 1) {
            rightMargin = padding + DensityUtils.dp2px(view.getContext(), itemSpacing);
        }
        positionViews.put(position, view);
        applyMargins(view, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    /**
     * Reassigns the params only when a margin differs, because setLayoutParams requests a new
     * layout each time.
     */
    private void applyMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        //只有 margin 发生变化时才重新设置
        if (layoutParams.leftMargin != left
                || layoutParams.topMargin != top
                || layoutParams.rightMargin != right
                || layoutParams.bottomMargin != bottom) {
            layoutParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(layoutParams);
        }
    }
}
