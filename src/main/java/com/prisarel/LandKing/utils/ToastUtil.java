/*
 * Shows center-aligned toasts through one shared Toast. The first call creates it with that call's
 * context and duration; later calls only swap its text, so the first context and duration stay in
 * use. The overloads without a context use appContext, so setAppContext must run before them.
 */
package com.prisarel.LandKing.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

@SuppressLint({"ShowToast","StaticFieldLeak"})
public class ToastUtil {
    private static Context appContext;
    private static Toast toast;

    /**
     * Stores the context used by the methods that take none.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void showText(@NonNull String text) {
        ToastUtil.showText(appContext,text);
    }

    public static void showText(Context context, @NonNull String text) {
        ToastUtil.showTextWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextWithDuration(Context context, @NonNull String text, int duration) {
        // The duration argument takes effect only here, when the Toast is first created.
        if(toast==null){
            toast = Toast.makeText(context, text, duration);
        }else{
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER,0,0);
        ToastUtils.INSTANCE.showToast(context,toast);
    }

    public static void showResText(@StringRes int resId) throws Resources.NotFoundException {
        // Throws Resources.NotFoundException for an unknown id, and fails while appContext is
        // still null.
        ToastUtil.showCharSequence(appContext,appContext.getResources().getText(resId));
    }

    public static void showCharSequence(Context context, @NonNull CharSequence sequence) {
        ToastUtil.showText(context,sequence.toString());
    }
}
