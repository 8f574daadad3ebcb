/*
 * Shows another user's profile screen, driven by the data URI of the launching intent: its "id",
 * "status" and "position" query parameters select the user, the mode and the starting tab.
 * getLayout and onNewIntent parse that URI, and initData then starts loading. Outside status mode,
 * the set of ids the viewer follows is fetched first and the profile request follows it. In status
 * mode, the profile is requested at once with an empty follow map. Once the profile arrives,
 * bindUserInfo fills the header, badges and counts, and builds a five-tab pager. Click handlers
 * and the collapsing app bar all read the shared userInfo field, which stays null until that load
 * succeeds.
 */
package com.prisarel.LandKing.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prisarel.LandKing.adapter.TabFragmentAdapter
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.entity.BaseListEntity
import com.prisarel.LandKing.entity.OtherUserInfoEntity
import com.prisarel.LandKing.indicator.MagicIndicator
import com.prisarel.LandKing.indicator.ViewPagerBinder
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView
import com.prisarel.LandKing.listener.AppBarOffsetListener
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.ui.fragment.AnswerListFragment
import com.prisarel.LandKing.ui.fragment.IndustryChainFragment2
import com.prisarel.LandKing.ui.fragment.ListenDailyFragment
import com.prisarel.LandKing.ui.fragment.UserPositionFragment
import com.prisarel.LandKing.ui.fragment.UserShortVideoFragment
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.DensityUtils
import com.prisarel.LandKing.utils.ParamMap
import com.prisarel.LandKing.utils.StatusBarUtils
import com.prisarel.LandKing.utils.UrlRouter
import com.prisarel.LandKing.rx.EntityTransformer
import com.prisarel.LandKing.rx.SimpleObserver
import com.prisarel.LandKing.rx.ThrottleTransformer
import com.prisarel.glidemodel.base.AppState
import com.prisarel.glidemodel.base.ImageLoader
import java.util.HashMap

/**
 * 他人个人中心
 */
@SuppressLint("CheckResult")
class UserInfoActivity : BaseActivity() {
    companion object {
        @JvmField
        var DYNAMIC: Int=0
        const val QUESANS = 1
        const val SHVIDEO = 2
        const val DEMAND = 3
        const val HRD = 4
        const val ARTICLE = 5

    }


    /**
     * Last applied collapse fraction of the app bar, from 0 when fully expanded to 1 when fully
     * collapsed. onOffsetChanged compares against it so that repeated offsets do not set the
     * toolbar background again.
     */
    private var offsetRatio: Float = 0f

    /**
     * initView creates this as an empty adapter, and bindUserInfo replaces it with a filled one on
     * every profile load. setIndicator dereferences it with !!, both directly and inside a 50 ms
     * delayed callback, so it must be set before either runs.
     */
    private var pagerAdapter: TabFragmentAdapter? = null


    /**
     * Stays null until loadUserInfo delivers a non-null entity. Every click handler returns early
     * while it is null, so taps made before loading do nothing. Toggling a follow changes its
     * isFollow flag in place.
     */
    private var userInfo: OtherUserInfoEntity? = null

    /**
     * Parsed from the "status" query parameter and false when that parameter is absent. When true
     * it also hides the message icon and the follow layout, and it keeps the server's isFollow
     * value.
     */
    private var statusFlag: Boolean = false   // 为 true 时不请求关注列表,隐藏关注按钮

    //  传入的查看人
    private var userId: String? = null
    //  定位到的tab
    private var position: Int = 0

    // 已关注用户的 id
    private var followMap: HashMap<Int, Boolean>? = null
    /**
     * Besides returning the layout id, this makes the status bar transparent and parses the launch
     * intent. userId, statusFlag and position are therefore filled as soon as the layout is
     * requested.
     */
    override fun getLayout(): Int {
        StatusBarUtils.setStatusBarColor(this, com.prisarel.LandKing.R.color.transparent)
        handleIntentCompat(intent)

        return com.prisarel.LandKing.R.layout.activity_userinfor
    }

