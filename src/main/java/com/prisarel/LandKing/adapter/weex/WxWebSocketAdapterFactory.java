/*
 * Adapts OkHttp WebSockets to Weex's socket interface. connect opens the socket and forwards
 * OkHttp events to the page listener, and send and close act on the socket that connect stored.
 * destroy cancels the socket and drops the listener, so events that arrive later are ignored.
 */
package com.prisarel.LandKing.adapter.weex;

import com.taobao.weex.appfram.websocket.IWebSocketAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Gives each Weex page WebSocket its own OkHttp connection. All adapters share one client.
 */
public class WxWebSocketAdapterFactory implements IWebSocketAdapterFactory {
    /**
     * One client for all adapters, so their sockets share its dispatcher and settings.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public IWebSocketAdapter createWebSocketAdapter() {
        return new OkWebSocketAdapter(client);
    }

    /**
     * Events go to the page listener on OkHttp's thread. send and close before connect, or after
     * destroy, do nothing.
     */
    static class OkWebSocketAdapter implements IWebSocketAdapter {
        private final OkHttpClient client;
        /**
         * Set by connect and cleared by destroy.
         */
        private WebSocket webSocket;
        /**
         * Read by each OkHttp callback. destroy nulls it, which is why every callback checks for
         * null before using it.
         */
        private EventListener listener;

        OkWebSocketAdapter(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public void connect(String url, String protocol, EventListener eventListener) {
            this.listener = eventListener;
            Request.Builder builder = new Request.Builder().url(url);
            // A null or empty protocol adds no Sec-WebSocket-Protocol header.
            if (protocol != null && !protocol.isEmpty()) {
                builder.header("Sec-WebSocket-Protocol", protocol);
            }
            webSocket = client.newWebSocket(builder.build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    if (listener != null) listener.onOpen();
                }

                @Override
                public void onMessage(WebSocket socket, String text) {
                    if (listener != null) listener.onMessage(text);
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    // Answers the server's close with the normal code 1000, so the close handshake
                    // completes and onClosed follows.
                    socket.close(1000, null);
                }

                @Override
                public void onClosed(WebSocket socket, int code, String reason) {
                    if (listener != null) listener.onClose(code, reason, true);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    // OkHttp does not call onClosed after a failure, so only the throwable's
                    // message reaches the page and onClose is not called.
                    if (listener != null) listener.onError(t.getMessage());
                }
            });
        }

        @Override
        public void send(String data) {
            if (webSocket != null) {
                webSocket.send(data);
            }
        }

        @Override
        public void close(int code, String reason) {
            if (webSocket != null) {
                webSocket.close(code, reason);
            }
        }

        @Override
        public void destroy() {
            if (webSocket != null) {
                // cancel drops the connection at once, with no close handshake, unlike close.
                webSocket.cancel();
                webSocket = null;
            }
            listener = null;
        }
    }
}
