/*
 * Supplies an item click listener whose onItemClick ignores every position.
 */
package com.prisarel.LandKing.ui.fragment

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

internal object NoOpItemClickListener : RecyclerArrayAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
    }
}
