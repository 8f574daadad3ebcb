/*
 * Unwraps list responses into their list: a null response or null list becomes an empty list, code
 * 9005 triggers login expiry, and other nonzero codes toast the message.
 */
package com.prisarel.LandKing.rx;

import android.support.annotation.NonNull;

import com.prisarel.LandKing.entity.BaseListEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class ListTransformer<T> implements ErrorHandler<BaseListEntity<T>,List<T>> {

    @NonNull
    public static <T> ListTransformer<T> create() {
        return new ListTransformer<>();
    }

    @Override
    public ObservableSource<List<T>> apply(Observable<BaseListEntity<T>> upstream  ) {
        return upstream.map(this::unwrap);
    }

    /**
     * Unlike the single-entity unwrap, a nonzero code does not by itself raise an error here; for
     * example code 3 with no data toasts the message and returns an empty list.
     */
    private List<T> unwrap(final BaseListEntity<T> data) throws Exception {
        if (data==null){
            return new ArrayList<>();
        }
        try {
            if (9005==data.getCode()) {
                handleLoginExpired(data.getData());
            }else if (data.getCode() != 0){
                showToast(data.getMessage());
            }
            if (data.getData()==null){
                return new ArrayList<>();
            }
            return data.getData();
        } catch (Exception e) {
            e.initCause(new Throwable(data.getMessage()));
            throw e;
        }
    }

}
