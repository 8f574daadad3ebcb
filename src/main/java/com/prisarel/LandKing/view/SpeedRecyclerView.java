/*
 * RecyclerView whose flings are capped at 8000 pixels per second on each axis before the normal
 * fling handling runs.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SpeedRecyclerView extends RecyclerView {

    public SpeedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SpeedRecyclerView(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = clampFlingVelocity(velocityX);
        velocityY = clampFlingVelocity(velocityY);
        return super.fling(velocityX, velocityY);
    }

    /**
     * Keeps the sign and clamps the magnitude: 12000 becomes 8000, -9500 becomes -8000, and 300 or
     * 0 pass through unchanged.
     */
    private int clampFlingVelocity(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, 8000);
        } else {
            return Math.max(velocity, -8000);
        }
    }
}
