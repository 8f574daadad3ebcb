/*
 * Builds an about-us screen of labelled rows. It sets the text size of each row's content and
 * trailing text, then wires per-row click handlers that open a detail page, copy the trailing text
 * to the clipboard, or pass it to the dialer. initView does the sizing and calls bindEvents.
 * initData separately requests version info and hands the result to FaqConsumer, which writes the
 * FAQ and service-agreement links into AppState. The FAQ and agreement rows read those AppState
 * fields only when tapped, so a tap before the request completes uses whatever AppState already
 * held.
 */
package com.prisarel.LandKing.ui.activity

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.entity.FaqEntity
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.rx.EntityTransformer
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.glidemodel.base.AppState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {
  override fun initView() {
    setToolBar(toolbar, "关于我们", false)
    // Content text is set to 15dp here and the trailing text from getmTvNextVersion to 13dp below.
    // COMPLEX_UNIT_DIP scales with screen density, not with the user's font-size setting.
    layout_official_web.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)
    layout_contact_email.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)
    layout_official_wechat.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)
    layout_common_problem.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)
    layout_use_service.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)
    layout_concact.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)
    layout_info.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)
    layout_bd.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)

    layout_official_web.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP,13F)
    layout_contact_email.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP,13F)
    layout_official_wechat.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP,13F)
    layout_common_problem.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP,13F)
    layout_use_service.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP,13F)
    layout_concact.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP,13F)
    layout_bd.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP,13F)
    layout_info.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP,13F)

    bindEvents()
  }

  private fun bindEvents() {
    // setClickListener passes the clicked child view, so the when on v.id reacts only to the
    // tv_next_version child and taps elsewhere in the row do nothing. The v!! throws if a null
    // view is ever passed.
    layout_official_web.setClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        when (v!!.id) {
          R.id.tv_next_version -> {
            openDetail("https://www.official-site.example", "官方网站")
          }
        }
      }
    })

    layout_contact_email.setClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        when (v!!.id) {
          R.id.tv_next_version -> {
            // The clicked view is cast to TextView and its current text is copied, so the
            // clipboard receives exactly what the row displays.
            val text = (v as TextView).text.toString()
            CommonUtils.copyToClipboard(this@AboutUsActivity, text)
            toast("邮箱复制成功")
          }
        }
      }
    })

    layout_info.setClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        when (v!!.id) {
          R.id.tv_next_version -> {
            val text = (v as TextView).text.toString()
            CommonUtils.copyToClipboard(this@AboutUsActivity, text)
            toast("邮箱复制成功")
          }
        }
      }
    })

    layout_bd.setClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        when (v!!.id) {
          R.id.tv_next_version -> {
            val text = (v as TextView).text.toString()
            CommonUtils.copyToClipboard(this@AboutUsActivity, text)
            toast("邮箱复制成功")
          }
        }
      }
    })

    layout_official_wechat.setClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        when (v!!.id) {
          R.id.tv_next_version -> {
            val text = (v as TextView).text.toString()
            CommonUtils.copyToClipboard(this@AboutUsActivity, text)
            toast("微信号复制成功")
          }
        }
      }
    })

    layout_concact.setClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        when (v!!.id) {
          R.id.tv_next_version -> {
            val text = (v as TextView).text.toString()
            // The displayed text is handed to CommonUtils.dialPhone unchanged as the number.
            CommonUtils.dialPhone(this@AboutUsActivity, text)
          }
        }
      }
    })

    // These two rows use the ordinary View click listener, so a tap anywhere on the row opens the
    // page. The URL is read from AppState at click time, after initData may have replaced it.
    layout_common_problem.setOnClickListener {
      openDetail(AppState.faqUrl,"常见问题")
    }

    layout_use_service.setOnClickListener {
      openDetail(AppState.serviceAgreementUrl,"服务使用协议")
    }
  }

  override fun initData() {
    // The request runs on the io scheduler and EntityTransformer is applied to the response.
    // bindUntilEvent drops the subscription when the activity is destroyed, so no result arrives
    // after DESTROY. Results are delivered on the main thread, and errors go to ErrorConsumer.
    // Nothing in this chain updates the views directly.
    ApiClient.getInstance()
        .service
        .versionInfo
        .subscribeOn(Schedulers.io())
        .compose(EntityTransformer.create())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(FaqConsumer.instance, ErrorConsumer())
  }

  override fun getLayout(): Int =
      R.layout.activity_about_us

  /**
   * 保存常见问题和服务协议的链接
   */
  private class FaqConsumer : Consumer<Any> {
    /**
     * The consumer is typed Any, so the result is cast to FaqEntity here. A value of any other
     * type throws ClassCastException.
     */
    override fun accept(t: Any) {
      storeFaq(t as FaqEntity)
    }

    private fun storeFaq(entity: FaqEntity?) {
      // A null entity leaves both AppState links unchanged.
      if (entity != null) {
        AppState.faqUrl = entity.faq
        AppState.serviceAgreementUrl = entity.agreement
      }
    }

    companion object {
      /**
       * One shared instance serves every subscription. It keeps no state of its own and writes
       * only to AppState.
       */
      val instance = FaqConsumer()
    }
  }
}
