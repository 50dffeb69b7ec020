package logging.core;

import timber.log.Timber;

/**
 * The data layer's debug log: formatted messages go to the app's log (Timber).
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String format, Object... args) {
        Timber.d(format, args);
    }
}
