/*
 * Process-wide entry point for HTTP tasks: enqueue hands each task to a Dispatcher, and the
 * response handler routes the returned task to its callback. Codes below 300 call onSuccess; a
 * missing response or any code from 300 up, such as 404 or the dispatcher's 1000, calls onFailure.
 * Tasks without a callback are dropped.
 */
package com.prisarel.LandKing.http;

import android.os.Handler;
import android.os.Message;

public class HttpManager {

    private static HttpManager instance;

    private Dispatcher dispatcher;

    /**
     * Created without a Looper, so callbacks run on the thread that first calls getInstance; that
     * thread needs a looper.
     */
    private Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            HttpTask task = (HttpTask) msg.obj;
            if (task != null && task.callback != null) {
                HttpResponse response = task.response;
                if (response != null && response.statusCode < 300) {
                    task.callback.onSuccess(task);
                } else {
                    task.callback.onFailure(task);
                }
                return true;
            }

            return true;
        }
    });

    private HttpManager() {
        dispatcher = new Dispatcher(responseHandler);
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void enqueue(HttpTask task) {
        dispatcher.dispatch(task);
    }
}
