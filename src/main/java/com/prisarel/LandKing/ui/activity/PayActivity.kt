/*
 * Shows a checkout screen for one item and starts a WeChat payment for it. The item's title,
 * poster, prices and order id arrive as query parameters of the launching Intent's data URI.
 * initView creates the WeChat API handle, sets up the payment-method list, reads the URI through
 * bindIntentData and attaches the two button listeners; initData fills the list. Tapping pay
 * checks for the WeChat client and stores an OrderEvent in AppState. It then asks the server to
 * create an order and, on the main thread, copies the returned PayEntity into a PayReq sent
 * through the same API handle. onNewIntent reads a new URI into the same fields and views.
 */
package com.prisarel.LandKing.ui.activity

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle2.android.ActivityEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.PayMethodAdapter
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.entity.PayEntity
import com.prisarel.LandKing.entity.PayMethodEntity
import com.prisarel.LandKing.event.OrderEvent
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.rx.EntityTransformer
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.DensityUtils
import com.prisarel.LandKing.utils.DialogHelper
import com.prisarel.LandKing.utils.UrlRouter
import com.prisarel.glidemodel.base.AppState
import com.prisarel.glidemodel.base.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 支付页面
 */
class PayActivity : BaseActivity() {

    /**
     * Payment-method rows; initData fills the list, and its click listener leaves exactly one row
     * selected after each tap.
     */
    private var adapter: PayMethodAdapter? = null//支付方式选择
    //微信SDK
    private var wxApi: IWXAPI? = null
    //标题
    private var title: String? = null
    //海报图
    private var poster: String? = null
    //价格
    private var price: String? = null
    //会员价格
    private var vipPrice: String? = null
    //优惠
    private var discount: Int? = null

    /**
     * Order id from the URI; createFloatWindow requires it to parse as an Int and then sends it
     * both parsed and as the raw string.
     */
    private var id: String? = null
    /**
     * Passed unchanged to createOrder and OrderEvent; null when the URI has no type parameter.
     */
    private var type: String? = null

    /**
     * wxApi is created here, and createFloatWindow relies on it both to check for the client and
     * to send the payment request.
     */
    public override fun initView() {
        wxApi = WXAPIFactory.createWXAPI(this@PayActivity, "YOUR_WECHAT_APP_ID")
        setToolBar(findViewById<Toolbar>(R.id.toolbar), "结算台", false)

        //设置 Adapter
        adapter = PayMethodAdapter(this)

        //添加分割线
        var itemDecoration = DividerDecoration(resources.getColor(R.color.text_color26), 1, DensityUtils.dp2px(this, 20f), DensityUtils.dp2px(this, 20f))
        // The divider is 1 thick and inset by 20 dp, converted to pixels, at each end.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        //获取 Intent 中传递的数据
        bindIntentData(intent)
        // Both listeners read the fields only when clicked, so values rebound by onNewIntent are
        // picked up without rewiring.
        updateFloatWindow()

    }

