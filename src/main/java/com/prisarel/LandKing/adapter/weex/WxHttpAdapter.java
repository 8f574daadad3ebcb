/*
 * Turns a Weex request into an asynchronous OkHttp call. onHttpStart is called before the request
 * is built. Each completion path of the enqueued call ends in a single onHttpFinish, with the
 * status and body or an error. The read timeout is set per request on a client derived from the
 * shared one.
 */
package com.prisarel.LandKing.adapter.weex;

import com.orhanobut.logger.Logger;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends Weex page requests with OkHttp. paramMap holds the request headers; the answer, or the
 * failure with status "-1", goes to onHttpFinish on OkHttp's thread.
 */
public class WxHttpAdapter implements IWXHttpAdapter {
    /**
     * The shared base client. Each request derives its client from this one, which reuses its
     * connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void sendRequest(WXRequest request, final OnHttpListener listener) {
        if (listener != null) {
            listener.onHttpStart();
        }
        Request.Builder builder = new Request.Builder().url(request.url);
        // The body type used when no Content-Type header is given. The loop replaces it, matching
        // the header name case-insensitively, so 'content-type: application/json' sends a JSON
        // body.
        String contentType = "application/x-www-form-urlencoded";
        if (request.paramMap != null) {
            for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    contentType = header.getValue();
                }
            }
        }
        // A null method means GET. Others are upper-cased, so 'post' becomes 'POST'.
        String method = request.method == null ? "GET" : request.method.toUpperCase();
        RequestBody body = null;
        // OkHttp rejects a body on GET and HEAD but requires one for methods such as POST. Other
        // methods therefore get a body, and a null body string is sent as an empty one.
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            body = RequestBody.create(MediaType.parse(contentType), request.body == null ? "" : request.body);
        }
        builder.method(method, body);
        // Only the read timeout comes from timeoutMs. Connect and write keep the defaults, and in
        // OkHttp 0 means no read timeout.
        OkHttpClient requestClient = client.newBuilder()
                .readTimeout(request.timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        requestClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(e.getMessage());
                WXResponse response = new WXResponse();
                response.statusCode = "-1";
                response.errorCode = "-1";
                response.errorMsg = e.getMessage();
                if (listener != null) {
                    listener.onHttpFinish(response);
                }
            }

            @Override
            public void onResponse(Call call, Response okResponse) throws IOException {
                WXResponse response = new WXResponse();
                response.statusCode = String.valueOf(okResponse.code());
                try {
                    response.originalData = okResponse.body() == null ? new byte[0] : okResponse.body().bytes();
                } catch (IOException e) {
                    // A body that fails mid-read is closed and then reported as a failure with
                    // status "-1", like a failed connection.
                    okResponse.close();
                    onFailure(call, e);
                    return;
                }
                // Non-2xx responses still deliver their body. For example, a 404 sets both
                // statusCode and errorCode to "404", with the reason phrase in errorMsg.
                if (!okResponse.isSuccessful()) {
                    response.errorCode = response.statusCode;
                    response.errorMsg = okResponse.message();
                }
                // Closed before the listener runs, so the connection is released whatever the
                // listener does.
                okResponse.close();
                if (listener != null) {
                    listener.onHttpFinish(response);
                }
            }
        });
    }
}
