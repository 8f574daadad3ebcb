/*
 * Callback contract for the indicator layer: three ViewPager-style scroll callbacks, plus
 * onPositionDataProvide, which CommonNavigator calls after each layout with its reused list of
 * title positions.
 */
package com.prisarel.LandKing.indicator.buildins.commonnavigator.abs;

import com.prisarel.LandKing.indicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 导航器底部的指示器，跟随ViewPager滚动
 */
public interface PagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 标题位置确定后回调，list的每一项对应一个标题
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
