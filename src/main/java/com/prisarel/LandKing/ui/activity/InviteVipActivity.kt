/*
 * Shows the user's share code with a copy button, a share menu action, a banner poster and a
 * summary of invite results. initView fills the code from AppState and wires copy clicks that are
 * bound to the DESTROY event. initData fires two independent requests: the banner list goes to
 * BannerConsumer, which loads the first poster through Glide as a file into a
 * SubsamplingScaleImageView; the redeem history fills tv_invite_num through TextSpans. Neither
 * request waits on the other, so either can finish first.
 */
package com.prisarel.LandKing.ui.activity

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.Menu
import android.view.MenuItem
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.entity.BannerEntity
import com.prisarel.LandKing.entity.RedeemHistory
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.rx.ActivityEntityTransformer
import com.prisarel.LandKing.rx.ActivityListTransformer
import com.prisarel.LandKing.rx.SimpleObserver
import com.prisarel.LandKing.rx.ThrottleTransformer
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.FileUtils
import com.prisarel.LandKing.utils.TextSpans
import com.prisarel.glidemodel.GlideWith
import com.prisarel.glidemodel.base.AppState
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_invite_vip.*
import java.io.File

/**
 * The Disposables returned by subscribe are not kept, which is what this lint suppression covers.
 */
@SuppressLint("CheckResult")
class InviteVipActivity : BaseActivity() {


    override fun getLayout(): Int {
        return R.layout.activity_invite_vip
    }

    override fun initView() {
        this.setToolBar(toolbar, "邀请同行", false)
        tv_share_code.text = AppState.getUserInfo().shareCode
        // Clicks pass through ThrottleTransformer before reaching onNext, and bindUntilEvent ends
        // the stream when the activity is destroyed.
        RxView.clicks(tv_copy)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create<Any>())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(o: Any) {
                        // The text copied is whatever tv_share_code shows now, not a fresh read
                        // from AppState.
                        CommonUtils.copyToClipboard(this@InviteVipActivity, tv_share_code.text.toString())
                        toast("邀请码复制成功")
                    }
                })

    }


    override fun initData() {

        updateFloatWindow()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_share){
            CommonUtils.openUrl(this,"invite")
        }
        // The share item is handled and still passed to super, so the returned value always comes
        // from the base class.
        return super.onOptionsItemSelected(item)
    }

    private fun updateFloatWindow() {
        ApiClient.getInstance()
                .service
                .listBanners("2", "5")
                .compose(ActivityListTransformer.create(this))
                .subscribe(BannerConsumer(this), ErrorConsumer())

        val service = ApiClient.getInstance().service
        service
                .listRedeemHistory()
                .compose<RedeemHistory>(ActivityEntityTransformer.create<RedeemHistory>(this))
                .subscribe({ history ->
                    tv_invite_num.text = TextSpans.inviteSummary(this, if (history != null) history.people else 0,
                            if (history != null) history.days else 0)
                }, { throwable -> tv_invite_num.text = TextSpans.inviteSummary(this, 0, 0) })
    }
    /**
     * The cast in accept checks only that the value is a List; element types are not checked until
     * a BannerEntity is read from it.
     */
    private class BannerConsumer(private val activity:  InviteVipActivity) : Consumer<Any> {

        override fun accept(o: Any) {
            showBanners(o as List<BannerEntity>)
        }

        fun showBanners(list: List<BannerEntity>) {
            // An empty list leaves img_content untouched, not even showing the placeholder.
            if (list.isEmpty()) return
            val bgView = activity.img_content
            // img_content can be null, for example once the view is gone, and then nothing is
            // loaded.
            bgView?.let {
                // Zoom is disabled, so maxScale only bounds the scale set later from the screen
                // fit.
                it.maxScale = 10f
                it.setZoomEnabled(false)
                it.setImage(ImageSource.resource(R.mipmap.ic_default_vertical))
                GlideWith.with(activity)
                        .asFile()
                        .load(list[0].poster)
                        .into(BannerImageTarget(it,this,list))
            }
        }

        class BannerImageTarget(val view: SubsamplingScaleImageView,
                                val consumer: BannerConsumer,
                                val list:List<BannerEntity>) : SimpleTarget<File>(){
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // FileUtils derives the scale from the image file and the screen, and the view is
                // restored with that scale, the centre at source point (0,0) and orientation 0,
                // replacing the placeholder.
                val scale = FileUtils.getScaleToScreen(consumer.activity, resource.absolutePath)
                view.setImage(ImageSource.uri(resource.absolutePath),
                        ImageViewState(scale, PointF(0f,0f),0))
            }
        }
    }
}
