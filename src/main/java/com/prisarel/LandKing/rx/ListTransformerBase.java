/*
 * Runs a list request on the io scheduler, delivers it on the main thread and unwraps each
 * response through ListTransformer; the activity and fragment fields are filled by subclasses.
 */
package com.prisarel.LandKing.rx;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.prisarel.LandKing.entity.BaseListEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ListTransformerBase<T> implements ErrorHandler<BaseListEntity<T>,List<T>>{
    protected com.trello.rxlifecycle2.components.support.RxFragment lifecycle;
    RxAppCompatActivity activity;

    @Override
    public ObservableSource<List<T>> apply(Observable<BaseListEntity<T>> upstream) {
        // Unwrapping after observeOn keeps its toasts on the main thread.
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ListTransformer.<T>create());

    }
}
