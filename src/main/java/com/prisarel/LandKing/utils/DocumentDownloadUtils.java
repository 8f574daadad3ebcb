/*
 * Fetches a material record by id, then either opens the file after a getUnused/VIP check and a
 * storage-permission request, or offers it through the share dialog. Each public method shows a
 * loading dialog and requests getMaterial bound to the caller's lifecycle. The loading dialog is
 * closed on both success and failure before anything else happens. downloadFileWithPermission and
 * downloadFileForActivity end in the permission path, while downloadFileWithCallback and
 * fetchArticleUrl end in the share dialog. A null entity ends the flow after the loading dialog
 * closes.
 */
package com.prisarel.LandKing.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.IndustryDataEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ActivityEntityTransformer;
import com.prisarel.LandKing.rx.LifecycleEntityTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class DocumentDownloadUtils {
    /**
     * Unlike the other three entry points, this one passes false as the second showLoading
     * argument.
     */
    public static void downloadFileWithPermission(String dataId, FragmentManager fm, BaseFragment fragment, RxPermissions rxPermissions) {
        DialogHelper.showLoading(fm, false, "正在获取资料数据");
        ApiClient.getInstance().getService()
                .getMaterial(dataId)
                .compose(LifecycleEntityTransformer.create(fragment))
                .subscribe(entity -> handleFileFetched(rxPermissions, fragment, entity), new ErrorConsumer(){
                    @Override
                    public void accept(Throwable e) {
                        // The loading dialog is dismissed before the base error handling runs, so
                        // it does not stay up after a failed request.
                        DialogHelper.dismissLoading();
                        super.accept(e);
                    }
                });
    }

    private static void handleFileFetched(RxPermissions rxPermissions, BaseFragment fragment, IndustryDataEntity entity) throws Exception {
        // The loading dialog closes whether or not the entity is null; only a non-null entity goes
        // on to the check and permission steps.
        DialogHelper.dismissLoading();
        if (entity != null) {
            checkAndSaveFile(rxPermissions, entity, fragment);
        }
    }

    public static void downloadFileForActivity(String dataId, FragmentManager fm, BaseActivity fragment, RxPermissions rxPermissions) {
        // Same fetch as the fragment variant, but bound to an activity's lifecycle and ending in
        // checkAndSaveFileForActivity.
        DialogHelper.showLoading(fm, true, "正在获取资料数据");
        ApiClient.getInstance().getService()
                .getMaterial(dataId)
                .compose(ActivityEntityTransformer.create(fragment))
                .subscribe(entity -> handleActivityFileFetched(rxPermissions, fragment, entity), new ErrorConsumer(){
                    @Override
                    public void accept(Throwable e) {
                        DialogHelper.dismissLoading();
                        super.accept(e);
                    }
                });
    }

    private static void handleActivityFileFetched(RxPermissions rxPermissions, BaseActivity activity, IndustryDataEntity entity) throws Exception {
        DialogHelper.dismissLoading();
        if (entity != null) {
            checkAndSaveFileForActivity(rxPermissions, entity, activity);
        }
    }

    public static void downloadFileWithCallback(String dataId, FragmentManager fm, BaseFragment fragment) {
        DialogHelper.showLoading(fm, true, "正在获取资料数据");
        ApiClient.getInstance().getService()
                .getMaterial(dataId)
                .compose(LifecycleEntityTransformer.create(fragment))
                .subscribe(entity -> onFileReady(fm, fragment, entity), new ErrorConsumer(){
                    @Override
                    public void accept(Throwable e) {
                        DialogHelper.dismissLoading();
                        // This failure path also shows a toast on the fragment, in addition to the
                        // base error handling.
                        fragment.showToast("获取文章地址失败");
                        super.accept(e);
                    }
                });
    }

    private static void onFileReady(FragmentManager fm, BaseFragment fragment, IndustryDataEntity entity) throws Exception {
        DialogHelper.dismissLoading();
        if (entity != null) {
            // Shares the file name, a fixed caption, the poster, file URL and real name, with the
            // fragment's class passed along to identify the caller.
            DialogHelper.showShare(fm, entity.getFileName(), "地产资料下载，上地产王者APP", entity.getTypePoster()
                    , entity.getFileUrl(), entity.getFileRealName(), fragment.getClass(), false, true);
        }
    }

    public static void fetchArticleUrl(String dataId, FragmentManager fm, BaseActivity fragment) {
        // Activity counterpart of downloadFileWithCallback, with a loading message about the
        // article address.
        DialogHelper.showLoading(fm, true, "正在获取文章地址...");
        ApiClient.getInstance().getService()
                .getMaterial(dataId)
                .compose(ActivityEntityTransformer.create(fragment))
                .subscribe(entity -> onArticleFileReady(fm, fragment, entity), new ErrorConsumer(){
                    @Override
                    public void accept(Throwable e) {
                        DialogHelper.dismissLoading();
                        fragment.toast("获取文章地址失败");
                        super.accept(e);
                    }
                });
    }

    private static void onArticleFileReady(FragmentManager fm, BaseActivity fragment, IndustryDataEntity entity) throws Exception {
        DialogHelper.dismissLoading();
        if (entity != null) {
            DialogHelper.showShare(fm, entity.getFileName(), "地产资料下载，上地产王者APP", entity.getTypePoster()
                    , entity.getFileUrl(), entity.getFileRealName(), fragment.getClass(), false, true);
        }
    }

    private static void checkAndSaveFile(RxPermissions rxPermissions, IndustryDataEntity entity, BaseFragment fragment) {
        // When getUnused() is 0 and AppState.isVip2() is false, a hint dialog is shown and neither
        // the permission request nor the file opening happens.
        if (entity.getUnused() == 0 && !AppState.isVip2()) {
            com.prisarel.LandKing.dialog.DialogHelper dialogHelper = new com.prisarel.LandKing.dialog.DialogHelper(fragment.requireActivity());
            dialogHelper.showCommentDialog(fragment.requireActivity().getString(R.string.str_rightaway2),
                    fragment.requireActivity().getString(R.string.str_notopen),
                    fragment.requireActivity().getString(R.string.str_viewdocument_function1),
                    TextSpans.readLimitHint(fragment.requireActivity()));
            return;
        }

        // Storage write permission is requested only after the check above passes; the
        // subscription ends when the fragment's view is destroyed.
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)// 可以同时申请多个权限
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {// 获取权限结果后回调
                        if (permission.granted) {// 用户已经同意该权限
                            // Granted permission opens the file display with the entity's URL and
                            // name.
                            CommonUtils.openFileDisplay(fragment.requireActivity(), entity.getFileUrl(), entity.getFileName());
                        } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            // Both denial branches show the same toast, whether or not the system
                            // would ask again.
                            fragment.showToast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            fragment.showToast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
    }

    private static void checkAndSaveFileForActivity(RxPermissions rxPermissions, IndustryDataEntity entity, BaseActivity activity) {
        // Same rule as the fragment path: getUnused() of 0 without VIP2 shows the hint dialog and
        // stops.
        if (entity.getUnused() == 0 && !AppState.isVip2()) {
            com.prisarel.LandKing.dialog.DialogHelper dialogHelper = new com.prisarel.LandKing.dialog.DialogHelper(activity);
            dialogHelper.showCommentDialog(activity.getString(R.string.str_rightaway2),
                    activity.getString(R.string.str_notopen),
                    activity.getString(R.string.str_viewdocument_function1),
                    TextSpans.readLimitHint(activity));
            return;
        }

        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)// 可以同时申请多个权限
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {// 获取权限结果后回调
                        if (permission.granted) {// 用户已经同意该权限
                            // Opens the file display in the activity when permission is granted; a
                            // denial shows a toast, as in the fragment path.
                            CommonUtils.openFileDisplay(activity, entity.getFileUrl(), entity.getFileName());
                        } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            activity.toast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            activity.toast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
    }
}
