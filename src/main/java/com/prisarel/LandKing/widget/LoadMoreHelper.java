/*
 * Snaps a list to the item nearest its center when scrolling stops. In page mode a fling moves at
 * most one item from the current snap view, in the direction of the velocity. Any other mode keeps
 * the stock fling behaviour.
 */
package com.prisarel.LandKing.widget;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表停止滚动时把最近的一项对齐到中间。
 * mode 为 MODE_PAGE 时一次只翻一项，否则按惯性滑过多项。
 */
public class LoadMoreHelper extends LinearSnapHelper {
    public static final int MODE_FLING = 1;
    public static final int MODE_PAGE = 2;

    private int mode = MODE_FLING;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (mode != MODE_PAGE) {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = layoutManager.getPosition(snapView);
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        // The sign of the velocity picks the step: from snap position 4, a positive velocity gives
        // 5, a negative one gives 3 and zero stays at 4. The next line then clamps the result into
        // 0..itemCount-1.
        int target = velocity > 0 ? position + 1 : velocity < 0 ? position - 1 : position;
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }
}
