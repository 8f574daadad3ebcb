/*
 * Base observer that leaves only onNext to subclasses: subscription and completion are ignored and
 * errors are logged by their message.
 */
package com.prisarel.LandKing.rx;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T>{
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
