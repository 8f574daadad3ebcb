/*
 * Gives the adapter's no-more callback an empty onNoMoreShow, leaving its other method to
 * subclasses.
 */
package com.prisarel.LandKing.listener;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public abstract class NoMoreListenerAdapter implements RecyclerArrayAdapter.OnNoMoreListener {
    @Override
    public void onNoMoreShow() {

    }
}
