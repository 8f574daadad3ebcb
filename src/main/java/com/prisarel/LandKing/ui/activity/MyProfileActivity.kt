/*
 * Shows the signed-in user's profile for editing and submits the changes to the server. initData
 * fills the avatar, nickname, gender label and signature from AppState. initListeners wires Rx
 * streams for the text inputs, the avatar picker, the gender dialog and the submit button, and
 * each stream stops on DESTROY. The fields path, gender and fileData are shared state: the picker
 * result and the dialog's AddressEvent overwrite them, and submitProfile reads them. On submit, a
 * newly picked local file is first uploaded by uploadAvatar, then updateUserInfo sends the
 * returned url with the form values; on success the reply is copied into AppState and the screen
 * closes.
 */
package com.prisarel.LandKing.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.jakewharton.rxbinding2.view.RxView
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.Permission
import com.trello.rxlifecycle2.android.ActivityEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.dialog.SingleSelectDialog
import com.prisarel.LandKing.entity.FileDataEntity
import com.prisarel.LandKing.entity.UpdateInfoEntity
import com.prisarel.LandKing.entity.UserInfoEntity
import com.prisarel.LandKing.event.AddressEvent
import com.prisarel.LandKing.event.ImageEvent
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.rx.EntityTransformer
import com.prisarel.LandKing.rx.EventBus
import com.prisarel.LandKing.rx.SimpleObserver
import com.prisarel.LandKing.rx.TextInputLimiter
import com.prisarel.LandKing.rx.TextViewRx
import com.prisarel.LandKing.rx.ThrottleTransformer
import com.prisarel.LandKing.utils.DialogHelper
import com.prisarel.LandKing.utils.FileUtils
import com.prisarel.LandKing.utils.ToastUtil
import com.prisarel.glidemodel.base.AppState
import com.prisarel.glidemodel.base.ImageLoader
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_myprofile.*
import java.io.File
import java.util.Arrays

/**
 * Lint's CheckResult warning is silenced because the disposables returned by subscribe are not
 * stored; each stream ends through bindUntilEvent instead.
 */
