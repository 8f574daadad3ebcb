/*
 * Gives the recycler adapter's ItemView an empty onBindView, so subclasses only supply the rest.
 */
package com.prisarel.LandKing.listener;

import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public abstract class BaseItemView implements RecyclerArrayAdapter.ItemView {
    @Override
    public void onBindView(View headerView) {

    }
}
