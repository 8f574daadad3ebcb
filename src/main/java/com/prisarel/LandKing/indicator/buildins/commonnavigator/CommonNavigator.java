/*
 * Lays out a row of title views over an indicator layer and keeps both in step with
 * ViewPager-style scroll callbacks. The adapter supplies the titles, their weights and one
 * indicator. init rebuilds the whole view tree from the adapter, either stretched to full width
 * with weights in adjust mode or inside a horizontal scroll view. After each layout,
 * preparePositionData records every title's bounds and text bounds in positionDataList, and the
 * indicator draws from that list. Scroll events go to both the indicator and a
 * PageIndicatorHelper, whose select, deselect, enter and leave callbacks return through the
 * StateListener methods to the matching title view.
 */
package com.prisarel.LandKing.indicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisarel.LandKing.indicator.PageIndicatorHelper;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.model.PositionData;
import com.prisarel.LandKing.listener.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的导航器：一排标题加一个指示器，由MagicIndicator转发ViewPager的滚动事件。
 * 铺满模式(adjustMode)下标题按权重平分宽度，否则标题按内容宽度排列并可横向滚动。
 */
public class CommonNavigator extends FrameLayout implements Navigator, PageIndicatorHelper.StateListener {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private PagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    /**
     * Tracks the total count, current index and scroll state; its callbacks reach onSelected,
     * onDeselected, onEnter and onLeave because the constructor registers this navigator as its
     * listener.
     */
    private final PageIndicatorHelper helper = new PageIndicatorHelper();
    /**
     * A single list reused for the object's lifetime. It is cleared and refilled rather than
     * replaced, so an indicator holding the reference from onPositionDataProvide sees each
     * refresh.
     */
    private final List<PositionData> positionDataList = new ArrayList<>();

    private boolean adjustMode;   // 标题是否铺满
    private boolean margin;       // 标题之间是否有间距
    /**
     * Used only while margin is true, and only when init next rebuilds the titles.
     */
    private int marginLeft;
    private int marginRight;

    public CommonNavigator(Context context) {
        super(context);
        helper.setListener(this);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The same adapter is ignored and causes no rebuild; call refresh after the adapter's data
        // changes.
        if (this.adapter == adapter) {
            return;
        }
        this.adapter = adapter;
        // A null adapter sets the count to 0.
        helper.setTotalCount(adapter == null ? 0 : adapter.getCount());
        // 已经添加到MagicIndicator时立即重建
        if (titleContainer != null) {
            init();
        }
    }

    /**
     * 按adapter的当前数据重建标题和指示器
     */
    public void refresh() {
        helper.setTotalCount(adapter == null ? 0 : adapter.getCount());
        // Unlike setAdapter, this calls init even before the navigator is attached.
        init();
    }

    /**
     * 不经过ViewPager直接选中一个标题
     */
    public void select(int index) {
        // Selects first, then reports a zero-offset scroll so the helper, the indicator and the
        // scroll position all settle on index; select(2) acts like a pager resting on page 2.
        onPageSelected(index);
        onPageScrolled(index, 0f, 0);
    }

    /**
     * 在标题创建之前记下总数和当前位置
     */
    public void preselect(int index, int totalCount) {
        // Only updates helper; nothing is drawn until init and the next layout, where onLayout
        // calls select with this index if scrolling is idle.
        helper.setTotalCount(totalCount);
        helper.setCurrentIndex(index);
    }

