// Stand-in for Xiaomi MIMC SDK (com.xiaomi.msg.logger, not served): the logger interface MIMCLog writes through.
package com.xiaomi.msg.logger;

public interface Logger {
    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
