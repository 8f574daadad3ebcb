/*
 * An ItemTouchHelper callback that lets only the last adapter item be swiped, in any of four
 * directions, and never dragged. A finished swipe, or a call to swipeTopCard, goes to the
 * CardSwipeListener with a position and direction. The callback does not remove the item itself,
 * so the listener must update the adapter. During a swipe, onChildDraw tilts the card by its
 * horizontal offset, and clearView resets the tilt.
 */
package com.prisarel.LandKing.widget.cardswipe;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 配合OverLayCardLayoutManager使用：只有最上面的卡片（最后一项）可以滑走，滑走后回调CardSwipeListener
 */
public class CardSwipeCallback extends ItemTouchHelper.Callback {
    private static final float MAX_ROTATION = 15;

    private CardSwipeListener swipeListener;

    public void setSwipeListener(CardSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * 不经过手势直接滑走最上面的卡片
     */
    public void swipeTopCard(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Does nothing with no adapter, no items or no listener. Otherwise it reports the last
        // position with LEFT, with no animation, as if the card had been swiped that way.
        if (adapter == null || adapter.getItemCount() == 0 || swipeListener == null) {
            return;
        }
        swipeListener.onSwiped(adapter.getItemCount() - 1, ItemTouchHelper.LEFT);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Every other holder, including one at NO_POSITION, gets zero flags and cannot move.
        if (adapter == null || viewHolder.getAdapterPosition() != adapter.getItemCount() - 1) {
            return 0;
        }
        // The drag flags are 0, so items are never reordered and onMove has nothing to do.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (swipeListener != null) {
            swipeListener.onSwiped(viewHolder.getAdapterPosition(), direction);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && recyclerView.getWidth() > 0) {
            // The offset is clamped to one width: dX of half the width gives 7.5 degrees, and
            // anything past a full width stays at 15.
            float ratio = Math.max(-1, Math.min(1, dX / recyclerView.getWidth()));
            viewHolder.itemView.setRotation(ratio * MAX_ROTATION);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Without this reset, the view, which may be reused for another item, would keep the tilt
        // set in onChildDraw.
        viewHolder.itemView.setRotation(0);
    }

    public interface CardSwipeListener {
        /**
         * @param position  滑走的卡片在adapter中的位置
         * @param direction 滑动方向（ItemTouchHelper.LEFT等）
         */
        void onSwiped(int position, int direction);
    }
}
