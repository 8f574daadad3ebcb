// Stand-in for Weex (com.taobao.android:weex_sdk, not served): makes WebSocket adapters.
package com.taobao.weex.appfram.websocket;

public interface IWebSocketAdapterFactory {
    IWebSocketAdapter createWebSocketAdapter();
}