    /**
     * Only attaches click handlers: the membership button opens a recharge page and the pay button
     * runs createFloatWindow.
     */
    private fun updateFloatWindow() {
        // The vipRecharge route is used as a format pattern, and String.format puts the current
        // user id into it before the URI is opened.
        findViewById<TextView>(R.id.tv_openvip).setOnClickListener(View.OnClickListener { CommonUtils.openUri(this@PayActivity, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"),AppState.getUserId()))) })

        findViewById<TextView>(R.id.tv_pay).setOnClickListener(View.OnClickListener { createFloatWindow() })
    }

    override fun getLayout(): Int {
        return R.layout.activity_pay
    }

    /**
     * Only one row, WeChat, is added, and it starts out selected.
     */
    override fun initData() {
        //数据初始化
        adapter?.addAll(listOf(PayMethodEntity(R.mipmap.ic_pay_wechat, "微信支付", true)))

        //选择事件
        adapter?.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            // Sets select on every row to whether it is the tapped one, then redraws all rows;
            // with a null adapter the count is 0 and the loop does nothing.
            override fun onItemClick(position: Int) {
                for (i in 0 until (adapter?.count ?: 0)) {
                    adapter?.getItem(i)?.select = i == position
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }


    /**
     * 从 Intent 中传递而来的参数 URI
     * @param intent
     */
    private fun bindIntentData(intent: Intent) {
        // With no data URI nothing runs, so the fields and views keep their previous values; each
        // missing parameter becomes null.
        intent.data?.apply {
            title = getQueryParameter("title")
            poster = getQueryParameter("poster")
            price = getQueryParameter("price")
            vipPrice = getQueryParameter("vipprice")
            val discountStr = getQueryParameter("discount")
            id = getQueryParameter("id")
            type = getQueryParameter("type")
            ImageLoader.loadPreview(this@PayActivity, findViewById<ImageView>(R.id.img_content), poster)
            findViewById<TextView>(R.id.tv_title).setText(title)
            // Members (isVip2) see the member price and others the normal price, e.g. price=30 and
            // vipprice=25 show "￥ 25" to a member.
            findViewById<TextView>(R.id.tv_price).setText(if(AppState.isVip2()) String.format("￥ %s", vipPrice) else String.format("￥ %s", price))
            // A missing or non-numeric discount leaves it null instead of throwing.
            discount = discountStr?.toIntOrNull()
            //计算会员差价
            val priceValue = price?.toDoubleOrNull()
            val vipPriceValue = vipPrice?.toDoubleOrNull()
            // The saving line is written only when both prices parse, e.g. 30 and 25 give
            // formatDecimal(5.0); otherwise the view keeps its previous text.
            if (priceValue != null && vipPriceValue != null) {
                findViewById<TextView>(R.id.tv_discountprice).setText(String.format("￥ %s", CommonUtils.formatDecimal(priceValue - vipPriceValue)))
            }
            // The same difference is labelled as already saved for members and as a possible
            // saving for everyone else.
            findViewById<TextView>(R.id.tv_left).setText(if (AppState.isVip2()) "会员此单已节省：" else "开通会员此单可节省：")

            findViewById<TextView>(R.id.tv_openvip).setText(if (AppState.isVip2()) "去续费" else "立即开通")
            // The final amount shows the raw parameter without the currency prefix used in
            // tv_price.
            findViewById<TextView>(R.id.tv_realprice).setText(if (AppState.isVip2()) vipPrice else price)

        }
    }

    /**
     * Rebinds from the newly delivered intent, so an already open screen can switch to another
     * item.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        bindIntentData(intent)
    }

    /**
     * Runs when the pay button is tapped. A loading dialog is shown only after both checks pass,
     * and both the success path and the error path dismiss it.
     */
    private fun createFloatWindow() {
        // A null wxApi makes this comparison false, so only a definite false from the client check
        // blocks the order.
        if (wxApi?.isWXAppInstalled == false) {
            toast("没有安装微信客户端,请安装微信客户端") // 提示语
        } else {

            // Rejects missing, non-numeric or out-of-Int-range ids, e.g. "abc" or "99999999999",
            // with a toast before any dialog or network call.
            val orderId = id?.toIntOrNull()
            if (orderId == null) {
                toast("获取订单失败")
                return
            }
            DialogHelper.showLoading(supportFragmentManager, true, "正在获取订单，请稍等...")
            // Stored before the request, with the parsed id, type, the same "3" and "2" values
            // sent to createOrder, false, and the raw id string.
            AppState.setOrderEvent(OrderEvent(orderId, type, "3", "2", false, id))
            // Runs on the io scheduler, unwraps the response with EntityTransformer and stops at
            // DESTROY. Results are handled on the main thread, where the dialogs and toasts are
            // used.
            ApiClient
                    .getInstance()
                    .service
                    .createOrder(id, type, "3", "2")//微信支付
                    .subscribeOn(io.reactivex.schedulers.Schedulers .io())
                    .compose(EntityTransformer.create())
                    .compose(this@PayActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: Consumer<Any> {
                        override fun accept(o: Any) {handleOrder(o as PayEntity)
                        }
                        private fun handleOrder(entity:PayEntity?){
                            // Dismissed first so the dialog closes on both outcomes of this
                            // handler.
                            DialogHelper.dismissLoading()
                            if (null == entity){
                                toast("获取订单失败")
                                return
                            }
                            //拉起微信支付
                            Logger .e(entity.toString())

                            // Every request field is copied from the server's PayEntity, and none
                            // is computed locally.
                            val req = PayReq()

                            req.appId = entity.appid;//调用接口获取的APPID

                            req.partnerId = entity.partnerid;//商户账号

                            req.prepayId = entity.prepayid;//请求后微信服务器得到的确认码

                            req.nonceStr = entity.noncestr;//随机串
                            req.timeStamp = entity.timestamp;//时间戳
                            req.packageValue = entity.packageX;//商家根据文档填写的数据和签名
                            req.sign = entity.sign;//商家根据预付款返回的数据再一次签名
                            // Nothing here waits for the payment outcome; the method ends once the
                            // request is handed to the client.
                            wxApi?.sendReq(req)
                        }

                    }, object: ErrorConsumer() {
                        // The base ErrorConsumer handling runs first, then the dialog is closed
                        // and a failure toast is shown.
                        override fun onError(throwable:Throwable) {
                            super.onError(throwable)
                            DialogHelper.dismissLoading()
                            toast("获取订单失败")
                        }

                    })
        }
    }


}
