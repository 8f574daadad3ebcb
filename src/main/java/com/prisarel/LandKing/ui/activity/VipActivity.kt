/*
 * Shows the VIP purchase screen, which lists membership prices, pays for the chosen one through
 * the WeChat payment SDK, redeems invite codes and shows a help dialog. initView wires the views
 * and listeners, then initData loads a banner image and the price list. A pull-to-refresh reruns
 * initData. The selected PricesEntity is the state shared by the item clicks, the price label and
 * the pay button. Every network call is bound to the DESTROY event, so results that arrive after
 * the activity is destroyed are dropped.
 */
package com.prisarel.LandKing.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PointF
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.mobstat.StatService
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle2.android.ActivityEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.GoodsAdapter
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.entity.BaseEntity
import com.prisarel.LandKing.entity.BaseListEntity
import com.prisarel.LandKing.entity.BannerEntity
import com.prisarel.LandKing.entity.PayEntity
import com.prisarel.LandKing.entity.PricesEntity
import com.prisarel.LandKing.event.OrderEvent
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.listener.ItemClickCallback
import com.prisarel.LandKing.rx.ActivityListTransformer
import com.prisarel.LandKing.rx.EntityTransformer
import com.prisarel.LandKing.rx.ListTransformer
import com.prisarel.LandKing.rx.SimpleObserver
import com.prisarel.LandKing.rx.ThrottleTransformer
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.DialogHelper
import com.prisarel.LandKing.utils.FileUtils
import com.prisarel.LandKing.utils.ParamMap
import com.prisarel.glidemodel.GlideWith
import com.prisarel.glidemodel.base.AppState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_vip.*
import java.io.File

