/*
 * Thin wrappers over android.util.Log that fix the tag, so all ad messages can be filtered
 * together.
 */
package logging;

import android.util.Log;

/**
 * Log lines of the ad code, under one tag.
 */
public final class AdLogger {
    private static final String TAG = "Ads";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Logs at warning level, not error, and includes the throwable's stack trace.
     */
    public static void logThrowable(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }
}
