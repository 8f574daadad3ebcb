/*
 * Shows one industry-chain entry, fetched by the id in the launching URI, in one of two layouts
 * chosen by isOfficial: a personal demand card when it is 0, otherwise a merchant page with a
 * poster, text and a document list. handleIntent reads the id, initData loads the record into the
 * shared entity field, and showDetail renders it; onNewIntent repeats that chain for a new URI.
 * The star state is read from the local database and flipped through toggleStar, which updates
 * entity and the star icon of whichever layout is showing. Contact, report and star actions need
 * login credentials, and every Rx subscription is bound to the destroy event, so its callbacks
 * stop once the activity is gone.
 */
package com.prisarel.LandKing.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.trello.rxlifecycle2.android.ActivityEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.base.IntStore
import com.prisarel.LandKing.entity.IndustryChainListEntity
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.rx.EntityTransformer
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.DateUtils
import com.prisarel.LandKing.utils.DialogHelper
import com.prisarel.LandKing.utils.UrlRouter
import com.prisarel.glidemodel.base.AppState
import com.prisarel.glidemodel.base.ImageLoader
import com.prisarel.glidemodel.db.DbService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_industrychain_detail.*

/**互联网+产业链 详情
 */
class IndustryChainsDetailActivity : BaseActivity() {

    // Record being displayed; it is null until initData succeeds. Click handlers and showDetail
    // read it with !!, and the star lookup and toggleStar change its isStar in place.
    private var entity: IndustryChainListEntity? = null
    // Contact dialog content and its four text rows. initContactView inflates them once, on the
    // first contact tap for a non-personal entry; they are then reused, and their visibility and
    // text are refreshed on every tap.
    private var contactView: View? = null
    private var phoneNumView: TextView? = null
    private var emailNumView: TextView? = null
    private var phoneView: TextView? = null
    private var emailView: TextView? = null
    // Built around contactView on first use and kept for later taps; the close icon inside
    // contactView dismisses it.
    private var contactDialog: MaterialDialog? = null
    // Id sent to getIndustryChain. It is overwritten only when an intent carries a data URI, so
    // without one the initial empty string is requested.
    private var chainId: String? = ""
    // Collapse state of the merchant document list: true shows every row, false only the first. It
    // starts expanded and tv_status flips it.
    private var expanded = true

    override fun getLayout() = R.layout.activity_industrychain_detail

    override fun initView() {
        handleIntent(intent)

        // The toggle stays hidden until showDetail knows how many documents there are.
        tv_status.visibility = View.GONE
        // Flipping the flag and re-running showDetail re-renders the whole page, including the
        // document rows, which is how collapsing takes effect.
        tv_status.setOnClickListener {
            expanded = !expanded
            showDetail()
        }

        // Both report icons open the same complaint dialog for the loaded record; users without
        // credentials get the login dialog instead.
        img_report.setOnClickListener {
            if (!AppState.hasLoginCredentials()) {
                showLoginDialog()
                return@setOnClickListener
            }
            DialogHelper.showComplaint(supportFragmentManager, entity!!.id.toString(), 7)//投诉举报
        }

        img_report1.setOnClickListener {
            if (!AppState.hasLoginCredentials()) {
                showLoginDialog()
                return@setOnClickListener
            }
            DialogHelper.showComplaint(supportFragmentManager, entity!!.id.toString(), 7)//投诉举报
        }

        // For personal entries (isOfficial 0), the tap calls markChainViewed and opens a chat with
        // the entry's shadowAccount, titled nickname, a space, then category. For other entries it
        // shows a dialog with the email and phone, or a toast when both are empty.
        btn_contact.setOnClickListener {
            if (!AppState.hasLoginCredentials()) {
                showLoginDialog()
                return@setOnClickListener
            }

            if (entity!!.isOfficial == 0) {//个人
                requestContact(entity!!)
                ChatMessageActivity.chatMessage(this, entity?.shadowAccount, String.format("%s %s", entity?.userNickname, entity?.categoryCn), entity?.categoryCn)
            } else {
                if (TextUtils.isEmpty(entity?.email)
                        && TextUtils.isEmpty(entity?.tel)) {
                    toast("暂无任何联系方式")
                    return@setOnClickListener
                }

                // The view and dialog are created once and reused; the rows below are refreshed
                // every time because entity can change after onNewIntent.
                if (contactView == null) {
                    initContactView()
                }
                if (contactDialog == null) {
                    contactDialog = MaterialDialog.Builder(this)
                            .customView(contactView!!, false)
                            .build()
                }

                // Each contact value and its label are shown only when the value is non-empty; the
                // early return above means at least one of the two is always shown.
                if (TextUtils.isEmpty(entity?.email)) {
                    emailView?.isVisible = false
                    emailNumView?.isVisible = false
                } else {
                    emailView?.isVisible = true
                    emailNumView?.isVisible = true
                    emailNumView?.text = entity?.email
                }

                if (TextUtils.isEmpty(entity?.tel)) {
                    phoneView?.isVisible = false
                    phoneNumView?.isVisible = false
                } else {
                    phoneView?.isVisible = true
                    phoneNumView?.isVisible = true
                    phoneNumView?.text = entity?.tel
                }
                contactDialog?.show()
            }
        }
    }


