/*
 * Eases a number from start to end, passing the end and coming back, for property animation.
 */
package com.prisarel.LandKing.widget;

import android.animation.TypeEvaluator;

/**
 * 带回弹的位移估值器：先越过终点再回到终点（按duration换算的缓动曲线）
 */
public class DistanceEvaluator implements TypeEvaluator<Number> {
    private static final float OVERSHOOT = 1.70158f;

    private float duration = 1000;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public Number evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        float distance = endValue.floatValue() - start;
        float time = fraction * duration;
        // time / duration equals fraction, so t is fraction - 1: 0 gives start, 1 gives end, 0.7
        // gives start + 1.08 × distance.
        float t = time / duration - 1;
        return distance * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1) + start;
    }
}
