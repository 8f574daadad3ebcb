/*
 * List counterpart of the fragment entity transformer: the stream ends at the fragment's view
 * destruction and then gets the base class scheduling and list unwrapping.
 */
package com.prisarel.LandKing.rx;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.prisarel.LandKing.entity.BaseListEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class LifecycleListTransformer<T> extends ListTransformerBase<T>{


    private LifecycleListTransformer(RxFragment lifecycle) {
        this.lifecycle=lifecycle;
    }

    @NonNull
    public static <T> LifecycleListTransformer<T> create(RxFragment lifecycle) {
        return new LifecycleListTransformer<>(lifecycle);
    }

    @Override
    public ObservableSource<List<T>> apply(Observable<BaseListEntity<T>> upstream) {
        // The lifecycle binding sits upstream of the base class steps, so the view-destroy event
        // completes the source those steps read from.
        return  super.apply(upstream.compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW)));
    }
}
