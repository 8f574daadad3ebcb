// Stand-in for ENViews (moe.codeest:enviews, not served): a round play/pause button that animates between its two states.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * play() turns the button into its playing look (two pause bars), pause() back into the play
 * triangle; the change takes the time set by setDuration.
 */
public class ENPlayView extends View {
    private static final int STATE_PLAY = 0;
    private static final int STATE_PAUSE = 1;
    private static final int DEFAULT_DURATION = 1200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mCurrentState = STATE_PAUSE;
    private int mDuration = DEFAULT_DURATION;
    // 0 shows the play triangle, 1 the pause bars.
    private float mFraction = 0f;
    private ValueAnimator mAnimator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void play() {
        if (mCurrentState == STATE_PLAY) return;
        mCurrentState = STATE_PLAY;
        animateTo(1f);
    }

    public void pause() {
        if (mCurrentState == STATE_PAUSE) return;
        mCurrentState = STATE_PAUSE;
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = size / 4f;
        mPaint.setAlpha(255);
        mPath.reset();
        if (mFraction < 0.5f) {
            // The play triangle, fading out as the bars come in.
            mPaint.setAlpha((int) (255 * (1 - mFraction * 2)));
            mPath.moveTo(cx - half * 0.6f, cy - half);
            mPath.lineTo(cx + half, cy);
            mPath.lineTo(cx - half * 0.6f, cy + half);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        } else {
            mPaint.setAlpha((int) (255 * (mFraction * 2 - 1)));
            float barWidth = half / 2f;
            canvas.drawRect(cx - half * 0.8f, cy - half, cx - half * 0.8f + barWidth, cy + half, mPaint);
            canvas.drawRect(cx + half * 0.8f - barWidth, cy - half, cx + half * 0.8f, cy + half, mPaint);
        }
    }
}
