/*
 * Builds a rounded, centred floating bubble: each constructor funnels into init, which styles this
 * horizontal layout and then inflates item_float_windowview into it as its children.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.prisarel.LandKing.R;

public class FloatWindowView extends LinearLayout {

    public FloatWindowView(Context context) {
        this(context, null);
    }

    public FloatWindowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FloatWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        setBackground(getResources().getDrawable(R.drawable.shape_oval8));

        // setElevation exists only from API 21, so older devices show the bubble without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(6);
        }

        // These padding values, like the elevation, are raw pixels, so their visual size changes
        // with screen density.
        setPadding(10, 10, 10, 10);

        inflate(context, R.layout.item_float_windowview, this);
    }
}
