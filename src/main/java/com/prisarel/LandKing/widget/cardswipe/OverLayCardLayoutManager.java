/*
 * A LayoutManager that stacks the last few items on top of each other instead of scrolling. Each
 * layout pass scraps every view and lays out at most the last four positions, aligned to the top
 * and centered horizontally, so earlier items get no view. The order of addView puts the last item
 * on top, and depth is shown only through scale and a downward translation.
 */
package com.prisarel.LandKing.widget.cardswipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 层叠卡片布局：adapter的最后一项在最上面，下面最多再露出三张，每往下一张缩小并下移一点
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    static final int MAX_SHOW_COUNT = 4;
    private static final float SCALE_GAP = 0.05f;

    /**
     * 8 dp converted to pixels and truncated to an int.
     */
    private final int translateYGap;

    public OverLayCardLayoutManager(Context context) {
        translateYGap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        // With 10 items, positions 6 to 9 are laid out; with 3 items, positions 0 to 2.
        int bottomPosition = Math.max(itemCount - MAX_SHOW_COUNT, 0);
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            // Views are added from the lowest position up, so the last item is added last and
            // drawn above the others.
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int left = widthSpace / 2;
            layoutDecoratedWithMargins(view, left, 0, left + getDecoratedMeasuredWidth(view),
                    getDecoratedMeasuredHeight(view));
            // level 0 为最上面的卡片
            int level = itemCount - position - 1;
            // Level 0 keeps scale 1 and no offset. Level 3 is scaled to 0.85 and moved down three
            // gaps (24 dp).
            float scale = 1 - SCALE_GAP * level;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(translateYGap * level);
        }
    }
}
