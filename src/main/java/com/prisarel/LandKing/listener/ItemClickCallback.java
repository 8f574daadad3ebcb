package com.prisarel.LandKing.listener;

import android.view.View;

/**
 * Click on a list row or one of its child views: the clicked view, the data position and the row's
 * data. Every callback defaults to doing nothing; a host that takes its row clicks elsewhere (for
 * example through setOnItemClickListener) need not override them.
 */
public interface ItemClickCallback<T> {

    default void onClickLisntenCallBack(View view, int position, T data) {
    }

    /**
     * A click that carries no data.
     */
    default void onItemClick(View view, int position) {
        onClickLisntenCallBack(view, position, null);
    }

    /**
     * The banner of the row at position has reached its last page.
     */
    default void onLastPageSelected(View banner, int position) {
    }

}
