/*
 * Gives response transformers shared default handling: clearing stored login state when the server
 * reports an expired login, and toasting server messages.
 */
package com.prisarel.LandKing.rx;

import android.os.Looper;

import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;

import io.reactivex.ObservableTransformer;

import java.lang.ref.WeakReference;

/**
 * 统一处理网络错误
 */

public interface ErrorHandler<T,W> extends ObservableTransformer<T,W> {
    /**
     * Blanks the stored token, user id, nickname and phone, drops the user info, logs out through
     * UserManager, then asks the user to log in.
     */
    default void handleLoginExpired(W data){
        //登陆过期
        AppState.setToken("");
        AppState.setUserId("");
        AppState.setNickName("");
        AppState.setPhoneNumber("");
        AppState.setUserInfo(null);
        UserManager.getInstance().loginOut();
        showToast("请登录");
    }
    default void showToast(String message){
        // A live current activity shows the toast itself; otherwise ToastUtil is used, and a
        // thread other than the main one first gets its own looper prepared.
        WeakReference<BaseActivity> currentActivity = BaseApplication.getInstance().getCurrentActivity();
        if (currentActivity!=null&&currentActivity.get()!=null){
            currentActivity.get().toast(message);
        }else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtil.showText(message);
            } else {
                Looper.prepare();
                ToastUtil.showText(message);
                Looper.loop();
            }
        }
    }
}
