/*
 * Builds the "my account" screen. It sets three section titles, hides one list and shows a frame
 * instead, and fills three RecyclerViews with fixed Chinese labels through AccountAdapter. Each
 * list's item clicks are mapped back to their label text and passed to handleSelection.
 * handleSelection opens a page by route key, the app market, or CardCouponActivity. Most entries
 * check AppState login first and otherwise call showLoginDialog.
 */
package com.prisarel.LandKing.ui.fragment

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.AccountAdapter
import com.prisarel.LandKing.base.BaseFragment
import com.prisarel.LandKing.ui.activity.CardCouponActivity
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.UrlRouter
import com.prisarel.glidemodel.base.AppState

class MyAccountFragment : BaseFragment() {

    /**
     * Each adapter stays null until initViews creates it, so code that dereferences it with !!
     * must run after initViews.
     */
    private var accountAdapter: AccountAdapter<String>? = null
    private var secondAccountAdapter: AccountAdapter<String>? = null
    private var thirdAccountAdapter: AccountAdapter<String>? = null

    override fun initViews() {

        rootView?.findViewById<TextView>(R.id.tv_title_one)!!.text = "我的消费"
        rootView?.findViewById<TextView>(R.id.tv_title_two)!!.text = "进度查询"
        rootView?.findViewById<TextView>(R.id.tv_title_three)!!.text = "地产王者"

        // recyclerView2 gets no adapter and is hidden; layout_four is shown in its place.
        rootView?.findViewById<RecyclerView>(R.id.recyclerView2)!!.visibility = View.GONE
        rootView?.findViewById<FrameLayout>(R.id.layout_four)!!.visibility = View.VISIBLE

        // recyclerView
        accountAdapter = AccountAdapter<String>(activity)
        // The label strings are both the displayed text and the keys that handleSelection matches.
        // Renaming one here requires the same change in the when branches.
        accountAdapter!!.addAll(listOf("购买记录",
                "卡券中心"))
        rootView.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = accountAdapter

        // recyclerView1
        secondAccountAdapter = AccountAdapter<String>(activity)
        secondAccountAdapter!!.addAll(listOf("收藏夹", "我的出题", "荣誉勋章"))
        rootView.findViewById<RecyclerView>(R.id.recyclerView1)!!.adapter = secondAccountAdapter


        // recyclerView3
        thirdAccountAdapter = AccountAdapter<String>(activity)
        thirdAccountAdapter!!.addAll(listOf("安利好友", "热心吐槽", "为你打Call","关于我们", "设置"))
        rootView.findViewById<RecyclerView>(R.id.recyclerView3)!!.adapter = thirdAccountAdapter

        // Listeners are attached only after all three adapters exist. Calling this earlier would
        // throw on the !! dereferences.
        setItemClickListeners()
    }

    private fun setItemClickListeners() {
        // The clicked position is turned back into its label with getItem, so routing depends on
        // the text, not on list order.
        accountAdapter!!.setOnItemClickListener { position ->
            val item = accountAdapter!!.getItem(position)
            handleSelection(item)
        }

        secondAccountAdapter!!.setOnItemClickListener { position ->
            val item = secondAccountAdapter!!.getItem(position)
            handleSelection(item)
        }

        thirdAccountAdapter!!.setOnItemClickListener { position ->
            val item = thirdAccountAdapter!!.getItem(position)
            handleSelection(item)
        }
    }

    /*处理点击事件*/
    private fun handleSelection(o: Any?) {
        // A null or non-String item makes this cast throw. A label that matches no branch does
        // nothing.
        when (o as String) {
            "为你打Call" -> {
                // Passes the app's package id and an empty string to openAppMarket. No login is
                // required.
                CommonUtils.openAppMarket(activity,"com.prisarel.LandKing","")
            }
            "设置" -> {
                CommonUtils.openUrl(activity, "mineSetting")
            }
            "收藏夹" -> {
                // Gated entries follow one pattern: open the target when AppState reports a valid
                // login, otherwise show the login dialog and stay on this screen.
                if (AppState.isLoginValid()) {
                    CommonUtils.openUrl(activity, "myCollect")
                } else {
                    showLoginDialog()
                }
            }
            "关于我们" -> {
                CommonUtils.openUrl(activity, "aboutUs")
            }
            "卡券中心" -> {
                if (AppState.isLoginValid()) {
                    val aintent = Intent(activity, CardCouponActivity::class.java)
                    startActivity(aintent)
                } else {
                    showLoginDialog()
                }
            }
            "安利好友" -> {
                if (AppState.isLoginValid()) {
                    CommonUtils.openUrl(activity, "invite")
                } else {
                    showLoginDialog()
                }

            }
            "我的出题" -> {
                if (AppState.isLoginValid()) {
                    CommonUtils.openUrl(activity, "myQuestions")
                } else {
                    showLoginDialog()
                }

            }
            "我的账户" -> {
                if (AppState.isLoginValid()) {
                    CommonUtils.openUrl(activity, "myBuyRecord")
                } else {
                    showLoginDialog()
                }

            }
            "报错查询" -> {
                if (AppState.isLoginValid()) {
                    CommonUtils.openUrl(activity, "myErrors")
                } else {
                    showLoginDialog()
                }

            }
            "热心吐槽" -> {
                CommonUtils.openUrl(activity, "myAdvice")
            }
            "荣誉勋章" -> {
                if (AppState.isLoginValid()) {
                    // The "myLevel" template from UrlRouter is filled by String.format with the
                    // user id. For example, a template ending "id=%s" and user id 42 yields
                    // "id=42", which is then parsed into a Uri.
                    CommonUtils.openUri(
                        activity, Uri.parse(
                            String.format(
                                UrlRouter.getUrl("myLevel"),
                                AppState.getUserId()
                            )
                        )
                    )
                } else {
                    showLoginDialog()
                }
            }
            "购买记录" -> {
                if (AppState.isLoginValid()) {
                    // Uses the same "myBuyRecord" key as the "我的账户" branch, so both labels lead to
                    // the same page.
                    CommonUtils.openUrl(activity,"myBuyRecord")
                } else {
                    showLoginDialog()
                }
            }
        }
    }


    /**
     * This layout must contain every view id that initViews looks up. A missing id makes the !!
     * there throw.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_myaccount
    }
}
