/*
 * Base for Weex modules that lets RxJava streams be tied to the host activity's lifecycle, with
 * helpers for toasts, the current activity and JS callbacks. Each onActivity* method pushes its
 * ActivityEvent into one BehaviorSubject, from which bindUntilEvent and bindToLifecycle build
 * transformers that end a stream when the matching event arrives.
 */
package com.prisarel.glidemodel.base;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.Map;

public abstract class BaseModule extends WXModule implements LifecycleProvider<ActivityEvent> {
    /**
     * Replays the latest event to new subscribers, so a stream bound later still sees the current
     * lifecycle stage.
     */
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    private BaseActivity mActivity;

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events without letting callers push their own.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Pairs the latest event with its end event: a stream bound after START ends at STOP, one
        // bound after RESUME ends at PAUSE.
        return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public void onActivityCreate() {
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onActivityStart() {
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onActivityPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityResume() {
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onActivityStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
    }

    @Override
    public void onActivityDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }

    protected void toast(String text) {
        ToastUtil.showText(text);
    }

    /**
     * Caches the first current activity found and keeps returning it even if another becomes
     * current; a null result is retried on the next call.
     */
    protected BaseActivity getActivity() {
        if (mActivity == null) {
            mActivity = (BaseActivity) BaseApplication.getInstance().getCurrentActivity().get();
        }
        return mActivity;
    }

    protected void callbackSuccess(JSCallback callback) {
        callbackSuccess(callback, null);
    }

    protected void callbackSuccess(JSCallback callback, Map<String, Object> result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }

    protected void callbackFail(JSCallback callback) {
        callbackFail(callback, null);
    }

    /**
     * Invokes the callback exactly as callbackSuccess does, so any failure detail must travel in
     * the result map; a null callback is ignored.
     */
    protected void callbackFail(JSCallback callback, Map<String, Object> result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }

}
