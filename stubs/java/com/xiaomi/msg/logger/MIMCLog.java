// Stand-in for Xiaomi MIMC SDK (com.xiaomi.msg.logger, not served): holds the app's logger and print level; the relay logs through it.
package com.xiaomi.msg.logger;

public class MIMCLog {
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;

    private static Logger logger;
    private static int printLevel = INFO;
    private static boolean log2File;

    public static void setLogger(Logger l) {
        logger = l;
    }

    /** Kept as a setting only: the stand-in writes no log file. */
    public static void enableLog2File(boolean enable) {
        log2File = enable;
    }

    public static void setLogPrintLevel(int level) {
        printLevel = level;
    }

    public static void d(String tag, String msg) {
        if (logger != null && printLevel <= DEBUG) logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logger != null && printLevel <= INFO) logger.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logger != null && printLevel <= WARN) logger.w(tag, msg);
    }
}