    private void init() {
        // Drops every child and all old position data, so previous title views and the previous
        // indicator are discarded.
        removeAllViews();
        positionDataList.clear();
        Context context = getContext();

        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(context);
        // The indicator container is added first, so FrameLayout draws it beneath the titles.
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // In adjust mode the title row matches the content width so the weights can split it;
        // otherwise it wraps its titles and may grow wider than the screen.
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT
                : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            // Stretches the content to at least the visible width when the titles are narrower
            // than the screen.
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // Cleared before the adapter check, so a null adapter leaves no stale indicator to receive
        // callbacks.
        indicator = null;
        if (adapter == null) {
            return;
        }
        // Loops over the helper's count rather than adapter.getCount(), so a count set by
        // preselect decides how many titles are requested.
        for (int i = 0, count = helper.getTotalCount(); i < count; i++) {
            PagerTitleView titleView = adapter.getTitleView(context, i);
            // A title that is not a View is skipped and adds no child.
            if (!(titleView instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (adjustMode) {
                // Zero width plus a weight lets LinearLayout share the row by weight; with weights
                // 1, 1 and 2 on a 400px row and no margins, the titles get 100, 100 and 200px.
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.weight = adapter.getTitleWeight(context, i);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            if (margin) {
                lp.leftMargin = marginLeft;
                lp.rightMargin = marginRight;
            }
            titleContainer.addView((View) titleView, lp);
        }
        // A non-View indicator is not added to the layout, but it is still kept and still receives
        // the scroll callbacks.
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before attaching, or without an adapter, there are no measured titles to report.
        if (adapter == null || titleContainer == null) {
            return;
        }
        // Runs on every layout, so the position data follows any change in title size.
        preparePositionData();
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
        }
        // 静止时按当前位置刷新一次标题和指示器
        if (helper.getScrollState() == ViewPager.SCROLL_STATE_IDLE && helper.getTotalCount() > 0) {
            // Restores the selected title after a rebuild: after preselect(3, 5), the first idle
            // layout selects index 3.
            select(helper.getCurrentIndex());
        }
    }

    private void preparePositionData() {
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            // Bounds are in titleContainer coordinates, and the indicator shares them because both
            // containers sit at the origin of the same content frame.
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                // Assumes the text is centred between the compound paddings: a 120px view with
                // 10px padding on each side and 60px of text gives contentLeft = left + 10 + (100
                // - 60) / 2 = left + 30 and contentRight = left + 90.
                int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
                // Uses a single line height, centred vertically in the view.
                int textHeight = textView.getLineHeight();
                int innerLeft = data.left + textView.getCompoundPaddingLeft();
                int innerWidth = v.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
                data.contentLeft = innerLeft + (innerWidth - textWidth) / 2;
                data.contentRight = data.contentLeft + textWidth;
                data.contentTop = data.top + (v.getHeight() - textHeight) / 2;
                data.contentBottom = data.contentTop + textHeight;
            } else {
                // Views other than TextView use their full bounds as content.
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no adapter, all three pager callbacks are ignored, so the helper's state does not
        // advance until an adapter is set.
        if (adapter == null) {
            return;
        }
        helper.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // 非铺满模式下让当前标题尽量居中
        if (scrollView != null && !positionDataList.isEmpty()
                && position >= 0 && position < positionDataList.size()) {
            PositionData current = positionDataList.get(position);
            // At the last title, next is the same entry, so the centre stays fixed as the offset
            // grows.
            PositionData next = positionDataList.get(Math.min(position + 1, positionDataList.size() - 1));
            float currentCenter = (current.left + current.right) / 2f;
            float nextCenter = (next.left + next.right) / 2f;
            // With a current centre of 100, a next centre of 300 and an offset of 0.25, the centre
            // is 150; in a 200px-wide scroll view that scrolls to x = 50.
            float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
            // HorizontalScrollView clamps scrollTo to its scroll range, so negative values near
            // the first title are safe to pass.
            scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        helper.setCurrentIndex(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (adapter == null) {
            return;
        }
        // This stored state is what onLayout checks before it reselects the current index.
        helper.setScrollState(state);
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Attaching builds the views; setAdapter rebuilds only once titleContainer exists, which
        // happens here.
        init();
    }

    /**
     * The views are kept on detach; nothing is released.
     */
    @Override
    public void onDetachFromMagicIndicator() {
    }

    private PagerTitleView getTitleView(int index) {
        // The bounds check drops helper callbacks for indexes that have no title child instead of
        // throwing.
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        View v = titleContainer.getChildAt(index);
        return v instanceof PagerTitleView ? (PagerTitleView) v : null;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        PagerTitleView titleView = getTitleView(index);
        if (titleView != null) {
            titleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        PagerTitleView titleView = getTitleView(index);
        if (titleView != null) {
            titleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterReferPercent, boolean isLeftToRight) {
        PagerTitleView titleView = getTitleView(index);
        if (titleView != null) {
            titleView.onEnter(index, totalCount, enterReferPercent, isLeftToRight);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leaveReferPercent, boolean isLeftToRight) {
        PagerTitleView titleView = getTitleView(index);
        if (titleView != null) {
            titleView.onLeave(index, totalCount, leaveReferPercent, isLeftToRight);
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        // Takes effect only on the next init, which happens on attach, on refresh, or when a
        // different adapter is set after attaching; setMargin and the margin setters behave the
        // same way.
        this.adjustMode = adjustMode;
    }

    public boolean isMargin() {
        return margin;
    }

    public void setMargin(boolean margin) {
        this.margin = margin;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }
}
