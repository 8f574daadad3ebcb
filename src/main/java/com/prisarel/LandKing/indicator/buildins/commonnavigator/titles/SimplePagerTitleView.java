package com.prisarel.LandKing.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;

/**
 * 文字标题，选中时显示selectedColor，未选中时显示normalColor
 */
public class SimplePagerTitleView extends TextView implements PagerTitleView {

    protected int selectedColor;
    protected int normalColor;
    private int selectTextSize = 16;
    private int unSelectTextSize = 14;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, unSelectTextSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public int getSelectTextSize() {
        return selectTextSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public int getUnSelectTextSize() {
        return unSelectTextSize;
    }

    public void setUnSelectTextSize(int unSelectTextSize) {
        this.unSelectTextSize = unSelectTextSize;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, unSelectTextSize);
    }
}
