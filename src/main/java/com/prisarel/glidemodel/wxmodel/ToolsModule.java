/*
 * Weex "tools" module giving script app utilities: version, cache size and clearing, token, image
 * preview, clipboard copy and logout. Calls that return data answer through callbackSuccess with a
 * one-key map. Cache clearing and logout's database delete run on the io scheduler and are tied to
 * the activity's destroy event.
 */
package com.prisarel.glidemodel.wxmodel;

import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.event.ImageEvent;
import com.prisarel.LandKing.ui.activity.ImageBrowseActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.ParamMap;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseModule;
import com.prisarel.glidemodel.db.DbService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Arrays;

/**
 * @Des 工具模块
 */

public class ToolsModule extends BaseModule {

    public static final String MODULE_NAME = "tools";

    @JSMethod(uiThread = true)
    public void version(JSCallback callback) {
        try {
            // The version is a fixed literal, not read from the package.
            callbackSuccess(callback, new ParamMap().put("version", "2.4.0").getParams());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @JSMethod(uiThread = true)
    public void clearSysCache() {
        // Clearing runs on the io thread, and bindUntilEvent drops the chain if the activity is
        // destroyed first. The success toast is posted back on the main thread; a failure goes to
        // ErrorConsumer, so no success toast shows.
        Observable.just(mWXSDKInstance.getContext())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(context -> {
                    CommonUtils.clearAllCache(context);
                    return context;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(context -> ToastUtil.showText("清除成功"), new ErrorConsumer());

    }

    @JSMethod(uiThread = true)
    public void getSysCache(JSCallback jsCallback) {
        try {
            // Unlike clearing, the size is computed synchronously on the UI thread.
            String cacheSize = CommonUtils.getCacheSizeText(mWXSDKInstance.getContext());
            callbackSuccess(jsCallback, new ParamMap().put("cacheSize", cacheSize).getParams());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    @JSMethod(uiThread = true)
    public void getToken(JSCallback jsCallback) {
        try {
            callbackSuccess(jsCallback, new ParamMap().put("token", AppState.getToken()).getParams());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    @JSMethod(uiThread = true)
    public void browserImage(String title, String url) {
        Logger.e(url);
        // The preview list holds only the one given url.
        ImageBrowseActivity.lanuchImageBrowse(mWXSDKInstance.getContext(), ImageEvent.builder()
                .title(title)
                .position(1)
                .imageList(Arrays.asList(url))
                .build());
    }

    /**
     * Supplies a default title when script passes only a url.
     */
    @JSMethod(uiThread = true)
    public void browserImage(String url) {
        browserImage("图片预览", url);
    }

    @JSMethod(uiThread = true)
    public void setCipboard(String string) {
        CommonUtils.copyToClipboard(mWXSDKInstance.getContext(), string);
        toast("复制成功");
    }

    /**
     * The activity's logout runs only after the delete emits, on the main thread; if the delete
     * fails, ErrorConsumer gets the error and logout is never called.
     */
    @JSMethod(uiThread = true)
    public void logout() {
        // As the settings page logs out: the saved login goes, then the session.
        DbService.shareInstance().deleteShadowEntity()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getActivity().logout(), new ErrorConsumer());
    }


}
