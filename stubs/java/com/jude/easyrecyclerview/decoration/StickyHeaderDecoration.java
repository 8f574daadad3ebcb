// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview, not served): section headers drawn over a vertical list, the top one sticking.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public static final long NO_HEADER_ID = -1L;

    /** Gives the items their section ids and makes the section header views. */
    public interface IStickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
        long getHeaderId(int position);

        T onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(T viewholder, int position);
    }

    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();
    private final IStickyHeaderAdapter mAdapter;
    private boolean mIncludeHeader = false;

    public StickyHeaderDecoration(IStickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    /** Whether the positions handed to the header adapter count the list adapter's headers. */
    public void setIncludeHeader(boolean includeHeader) {
        mIncludeHeader = includeHeader;
    }

    /** The position for the header adapter, or -1 for a header or footer of a RecyclerArrayAdapter. */
    private int dataPosition(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION) return -1;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!mIncludeHeader && adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            int dataPosition = position - arrayAdapter.getHeaderCount();
            return dataPosition >= 0 && dataPosition < arrayAdapter.getCount() ? dataPosition : -1;
        }
        return position;
    }

    private boolean startsSection(int dataPosition) {
        if (dataPosition < 0) return false;
        long id = mAdapter.getHeaderId(dataPosition);
        if (id == NO_HEADER_ID) return false;
        return dataPosition == 0 || id != mAdapter.getHeaderId(dataPosition - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int dataPosition) {
        long id = mAdapter.getHeaderId(dataPosition);
        RecyclerView.ViewHolder holder = mHeaderCache.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mHeaderCache.put(id, holder);
        }
        mAdapter.onBindHeaderViewHolder(holder, dataPosition);
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int childHeightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) : heightSpec;
        header.measure(widthSpec, childHeightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dataPosition = dataPosition(parent, parent.getChildAdapterPosition(view));
        int top = startsSection(dataPosition) ? getHeader(parent, dataPosition).getHeight() : 0;
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        boolean stickyDrawn = false;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int dataPosition = dataPosition(parent, parent.getChildAdapterPosition(child));
            if (dataPosition < 0 || mAdapter.getHeaderId(dataPosition) == NO_HEADER_ID) continue;
            boolean sticky = !stickyDrawn;
            if (!sticky && !startsSection(dataPosition)) continue;
            stickyDrawn = true;
            View header = getHeader(parent, dataPosition);
            int left = parent.getPaddingLeft();
            int top = (int) child.getY() - header.getHeight();
            if (sticky) {
                // The top section's header sticks to the top until the next section's header pushes it up.
                top = Math.max(parent.getPaddingTop(), top);
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = dataPosition(parent, parent.getChildAdapterPosition(next));
                    if (startsSection(nextPosition)) {
                        top = Math.min(top, (int) next.getY() - getHeader(parent, nextPosition).getHeight() - header.getHeight());
                        break;
                    }
                }
                header = getHeader(parent, dataPosition);
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
