/*
 * A LinearLayoutManager fixed to vertical orientation with no reverse layout, so items run top to
 * bottom.
 */
package com.prisarel.LandKing.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 已购列表使用的纵向LinearLayoutManager
 */
public class AdvertiseLinearLayoutManager extends LinearLayoutManager {

    public AdvertiseLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
