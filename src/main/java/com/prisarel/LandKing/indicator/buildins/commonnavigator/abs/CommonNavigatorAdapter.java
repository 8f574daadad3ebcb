/*
 * Abstract source of the title count, the title views and one indicator for CommonNavigator.
 * getTitleWeight returns 1 by default, so adjust mode splits the width equally unless a subclass
 * overrides it.
 */
package com.prisarel.LandKing.indicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator的数据源，提供标题和指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);

    /**
     * 铺满模式下标题所占的宽度比例
     */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
