// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): the app's token source, asked at login.
package com.xiaomi.mimc;

public interface MIMCTokenFetcher {
    /** Called off the main thread; null or "" means no token. */
    String fetchToken();
}
