/*
 * Draws one rounded bar along the bottom edge and moves and resizes it between two titles as the
 * pager scrolls. onPositionDataProvide stores the navigator's title positions. onPageScrolled then
 * reads the current and next entries and picks each end of the bar from the mode. It moves the
 * left end with startInterpolator and the right end with endInterpolator, blends the colour, and
 * invalidates so onDraw paints lineRect. The selection and scroll-state callbacks do nothing.
 */
package com.prisarel.LandKing.indicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.prisarel.LandKing.indicator.PositionDataUtil;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * 标题下方的横线指示器，左右两端分别按startInterpolator/endInterpolator跟随滚动
 */
public class LinePagerIndicator extends View implements PagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;   // 横线与标题等宽
    public static final int MODE_WRAP_CONTENT = 1; // 横线与文字等宽
    public static final int MODE_EXACTLY = 2;      // 横线宽度为lineWidth

    /**
     * Defaults to 0, which is MODE_MATCH_EDGE.
     */
    private int mode;
    /**
     * Separate start and end curves let the two ends move at different rates, which stretches the
     * bar partway through a scroll; with both linear, the width changes evenly.
     */
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    /**
     * Colours cycle by page: page i uses colors[i % size].
     */
    private List<Integer> colors;
    /**
     * The same list object the navigator refills, not a copy.
     */
    private List<PositionData> positionDataList;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // The defaults are 3dp tall and 10dp wide, converted with the display density; at density
        // 2 this gives 6px and 20px.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // lineRect is empty until the first onPageScrolled, so nothing visible is drawn before
        // then.
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no positions yet, the call returns and leaves the bar and the colour unchanged.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        if (colors != null && colors.size() > 0) {
            // Math.abs keeps the index non-negative; with 3 colours, position 4 and offset 0.5
            // blend colors[1] and colors[2] halfway.
            int currentColor = colors.get(Math.abs(position) % colors.size());
            int nextColor = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, currentColor, nextColor));
        }

        PositionData current = PositionDataUtil.getPositionData(positionDataList, position);
        PositionData next = PositionDataUtil.getPositionData(positionDataList, position + 1);

        float leftX = lineLeft(current);
        float nextLeftX = lineLeft(next);
        float rightX = lineRight(current);
        float nextRightX = lineRight(next);

        // With the current title at left 0, right 100 and the next at left 120, right 260, offset
        // 0.5 and linear interpolators give left 60 and right 180.
        lineRect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
        // The bar sits on the bottom edge, lineHeight tall; getHeight is read on each call, so a
        // resize applies from the next scroll.
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        invalidate();
    }

    private float lineLeft(PositionData data) {
        if (mode == MODE_MATCH_EDGE) {
            return data.left;
        } else if (mode == MODE_WRAP_CONTENT) {
            return data.contentLeft;
        }
        // MODE_EXACTLY centres a bar lineWidth wide on the title: a title of width 100 with
        // lineWidth 20 gives left + 40 to left + 60.
        return data.left + (data.getWidth() - lineWidth) / 2;
    }

    private float lineRight(PositionData data) {
        if (mode == MODE_MATCH_EDGE) {
            return data.right;
        } else if (mode == MODE_WRAP_CONTENT) {
            return data.contentRight;
        }
        return data.left + (data.getWidth() + lineWidth) / 2;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    public void setMode(int mode) {
        // Any other value throws, so mode always holds one of the three constants.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    /**
     * In pixels. This setter requests no redraw, so the new value shows only from the next
     * onPageScrolled; setLineWidth and setRoundRadius work the same way.
     */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null falls back to a linear interpolator, so onPageScrolled never receives a null one.
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setColors(Integer... colors) {
        // Arrays.asList wraps the varargs array without copying it. Calling with no colours leaves
        // the paint colour unchanged, and onPageScrolled then skips colour blending.
        this.colors = Arrays.asList(colors);
        if (this.colors.size() > 0) {
            paint.setColor(this.colors.get(0));
        }
    }
}