    // The view is inflated with a null parent because it becomes the dialog's custom view, and the
    // lint warning about that is suppressed.
    @SuppressLint("InflateParams")
    private fun initContactView() {
        contactView = LayoutInflater.from(this).inflate(R.layout.dialog_chain_contact, null)
        contactView?.findViewById<TextView>(R.id.tv_title)?.text = "选择联系方式"
        val clearView = contactView?.findViewById<ImageView>(R.id.iv_clear)
        phoneNumView = contactView?.findViewById(R.id.tv_phone_num)
        emailNumView = contactView?.findViewById(R.id.tv_email_num)
        phoneView = contactView?.findViewById(R.id.tv_phone)
        emailView = contactView?.findViewById(R.id.tv_email)

        // The close icon dismisses the dialog only if it is currently showing.
        clearView?.setOnClickListener {
            contactDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    // Takes chainId from the URI's id query parameter, e.g. a URI ending in ?id=42 sets it to
    // "42". Intents without a data URI leave chainId and IntStore unchanged.
    private fun handleIntent(intent: Intent) {
        val data = intent.data
        if (data != null) {
            IntStore.getInstance().value = 2
            chainId = data.getQueryParameter("id")
        }
    }

    // Reuses this activity for another entry: takes the id from the new URI and reloads.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)

        // Both layouts are hidden before reloading so the previous detail is not shown while the
        // new one loads; showDetail makes one of them visible again.
        layout_root.visibility = View.GONE
        layout_personal.visibility = View.GONE
        initData()
    }

    // Loads the entry on an io thread and delivers it on the main thread. On success it stores the
    // result in entity and renders it; a null result closes the screen, and an error shows a toast
    // and closes it. The loading dialog is dismissed on every path.
    override fun initData() {
        ApiClient.getInstance()
                .service
                .getIndustryChain(chainId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<IndustryChainListEntity> {
                    DialogHelper.dismissLoading()
                    entity = it
                    if (entity != null) {
                        setToolBar(toolbar, "需求信息", false)
                        showDetail()
                    } else {
                        finish()
                    }
                }, object : ErrorConsumer() {
                    override fun accept(throwable: Throwable) {
                        super.accept(throwable)
                        DialogHelper.dismissLoading()
                        toast("获取修改数据失败")
                        finish()
                    }
                })
    }

    // Renders entity into one of the two layouts and does nothing before an entity is loaded. It
    // runs again on every expand/collapse toggle, so each listener it installs replaces the
    // previous one rather than adding another.
    private fun showDetail() {
        if (entity == null) return

        // The star state comes from the local database. observeOn posts the result to the main
        // thread, so this callback runs after the rest of showDetail has finished, and its isStar
        // overrides the icon that the code below sets from the server copy. When no row exists,
        // the server value stays.
        DbService.shareInstance()
                .getStarDataByBiz(entity!!.id, 7)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map { it.orNull() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it == null) {
                        return@Consumer
                    }
                    entity?.isStar = it.isStar
                    if (entity != null && entity!!.isOfficial == 0) {
                        img_like1.setImageResource(if (entity!!.isStar) R.mipmap.ic_industrychain_star1 else R.mipmap.ic_industrychain_unstar1)
                    } else {
                        if (entity!!.isStar) {
                            img_like.setImageResource(R.mipmap.ic_industrychain_star)
                        } else {
                            img_like.setImageResource(R.mipmap.ic_industrychain_unstar)
                        }
                    }
                }, ErrorConsumer())