    /**
     * Parses the new intent and reloads. If the new intent carries no data URI, the parser leaves
     * the fields unchanged, so initData reloads the user that was already shown.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntentCompat(intent)
        initData()
    }

    /**
     * Does nothing when the intent or its data URI is null. A missing "position" fails the !!
     * check and a non-numeric one fails toInt; both land in the catch and give 0. For example,
     * "position=3" gives 3, while "position=abc" or no position gives 0.
     */
    private fun handleIntentCompat(intent: Intent?) {
        val uri = intent?.data
        uri ?: return
        statusFlag = uri.getBooleanQueryParameter("status", false)
        userId = uri.getQueryParameter("id")
        val position = uri.getQueryParameter("position")
        this.position = try {
            position!!.toInt()
        } catch (e: Exception) {
            0
        }

    }

    /**
     * Wires the collapsing app bar to the toolbar, starts expanded with an empty adapter, and
     * subscribes the click streams. Profile data is bound later, in bindUserInfo.
     */
    override fun initView() {
        findViewById<AppBarLayout>(com.prisarel.LandKing.R.id.app_bar).addOnOffsetChangedListener(object : AppBarOffsetListener() {
            override fun onStateChanged(layout: AppBarLayout, state: AppBarOffsetListener.State) {
                // Only the fully expanded and fully collapsed states change the toolbar. While
                // expanded, the title is cleared and the back arrow is white. While collapsed, the
                // nickname is shown, or "个人中心" before the profile has loaded, with the plain back
                // arrow.
                if (state === AppBarOffsetListener.State.EXPANDED) {
                    // 是展开状态
                    findViewById<Toolbar>(com.prisarel.LandKing.R.id.toolbar).title = ""
                    // The navigation icon swap and the background fade below only run on Lollipop
                    // and later; older versions keep the toolbar as it was set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        findViewById<Toolbar>(com.prisarel.LandKing.R.id.toolbar).navigationIcon = resources.getDrawable(com.prisarel.LandKing.R.drawable.ic_arrow_back_white)
                    }
                } else if (state === AppBarOffsetListener.State.COLLAPSED) {
                    // 折叠状态
                    if (userInfo != null) {
                        findViewById<Toolbar>(com.prisarel.LandKing.R.id.toolbar).title = userInfo!!.nickName
                    } else {
                        findViewById<Toolbar>(com.prisarel.LandKing.R.id.toolbar).title = "个人中心"
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        findViewById<Toolbar>(com.prisarel.LandKing.R.id.toolbar).navigationIcon = resources.getDrawable(com.prisarel.LandKing.R.drawable.ic_arrow_back)
                    }
                }
            }

            override fun onOffsetChanged(layout: AppBarLayout, i: Int) {
                super.onOffsetChanged(layout, i)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The offset is zero or negative while collapsing, so its absolute value over
                    // the total scroll range gives the fraction. For example, an offset of -150
                    // with a range of 300 gives 0.5, an alpha of 127, and a half-opaque white
                    // toolbar.
                    val ratio = Math.abs(i).toFloat() / findViewById<AppBarLayout>(com.prisarel.LandKing.R.id.app_bar).totalScrollRange.toFloat()
                    if (offsetRatio == ratio) {
                        return
                    }
                    offsetRatio = ratio
                    // 按折叠比例设置 toolbar 背景透明度
                    findViewById<Toolbar>(com.prisarel.LandKing.R.id.toolbar).setBackgroundColor(Color.argb((offsetRatio * 255).toInt(), 255, 255, 255))
                }

            }
        })
        // Starting expanded matches offsetRatio's initial 0, so the toolbar begins fully
        // transparent.
        findViewById<AppBarLayout>(com.prisarel.LandKing.R.id.app_bar).setExpanded(true)
        // Empty placeholder adapter; the real tabs are added in bindUserInfo once the profile is
        // known.
        pagerAdapter = TabFragmentAdapter(supportFragmentManager)
        bindEvents()
    }

    /**
     * Builds the tab strip from the current pagerAdapter and binds it to the ViewPager. It must
     * run after the adapter has been attached, as bindUserInfo does, because getCount and
     * getTitleView read from the adapter. getTitleWeight returns 1.0 for every tab.
     */
    private fun setIndicator() {
        findViewById<MagicIndicator>(com.prisarel.LandKing.R.id.tab_indicator).setBackgroundColor(Color.WHITE)
        val navigator = CommonNavigator(this)
        navigator.isMargin = true
        navigator.setMarginLeft(DensityUtils.dp2px(this, 5f))
        navigator.setMarginRight(DensityUtils.dp2px(this, 5f))
        navigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return pagerAdapter!!.count
            }

            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                    return CommonUtils.createPrimaryTitleView(context,pagerAdapter,findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager),index)

            }

            override fun getIndicator(context: Context): PagerIndicator {
                return CommonUtils.createThickIndicator(context)
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1.0f
            }
        })
        findViewById<MagicIndicator>(com.prisarel.LandKing.R.id.tab_indicator).navigator = navigator
        ViewPagerBinder.bind(findViewById<MagicIndicator>(com.prisarel.LandKing.R.id.tab_indicator), findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager))

        // Moves first to a page other than the target: page 1 when the target is 0, else page 0.
        // The delayed step then always changes from a different page to the target.
        if (position == 0) {
            findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager).currentItem = 1
        } else {
            findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager).currentItem = 0
        }
        // After 50 ms, selects the requested tab, or falls back to tab 0 when the index is past
        // the last tab. With five tabs, position 3 shows page 0 and then page 3; position 7 shows
        // page 0 and stays there. pagerAdapter is read when the callback runs, not when it is
        // posted.
        findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager).postDelayed({
            if (position >= pagerAdapter!!.count) {
                findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager).currentItem = 0
            } else {
                findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager).currentItem = position
            }
        }, 50)
    }

    /**
     * Subscribes every tappable view. Each stream ends on DESTROY and passes through
     * ThrottleTransformer before reaching its handler.
     */
    private fun bindEvents() {
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<ImageView>(com.prisarel.LandKing.R.id.img_message))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(o: Any) {
                        openChat()
                    }
                })

        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<ConstraintLayout>(com.prisarel.LandKing.R.id.layout_notify))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(o: Any) {
                        // Opens the "myLevel" route. The UrlRouter template is filled with the
                        // viewed user's id through String.format, and nothing happens until the
                        // profile has loaded.
                        if (userInfo == null) {
                            return
                        }
                        CommonUtils.openUri(this@UserInfoActivity, Uri.parse(String.format(UrlRouter.getUrl("myLevel"), userInfo!!.id)))

                    }
                })
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<ConstraintLayout>(com.prisarel.LandKing.R.id.layout_fans))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(o: Any) {
                        // false opens the fans list and true, below, opens the follows list; both
                        // go through openFollowList.
                        openFollowList(false)
                    }
                })
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<ConstraintLayout>(com.prisarel.LandKing.R.id.layout_follows))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(o: Any) {
                        openFollowList(true)

                    }
                })
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<ConstraintLayout>(com.prisarel.LandKing.R.id.layout_top))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(o: Any) {
                        openTopComments()
                    }
                })
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<ImageView>(com.prisarel.LandKing.R.id.im_follow))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(o: Any) {
                        toggleFollow()
                    }
                })
    }



    /**
     * A null or empty userId only shows a toast and loads nothing. Outside status mode, the
     * message icon is made visible here, but updateFollowButton may hide it again once the follow
     * state is known.
     */
    override fun initData() {
        if (TextUtils.isEmpty(userId)) {
            toast("当前传入的id无效")
            return
        }
        if (statusFlag) {
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
            findViewById<ImageView>(com.prisarel.LandKing.R.id.img_message).visibility = View.INVISIBLE
            followMap = HashMap()
            loadUserInfo()
        } else {
            findViewById<ImageView>(com.prisarel.LandKing.R.id.img_message).visibility = View.VISIBLE
            loadFollowedIds()
        }
    }


    /**
     * Fetches the ids the viewer follows and turns them into followMap through FollowMapper. Both
     * the success path and the error path assign followMap before calling loadUserInfo. A failed
     * request therefore still loads the profile, with the user treated as not followed.
     */
    private fun loadFollowedIds() {
        ApiClient.getInstance().service.listFollowedIds()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(FollowMapper)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<HashMap<Int, Boolean>> {
                    override fun accept(o: HashMap<Int, Boolean>) {
                        applyFollowMap(o)
                    }

                    fun applyFollowMap(map: HashMap<Int, Boolean>) {
                        followMap = map
                        loadUserInfo()
                    }

                }, object : ErrorConsumer() {
                    override fun accept(throwable: Throwable) {
                        super.accept(throwable)
                        // On failure the map is empty, so the profile is shown as not followed
                        // rather than not shown at all.
                        followMap = HashMap()
                        loadUserInfo()
                    }
                })
    }

    // 将已关注的 id 列表转成 map
    private object FollowMapper : io.reactivex.functions.Function<BaseListEntity<Int>, HashMap<Int, Boolean>> {
        /**
         * Runs on the io scheduler, since the map step sits before observeOn.
         */
        override fun apply(o: BaseListEntity<Int>): HashMap<Int, Boolean> {
            return toFollowMap(o)
        }

        /**
         * Only a response whose code is 0 fills the map; any other code yields an empty map. Ids
         * serve as keys with true as the value, so duplicates collapse. For example, data [3, 8,
         * 3] gives {3=true, 8=true}.
         */
        private fun toFollowMap(integerBaseListEntity: BaseListEntity<Int>): HashMap<Int, Boolean> {
            val map = HashMap<Int, Boolean>()
            if (integerBaseListEntity.code == 0) {
                for (i in 0 until integerBaseListEntity.data.size) {
                    map[integerBaseListEntity.data[i]] = true

                }
            }
            return map
        }
    }

    /**
     * Requests the profile for userId through EntityTransformer and delivers it on the main
     * thread. Errors go to a plain ErrorConsumer, which leaves userInfo as it was and binds
     * nothing.
     */
    private fun loadUserInfo() {
        ApiClient.getInstance().service.getUserInfo(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<OtherUserInfoEntity> {
                    override fun accept(o: OtherUserInfoEntity) {
                        onUserInfo(o)
                    }

                    // A null entity is ignored, so the screen keeps whatever it showed before.
                    fun onUserInfo(entity: OtherUserInfoEntity?) {
                        if (entity != null) {
                            if (!statusFlag) {
                                // followMap is always non-null here: both branches of initData,
                                // and both outcomes of loadFollowedIds, assign it before
                                // calling loadUserInfo. In status mode the server's isFollow is
                                // kept as is.
                                entity.isFollow = followMap!!.containsKey(entity.id)
                            }
                            // Stored before binding, because bindUserInfo, updateFollowButton and
                            // every click handler read the field, not the argument.
                            userInfo = entity
                            bindUserInfo()
                        }
                    }
                }, ErrorConsumer())

    }

    /**
     * onUserInfo always assigns a non-null entity before calling this. The null branch therefore
     * runs only if bindUserInfo is reached with userInfo unset, and it then resets the header and
     * leaves the screen.
     */
    private fun bindUserInfo() {
        val entity = userInfo
        if (entity == null) {
            findViewById<TextView>(com.prisarel.LandKing.R.id.tv_title).text = "个人中心"
            setToolBar(findViewById<Toolbar>(com.prisarel.LandKing.R.id.toolbar), "", false, com.prisarel.LandKing.R.drawable.ic_arrow_back_white)

            onBackPressed()
            return
        }

        // vipLevel 2 takes precedence and shows the experience badge whatever certVipLevel holds.
        // Otherwise certVipLevel 0 hides the badge and any other value shows the V tag. For
        // example, vipLevel 2 with certVipLevel 1 shows the experience badge.
        if (entity.vipLevel == 2) {
            findViewById<ImageView>(com.prisarel.LandKing.R.id.img_vip).visibility = View.VISIBLE
            findViewById<ImageView>(com.prisarel.LandKing.R.id.img_vip).setImageResource(com.prisarel.LandKing.R.mipmap.ic_experiance)
        } else {
            if (entity.certVipLevel == 0) {
                findViewById<ImageView>(com.prisarel.LandKing.R.id.img_vip).visibility = View.GONE
            } else {
                findViewById<ImageView>(com.prisarel.LandKing.R.id.img_vip).visibility = View.VISIBLE
                findViewById<ImageView>(com.prisarel.LandKing.R.id.img_vip).setImageResource(com.prisarel.LandKing.R.mipmap.ic_tagv)
            }
        }
        // A fresh adapter is built on every bind. It holds the tabs in order: dynamics, answers,
        // short videos, demands and jobs. Indices 0 to 4 are therefore the values position can
        // select. The count titles use CommonUtils.formatCompactCount.
        pagerAdapter = TabFragmentAdapter(supportFragmentManager)
        pagerAdapter!!.addFragmentWithParams(ListenDailyFragment(), ParamMap<String>().put("title", "动态").put("userId", String.format("%s", entity.id)).params)
        val answerFragment = AnswerListFragment()
        // The answer list gets statusFlag as its self flag. Of the two setUserId calls, the later
        // one, with entity.id formatted as text, is the value left in place.
        answerFragment.setIsSelf(statusFlag)
        answerFragment.setUserId(userId)
        answerFragment.setUserId(String.format("%s",entity.id))
        pagerAdapter!!.addFragmentWithType(answerFragment, String.format("回答 %s", CommonUtils.formatCompactCount(entity.afAnswerNum)), 2)
        pagerAdapter!!.addFragmentWithParams(UserShortVideoFragment(), ParamMap<String>().put("title", String.format("短视频 %s", CommonUtils.formatCompactCount(entity.svVideoNum))).put("userId", String.format("%s", entity.id)).params)
        pagerAdapter!!.addFragmentWithParams(IndustryChainFragment2(), ParamMap<String>().put("title", String.format("需求 %s", CommonUtils.formatCompactCount(entity.cnDemandNum))).put("userId", String.format("%s", entity.id)).params)
        pagerAdapter!!.addFragmentWithParams(UserPositionFragment(), ParamMap<String>().put("title", String.format("招聘 %s", CommonUtils.formatCompactCount(entity.hrJobsNum))).put("userId", String.format("%s", entity.id)).params)
        // A limit equal to the tab count keeps all five pages alive while swiping, so they are not
        // recreated.
        findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager).offscreenPageLimit = pagerAdapter!!.count
        findViewById<ViewPager>(com.prisarel.LandKing.R.id.viewpager).adapter = pagerAdapter
        // Must follow the adapter assignment so the indicator reads the new tab count and titles.
        setIndicator()
        findViewById<TextView>(com.prisarel.LandKing.R.id.tv_title).text = entity.nickName
        findViewById<TextView>(com.prisarel.LandKing.R.id.tv_level).text = entity.levelCn
        setToolBar(findViewById<Toolbar>(com.prisarel.LandKing.R.id.toolbar), "", false, com.prisarel.LandKing.R.drawable.ic_arrow_back_white)
        // The avatar URL also fills the background image, through ImageLoader.loadTransformed; the
        // header loads the same URL with loadGif.
        ImageLoader.loadTransformed(this, findViewById<ImageView>(com.prisarel.LandKing.R.id.img_bg), entity.avatar, 1, 15)
        ImageLoader.loadGif(this, findViewById<ImageView>(com.prisarel.LandKing.R.id.img_header), entity.avatar)
        findViewById<TextView>(com.prisarel.LandKing.R.id.tv_signature).text = entity.signature
        findViewById<TextView>(com.prisarel.LandKing.R.id.tv_level).text = entity.levelCn
        findViewById<TextView>(com.prisarel.LandKing.R.id.tv_fans_num).text = CommonUtils.formatCompactCount(entity.fanNum)
        findViewById<TextView>(com.prisarel.LandKing.R.id.tv_follow_num).text = CommonUtils.formatCompactCount(entity.followNum)
        findViewById<TextView>(com.prisarel.LandKing.R.id.tv_top_num).text = CommonUtils.formatCompactCount(entity.topCmtNum)
        findViewById<TextView>(com.prisarel.LandKing.R.id.tv_notify_num).text = CommonUtils.formatCompactCount(entity.honorNum)
        // Runs last because it depends on isFollow, which onUserInfo has already set from
        // followMap outside status mode.
        updateFollowButton()
    }

    /**
     * In status mode the whole follow layout is hidden. Otherwise, the icon reflects isFollow, and
     * the message icon is visible only for a followed user, overriding the visibility set in
     * initData.
     */
    private fun updateFollowButton() {
        if (userInfo == null) {
            return
        }
        if (statusFlag) {
            findViewById<LinearLayout>(com.prisarel.LandKing.R.id.layout_follow).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(com.prisarel.LandKing.R.id.layout_follow).visibility = View.VISIBLE
            if (userInfo!!.isFollow) {
                findViewById<ImageView>(com.prisarel.LandKing.R.id.im_follow).setImageResource(com.prisarel.LandKing.R.mipmap.icon_followed)
                findViewById<ImageView>(com.prisarel.LandKing.R.id.img_message).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(com.prisarel.LandKing.R.id.im_follow).setImageResource(com.prisarel.LandKing.R.mipmap.icon_follow)
                findViewById<ImageView>(com.prisarel.LandKing.R.id.img_message).visibility = View.GONE
            }
        }
    }

    /**
     * Requires a loaded profile and a valid login; without a login, the login dialog is shown
     * instead. The chat opens with the user's shadowAccount and nickName.
     */
    private fun openChat() {
        val entity = userInfo ?: return
        if (!AppState.isLoginValid()) {
            showLoginDialog()
            return
        }
        PrivateMessageActivity.chatMessage(this, entity.shadowAccount, entity.nickName)
    }

    /**
     * Opens the "myTopCmt" route only when the logged-in id, as a string, equals the viewed
     * entity.id converted to a string. For example, logged in as "15" and viewing user 15 it
     * opens; viewing user 16 nothing happens.
     */
    private fun openTopComments() {
        val entity = userInfo ?: return
        val userId = AppState.getUserId()

        val follow = userId == entity.id.toString()

        // 仅本人可查看
        if (!follow) {
            return
        }
        CommonUtils
                .startIntentInApp(this, Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("myTopCmt"))))

    }

    /**
     * Passes the follow flag and the viewed user's id as text, along with 10, to openUserList.
     */
    private fun openFollowList(follow: Boolean) {
        val entity = userInfo ?: return
        openUserList(follow, entity.id.toString(), 10)
    }

    /**
     * The login check comes before the profile check, so a logged-out tap shows the login dialog
     * even before the profile has loaded. The request carries the current isFollow together with
     * the user id.
     */
    private fun toggleFollow() {
        if (!AppState.isLoginValid()) {
            showLoginDialog()
            return
        }
        val entity = userInfo
        entity ?: return
        ApiClient
                .getInstance()
                .service
                .toggleFollow(entity.isFollow, entity.id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<Any> {
                    override fun accept(o: Any?) {
                        if (o != null) {
                            // The toast reflects the state before the flip: a user who was
                            // followed shows "取消成功" and one who was not shows "关注成功". A null
                            // result changes nothing.
                            if (userInfo!!.isFollow) {
                                toast("取消成功")
                            } else {
                                toast("关注成功")
                            }
                            // Flips the local state instead of refetching, then refreshes the
                            // button and calls syncFollow. On error only the "关注出错" toast appears
                            // and isFollow is untouched.
                            userInfo!!.isFollow = !userInfo!!.isFollow
                            updateFollowButton()
                            syncFollow()
                        }

                    }
                }, object : ErrorConsumer() {
                    override fun accept(throwable: Throwable) {
                        super.accept(throwable)
                        toast("关注出错")
                    }
                })
    }
}
