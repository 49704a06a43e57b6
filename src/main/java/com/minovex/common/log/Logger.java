/*
 * A static facade with several aliases per level (log, d, debug and print for debug; i and info
 * for info). All of them funnel into write, which drops the message unless debug is set.
 */
package com.minovex.common.log;

import android.util.Log;

/**
 * The app's debug log: every call goes to {@link android.util.Log}, and only while {@link #setDebug(boolean)} is on.
 * A call takes a tag and the parts of its message, which are joined with spaces.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Nonogram";
    /**
     * volatile so that a change made on one thread is seen by log calls on other threads.
     */
    private static volatile boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * A call with a single String argument picks this overload and the default tag.
     */
    public static void log(String message) {
        write(Log.DEBUG, DEFAULT_TAG, message);
    }

    public static void log(String tag, Object... parts) {
        write(Log.DEBUG, tag, join(parts));
    }

    public static void d(String tag, Object... parts) {
        write(Log.DEBUG, tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        write(Log.DEBUG, tag, join(parts));
    }

    public static void print(String tag, Object... parts) {
        write(Log.DEBUG, tag, join(parts));
    }

    public static void i(String tag, Object... parts) {
        write(Log.INFO, tag, join(parts));
    }

    public static void info(String tag, Object... parts) {
        write(Log.INFO, tag, join(parts));
    }

    public static void warn(String message) {
        write(Log.WARN, DEFAULT_TAG, message);
    }

    public static void warn(String tag, Object... parts) {
        write(Log.WARN, tag, join(parts));
    }

    public static void error(String message) {
        write(Log.ERROR, DEFAULT_TAG, message);
    }

    /**
     * Chosen over the varargs form when the second argument is a Throwable, so the stack trace is
     * logged too. Like write, it logs nothing while debug is off.
     */
    public static void error(String tag, Throwable throwable) {
        if (debug) {
            Log.e(tag, String.valueOf(throwable), throwable);
        }
    }

    public static void error(String tag, Object... parts) {
        write(Log.ERROR, tag, join(parts));
    }

    private static void write(int priority, String tag, String message) {
        if (debug) {
            // A null tag falls back to the default tag, and String.valueOf turns a null message
            // into the text "null".
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
        }
    }

    private static String join(Object[] parts) {
        // A null array, as from passing (Object[]) null, logs as "null"; a null element also
        // appends "null". Example: the parts "load" and 3 give "load 3".
        if (parts == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
