// Stand-in for indicator-fast-scroll (com.reddit:indicator-fast-scroll, not served): a bubble beside the scroller showing the label being touched.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FastScrollerThumbView extends FrameLayout implements FastScrollerView.ItemIndicatorSelectedCallback {
    private final TextView thumb;

    public FastScrollerThumbView(Context context) {
        this(context, null);
    }

    public FastScrollerThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new TextView(context);
        thumb.setGravity(Gravity.CENTER);
        thumb.setVisibility(INVISIBLE);
        addView(thumb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithFastScroller(FastScrollerView fastScrollerView) {
        fastScrollerView.addItemIndicatorSelectedCallback(this);
    }

    @Override
    public void onItemIndicatorSelected(FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition) {
        if (!(indicator instanceof FastScrollItemIndicator.Text)) {
            thumb.setVisibility(INVISIBLE);
            return;
        }
        thumb.setText(((FastScrollItemIndicator.Text) indicator).getText());
        thumb.setVisibility(VISIBLE);
        thumb.setY(indicatorCenterY - thumb.getHeight() / 2f);
    }
}
