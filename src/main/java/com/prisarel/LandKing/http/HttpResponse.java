/*
 * HTTP status, or 1000 after an exception, and the raw body bytes.
 */
package com.prisarel.LandKing.http;

public class HttpResponse {
    public int statusCode;
    public byte[] body;
}
