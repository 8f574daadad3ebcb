package com.prisarel.LandKing.indicator.buildins.commonnavigator.abs;

/**
 * 导航器中的一个标题
 */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 离开的百分比, 0.0f - 1.0f
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 进入的百分比, 0.0f - 1.0f
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
