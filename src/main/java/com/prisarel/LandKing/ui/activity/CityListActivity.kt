/*
 * Shows a city index as section headers (location, hot cities and A–Z) with a fast-scroll letter
 * bar, and jumps to the matching section as the user types. initView configures Pinyin with the
 * city lexicon, builds the adapter and list, and then has bindEvents wire the search box and fast
 * scroller. initData fills the adapter with the fixed header list. A query is converted to pinyin,
 * and its first letter picks the header row to scroll to.
 */
package com.prisarel.LandKing.ui.activity

import android.text.TextUtils
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.CityTypeAdapter
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.view.LayoutSearchItem
import com.prisarel.LandKing.widget.SmoothScrollLayoutManager
import kotlinx.android.synthetic.main.activity_citylist.*
import java.util.Arrays

class CityListActivity : BaseActivity() {
  private lateinit var cityAdapter: CityTypeAdapter

  override fun initView() {
    setToolBar(toolbar, "城市列表", false)
    // This adds the city-name lexicon to Pinyin. It must run before scrollToCity calls toPinyin.
    Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)))
    cityAdapter = CityTypeAdapter(this)
    // Hides the inner RecyclerView's own scrollbar, leaving the fast scroller as the only scroll
    // indicator.
    mRecyclerView.recyclerView.apply {
      isVerticalScrollBarEnabled = false
      scrollBarSize = 0
    }
    mRecyclerView?.setLayoutManager(SmoothScrollLayoutManager(this))
    mRecyclerView?.adapter = cityAdapter
    mFastscroller?.setTextColor(resources.getColorStateList(R.color.select_color))
    bindEvents()
  }

  private fun bindEvents() {
    mSearchView?.setSearchListener(object : LayoutSearchItem.SearchListener {
      override fun onSearch(query: String) {
        scrollToCity(query)
      }

      override fun onTextChanged(newText: String) {
        scrollToCity(newText)
      }
    })
    mFastscroller?.let {
      it.setupWithRecyclerView(
          mRecyclerView!!.recyclerView,
          { pos ->
            val data = cityAdapter.getItem(pos) as String
            // Each row's indicator is the first character of its title, uppercased. For 定位 or 热门城市
            // that is a Chinese character, which toUpperCase leaves unchanged.
            FastScrollItemIndicator.Text(data.substring(0, 1).toUpperCase())
          }
      )
    }
    // Links the thumb to the scroller after setupWithRecyclerView has attached the scroller to the
    // list.
    mFastscrollerThumb.setupWithFastScroller(mFastscroller)
  }

  private fun scrollToCity(text: String) {
    // An empty query returns the list to the top.
    if (TextUtils.isEmpty(text)) {
      mRecyclerView!!.recyclerView.scrollToPosition(0)
    } else {
      val topSearchStr = text.replace(" ", "")
      //pinyin
      val pinyinStr = Pinyin.toPinyin(topSearchStr, "")
      // 只输入空格时没有可匹配的首字母
      if (pinyinStr.isEmpty()) {
        return
      }
      // Only the first letter of the pinyin is compared with the header rows. For example, 北京
      // gives pinyin starting with B, which matches the B header at index 3. The two leading
      // Chinese headers never match a letter. The space-stripped query, not the pinyin, is what
      // gets passed to scrollToQuery.
      for (i in 0 until cityAdapter.allData.size) {
        if (cityAdapter.getItem(i) == pinyinStr.substring(0, 1).toUpperCase()) {
          cityAdapter.scrollToQuery(mRecyclerView!!.recyclerView, i, topSearchStr)
        }
      }
    }
  }

  override fun initData() {
    val list = Arrays.asList("定位", "热门城市", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
        "K", "L", "M", "N", "O",
        "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    // The adapter holds only these header strings. The fast scroller and scrollToCity both cast or
    // compare getItem results as these strings.
    cityAdapter.addAll(list)
  }

  override fun getLayout(): Int =
      R.layout.activity_citylist
}
