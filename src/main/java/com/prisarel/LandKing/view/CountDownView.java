/*
 * Draws a 60-second countdown as a grey ring, a red arc growing clockwise from the top, and the
 * whole seconds left in the middle. A Runnable reposted every 100 ms adds the uptime passed since
 * the last tick to elapsed, redraws, and at 60 s stops and calls the listener once. stop removes
 * the pending tick but keeps elapsed, so a later start continues from there.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 答题倒计时圆环：start()开始或继续，stop()暂停，reset()归零，restart()归零后重新开始；
 * 时间走完时回调CountDownListener.finishCallBack()
 */
public class CountDownView extends View {
    private static final long DURATION = 60 * 1000;
    private static final long TICK = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final int defaultSize;

    private long elapsed;
    private long lastTickTime;
    private boolean running;
    private CountDownListener listener;
    /**
     * One Runnable instance, so removeCallbacks in stop finds the one that was posted.
     */
    private final Runnable tick = this::onTick;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        defaultSize = (int) (40 * density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.RED);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setOnLoadingFinishListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start while running would begin a second tick chain; a finished timer needs
        // reset before it can run again.
        if (running || elapsed >= DURATION) {
            return;
        }
        running = true;
        // Timing restarts from now, so the time spent paused is not counted.
        lastTickTime = SystemClock.uptimeMillis();
        postDelayed(tick, TICK);
    }

    private void onTick() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Capped at DURATION so the arc never passes a full circle and the seconds never go below
        // zero.
        elapsed = Math.min(DURATION, elapsed + now - lastTickTime);
        lastTickTime = now;
        invalidate();
        if (elapsed >= DURATION) {
            running = false;
            if (listener != null) {
                listener.finishCallBack();
            }
        } else {
            postDelayed(tick, TICK);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void reset() {
        stop();
        elapsed = 0;
        invalidate();
    }

    public void restart() {
        reset();
        start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        ringRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        // The sweep is proportional to elapsed time, e.g. 15000 ms gives 90 degrees.
        canvas.drawArc(ringRect, -90, 360f * elapsed / DURATION, false, progressPaint);
        // Rounded up to whole seconds: elapsed 0 shows 60, 59001 shows 1, 60000 shows 0.
        long remaining = (DURATION - elapsed + 999) / 1000;
        // Moves the baseline so the text's box is centred vertically; ascent is negative, so this
        // lowers it by half the glyph height.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(remaining), getWidth() / 2f, y, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view stops ticking; elapsed is kept for a later start.
        stop();
        super.onDetachedFromWindow();
    }

    public interface CountDownListener {
        void finishCallBack();
    }
}
