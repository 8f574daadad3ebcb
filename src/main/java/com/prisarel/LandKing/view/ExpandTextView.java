/*
 * A TextView capped at three lines unless expanded; it lays its full text out in a separate
 * StaticLayout at the current content width to tell whether the cap hides lines.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可展开/收起的文字，收起时最多显示3行
 */
public class ExpandTextView extends TextView {
    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;
    private static final int COLLAPSED_LINES = 3;

    private int expandState = STATE_COLLAPSED;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public void expand() {
        expandState = STATE_EXPANDED;
        setMaxLines(Integer.MAX_VALUE);
    }

    public void collapse() {
        expandState = STATE_COLLAPSED;
        setMaxLines(COLLAPSED_LINES);
    }

    /**
     * @return 1 为展开，0 为收起
     */
    public int getExpandState() {
        return expandState;
    }

    /**
     * 全文超过收起时的行数
     */
    public boolean isExpandable() {
        return getFullLineCount() > COLLAPSED_LINES;
    }

    /**
     * 全文超过当前的最大行数
     */
    public boolean isOverflowing() {
        // With 5 full lines this is true collapsed (5 > 3) and false expanded, where the cap is
        // Integer.MAX_VALUE.
        return getFullLineCount() > getMaxLines();
    }

    public boolean isTruncated() {
        return isOverflowing();
    }

    private int getFullLineCount() {
        // Content width; before the first layout it is 0, so the count is 0 and both checks are
        // false.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || getText() == null) {
            return 0;
        }
        // Built with the view's paint, spacing and font padding and no line cap, so the count
        // matches what the view would draw uncapped.
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount();
    }
}
