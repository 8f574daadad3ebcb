/*
 * Runs an HTTP GET for each HttpTask on a single background HandlerThread and hands every finished
 * task back through the Handler passed to the constructor. dispatch posts the task as a message.
 * RequestWorker executes it with the shared OkHttpClient, stores an HttpResponse in the task, and
 * sends the task back as message 1 on success and failure alike. Tasks run one at a time, in the
 * order they were dispatched.
 */
package com.prisarel.LandKing.http;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.TimeUnit;

public class Dispatcher {

    private final HandlerThread workerThread;
    private Handler callbackHandler;
    private final OkHttpClient client;
    private RequestWorker worker;

    public Dispatcher(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
        client = createClient();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        workerThread = new HandlerThread("dispatcherThread");
        workerThread.start();
        worker = new RequestWorker(workerThread.getLooper(), client, callbackHandler);
    }

    private static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        // Connect timeout is 15 s; read and write timeouts are 20 s each.
        client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(20000,TimeUnit.MILLISECONDS);
        client.setWriteTimeout(20000, TimeUnit.MILLISECONDS);
        return client;
    }

    public void dispatch(HttpTask task) {
        worker.sendMessage(worker.obtainMessage(RequestWorker.DISPATCH_REQUEST, task));
    }

    private static class RequestWorker extends Handler {
        public static final int DISPATCH_REQUEST = 1;
        private Handler callbackHandler;
        private OkHttpClient client;

        public RequestWorker(Looper looper, OkHttpClient client, Handler callbackHandler) {
            super(looper);
            this.client = client;
            this.callbackHandler = callbackHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            if (msg.what == DISPATCH_REQUEST) {
                HttpTask task = (HttpTask) msg.obj;
                Request.Builder builder = new Request.Builder()
                        .header("User-Agent", "WeAppPlusPlayground/1.0")
                        .url(task.url);

                HttpResponse response = new HttpResponse();
                try {
                    Response okResponse = client.newCall(builder.build()).execute();
                    response.statusCode = okResponse.code();
                    // The whole body is read into memory as bytes before the callback is sent.
                    response.body = okResponse.body().bytes();
                    task.response = response;
                    callbackHandler.sendMessage(callbackHandler.obtainMessage(1, task));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    //网络异常处理策略
                    response.statusCode = 1000;
                    task.response = response;
                    callbackHandler.sendMessage(callbackHandler.obtainMessage(1, task));
                }
            }
        }
    }


}
