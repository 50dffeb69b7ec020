package util.log;

import timber.log.Timber;

/**
 * The repositories' debug log: messages go to the app's log (Timber).
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void debug(Object message) {
        Timber.d(String.valueOf(message));
    }

    public static void error(Throwable error, String message) {
        Timber.e(error, message);
    }
}
