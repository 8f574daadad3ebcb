package com.prisarel.LandKing.listener;

import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

/**
 * The onError consumer of subscribe calls. accept hands the error on to onError, and onError to
 * handleError; subclasses override whichever step they need and call super to keep the logging.
 */
public class ErrorConsumer implements Consumer<Object> {

    @Override
    public void accept(Object o) throws Exception {
        if (o instanceof Throwable) {
            accept((Throwable) o);
        }
    }

    public void accept(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        Logger.e(throwable, "request failed");
    }
}