        // Location uses the province when its name contains 市 and the city otherwise: 北京市 is shown
        // as is, 广东省 is replaced by cityCn, and an empty province falls back to cityCn, or to 未知
        // when that is empty too.
        var location: String?
        if (TextUtils.isEmpty(entity?.provinceCn))
            location = if (TextUtils.isEmpty(entity?.cityCn)) "未知" else entity?.cityCn
        else if (entity?.provinceCn!!.contains("市")){
            location = entity?.provinceCn
        } else {
            location = entity?.cityCn
        }
        if (entity != null && entity!!.isOfficial == 0) {
            setToolBar(toolbar, "需求信息", false)

            // vipLevel 2 takes precedence and shows the experience badge even when certVipLevel is
            // 0. Otherwise certVipLevel 0 hides the badge, and any other value shows the tag
            // badge.
            if (entity != null && entity!!.vipLevel == 2) {
                img_vip.visibility = View.VISIBLE
                img_vip.setImageResource(R.mipmap.ic_experiance)
            } else if (entity != null && entity!!.certVipLevel == 0) {
                img_vip.visibility = View.GONE
            } else {
                img_vip.visibility = View.VISIBLE
                img_vip.setImageResource(R.mipmap.ic_tagv)
            }

            layout_root.visibility = View.GONE
            layout_personal.visibility = View.VISIBLE

            tv_name.text = if (TextUtils.isEmpty(entity!!.subtypeCn)) entity?.categoryCn else entity?.subtypeCn
            tv_location1.text = location
            // Each labelled line colours its first five characters, the four-character label plus
            // the full-width colon (基本需求：), with text_color18, and the value after it with
            // text_color21. The 0..5 range holds only because every label is four characters plus
            // that colon.
            var key = String.format("基本需求：%s", entity?.title)
            var keyss: CharSequence = key
            var sp: Spannable = SpannableString(keyss)
            sp.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color18)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 5, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_content.text = sp

