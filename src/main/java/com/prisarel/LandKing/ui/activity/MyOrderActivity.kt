/*
 * Shows a tabbed ViewPager whose tabs depend on the host of the Intent's data Uri. "myBuyRecord"
 * gives five order tabs, and any other host gives three favorites tabs with counts taken from
 * AppState user info. setupTabs builds a new TabFragmentAdapter for each Intent, both on creation
 * and in onNewIntent. setIndicator then builds the tab strip from that adapter, so it needs the
 * adapter to be set first.
 */
package com.prisarel.LandKing.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.TabFragmentAdapter
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.indicator.ViewPagerBinder
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView
import com.prisarel.LandKing.ui.fragment.ArticleCollectFragment
import com.prisarel.LandKing.ui.fragment.CollectListFragment
import com.prisarel.LandKing.ui.fragment.IndustryDataFragment
import com.prisarel.LandKing.ui.fragment.MyOrderFragment
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.glidemodel.base.AppState
import kotlinx.android.synthetic.main.activity_property.*

/**
 * 描述：我的订单
 */
class MyOrderActivity : BaseActivity() {
    // Stays null until setupTabs finds a data Uri, and is replaced by a new adapter on each later
    // call that has one.
    private var fragmentAdapter: TabFragmentAdapter? = null

    override fun initView() {
        setupTabs(intent)
    }

    public override fun initData() {
        setIndicator()
    }

    override fun getLayout(): Int {
        return R.layout.activity_property
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setupTabs(intent)
    }

    private fun setupTabs(intent: Intent) {
        // With no data Uri, the method returns before touching the toolbar or pager and leaves the
        // earlier adapter, if any, in place.
        val data: Uri = intent.data ?: return
        val flag = data.host
        fragmentAdapter = TabFragmentAdapter(supportFragmentManager)
        if (flag == "myBuyRecord") {
            setToolBar(toolbar, "购买记录", false)
            // The integer passed with each fragment runs 0, 1, 2, 5, 4 across the tabs, so tab
            // order is not numeric order.
            fragmentAdapter!!.addFragmentWithType(MyOrderFragment(), "全部订单", 0)
            fragmentAdapter!!.addFragmentWithType(MyOrderFragment(), getString(R.string.str_course_pay), 1)
            fragmentAdapter!!.addFragmentWithType(MyOrderFragment(), getString(R.string.str_reverse_pay), 2)
            fragmentAdapter!!.addFragmentWithType(MyOrderFragment(), getString(R.string.str_material_pay), 5)
            fragmentAdapter!!.addFragmentWithType(MyOrderFragment(), getString(R.string.str_other_pay), 4)
        } else {
            setToolBar(toolbar, "收藏夹", false)
            // Each favorites title puts a count from the user info, formatted by
            // formatCompactCount, after its label.
            val text = String.format("文章 %s", CommonUtils.formatCompactCount(AppState.getUserInfo().ffFavNum))
            fragmentAdapter!!.addFragmentWithType(ArticleCollectFragment(), text, 1)
            val industryDataFragment = IndustryDataFragment()
            val coal = String.format("资料 %s", CommonUtils.formatCompactCount(AppState.getUserInfo().mtCollectNum))
            fragmentAdapter!!.addFragmentWithType(industryDataFragment, coal, 2)
            val collectFragment = CollectListFragment()
            collectFragment.setIsSelf(true)
            collectFragment.setUserId(AppState.getUserId())
            val question = String.format("问题 %s", CommonUtils.formatCompactCount(AppState.getUserInfo().afCollectNum))
            // The question tab is set to the current user's own list and is passed -1 rather than
            // a positive code.
            fragmentAdapter!!.addFragmentWithType(collectFragment, question, -1)
        }

        // The offscreen limit equals the tab count, so every page is kept alive once created.
        viewpager!!.offscreenPageLimit = fragmentAdapter!!.count
        viewpager!!.adapter = fragmentAdapter
    }

    fun setIndicator() {
        tab_indicator!!.setBackgroundColor(Color.WHITE)
        val navigator = CommonNavigator(this)
        // Throws if setupTabs never created an adapter.
        val fragmentCount = fragmentAdapter?.count!!
        // Five or more tabs (the purchase set) turns off adjust mode and adds margins, while the
        // three favorites tabs use adjust mode.
        if (fragmentCount >= 5) {
            navigator.isAdjustMode = false
            navigator.isMargin = true
        } else {
            navigator.isAdjustMode = true
        }
        // 控制位置、文字大小和页面切换
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragmentAdapter!!.count
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1F
            }

            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                return CommonUtils.createSizedPrimaryTitleView(context, fragmentAdapter!!,
                    viewpager, index, 16, 15)
            }

            override fun getIndicator(context: Context): PagerIndicator {
                return CommonUtils.createThinIndicator(context)
            }
        }
        tab_indicator!!.navigator = navigator
        // Links the indicator to page changes so that the selected tab follows swipes.
        ViewPagerBinder.bind(tab_indicator, viewpager!!)
        fragmentAdapter!!.notifyDataSetChanged()
        // Moving to page 1 and back to page 0 after 10 ms leaves page 0 selected after going
        // through one page change.
        viewpager.currentItem = 1
        viewpager.postDelayed({
            viewpager.currentItem = 0
        }, 10)
    }
}
