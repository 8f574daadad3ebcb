/*
 * Does for list responses what the entity variant does: it ends the stream when the given activity
 * is destroyed and then applies the base class scheduling and list unwrapping.
 */
package com.prisarel.LandKing.rx;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.prisarel.LandKing.entity.BaseListEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class ActivityListTransformer<T> extends ListTransformerBase<T> {


    private ActivityListTransformer(RxAppCompatActivity activity) {
        this.activity=activity;
    }

    @NonNull
    public static <T> ActivityListTransformer<T> create(RxAppCompatActivity activity) {
        return new ActivityListTransformer<>(activity);
    }

    @Override
    public ObservableSource<List<T>> apply(Observable<BaseListEntity<T>> upstream) {
        // Binding first puts the destroy-event cut-off on the source, upstream of the base class
        // io and main-thread steps.
        return super.apply(upstream.compose(activity.<BaseListEntity<T>>bindUntilEvent(ActivityEvent.DESTROY)));

    }
}