            key = String.format("需求数量：%s", entity?.quantity)
            keyss = key
            sp = SpannableString(keyss)
            sp.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color18)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 5, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_quality.text = sp

            // The expiry arrives as a date and time and is cut to its date part for display.
            key = String.format("截止时间：%s", DateUtils.reformatDate(entity!!.expireTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
            sp = SpannableString(key)
            sp.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color18)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_color21)), 5, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_expiretime.text = sp

            ImageLoader.loadGif(this@IndustryChainsDetailActivity, img_header1, entity?.avatar)
            tv_nickname.text = entity?.userNickname
            tv_score.text = String.format("%s 热度", CommonUtils.formatCompactCount(entity!!.score))
            img_like1.setImageResource(if (entity!!.isStar) R.mipmap.ic_industrychain_star1 else R.mipmap.ic_industrychain_unstar1)
            // Star and share for the personal layout. Share opens the shareDemand route, formatted
            // with the current user's id and the entry id, instead of the share dialog.
            img_like1.setOnClickListener {
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog()
                    return@setOnClickListener
                }
                toggleStar(entity!!)
            }

            img_share1.setOnClickListener {
                CommonUtils.openUri(this, Uri.parse(String.format(UrlRouter.getUrl("shareDemand"), AppState.getUserId(), entity!!.id)))
            }
        } else {
            // Merchant layout: the poster section appears only when a poster URL is present.
            setToolBar(toolbar, "严选商家", false)

            layout_root.visibility = View.VISIBLE
            layout_personal.visibility = View.GONE

            if (entity!!.isStar) {
                img_like.setImageResource(R.mipmap.ic_industrychain_star)
            } else {
                img_like.setImageResource(R.mipmap.ic_industrychain_unstar)
            }

            tv_heat.text = String.format("%s 热度", CommonUtils.formatCompactCount(entity!!.score))
            ImageLoader.loadGif(this@IndustryChainsDetailActivity, img_title, entity?.avatar)
            if (TextUtils.isEmpty(entity?.poster)) {
                layout_img.visibility = View.GONE
            } else {
                layout_img.visibility = View.VISIBLE
                ImageLoader.loadPlain(this@IndustryChainsDetailActivity, img_content, entity?.poster)
            }
            tv_title.text = entity?.title
            tv_location.text = location
            tv_provider.text = if (TextUtils.isEmpty(entity?.subtypeCn)) entity?.categoryCn else entity?.subtypeCn

            // Content entries are joined with a newline between them and none after the last, e.g.
            // values a and b become "a\nb"; a null list gives an empty string.
            val sb = StringBuffer()
            if (entity?.contentArr == null) {
                sb.append("")
            } else {
                val size = entity!!.contentArr.size
                for (i in 0 until size) {
                    if (i == entity!!.contentArr.size - 1) {
                        sb.append(entity!!.contentArr[i].value)
                    } else {
                        sb.append(entity!!.contentArr[i].value + "\n")
                    }
                }
            }
            // Documents fill the TextView children already present in layout_document. The list,
            // its heading and the toggle are hidden when there are no documents, and the toggle
            // also stays hidden for a single document, since there is nothing to collapse.
            if (entity?.docsArr == null || entity?.docsArr!!.isEmpty()) {
                tv_document.visibility = View.GONE
                layout_document.visibility = View.GONE
                tv_status.visibility = View.GONE
            } else {
                tv_document.visibility = View.VISIBLE
                layout_document.visibility = View.VISIBLE
                tv_status.visibility = if (entity!!.docsArr.size == 1) View.GONE else View.VISIBLE
                // When there are at least as many documents as rows, every row is filled and
                // documents past the last row are not shown; e.g. 7 documents and 5 rows fill rows
                // 0 to 4.
                if (entity!!.docsArr.size >= layout_document.childCount) {
                    for (i in 0 until layout_document.childCount) {
                        val tv = layout_document.getChildAt(i) as TextView

                        // Collapsed means only row 0 stays visible. tv_status is rewritten for
                        // each row, so its final text comes from the last row: 展开 when collapsed
                        // with more than one row, otherwise 收起.
                        if (!expanded && i != 0) {
                            tv_status.text = "展开"
                            tv.visibility = View.GONE
                        }else{
                            tv_status.text = "收起"
                            tv.visibility = View.VISIBLE
                        }
                        val docsArrBean = entity!!.docsArr[i]
                        var drawable: Drawable ?= null
                        if (expanded || i == 0) tv.visibility = View.VISIBLE
                        // The icon is chosen by file extension. Rows with any other type are
                        // hidden, and since no drawable is set, their text and click action are
                        // left as they were.
                        if (docsArrBean.type == "doc"||docsArrBean.type == "docx") {
                            drawable = resources.getDrawable(R.mipmap.ic_word)
                        } else if (docsArrBean.type == "pdf") {
                            drawable = resources.getDrawable(R.mipmap.ic_pdf)
                        } else if (docsArrBean.type == "xls"||docsArrBean.type == "xlsx") {
                            drawable = resources.getDrawable(R.mipmap.ic_excel)
                        } else if (docsArrBean.type == "ppt" ||docsArrBean.type == "pptx") {
                            drawable = resources.getDrawable(R.mipmap.ppt)
                        } else {
                            tv.visibility = View.GONE
                        }
                        if (drawable != null) {
                            // setCompoundDrawables draws the drawable with whatever bounds it
                            // already has, so the bounds are set here to 45 by 45 pixels.
                            drawable.setBounds(0, 0, 45, 45)
                            tv.setCompoundDrawables(drawable, null, null, null)
                            tv.text = docsArrBean.name
                            // Tapping a row passes the document's url and name to openFileDisplay.
                            tv.setOnClickListener {
                                CommonUtils.openFileDisplay(this@IndustryChainsDetailActivity,docsArrBean.url,docsArrBean.name)
                            }
                        }
                    }
                } else {
                    // When there are fewer documents than rows, each document fills one row and
                    // the rest are hidden; e.g. 3 documents and 5 rows fill rows 0 to 2 and hide
                    // rows 3 and 4.
                    for (i in 0 until entity!!.docsArr.size) {
                        val tv = layout_document.getChildAt(i) as TextView
                        if (!expanded && i != 0) {
                            tv_status.text = "展开"
                            tv.visibility = View.GONE
                        }else{
                            tv_status.text = "收起"
                            tv.visibility = View.VISIBLE
                        }
                        val docsArrBean = entity!!.docsArr[i]
                        var drawable: Drawable? = null
                        if (expanded || i == 0) tv.visibility = View.VISIBLE
                        if (docsArrBean.type == "doc"||docsArrBean.type == "docx") {
                            drawable = resources.getDrawable(R.mipmap.ic_word)
                        } else if (docsArrBean.type == "pdf") {
                            drawable = resources.getDrawable(R.mipmap.ic_pdf)
                        } else if (docsArrBean.type == "xls"||docsArrBean.type == "xlsx") {
                            drawable = resources.getDrawable(R.mipmap.ic_excel)
                        } else if (docsArrBean.type == "ppt" ||docsArrBean.type == "pptx") {
                            drawable = resources.getDrawable(R.mipmap.ppt)
                        } else {
                            tv.visibility = View.GONE
                        }
                        if (drawable != null) {
                            drawable.setBounds(0, 0, 45, 45)
                            tv.setCompoundDrawables(drawable, null, null, null)
                            tv.text = docsArrBean.name
                            tv.setOnClickListener {
                                CommonUtils.openFileDisplay(this@IndustryChainsDetailActivity,docsArrBean.url,docsArrBean.name)

                            }
                        }
                    }

                    // The range runs up to childCount inclusive. getChildAt returns null for the
                    // index equal to childCount, and the ?. skips it.
                    for (i in entity!!.docsArr.size..layout_document.childCount) {
                        layout_document.getChildAt(i)?.isVisible = false
                    }
                    // The heading stays visible only if at least one row is still visible after
                    // rows with unknown types have been hidden.
                    var isshow : Boolean = false
                    for (i in 0 until layout_document.childCount) {
                        if (layout_document.getChildAt(i).visibility == View.VISIBLE) {
                            isshow = true
                        }
                    }
                    if (isshow) {
                        tv_document.visibility = View.VISIBLE
                    }else{
                        tv_document.visibility = View.GONE
                    }
                }
            }
            // Applies the same more-than-one-document rule as tv_status, here to the toggle's
            // container.
            layout_status.visibility = if ((entity!!.docsArr != null && entity!!.docsArr.size > 1)) View.VISIBLE else View.GONE
            tv_service_company.text = sb.toString()

            // The star and share listeners are reassigned on each render, so a toggle re-render
            // does not stack them.
            img_like.setOnClickListener {
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog()
                    return@setOnClickListener
                }
                toggleStar(entity!!)
            }

            layout_share.setOnClickListener { shareEntity(entity!!) }
        }
    }

    // Opens the share dialog with the title, the first content entry as summary (or 无内容 when there
    // is none), the avatar and shareUrl. It then reports the share with shareContent; that
    // response is ignored, and failures go only to ErrorConsumer.
    protected fun shareEntity(chainListEntity: IndustryChainListEntity) {
        val title = chainListEntity.title
        val content: String
        if (chainListEntity.contentArr != null && !chainListEntity.contentArr.isEmpty()) {
            content = chainListEntity.contentArr[0].value
        } else content = "无内容"

        DialogHelper.showShare(supportFragmentManager, title, content, chainListEntity.avatar, chainListEntity.shareUrl, this@IndustryChainsDetailActivity.javaClass)

        ApiClient
                .getInstance()
                .service
                .shareContent(7, chainListEntity.id, false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> { }, ErrorConsumer())
    }

    // Sends the current isStar as the state to flip, so the request must go out before entity is
    // toggled. On a non-null response it calls syncStar and picks the toast from the old state
    // (推荐成功 when the entry was unstarred). It then inverts entity.isStar and redraws the star of
    // the layout that is showing.
    protected fun toggleStar(data: IndustryChainListEntity) {
        ApiClient
                .getInstance()
                .service
                .toggleLikeSimple(data.isStar, 7, data.id)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    if (it != null) {
                        syncStar(7)
                        if (!data.isStar) {
                            toast("推荐成功")
                        } else {
                            toast("取消成功")
                        }
                        // Every call site here passes entity itself as data, so inverting entity
                        // also changes data.
                        entity!!.isStar = !entity!!.isStar

                        if (entity != null && entity!!.isOfficial == 0) {
                            img_like1.setImageResource(if (entity!!.isStar) R.mipmap.ic_industrychain_star1 else R.mipmap.ic_industrychain_unstar1)
                        } else {
                            img_like.setImageResource(if (entity!!.isStar) R.mipmap.ic_industrychain_star else R.mipmap.ic_industrychain_unstar)
                        }
                    }
                }, object : ErrorConsumer() {
                    override fun accept(throwable: Throwable) {
                        super.accept(throwable)
                        if (data.isStar) {
                            toast("取消成功")
                        } else {
                            toast("取消失败")
                        }
                    }
                })
    }

    // Adds the menu whose share item is handled below.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.more, menu)
        return true
    }

    // The share item follows the two layouts: personal entries open the shareDemand route, and
    // others open the share dialog. All items then go through the base handling, whose result is
    // returned.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_share) {
            if (entity!!.isOfficial == 0) {
                CommonUtils.openUri(this, Uri.parse(String.format(UrlRouter.getUrl("shareDemand"), AppState.getUserId(), entity!!.id)))
            } else {
                shareEntity(entity!!)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Calls markChainViewed for the entry before the chat opens. The response is ignored, and
    // failures go only to ErrorConsumer.
    private fun requestContact(data: IndustryChainListEntity) {
        ApiClient.getInstance()
                .service
                .markChainViewed(data.id.toString())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> { }, ErrorConsumer())
    }


}
