package com.prisarel.LandKing.rx;

import android.support.annotation.NonNull;

import com.prisarel.LandKing.entity.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class EntityTransformer<T> implements ErrorHandler<BaseEntity<T>,T> {

    @NonNull
    public static <T> EntityTransformer<T> create() {
        return new EntityTransformer<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseEntity<T>> upstream) {
        return upstream.map(this::unwrap);
    }

    /**
     * Code 9005 ends the login, and any other nonzero code toasts the server message. In both
     * cases the data, when present, is still returned downstream; otherwise the server message
     * is raised as an error.
     */
    private T unwrap(final BaseEntity<T> data) throws Exception {
        if (9005==data.getCode()) {
            handleLoginExpired(data.getData());
        }else if (data.getCode() != 0){
            showToast(data.getMessage());
        }
        if (data.getCode() != 0 && data.getData() == null) {
            throw new Exception(data.getMessage());
        }
        try {
            // RxJava 2 map cannot emit null, so empty data on success becomes a plain Object.
            if (data.getCode()==0&&data.getData()==null){
                if (data.getData() instanceof  String){
                    data.setData((T) "");
                }
                if (data.getData() instanceof  Object){
                    data.setData((T) new Object());
                }
                data.setData((T) new Object());
            }
            return data.getData();
        }catch (Exception e){
            // The server message is attached as the cause before the exception is rethrown.
            e.initCause(new Throwable(data.getMessage()));
            throw e;
        }
    }

}
