/*
 * Shares a screenshot of mLayoutContent. Each share button requests WRITE_EXTERNAL_STORAGE and
 * then calls captureAndShare with a label. captureAndShare shows a loading dialog, saves the
 * layout to an image on the io scheduler and hands the result to dispatchShare on the main thread.
 * dispatchShare dismisses the dialog, checks the result and routes the label to a ShareSDK
 * platform or just reports the save. The share helpers store the image as tempFile and install
 * shareListener, which deletes it and dismisses the dialog on every outcome.
 */
package com.prisarel.LandKing.ui.activity;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

public abstract class BasePostActivity extends BaseActivity {

    /**
     * mLayoutContent is the view that gets captured; the TextViews are the share and cancel
     * buttons.
     */
    @BindView(R.id.layout_content)
    ViewGroup mLayoutContent;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_qzone)
    TextView mTvQzone;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_friend)
    TextView mTvFriend;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Points at the last image passed to a share helper, and shareListener deletes it after any
     * outcome. The save path never sets it, so saved images stay on disk.
     */
    protected File tempFile;
    /**
     * Used as both text and title, only in the QZone share.
     */
    protected String shareText = "房地产的集散地，专职于房地产的人才招聘神奇 ------《地产王者》";

    /**
     * Every button except cancel composes getRxPermission().ensureEach with WRITE_EXTERNAL_STORAGE before
     * throttling. Each passes a label that must match a case in dispatchShare.
     */
    protected void bindEvents() {
        // The permission step comes before lifecycle binding and throttling, so a click first goes
        // through the storage permission request.
        RxView.clicks(mTvWechat)
                .compose(getRxPermission().ensureEach(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        captureAndShare("微信");
                    }
                });

        // Cancel needs no permission and simply leaves.
        RxView.clicks(mTvCancel)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        onBackPressed();
                    }
                });

        RxView.clicks(mTvSave)
                .compose(getRxPermission().ensureEach(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        captureAndShare("保存");
                    }
                });

        RxView.clicks(mTvQzone)
                .compose(getRxPermission().ensureEach(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        captureAndShare("空间");
                    }
                });

        RxView.clicks(mTvQq)
                .compose(getRxPermission().ensureEach(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        captureAndShare("QQ");
                    }
                });

        RxView.clicks(mTvFriend)
                .compose(getRxPermission().ensureEach(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        captureAndShare("朋友圈");
                    }
                });
    }

    /**
     * Written by captureAndShare before the background work starts and read by dispatchShare when
     * it ends, so a second capture in between replaces the label.
     */
    protected String sharePlatform;

    protected void captureAndShare(String action) {
        // With no layout there is nothing to capture, so it toasts and returns before any dialog
        // is shown.
        if (mLayoutContent == null) {
            toast("itemview -- layoutcontent is null");
            return;
        }
        sharePlatform = action;
        // The dialog is dismissed by dispatchShare or by onCaptureError, whichever ends the
        // stream.
        DialogHelper.showLoading(getSupportFragmentManager(),
                false, "正在截取图片，请稍等...");
        // captureLayout runs on the io scheduler; both its result and its errors come back on the
        // main thread.
        Observable.just(mLayoutContent)
                .subscribeOn(Schedulers.io())
                .map(this::captureLayout)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchShare, this::onCaptureError);
    }

    private String captureLayout(ViewGroup group) throws Exception {
        // The name passed in is System.currentTimeMillis() as text, so each capture gets a new
        // name unless two happen in the same millisecond.
        return CommonUtils.saveViewAsImage(getClass(), group, System.currentTimeMillis() + "");
    }

    private void dispatchShare(String imageUrl) throws Exception {

        // recordShare runs before any outcome is checked, even on failure.
        recordShare();

        DialogHelper.dismissLoading();

        // The result is compared with the permissiondined message formatted with "文件读写". On a
        // match that message is shown and nothing is shared.
        if (String.format(getString(R.string.permissiondined), "文件读写").equals(imageUrl)) {
            toast(String.format(getString(R.string.permissiondined), "文件读写"));
            return;
        }

        // Any other string is treated as a path. If no file exists there, the failure toast is
        // shown.
        boolean exixs = new File(imageUrl).exists();

        if (exixs) {
            // Labels must match the strings passed in bindEvents exactly; an unmatched label does
            // nothing.
            switch (sharePlatform) {
                case "朋友圈":
                    shareToPlatform(imageUrl, WechatMoments.NAME);
                    break;
                case "微信":
                    shareToPlatform(imageUrl, Wechat.NAME);
                    break;
                case "QQ":
                    shareToQQ(imageUrl);
                    break;
                case "空间":
                    shareToQZone(imageUrl);
                    break;
                // Saving does not set tempFile, so the image is kept and the screen closes through
                // onBackPressed.
                case "保存":
                    toast("已经保存在本地存储");
                    onBackPressed();
                    break;
            }
        } else {
            toast("图片地址获取失败");
        }
    }

    /**
     * Any exception from captureLayout ends here: the dialog is closed and the same toast as for a
     * missing file is shown.
     */
    private void onCaptureError(Throwable throwable) throws Exception {
        DialogHelper.dismissLoading();
        Logger.e(throwable.getMessage());
        toast("图片地址获取失败");
    }

    /**
     * Shared by all three share helpers. Only onComplete also finishes the activity; error and
     * cancel leave the screen open.
     */
    protected PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (tempFile != null && tempFile.exists()) tempFile.delete();
            DialogHelper.dismissLoading();
            finish();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Logger.e(throwable.getMessage());
            if (tempFile != null && tempFile.exists()) tempFile.delete();
            DialogHelper.dismissLoading();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (tempFile != null && tempFile.exists()) tempFile.delete();
            DialogHelper.dismissLoading();
        }
    };

    /**
     * Sets only the image path, with no share type, unlike shareToPlatform.
     */
    private void shareToQQ(String imagePath) {
        File src = new File(imagePath);
        tempFile = src;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(imagePath);
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(shareListener);
        qzone.share(sp);
    }

    private void shareToPlatform(String imagePath, String platform) {
        File src = new File(imagePath);
        tempFile = src;
        Platform.ShareParams sp = new Platform.ShareParams();
        // SHARE_IMAGE is set for the platform name passed in, either Wechat.NAME or
        // WechatMoments.NAME from dispatchShare.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imagePath);
        Platform qzone = ShareSDK.getPlatform(platform);
        qzone.setPlatformActionListener(shareListener);
        qzone.share(sp);

    }

    private void shareToQZone(String imagePath) {
        File src = new File(imagePath);
        tempFile = src;
        Platform.ShareParams sp = new Platform.ShareParams();
        // QZone additionally receives shareText as its text and title, along with site fields.
        sp.setText(shareText);
        sp.setTitle(shareText);
        sp.setTitleUrl("https://share.example");
        sp.setSite("地产王者");
        sp.setSiteUrl("https://share.example");
        sp.setImagePath(imagePath);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(shareListener);
        qzone.share(sp);
    }

    /**
     * Subclass hook, called on the main thread from dispatchShare.
     */
    abstract protected void recordShare();
}
