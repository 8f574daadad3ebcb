/*
 * Builds the account screen's three groups of count tiles: questions and answers, short videos,
 * and postings. Each group is an AccountAdapter of CountEvent items, seeded with zero counts.
 * initViews sets the titles, creates the adapters, attaches a shared divider, wires the click
 * handlers and then fills in counts from the cached user info. Every tile click first requires a
 * valid login. updateCounts can be called again later to refresh the numbers in place.
 */
package com.prisarel.LandKing.ui.fragment

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.AccountAdapter
import com.prisarel.LandKing.base.BaseFragment
import com.prisarel.LandKing.entity.UserInfoEntity
import com.prisarel.LandKing.event.CountEvent
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.DensityUtils
import com.prisarel.LandKing.utils.DialogHelper
import com.prisarel.LandKing.utils.UrlRouter
import com.prisarel.glidemodel.base.AppState
import kotlinx.android.synthetic.main.fragment_myaccount.view.*

class MyAccountFragment2 : BaseFragment() {
    // These stay null until initViews runs, and updateCounts returns early while any of them is
    // null.
    private var qaAdapter: AccountAdapter<CountEvent>? = null
    private var videoAdapter: AccountAdapter<CountEvent>? = null
    private var jobAdapter: AccountAdapter<CountEvent>? = null

    //重写父类的方法获取View值
    override fun initViews() {
        // 问答模块
        rootView?.tv_title_one!!.text  = "我的问答"
        // 视频模块
        rootView?.tv_title_two!!.text  = "我的短视频"
        // 发布
        rootView?.tv_title_three!!.text  = "我的发布"

        // Only the posting list gets a horizontal LinearLayoutManager here.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rootView?.recyclerView2!!.layoutManager = layoutManager

        // Tile order matters: updateCounts maps positions 0, 1 and 2 to the ask, answer and
        // collect counts.
        qaAdapter = AccountAdapter(activity)
        qaAdapter!!.addAll(listOf(
            CountEvent("问答提问", 0),
            CountEvent("问答回答", 0),
            CountEvent("问答收藏", 0)
        ))
        rootView?.recyclerView!!.adapter = qaAdapter

        videoAdapter = AccountAdapter(activity)
        videoAdapter!!.addAll(listOf(
            CountEvent("短视频作品", 0),
            CountEvent("短视频喜欢", 0)
        ))
        rootView?.recyclerView1!!.adapter = videoAdapter

        jobAdapter = AccountAdapter(activity)
        jobAdapter!!.addAll(listOf(
            CountEvent("发布招聘", 0),
            CountEvent("发布需求", 0)
        ))
        rootView?.recyclerView2!!.adapter = jobAdapter
        // A single decoration instance is shared by all three lists, with a 1-unit line and 20 dp,
        // converted to pixels, at each end.
        val divider = DividerDecoration(
            resources.getColor(R.color.text_color5),
            1,
            DensityUtils.dp2px(activity, 20f),
            DensityUtils.dp2px(activity, 20f)
        )
        // No line is drawn after the final tile of a list.
        divider.setDrawLastItem(false)
        rootView?.recyclerView!!.addItemDecoration(divider)
        rootView?.recyclerView1!!.addItemDecoration(divider)
        rootView?.recyclerView2!!.addItemDecoration(divider)
        // Both calls dereference the adapters with !!, so they must come after all three adapters
        // are created.
        setItemClickListeners()
        updateCounts()
    }

