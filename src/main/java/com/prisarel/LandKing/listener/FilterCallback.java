package com.prisarel.LandKing.listener;

/**
 * Receives the item picked in a filter popup.
 */
public interface FilterCallback<T> {

    void onFilterToView(T item);

}
