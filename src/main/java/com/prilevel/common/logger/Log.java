package com.prilevel.common.logger;

/**
 * Entry point of the logging chain: each call is handed to the LogNode at its head, which by
 * default writes to Android's log.
 */
public class Log {

    private static LogNode mLogNode = new LogNode() {
        @Override
        public void println(int priority, String tag, String msg, Throwable tr) {
            android.util.Log.println(priority, tag, msg);
        }
    };

    public static void i(String tag, String msg) {
        mLogNode.println(android.util.Log.INFO, tag, msg, null);
    }
}
