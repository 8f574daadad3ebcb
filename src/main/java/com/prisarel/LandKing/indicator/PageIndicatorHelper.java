/*
 * Turns ViewPager scroll callbacks into per-page enter, leave, selected and deselected events for
 * a StateListener. Call setTotalCount first. After that, feed setScrollState and setCurrentIndex
 * from the scroll-state and page-selected callbacks, and feed onPageScrolled from the scroll
 * callbacks. The arrays positionValues and selectedFlags are shared by every path, so a page is
 * not sent events it has already received.
 */
package com.prisarel.LandKing.indicator;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageIndicatorHelper {

    private int totalCount;
    private int currentIndex;
    private int lastIndex;
    private float lastPosition;
    private boolean followTouch;
    private int scrollState;
    /**
     * A true entry marks a page that has been sent onDeselected; select and deselect set this
     * entry together with the matching listener call.
     */
    private SparseBooleanArray selectedFlags = new SparseBooleanArray();
    /**
     * Holds the progress of each page: 0 after a full enter and 1 after a full leave, because
     * dispatchEnter stores 1 minus its percent.
     */
    private SparseArray<Float> positionValues = new SparseArray<>();
    private StateListener listener;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Position 2 with offset 0.3 gives 2.3. Comparing this with the previous value sets the
        // direction, and equal values count as left to right.
        float curPosition = position + positionOffset;

        boolean isLeftToRight = lastPosition <= curPosition;

        // When scrolling is idle, each other page is forced to fully left and deselected, and the
        // current page is forced to fully entered and selected, whatever partial state scrolling
        // left behind.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            for (int i = 0; i < totalCount; i++) {
                if (i == currentIndex) {//当前位置
                    continue;
                }
                if (!selectedFlags.get(i)) {
                    select(i);
                }
                if (positionValues.get(i, 0f) != 1f) {
                    dispatchLeave(i, 1, false, true);
                }
            }
            dispatchEnter(currentIndex, 1, false, true);
            deselect(currentIndex);
        } else {
            if (curPosition == lastPosition) {
                return;
            }
            //只需要处理左右各1个页面，其余页面直接设为1
            int referIndex = position + 1;
            boolean goLeft = true;
            if (positionOffset == 0 && isLeftToRight) {//滑完了，positionOffset==0的中间状态
                referIndex = position - 1;
                goLeft = false;
            }

            for (int i = 0; i < totalCount; i++) {
                if (i == position || i == referIndex) {//左右两边的元素暂不处理
                    continue;
                }
                // Pages already at 1 are skipped, so a distant page gets one forced leave and not
                // one on every frame.
                if (positionValues.get(i, 0f) != 1) {
                    dispatchLeave(i, 1, isLeftToRight, true);
                }
            }
            //参考元素
            if (goLeft) {
                // With offset 0.3, moving right leaves position at 0.3 and enters position+1 at
                // 0.3, while moving left leaves position+1 at 0.7 and enters position at 0.7. With
                // offset 0 while moving right, position-1 leaves at 1 and position enters at 1.
                if (isLeftToRight) {
                    dispatchLeave(position, positionOffset, isLeftToRight, false);
                    dispatchEnter(referIndex, positionOffset, isLeftToRight, false);
                } else {
                    dispatchLeave(referIndex, 1 - positionOffset, isLeftToRight, false);
                    dispatchEnter(position, 1 - positionOffset, isLeftToRight, false);
                }
            } else {
                dispatchLeave(referIndex, 1 - positionOffset, isLeftToRight, false);
                dispatchEnter(position, 1 - positionOffset, isLeftToRight, false);
            }
        }
        lastPosition = curPosition;
    }

    /**
     * A non-forced enter is sent only while following touch, while dragging, or for the current
     * page, so a page merely passed during settling gets none.
     */
    private void dispatchEnter(int index, float enterPercent, boolean isLeftToRight, boolean forceDispatch) {
        if ((followTouch || index == currentIndex || scrollState == ViewPager.SCROLL_STATE_DRAGGING)
                || forceDispatch) {
            if (listener != null) {
                listener.onEnter(index, totalCount, enterPercent, isLeftToRight);
            }
            positionValues.put(index, 1 - enterPercent);
        }
    }

    /**
     * When not following touch and not dragging, a page other than lastIndex is reported only if
     * it sits next to the current page and is not already fully left, unless the call is forced.
     */
    private void dispatchLeave(int index, float leavePercent, boolean isLeftToRight, boolean forceDispatch) {
        if (!followTouch && index != lastIndex && scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            if (!(index == currentIndex - 1 || index == currentIndex + 1)
                    || positionValues.get(index, 0f) == 1) {
                if (!forceDispatch) {
                    return;
                }
            }
        }

        if (listener != null) {
            listener.onLeave(index, totalCount, leavePercent, isLeftToRight);
        }
        positionValues.put(index, leavePercent);
    }

    private void deselect(int index) {
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
        selectedFlags.put(index, false);
    }

    private void select(int index) {
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
        selectedFlags.put(index, true);
    }

    /**
     * The old index becomes lastIndex, which dispatchLeave always lets through. The new page then
     * gets onSelected, and each page not yet flagged gets onDeselected once.
     */
    public void setCurrentIndex(int currentIndex) {
        this.lastIndex = this.currentIndex;
        this.currentIndex = currentIndex;

        deselect(this.currentIndex);
        for (int i = 0; i < this.totalCount; i++) {
            if (i == this.currentIndex) {
                continue;
            }
            if (!selectedFlags.get(i)) {
                select(i);
            }
        }
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Clearing both arrays makes the next pass send selection and leave events again for every
     * page.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        selectedFlags.clear();
        positionValues.clear();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getScrollState() {
        return scrollState;
    }

    public interface StateListener {

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        /**
         * @param enterReferPercent 正在"进入"的页面占一屏的百分比
         */
        void onEnter(int index, int totalCount, float enterReferPercent, boolean isLeftToRight);

        /**
         * @param leaveReferPercent 正在"离开"的页面占一屏的百分比。
         */
        void onLeave(int index, int totalCount, float leaveReferPercent, boolean isLeftToRight);
    }
}
