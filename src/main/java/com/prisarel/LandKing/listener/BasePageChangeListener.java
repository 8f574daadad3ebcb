/*
 * Gives ViewPager.OnPageChangeListener empty scroll callbacks, so subclasses only have to
 * implement onPageSelected.
 */
package com.prisarel.LandKing.listener;

import android.support.v4.view.ViewPager;

public abstract class BasePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
