/*
 * The caller sets url and callback; Dispatcher fills in response.
 */
package com.prisarel.LandKing.http;

public class HttpTask {
    public String url;
    public HttpCallback callback;

    public HttpResponse response;
}
