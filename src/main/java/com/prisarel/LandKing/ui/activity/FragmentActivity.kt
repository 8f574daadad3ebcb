/*
 * Hosts one fragment container and picks the fragment and toolbar title from the host part of the
 * launching URI. initView and onNewIntent both go through dispatchIntent, so a new link delivered
 * to a running instance replaces the shown fragment and retitles the toolbar. Several hosts share
 * a fragment class and differ only in the integer "type" argument placed in its Bundle, which is
 * how PopularQuestionListFragment and BoughtFragment learn which list to load. An intent without
 * data, or with a host not listed, leaves the container as it was. initData does no work.
 */
package com.prisarel.LandKing.ui.activity

import android.content.Intent
import android.os.Bundle
import com.prisarel.LandKing.R
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.ui.fragment.AuthorArticleListFragment
import com.prisarel.LandKing.ui.fragment.BoughtFragment
import com.prisarel.LandKing.ui.fragment.IndustryChainFragment
import com.prisarel.LandKing.ui.fragment.MyPositionFragment
import com.prisarel.LandKing.ui.fragment.PopularQuestionListFragment
import kotlinx.android.synthetic.main.activity_fragment.*

class FragmentActivity : BaseActivity() {

   override fun getLayout(): Int {
        return R.layout.activity_fragment
    }

    override fun initView() {
        val intent = intent
        dispatchIntent(intent)
    }

    override fun initData() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The !! assumes the system delivers a non-null intent; a null one would throw
        // NullPointerException before dispatch.
        dispatchIntent(intent!!)
    }


    private fun dispatchIntent(intent: Intent) {
        val data = intent.data
        // Intents started with extras but no URI are ignored here.
        data?.apply {
            // Hosts are compared as exact, case-sensitive strings, and unmatched hosts fall
            // through with no fragment and no title change.
            when (host) {
                "afConfuse" -> {
                    val fragment = PopularQuestionListFragment()
                    val args = Bundle()
                    // Type 3 here and type 2 under "afFollow" are the only difference between the
                    // two question lists.
                    args.putInt("type", 3)
                    fragment.arguments = args
                    // replace removes whatever fragment was in layout_fragment, and without
                    // addToBackStack the Back key leaves the activity rather than returning to the
                    // previous fragment; commit schedules the transaction instead of running it at
                    // once.
                    supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, fragment).commit()
                    setToolBar(toolbar, "等你解惑", false)
                }
                "afFollow" -> {
                    val f = PopularQuestionListFragment()
                    val extras = Bundle()
                    extras.putInt("type", 2)
                    f.arguments = extras
                    supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, f).commit()
                    setToolBar(toolbar, "我的关注", false)
                }
                "ffFollowArticle" -> {
                    // AuthorArticleListFragment, IndustryChainFragment and MyPositionFragment get
                    // no arguments.
                    supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, AuthorArticleListFragment()).commit()
                    setToolBar(toolbar, "订阅专栏的更新", false)
                }
                "cnFollowDemand" -> {
                    supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, IndustryChainFragment()).commit()
                    setToolBar(toolbar, "TA 正在需求", false)
                }
                "cnFollowHrd" -> {
                    supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, MyPositionFragment()).commit()
                    setToolBar(toolbar, "TA 正在招聘", false)
                }
                "boughtCourse" -> {
                    val f = BoughtFragment()
                    val extras = Bundle()
                    // parseInt("1") yields 1; the three bought lists pass 1, 2 and 5 respectively
                    // to BoughtFragment.
                    extras.putInt("type", Integer.parseInt("1"))
                    f.arguments = extras
                    supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, f).commit()
                    setToolBar(toolbar, "已购课程", false)
                }
                "boughtBd" -> {
                    val f = BoughtFragment()
                    val extras = Bundle()
                    extras.putInt("type", Integer.parseInt("2"))
                    f.arguments = extras
                    supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, f).commit()
                    setToolBar(toolbar, "已购测试题", false)
                }
                "boughtMaterPack" -> {
                    val f = BoughtFragment()
                    val extras = Bundle()
                    extras.putInt("type", Integer.parseInt("5"))
                    f.arguments = extras
                    supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, f).commit()
                    setToolBar(toolbar, "已购群组", false)
                }
            }
        }
    }
}