@SuppressLint("CheckResult")
class MyProfileActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_myprofile
    }

    /**
     * Copy of AppState's user taken in initData; its avatar is the baseline that tells
     * submitProfile whether a new image was picked.
     */
    private var userInfo: UserInfoEntity? = null
    private var singleSelectDialog: SingleSelectDialog? = null
    /**
     * Set only after a successful avatar upload; updateUserInfo sends its url, or an empty string
     * while it is still null.
     */
    private var fileData: FileDataEntity? = null
    /**
     * Gender code sent to the server: it starts from the stored user and is replaced by the
     * dialog's provinceCode when one arrives.
     */
    private var gender: Int = 0
    /**
     * Holds either the stored avatar string or, after picking, the absolute path of a local file;
     * empty means there is no avatar to browse.
     */
    private var path = ""

    override fun initView() {
        setToolBar(toolbar, "我的资料", false)
        initListeners()
    }

    override fun initData() {
        layout_nickname.getmEtContent().setTextColor(resources.getColor(R.color.text_color20))
        userInfo = AppState.getUserInfo()
        // With no stored user the let block is skipped and the elvis branch finishes the activity.
        userInfo?.let {
            path = it.avatar
            ImageLoader.loadGif(this, layout_header.getmImgHeader(), it.avatar)
            gender = it.gender
            layout_nickname.getmEtContent().setText(it.nickName)
            // Maps the code to a label: 0 shows unknown, 1 male, and any other value, such as 2,
            // female.
            when (gender) {
                0 -> layout_sex.getmTvThreeContent().setText("未知")
                1 -> layout_sex.getmTvThreeContent().setText("男")
                else -> layout_sex.getmTvThreeContent().setText("女")
            }
            layout_singnature.getmEtContent().setText(it.signature)
        } ?: finish()
    }

    /**
     * Subscribes each UI and event stream once; every chain composes bindUntilEvent(DESTROY), and
     * the nickname and signature texts pass through limiters of 14 and 30 characters.
     */
    private fun initListeners() {
        //昵称输入框
        TextViewRx.textChanges(layout_nickname.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(14))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(NicknameChangeConsumer, NicknameErrorConsumer)

        //个性签名输入框
        TextViewRx.textChanges(layout_singnature.getmEtContent())
                .compose(TextInputLimiter.withMaxLength(30))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SignatureChangeConsumer, SignatureErrorConsumer)


        //选择头像
        RxView.clicks(layout_header)
                //动态权限申请
                .compose(rxPermission.ensureEach(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                //防止多次点击
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    // RxPermissions' ensureEach emits one Permission per requested name, so each
                    // click delivers a single result for WRITE_EXTERNAL_STORAGE here.
                    override fun onNext(e: Any) {
                        val permission = e as Permission
                        openImagePicker(permission)
                    }

                    private fun openImagePicker(permission: Permission) {
                        // A denied permission quietly ends the click; the picker opens only once
                        // access is granted.
                        if (!permission.granted) return
                        //启动相册
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.type = "image/*"
                        // Request code 1 is the value onActivityResult matches to read the chosen
                        // image.
                        startActivityForResult(intent, 1)
                    }
                })


        //提交资料
        RxView.clicks(btn_send)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                //防止多次点击
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(e: Any) {
                        submitProfile()
                    }
                })

        //头像浏览
        RxView.clicks(layout_header.getmImgHeader())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                //防止多次点击
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(e: Any) {

                        // With an avatar present, the browser opens on that single path; otherwise
                        // the tap is passed on to layout_header's click, which asks for permission
                        // and opens the picker.
                        if (!TextUtils.isEmpty(path))
                            ImageBrowseActivity.lanuchImageBrowse(this@MyProfileActivity, ImageEvent(1, Arrays.asList(path), "头像浏览"))
                        else
                            layout_header.performClick()
                    }
                })

        //选择性别
        RxView.clicks(layout_sex)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                //防止多次点击
                .compose(ThrottleTransformer.create())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(e: Any) {
                        showSelectDialog("SEX")
                    }
                })

        //数据选择回调
        EventBus.getInstance().observe(AddressEvent::class.java)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<AddressEvent> {
                    // The dialog reports through the shared event bus, so events without a
                    // province are dropped and only type SEX is handled here.
                    override fun accept(event: AddressEvent?) {
                        if (event != null && !TextUtils.isEmpty(event.province)) {
                            when (event.type) {
                                "SEX" -> {
                                    // A single-level choice arrives with city empty or equal to
                                    // province; only then is provinceCode parsed into gender, so
                                    // code "2" sets gender to 2 and the label to the province. A
                                    // distinct city only changes the label to "province - city"
                                    // and leaves gender as it was.
                                    if (event.province == event.city || TextUtils.isEmpty(event.city)) {
                                        if (!TextUtils.isEmpty(event.provinceCode))
                                            gender = event.provinceCode.toInt()
                                        layout_sex.setTextThreeContent(event.province)
                                    } else {
                                        layout_sex.setTextThreeContent(event.province + " - " + event.city)
                                    }
                                }
                            }
                        }
                    }
                }, ErrorConsumer())
    }

    /**
     * Picks one of three paths. If path is empty or equals the stored avatar, the form is sent
     * directly. If a new path's file exists, it is uploaded first. If a new path has no file on
     * disk, the form is sent without an upload.
     */
    private fun submitProfile() {
        val file = File(path)
        // The loading dialog is shown before any request; the callbacks of updateUserInfo and
        // uploadAvatar are what dismiss it.
        DialogHelper.showLoading(supportFragmentManager, false)
        //没有用户信息，直接退出
        userInfo?.let {
            if (!TextUtils.isEmpty(path) && path != it.avatar) {
                if (!file.exists()) {
                    updateUserInfo()
                } else {
                    uploadAvatar(file)
                }
            } else {
                updateUserInfo()
            }
        }
    }

    /**
     * Builds the request from the current widgets and gender; url stays empty unless uploadAvatar
     * stored fileData first.
     */
    private fun updateUserInfo() {
        var url = ""
        fileData?.let { url = it.url }
        val service = ApiClient.getInstance().service
        service.updateUserInfo(url,
                layout_nickname.getmEtContent().text.toString(),
                gender.toString(),
                layout_singnature.getmEtContent().text.toString())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create<UpdateInfoEntity>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<UpdateInfoEntity> {
                    // The loading dialog always closes. A non-null reply has its signature,
                    // avatar, nickname and gender written into the AppState user, and then the
                    // screen finishes.
                    override fun accept(data: UpdateInfoEntity?) {
                        DialogHelper.dismissLoading()
                        data?.let {
                            toast("修改成功")
                            AppState.getUserInfo()!!.signature = it.signature
                            AppState.getUserInfo()!!.avatar = it.avatar
                            AppState.getUserInfo()!!.nickName = it.nickName
                            AppState.getUserInfo()!!.gender = it.gender
                            finish()
                        }
                    }
                }, object : ErrorConsumer() {
                    // On failure the screen stays open with its edits; the loading dialog closes
                    // after the base handler runs, and a failure toast is shown.
                    override fun handleError(throwable: Throwable) {
                        super.handleError(throwable)
                        DialogHelper.dismissLoading()
                        toast("修改失败")
                    }
                })
    }

    /**
     * Posts the file as a multipart part tagged with the text part AVATAR; the reply passes
     * through EntityTransformer and is handled on the main thread.
     */
    private fun uploadAvatar(file: File) {
        val service = ApiClient.getInstance().service
        service.uploadImage(ApiClient.createTextPart("AVATAR"), ApiClient.createFilePart(file))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create<FileDataEntity>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<FileDataEntity> {
                    override fun accept(data: FileDataEntity?) {
                        // The returned entity is kept in fileData so updateUserInfo can send its
                        // url; the profile update is chained only after the upload finishes.
                        data?.let {
                            fileData = data
                            updateUserInfo()
                        } ?: run {
                            // With no entity nothing is submitted; only the loading dialog is
                            // closed.
                            DialogHelper.dismissLoading()
                        }
                    }
                }, object : ErrorConsumer() {
                    // An upload failure stops the chain, so the profile fields are not sent
                    // either.
                    override fun handleError(throwable: Throwable) {
                        super.handleError(throwable)
                        DialogHelper.dismissLoading()
                        toast("文件上传失败")
                    }
                })
    }

    /**
     * Reuses one dialog instance across taps and sets its type before each show; the fragment tag
     * is the dialog's class name.
     */
    private fun showSelectDialog(text: String) {
        if (singleSelectDialog == null)
            singleSelectDialog = SingleSelectDialog()
        singleSelectDialog!!.setType(text)
        singleSelectDialog!!.show(supportFragmentManager, singleSelectDialog!!.javaClass.name)
    }

    /**
     * Handles only successful results for request code 1; a cancelled picker leaves path and the
     * preview unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            // The content Uri is resolved to a filesystem path so the image can be
                            // opened as a File; if no file exists there, a toast is shown instead.
                            val filePath = FileUtils.getPathFromUri(this, uri)
                            val file = File(filePath)
                            if (file.exists()) {
                                // Storing the absolute path makes submitProfile see a value
                                // different from the stored avatar, so it uploads the file.
                                path = file.absolutePath
                                Logger.e(path)
                                ImageLoader.loadGifFile(this, layout_header.getmImgHeader(), file)
                            } else {
                                ToastUtil.showText("文件不存在")
                            }
                        }
                    }
                }
            }
        }
    }
}
