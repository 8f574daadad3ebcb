/*
 * Lays out a flat list of mixed items where Strings carrying the hot-city prefix become grid cells
 * and everything else becomes a header line. getViewType returns 1 for a non-empty String that
 * contains the prefix and 2 for any other item. OnCreateViewHolder maps 1 to CityHotViewHolder and
 * every other type to HeaderViewHolder, and both receive the adapter's click listener.
 */
package com.prisarel.LandKing.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.prisarel.LandKing.R
import com.prisarel.LandKing.listener.ItemClickCallback

class CityListAdapter(context: Context, listener: ItemClickCallback<Any>?) : BaseEntityAdapter<Any>(context,listener) {

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            1 -> CityHotViewHolder(parent,listener)
            else -> HeaderViewHolder(parent,listener)
        }
    }

    /**
     * For example, a String with the prefix gives 1, a plain city name gives 2, and an empty
     * String, null or non-String item also gives 2.
     */
    override fun getViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            (item is String)&&!TextUtils.isEmpty(item) -> {
                if ((item as String?)!!.contains("热门城市-")) {
                    1
                } else {
                    2
                }
            }
            else -> 2
        }
    }

    internal class HeaderViewHolder(parent: ViewGroup,listener: ItemClickCallback<Any>?) : BindingViewHolder<Any>(parent, R.layout.item_header,listener) {
        private val titleView: TextView = itemView as TextView

        /**
         * Text size and color are set once when the holder is created, so recycled holders keep
         * this style without reapplying it on each bind.
         */
        init {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            titleView.setTextColor(context.resources.getColor(R.color.text_color21))
        }

        override fun setData(o: Any?) {
            super.setData(o)
            // A null item throws here, because of the non-null assertion.
            titleView.text = o!!.toString()
        }
    }

    internal class CityHotViewHolder(parent: ViewGroup,listener: ItemClickCallback<Any>?) : BindingViewHolder<Any>(parent, R.layout.item_cityhot,listener) {
        override fun setData(o: Any?) {
            super.setData(o)
            // The prefix is stripped before display, and a layout without tv_title leaves the text
            // unset through the safe call.
            val mTitle = itemView.findViewById<View>(R.id.tv_title) as TextView?
            mTitle?.text = o!!.toString().replace("热门城市-", "")
        }
    }

}
