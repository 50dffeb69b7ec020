package app.log;

import timber.log.Timber;

/**
 * The models' debug log: messages go to the app's log (Timber).
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Timber.d(message);
    }
}
