// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): type of the interceptors a store holds; the app registers none, so none is run.
package com.pushtorefresh.storio3;

public interface Interceptor {
}