    private fun setItemClickListeners() {
        // Without a valid login, the click only shows the login dialog and returns without
        // navigating.
        qaAdapter!!.setOnItemClickListener { position ->
            if (!AppState.isLoginValid()) {
                showLoginDialog()
                return@setOnItemClickListener
            }
            val event = qaAdapter!!.getItem(position) as CountEvent
            // Tiles are matched by their label text. A label changed in initViews but not here
            // falls through to the default branch. All Q&A tiles pass 8, and the answer and
            // collect tiles add 1 or 2.
            if (event.content == "问答回答") {
                DialogHelper.openPersonalCenter(activity,
                                                AppState.getUserId(), true, 8, 1)
            } else if (event.content == "问答收藏") {
                DialogHelper.openPersonalCenter(activity,
                                                AppState.getUserId(), true, 8, 2)
            } else {
                DialogHelper.openPersonalCenter(activity,
                                                AppState.getUserId(), true, 8)
            }
        }
        // This handler follows the same login gate as the Q&A handler.
        videoAdapter!!.setOnItemClickListener { position ->
            if (!AppState.isLoginValid()) {
                showLoginDialog()
                return@setOnItemClickListener
            }
            val event = videoAdapter!!.getItem(position) as CountEvent
            // Video tiles pass 5. Only the likes tile adds a trailing 1, and the works tile uses
            // the shorter call.
            if (event.content == "短视频喜欢") {
                DialogHelper.openPersonalCenter(activity,
                                                AppState.getUserId(), true, 5, 1)
            } else {
                DialogHelper.openPersonalCenter(activity,
                                                AppState.getUserId(), true, 5)
            }
        }

        jobAdapter!!.setOnItemClickListener{ position ->
            if (!AppState.isLoginValid()) {
                showLoginDialog()
                return@setOnItemClickListener
            }

            val event = jobAdapter!!.getItem(position) as CountEvent
            // Posting tiles open a view intent inside the app for a URL looked up by route key.
            // Any tile other than the demand tile, which here is the recruitment tile, goes to the
            // "hrd" route.
            if (event.content == "发布需求") {
                CommonUtils.startIntentInApp(activity, Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("industrialChain"))))
            }
            else {
                CommonUtils.startIntentInApp(activity, Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("hrd"))))
            }
        }
    }

    // Counts are mutated in place on the existing items rather than by replacing the lists.
    fun updateCounts() {
        if (qaAdapter == null || videoAdapter == null || jobAdapter == null) {
            return
        }
        val entity: UserInfoEntity? = AppState.getUserInfo()
        val data = qaAdapter!!.getAllData()
        val data2 = videoAdapter!!.getAllData()
        val data3 = jobAdapter!!.getAllData()
        // With no cached user info, every tile is reset to 0.
        if (entity == null) {
            for (countEvent in data) {
                if (countEvent is CountEvent) {
                    countEvent.count = 0
                }
            }
            for (countEvent in data2) {
                if (countEvent is CountEvent) {
                    countEvent.count = 0
                }
            }
            for (countEvent in data3) {
                if (countEvent is CountEvent) {
                    countEvent.count = 0
                }
            }
        } else {
            // The mapping is by position. For example, with afAnswerNum = 3, data[1] (the answer
            // tile) gets count 3. Positions beyond the when cases are left unchanged.
            for (i in data.indices) {
                val countEvent = data[i]
                if (countEvent is CountEvent) {
                    when (i) {
                        0 -> countEvent.count = entity.afAskNum
                        1 -> countEvent.count = entity.afAnswerNum
                        2 -> countEvent.count = entity.afCollectNum
                    }
                }
            }
            for (i in data2.indices) {
                val countEvent = data2[i]
                if (countEvent is CountEvent) {
                    when (i) {
                        0 -> countEvent.count = entity.svVideoNum
                        1 -> countEvent.count = entity.svLikeNum
                    }
                }
            }
            // Position 0 takes hrJobsNum and position 1 takes cnDemandNum, matching the
            // recruitment and demand order used in initViews.
            for (i in data3.indices) {
                val countEvent = data3[i]
                if (countEvent is CountEvent) {
                    when (i) {
                        0 -> countEvent.count = entity.hrJobsNum
                        1 -> countEvent.count = entity.cnDemandNum

                    }
                }
            }
        }
        // The items were changed in place, so each adapter must be told to redraw its views.
        qaAdapter!!.notifyDataSetChanged()
        videoAdapter!!.notifyDataSetChanged()
        jobAdapter!!.notifyDataSetChanged()
    }

    // BaseFragment uses this id for the layout whose views initViews reads from rootView.
    override fun getLayoutId(): Int {
        return R.layout.fragment_myaccount
    }
}
