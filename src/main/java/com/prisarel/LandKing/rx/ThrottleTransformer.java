/*
 * Lets the first item through and drops the rest for the next 500 ms; with items at 0, 200 and 600
 * ms, the ones at 0 and 600 pass.
 */
package com.prisarel.LandKing.rx;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.concurrent.TimeUnit;

public class ThrottleTransformer<T> implements ObservableTransformer<T,T>{
    private int intervalMillis =500;

    @NonNull
    public static <T> ThrottleTransformer<T> create() {
        return new ThrottleTransformer<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.throttleFirst(intervalMillis, TimeUnit.MILLISECONDS);
    }
}
