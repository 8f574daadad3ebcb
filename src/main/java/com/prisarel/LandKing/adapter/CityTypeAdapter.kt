/*
 * Builds a sectioned city picker where each String item becomes one section row, chosen by its
 * exact text. getViewType gives 1 for the location label, 2 for the hot-city label and 3 for
 * anything else, and OnCreateViewHolder maps these to LocationViewHolder, HotCityViewHolder and
 * CityListViewHolder. The hot-city and city-list holders each own a nested CityListAdapter and
 * fill it with fixed city names on first bind. scrollToQuery reads those nested adapters through
 * the on-screen holder to decide how to scroll.
 */
package com.prisarel.LandKing.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.prisarel.LandKing.R
import com.prisarel.LandKing.utils.DensityUtils
import com.prisarel.glidemodel.base.AppState

class CityTypeAdapter(context: Context) : BaseEntityAdapter<String>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            1 -> LocationViewHolder(parent)
            2 -> HotCityViewHolder(parent)
            else -> CityListViewHolder(parent)
        }
    }

    //查询内容在该项的子列表中时按该项的top滚动，否则滚动到该位置
    fun scrollToQuery(mRecyclerView: RecyclerView?, position: Int, query: String) {
        if (mRecyclerView == null) return
        // This returns null when the row at position is not laid out, and then the list just
        // scrolls to the position.
        val viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position)
        when (viewHolder) {
            null -> mRecyclerView.smoothScrollToPosition(position)
            is CityTypeAdapter.HotCityViewHolder -> {
                val cityAdapter = viewHolder.cityAdapter
                val datas: List<Any> = cityAdapter.allData
                var contains = false
                // The scan runs over every item without stopping early, so contains ends true if
                // any String item holds query as a substring. An empty query matches every String,
                // since contains("") is true.
                for (i in datas.indices) {
                    val obj: Any = datas[i]
                    if (obj is String)
                       if (obj.contains(query)) {
                            contains = true
                        }
                }

                // On a match the list scrolls by the row's top offset; otherwise it scrolls to
                // the row's position.
                if (contains) {
                    val itemView = viewHolder.itemView
                    // top is the row's offset inside the RecyclerView, so a top of 240 px scrolls
                    // the list 240 px and brings the row's top edge to the list's top.
                    mRecyclerView.smoothScrollBy(0, itemView.top)
                } else {
                    mRecyclerView.smoothScrollToPosition(position)
                }
            }
            is CityTypeAdapter.CityListViewHolder -> {
                // This is the same substring check as the hot-city branch, run on the city-list
                // section's nested adapter.
                val cityAdapter = viewHolder.cityAdapter
                val datas: List<Any> = cityAdapter.allData
                var contains = false
                for (i in datas.indices) {
                    val obj: Any = datas[i]
                    if (obj is String)
                        if (obj.contains(query)) {
                            contains = true
                        }
                }

                if (contains) {
                    val itemView = viewHolder.itemView
                    mRecyclerView.smoothScrollBy(0, itemView.top)
                } else {
                    mRecyclerView.smoothScrollToPosition(position)
                }
            }
            else -> mRecyclerView.smoothScrollToPosition(position)
        }
    }

    /**
     * Matching is exact, so "定位" gives 1, "热门城市" gives 2, and any other item, including a city
     * name, gives 3.
     */
    override fun getViewType(position: Int): Int {
        return when (getItem(position)) {
            "定位" -> 1
            "热门城市" -> 2
            else -> 3
        }
    }

    internal class LocationViewHolder(parent: ViewGroup) : BindingViewHolder<Any>(parent, R.layout.item_header) {
        private val titleView: TextView = itemView as TextView

        init {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            titleView.setTextColor(context.resources.getColor(R.color.main_color))
            val drawableLeft = context.resources.getDrawable(R.mipmap.ic_city_location)
            titleView.compoundDrawablePadding = DensityUtils.dp2px(context, 5f)
            // The bounds are fixed at 35 by 35 pixels, not dp, and they must be set because
            // setCompoundDrawables draws using the drawable's existing bounds.
            drawableLeft?.setBounds(0, 0, 35, 35)
            titleView.setCompoundDrawables(drawableLeft, null, null, null)
        }

        override fun setData(o: Any?) {
            super.setData(o)
            // The shown text comes from AppState.getCity(), not from the bound item; the item text
            // only selects this view type.
            titleView.text = AppState.getCity()
        }
    }

    internal class HotCityViewHolder(parent: ViewGroup) : BindingViewHolder<Any>(parent, R.layout.item_hotcity) {
        /**
         * This field stays readable outside the holder so that scrollToQuery can search the
         * section's entries.
         */
        val cityAdapter: CityListAdapter

        init {
            val recyclerView: RecyclerView = itemView.findViewById(R.id.mRecyclerView)
            // The hot-city section lays its nested cells out in a three-column grid with 15dp
            // spacing.
            val layoutManager = GridLayoutManager(context, 3)
            recyclerView.layoutManager = layoutManager
            val space = DensityUtils.dp2px(context, 15f)
            val decoration = SpaceDecoration(space)

            // Spacing is applied on the edge sides and at the start, but not around headers or
            // footers.
            decoration.setPaddingEdgeSide(true)
            decoration.setPaddingStart(true)
            decoration.setPaddingHeaderFooter(false)
            itemView.findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(decoration)
            cityAdapter = CityListAdapter(context,listener)
            itemView.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = cityAdapter
        }

        override fun setData(o: Any?) {
            super.setData(o)
            val mTvTitle = itemView.findViewById<View>(R.id.mTvTitle) as TextView?
            mTvTitle!!.text = o!!.toString()
            // The list is filled only while empty, so rebinding a recycled holder does not append
            // duplicates. Every entry carries the hot-city prefix, so the nested CityListAdapter
            // gives it view type 1 and renders it as a grid cell.
            if (cityAdapter.allData.isEmpty()) {
                cityAdapter.addAll(listOf("热门城市-北京", "热门城市-上海", "热门城市-广州", "热门城市-成都", "热门城市-齐齐哈尔", "热门城市-武汉", "热门城市-哈尔滨", "热门城市-深圳", "热门城市-重庆"))
            }
        }
    }

    internal class CityListViewHolder(parent: ViewGroup) : BindingViewHolder<Any>(parent, R.layout.item_hotcity) {
        val cityAdapter: CityListAdapter

        init {
            val recyclerView: RecyclerView = itemView.findViewById(R.id.mRecyclerView)

            // The city-list section stacks its nested rows vertically, with a divider of height 1
            // inset by 15dp on both sides and also drawn under the last row.
            recyclerView.layoutManager = LinearLayoutManager(context)
            val space = DensityUtils.dp2px(context, 15f)
            val color = context.resources.getColor(R.color.text_color5)
            val decoration = DividerDecoration(color, 1, space, space)
            decoration.setDrawLastItem(true)
            itemView.findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(decoration)
            cityAdapter = CityListAdapter(context,listener)
            itemView.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = cityAdapter
        }

        override fun setData(o: Any?) {
            super.setData(o)
            val mTvTitle = itemView.findViewById<View>(R.id.mTvTitle) as TextView?
            mTvTitle!!.text = o!!.toString()
            // These entries have no prefix, so the nested CityListAdapter renders them as
            // HeaderViewHolder text rows, filled only on the first bind.
            if (cityAdapter.allData.isEmpty()) {
                cityAdapter.addAll(listOf("北京", "上海", "广州", "成都", "齐齐哈尔", "武汉", "哈尔滨", "深圳", "重庆", "武汉", "哈尔滨", "深圳", "重庆", "武汉", "哈尔滨", "深圳", "重庆","武汉", "哈尔滨", "深圳", "重庆"))
            }
        }
    }

}
