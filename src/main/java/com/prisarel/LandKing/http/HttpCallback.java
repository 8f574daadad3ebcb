package com.prisarel.LandKing.http;

/**
 * Both methods run on the Looper thread that owns HttpManager's response handler.
 */
public interface HttpCallback {
    /**
     * Called when the request was completed successfully.
     */
    void onSuccess(HttpTask task);

    /**
     * Called when the request failed.
     */
    void onFailure(HttpTask task);
}
