// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview, not served): even spacing between the items of a list or grid.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    /** Space also between the outer columns and the list's sides. */
    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    /** Space also before the first row. */
    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    /** Space also around headers and footers of a RecyclerArrayAdapter. */
    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headerCount = 0;
        int dataCount = adapter == null ? 0 : adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            headerCount = ((RecyclerArrayAdapter) adapter).getHeaderCount();
            dataCount = ((RecyclerArrayAdapter) adapter).getCount();
        }
        boolean headerOrFooter = position < headerCount || position >= headerCount + dataCount;
        if (headerOrFooter) {
            if (paddingHeaderFooter) {
                if (isVertical(parent)) {
                    if (paddingEdgeSide) outRect.left = outRect.right = space;
                } else if (paddingEdgeSide) {
                    outRect.top = outRect.bottom = space;
                }
            }
            return;
        }
        int dataPosition = position - headerCount;
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.isFullSpan() ? spanCount : 1;
        }
        if (spanIndex < 0) spanIndex = 0;
        // Side offsets: every column keeps the same width.
        int before;
        int after;
        if (paddingEdgeSide) {
            before = space - spanIndex * space / spanCount;
            after = (spanIndex + spanSize) * space / spanCount;
        } else {
            before = spanIndex * space / spanCount;
            after = space - (spanIndex + spanSize) * space / spanCount;
        }
        boolean firstRow = dataPosition < spanCount && dataPosition == spanIndex;
        if (isVertical(parent)) {
            outRect.left = before;
            outRect.right = after;
            if (firstRow && paddingStart) outRect.top = space;
            outRect.bottom = space;
        } else {
            outRect.top = before;
            outRect.bottom = after;
            if (firstRow && paddingStart) outRect.left = space;
            outRect.right = space;
        }
    }

    private static boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        return true;
    }
}
