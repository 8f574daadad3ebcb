package com.prisarel.LandKing.indicator.buildins.commonnavigator.model;

/**
 * 一个标题在导航器中的位置，content为文字所占的区域
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int getWidth() {
        return right - left;
    }
}
