/*
 * Returns the position data for an index, and past either end of the list builds new data by
 * shifting the first or last entry sideways by whole widths.
 */
package com.prisarel.LandKing.indicator;

import android.annotation.TargetApi;
import android.os.Build;

import com.prisarel.LandKing.indicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PositionDataUtil {
    public static PositionData getPositionData(List<PositionData> list, int index) {
        // An index in range returns the stored object itself, not a copy.
        if (index >= 0 && index <= list.size() - 1) {
            return list.get(index);
        }

        PositionData result = new PositionData();
        PositionData referenceData;
        // The list must be non-empty. For size 3 and index 5, the last entry is used with the
        // index 5-3+1=3, so left = last.left + 3*width. Index -1 gives first.left - width.
        if (index < 0) {
            referenceData = list.get(0);
        } else {
            referenceData = list.get(list.size() - 1);
            index = index - list.size() + 1;
        }

        result.left = referenceData.left + index * referenceData.getWidth();
        result.top = referenceData.top;
        result.right = referenceData.right + index * referenceData.getWidth();
        result.bottom = referenceData.bottom;
        result.contentLeft = referenceData.contentLeft + index * referenceData.getWidth();
        result.contentTop = referenceData.contentTop;
        result.contentRight = referenceData.contentRight + index * referenceData.getWidth();
        result.contentBottom = referenceData.contentBottom;
        return result;
    }
}
