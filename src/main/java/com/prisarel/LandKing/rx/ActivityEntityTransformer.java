/*
 * Wraps a single-entity response stream so it stops when the given activity is destroyed, then
 * hands it to the shared scheduling and unwrapping in the base class.
 */
package com.prisarel.LandKing.rx;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.prisarel.LandKing.entity.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class ActivityEntityTransformer<T> extends EntityTransformerBase<T> {


    private ActivityEntityTransformer(RxAppCompatActivity activity) {
        this.activity=activity;
    }

    @NonNull
    public static <T> ActivityEntityTransformer<T> create(RxAppCompatActivity activity) {
        return new ActivityEntityTransformer<>(activity);
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseEntity<T>> upstream) {
        // The lifecycle binding is composed before super.apply, so the destroy event ends the
        // source that the io and main-thread steps read from.
        return super.apply(upstream.compose(activity.<BaseEntity<T>>bindUntilEvent(ActivityEvent.DESTROY)));

    }
}
