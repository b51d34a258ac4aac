/*
 * Thin wrappers around android.util.Log that print error or info lines only while the static
 * enabled flag is true, which it is not by default. All methods are synchronized on the class, so
 * concurrent calls run one at a time.
 */
package app.live;

import android.util.Log;

import app.core.DimClient;

import java.text.SimpleDateFormat;

public final class SdkLogger {
    public static boolean enabled = false;

    public static synchronized void logError(String tag, String message) {
        if (enabled) {
            // Prefixing "" turns a null tag into the text "null".
            Log.e("" + tag, message);
        }

    }

    public static synchronized void logThrowable(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e("" + tag, message, throwable);
        }

        // This runs whether or not logging is enabled, so throwable must not be null.
        throwable.toString();
    }

    public static synchronized void logErrorMessage(String tag, String message) {
        if (enabled) {
            Log.e("" + tag, message);
        }

    }

    public static synchronized void logInfo(String tag, String message) {
        if (enabled) {
            Log.i("" + tag, message);
        }

    }

    static {
        // Loading this class also runs DimClient.getInstance().getContext().
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S\t");
        new SimpleDateFormat(".MMdd");
        DimClient.getInstance().getContext();
    }
}