@SuppressLint("CheckResult")
class VipActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener,
    SwipeRefreshLayout.OnRefreshListener, ItemClickCallback<Any> {

    /**
     * Created in initView and used by createOrder to hand the payment request to WeChat.
     */
    private var wxApi: IWXAPI? = null
    /**
     * Set in initView before initClickListeners runs, because that method and the later callbacks
     * dereference it with !!.
     */
    private var vipAdapter: GoodsAdapter? = null
    /**
     * Null until the price list loads or the user taps an item; while null, the pay button does
     * nothing and refreshPrice leaves the label unchanged.
     */
    private var selectedPrice: PricesEntity? = null

    override fun initView() {
        // The spinner is drawn scaled and moves from -20 to 100 px as it is pulled; the colour
        // scheme comes from the main colour.
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setProgressViewOffset(true, -20, 100)
        swipe_layout.setColorSchemeResources(R.color.main_color)
        // The offset listener turns pull-to-refresh off while the app bar is collapsed, so
        // scrolling up inside the list does not start a refresh.
        app_bar.addOnOffsetChangedListener(this)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        setToolBar(toolbar, "VIP会员获取", false)
        vipAdapter = GoodsAdapter(this, this)
        mRecyclerView!!.adapter = vipAdapter!!
        // The notice and invite sections are shown only when AppState reports auto-login;
        // otherwise they are GONE and take no space.
        layout_notice.visibility = if (AppState.getAutoLogin()) View.VISIBLE else View.GONE
        layout_invite.visibility = if (AppState.getAutoLogin()) View.VISIBLE else View.GONE
        initClickListeners()
    }

    private fun initClickListeners() {
        // The adapter marks the row first; the row's item is then cast to PricesEntity, so every
        // item in this adapter must be of that type or the cast throws.
        vipAdapter!!.setOnItemClickListener { position ->
            vipAdapter!!.selectPrice(position)
            selectedPrice = vipAdapter!!.getItem(position) as PricesEntity
            refreshPrice()
        }
        tv_pay.setOnClickListener {
            // Returns silently when nothing is selected, so no event is recorded and no order is
            // created.
            selectedPrice ?: return@setOnClickListener
            // Records an analytics attribute under key "4" that names the goods before the order
            // request starts.
            StatService.setAttributes(
                it,
                ParamMap<String>().put("4", "购买会员，会员名称为：${selectedPrice!!.goodsName}").params
            )
            createOrder(selectedPrice!!.goodsId)
        }
        tv_my_invite_code.setOnClickListener { startActivity(Intent(this, InviteVipActivity::class.java)) }
        tv_pay_detail?.setOnClickListener {
            CommonUtils.openBrowseDetail(
                this,
                "https://www.vendor.example/share/funnyfish/242",
                "购买问题须知"
            )
        }
        tv_kaipiao_detail?.setOnClickListener {
            CommonUtils.openBrowseDetail(
                this,
                "https://www.vendor.example/share/funnyfish/241",
                "开票问题须知"
            )
        }
        // The throttle transformer limits repeated taps, so a quick double tap should not send two
        // redeem requests.
        RxView.clicks(tv_add_share_code)
            .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
            .compose(ThrottleTransformer.create()).subscribe(object : SimpleObserver<Any>() {
                override fun onNext(t: Any) {
                    createFloatWindow()
                }
            })
        RxView.clicks(tv_notice)
            .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
            .compose(ThrottleTransformer.create()).subscribe(object : SimpleObserver<Any>() {
                override fun onNext(t: Any) {
                    showNotice()
                }
            })
    }

    /**
     * Redeems the typed code rather than creating any window. Two checks run locally before any
     * request: an empty or blank field (it is trimmed first), and a code equal to the user's own
     * shareCode. Either case shows a toast and stops.
     */
    private fun createFloatWindow() {
        val code = et_share_code?.text?.toString()?.trim()
        if (code.isNullOrEmpty()) {
            toast("请输入邀请码")
            return
        }
        val userInfo = AppState.getUserInfo()
        if (code == userInfo.shareCode) {
            toast("自己不能邀请自己哦~")
            return
        }
        ApiClient.getInstance().getService()
            .redeemVipCode(code)
            .subscribeOn(Schedulers.io())
            .compose<BaseEntity<Any>>(bindUntilEvent(ActivityEvent.DESTROY))
            .map { entity: BaseEntity<Any> ->
                if (entity.code == 0) "会员兑换成功,快去体验吧" else entity.message
                    ?: "会员兑换失败"
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<String>() {
                override fun onNext(t: String) {
                    toast(t)
                }
            })
    }

    /**
     * Shows discountPrice when the selected entity uses a discount, otherwise price; both are
     * assigned as text directly.
     */
    private fun refreshPrice() {
        selectedPrice ?: return
        if (selectedPrice!!.isIsUsingDiscount) {
            tv_realprice.text = selectedPrice!!.discountPrice
        } else {
            tv_realprice.text = selectedPrice!!.price
        }
    }

    override fun initData() {
        loadBanner()
        // Requests prices with type 4. The map step runs before observeOn, so the default
        // selection is made on the IO scheduler, before the adapter is filled.
        ApiClient.getInstance().getService().listPrices(4)
            .subscribeOn(Schedulers.io())
            .compose<BaseListEntity<PricesEntity>>(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ListTransformer.create())
            .map { list: List<PricesEntity> ->
                if (list.isEmpty()) {
                    return@map list
                }
                // The first price is selected by default
                list[0].setCheck(true)
                selectedPrice = list[0]
                list
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<List<PricesEntity>> { list ->
                    if (swipe_layout.isRefreshing) {
                        swipe_layout.isRefreshing = false
                    }
                    // The list is cleared before adding, so a refresh replaces the rows instead of
                    // appending duplicates.
                    vipAdapter!!.clear()
                    vipAdapter!!.addAll(list)
                    refreshPrice()
                },
                ErrorConsumer()
            )
    }

    /**
     * Shows only the first banner of type "2". The default vertical image is set first, then
     * replaced once Glide has downloaded the poster to a file.
     */
    private fun loadBanner() {
        val service = ApiClient.getInstance().service
        service.listBannersByType("2")
            .compose<List<BannerEntity>>(ActivityListTransformer.create(this))
            .subscribe(
                Consumer<List<BannerEntity>> { list ->
                    if (swipe_layout.isRefreshing) {
                        swipe_layout.isRefreshing = false
                    }
                    if (list.isEmpty()) {
                        return@Consumer
                    }
                    // Zoom is turned off, so the max scale of 10 only bounds the scale that is set
                    // in code.
                    img_content!!.setMaxScale(10f)
                    img_content!!.setZoomEnabled(false)
                    img_content!!.setImage(ImageSource.resource(R.mipmap.ic_default_vertical))
                    GlideWith.with(this)
                        .asFile()
                        .load(list[0].poster)
                        .into(object : SimpleTarget<File>() {
                            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                // The scale comes from FileUtils for the downloaded file. It is
                                // passed as the initial ImageViewState with point (0,0) and
                                // orientation 0.
                                val scale = FileUtils.getScaleToScreen(this@VipActivity, resource.absolutePath)
                                img_content!!.setImage(
                                    ImageSource.uri(resource.absolutePath),
                                    ImageViewState(scale, PointF(0f, 0f), 0)
                                )
                            }
                        })
                },
                ErrorConsumer()
            )
    }

    /**
     * These dialog views are created once by initNoticeDialog and showNotice and are reused on
     * later openings.
     */
    private var dialogView: View? = null
    private var dialogMessage: TextView? = null
    private var richNoticeView: TextView? = null
    private var commentDialog: MaterialDialog? = null

    /**
     * Order: the loading dialog is shown, the OrderEvent is stored in AppState, then the request
     * is sent. Both the success path and the error path dismiss the loading dialog.
     */
    private fun createOrder(goodsId: String) {
        val manager = supportFragmentManager
        DialogHelper.showLoading(manager, true, "正在获取会员订单，请稍等...")
        // Stores the order parameters in AppState with the same "4", "3", "2" values and goods id
        // that the request below uses.
        AppState.setOrderEvent(OrderEvent(0, "4", "3", "2", false, goodsId))
        ApiClient.getInstance().getService()
            .createOrder(goodsId, "4", "3", "2")
            .subscribeOn(Schedulers.io())
            .compose(EntityTransformer.create<PayEntity>())
            .compose(bindUntilEvent<PayEntity>(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<PayEntity?> { data ->
                    DialogHelper.dismissLoading()
                    // A null payload counts as a failure: the user sees the same toast as for a
                    // network error.
                    if (data == null) {
                        toast("获取订单失败")
                        return@Consumer
                    }
                    // Each PayReq field is copied one-to-one from the server's PayEntity; the
                    // WeChat SDK then opens its payment screen with it.
                    val req = PayReq()
                    req.appId = data.appid
                    req.partnerId = data.partnerid
                    req.prepayId = data.prepayid
                    req.nonceStr = data.noncestr
                    req.timeStamp = data.timestamp
                    req.packageValue = data.packageX
                    req.sign = data.sign
                    wxApi!!.sendReq(req)
                },
                object : ErrorConsumer() {
                    override fun accept(throwable: Throwable) {
                        // The default ErrorConsumer handling runs first, and then the loading
                        // dialog is closed and the failure toast is shown.
                        super.accept(throwable)
                        DialogHelper.dismissLoading()
                        toast("获取订单失败")
                    }
                }
            )
    }

    @SuppressLint("RtlHardcoded")
    private fun showNotice(title: String = "VIP会员兑换说明") {
        // The dialog views are built on the first call only; later calls just refresh the title
        // and body text.
        if (dialogView == null) {
            initNoticeDialog()
        }
        dialogMessage?.text = title
        val span = SpannableString(
            "1. 获取会员三种方式：付费购买、邀请同行、兑换码\n" +
                "2. 兑换码分为官方兑换码与用户邀请码两种类型\n" +
                "3. 用户邀请码可以被除本人以外的所有用户使用\n" +
                "4. 同一用户仅可使用一次用户邀请码\n" +
                "5. 官方兑换码会在节日、活动或微信公众号等限时发放\n" +
                "6.测试题板块，专业测评达到地产王者段位"
        )
        // Alternate plain text and highlighted key phrases
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.main_color)), 12, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 26, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.main_color)), 34, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 39, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.main_color)), 40, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 45, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.main_color)), 61, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 66, 87, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.main_color)), 87, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 92, 103, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.main_color)), 103, 114, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 114, 134, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.main_color)), 134, 140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        richNoticeView?.apply {
            text = span
            gravity = Gravity.LEFT
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setLineSpacing(5f, 1.4f)
        }
        // The MaterialDialog wraps dialogView and is built once. Later calls reuse it with the
        // updated text on the same views.
        if (commentDialog == null) {
            commentDialog = MaterialDialog.Builder(this)
                .customView(dialogView!!, false)
                .build()
        }
        commentDialog?.show()
    }

    @SuppressLint("InflateParams")
    private fun initNoticeDialog() {
        val mInflater = LayoutInflater.from(this)
        // Inflated with no parent, so the dialog's custom view supplies the layout container.
        dialogView = mInflater.inflate(R.layout.dialog_property_comment, null)
        val ivClose = dialogView?.findViewById<ImageView>(R.id.iv_clear)
        dialogMessage = dialogView?.findViewById(R.id.tv_content)
        // The cancel and verification views of the shared layout are hidden. tv_content is used as
        // the title and tv_next as the notice body.
        dialogView?.findViewById<View>(R.id.tv_cancel)?.isVisible = false
        richNoticeView = dialogView?.findViewById<TextView>(R.id.tv_next)
        dialogView?.findViewById<View>(R.id.tv_open_verification)?.isVisible = false
        ivClose?.setOnClickListener {
            // Dismisses only when the dialog exists and is showing.
            if (commentDialog != null && commentDialog?.isShowing == true) {
                commentDialog?.dismiss()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_vip
    }

    override fun onRefresh() {
        // Reloads after a 100 ms delay and skips the reload if the layout view can no longer be
        // found when the task runs.
        swipe_layout.postDelayed({
            if (swipe_layout == null) {
                return@postDelayed
            }
            initData()
        }, 100)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is 0 when the app bar is fully expanded and negative once it collapses, so
        // refresh is allowed only at the top.
        swipe_layout.isEnabled = verticalOffset >= 0
    }

    companion object {
        const val GOOD_TYPE_ONE = 1
        const val GOOD_TYPE_TWO = 2
        const val GOOD_TYPE_THREE = 3
        const val GOOD_TYPE_FOUR = 4
    }
}
