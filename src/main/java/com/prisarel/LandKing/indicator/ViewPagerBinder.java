/*
 * Connects a ViewPager to a MagicIndicator by registering a page change listener that passes
 * scroll, selection and scroll-state callbacks unchanged to the indicator's dispatch methods.
 */
package com.prisarel.LandKing.indicator;

import android.support.v4.view.ViewPager;

public class ViewPagerBinder {
    /**
     * 把ViewPager的页面变化回调转发给指示器
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // addOnPageChangeListener adds a listener and does not replace one, so binding the same
        // pair twice forwards every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                magicIndicator.dispatchPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.dispatchScrollStateChanged(state);
            }
        });
    }
}
