// Stand-in for indicator-fast-scroll (com.reddit:indicator-fast-scroll, not served): a column of indicator labels that scrolls a RecyclerView to the first item of the touched label.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The labels come from the RecyclerView's adapter: each position is asked for its indicator and a
 * label shows once for each run of equal indicators. Touching a label scrolls to its first
 * position and tells the listeners (the thumb) which label it was.
 */
public class FastScrollerView extends LinearLayout {
    /** Told which indicator is touched, where (its centre's y), and at which adapter position it starts. */
    public interface ItemIndicatorSelectedCallback {
        void onItemIndicatorSelected(FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition);
    }

    private final List<FastScrollItemIndicator> indicators = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private final List<ItemIndicatorSelectedCallback> callbacks = new ArrayList<>();
    private RecyclerView recyclerView;
    private Function1<Integer, FastScrollItemIndicator> getItemIndicator;
    private ColorStateList textColor;
    private FastScrollItemIndicator lastSelected;

    public FastScrollerView(Context context) {
        this(context, null);
    }

    public FastScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setTextColor(ColorStateList color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(color);
        }
    }

    public void setupWithRecyclerView(RecyclerView recyclerView,
                                      Function1<Integer, FastScrollItemIndicator> getItemIndicator) {
        this.recyclerView = recyclerView;
        this.getItemIndicator = getItemIndicator;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateItemIndicators();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    updateItemIndicators();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    updateItemIndicators();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    updateItemIndicators();
                }
            });
        }
        updateItemIndicators();
    }

    public void addItemIndicatorSelectedCallback(ItemIndicatorSelectedCallback callback) {
        callbacks.add(callback);
    }

    private void updateItemIndicators() {
        indicators.clear();
        positions.clear();
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter != null) {
            FastScrollItemIndicator previous = null;
            for (int position = 0; position < adapter.getItemCount(); position++) {
                FastScrollItemIndicator indicator = getItemIndicator.invoke(position);
                if (indicator != null && !indicator.equals(previous)) {
                    indicators.add(indicator);
                    positions.add(position);
                }
                previous = indicator;
            }
        }
        removeAllViews();
        for (FastScrollItemIndicator indicator : indicators) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(indicator instanceof FastScrollItemIndicator.Text
                    ? ((FastScrollItemIndicator.Text) indicator).getText() : "");
            if (textColor != null) label.setTextColor(textColor);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            selectAt((int) event.getY());
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastSelected = null;
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setActivated(false);
            for (ItemIndicatorSelectedCallback callback : callbacks) {
                // Touch end reaches the callbacks as a null indicator with -1 for y and position,
                // which is how the stub's thumb hides; the library's callback takes a non-null
                // indicator and tells the thumb about touch end through a separate touch listener.
                callback.onItemIndicatorSelected(null, -1, -1);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void selectAt(int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (y < child.getTop() || y >= child.getBottom()) continue;
            FastScrollItemIndicator indicator = indicators.get(i);
            if (indicator.equals(lastSelected)) return;
            lastSelected = indicator;
            for (int j = 0; j < getChildCount(); j++) getChildAt(j).setActivated(j == i);
            int position = positions.get(i);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
            int centerY = (child.getTop() + child.getBottom()) / 2;
            for (ItemIndicatorSelectedCallback callback : callbacks) {
                callback.onItemIndicatorSelected(indicator, centerY, position);
            }
            return;
        }
    }
}
