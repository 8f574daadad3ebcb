/*
 * Wraps a single-entity response stream so it ends when the given fragment's view is destroyed,
 * then applies the base class scheduling and unwrapping.
 */
package com.prisarel.LandKing.rx;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.prisarel.LandKing.entity.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class LifecycleEntityTransformer<T> extends EntityTransformerBase<T>{


    private LifecycleEntityTransformer(RxFragment lifecycle) {
        this.lifecycle=lifecycle;
    }

    @NonNull
    public static <T> LifecycleEntityTransformer<T> create(RxFragment lifecycle) {
        return new LifecycleEntityTransformer<>(lifecycle);
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseEntity<T>> upstream) {
        // DESTROY_VIEW rather than destroy stops delivery once the view is gone, even while the
        // fragment itself lives on.
        return  super.apply(upstream.compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW)));
    }
}
