/*
 * A FrameLayout that forwards ViewPager page events to a pluggable Navigator, and hosts that
 * navigator as its only child when it is a View. The dispatch methods do nothing until
 * setNavigator has supplied a navigator.
 */
package com.prisarel.LandKing.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.prisarel.LandKing.listener.Navigator;

public class MagicIndicator extends FrameLayout {
    private Navigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void dispatchPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void dispatchScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        // Passing the same instance again returns early, so its view is not removed and re-added
        // and no callbacks fire.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        removeAllViews();
        if (this.navigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, lp);
            // The attach call follows addView and happens only for View navigators; a non-View
            // navigator still receives events but is never attached.
            this.navigator.onAttachToMagicIndicator();
        }
    }
}
