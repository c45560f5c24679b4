package common;

import android.util.Log;

/**
 * Stand-in for a crash-report service: errors go to the log with their stack traces.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    // Uncaught exceptions are reported too, before the default handler runs.
    public static void init() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            report(error);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, error);
            }
        });
    }

    public static void report(Throwable error) {
        Log.e(TAG, "reported error", error);
    }
}
