/*
 * Runs a single-entity request on the io scheduler, delivers it on the main thread and unwraps
 * each response through EntityTransformer; subclasses set one of the two lifecycle fields.
 */
package com.prisarel.LandKing.rx;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.prisarel.LandKing.entity.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EntityTransformerBase<T> implements ErrorHandler<BaseEntity<T>,T>{
    protected com.trello.rxlifecycle2.components.support.RxFragment lifecycle;
    RxAppCompatActivity activity;

    @Override
    public ObservableSource<T> apply(Observable<BaseEntity<T>> upstream) {
        // Unwrapping comes after observeOn so its toasts and login-expiry handling run on the main
        // thread.
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(EntityTransformer.<T>create());

    }
}
