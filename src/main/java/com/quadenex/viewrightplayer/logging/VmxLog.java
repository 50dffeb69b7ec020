/*
 * A static front end: each method forwards to a single FileLogger that writes VmxPlayer.log and
 * echoes every line to logcat.
 */
package com.quadenex.viewrightplayer.logging;

/**
 * Static access to the player's file logger (VmxPlayer.log)
 */
public class VmxLog extends FileLogger {
    /**
     * This is built when VmxLog initializes, which deletes any earlier VmxPlayer.log and writes a
     * fresh start marker.
     */
    private static FileLogger logger = new FileLogger("VmxPlayer.log");

    public static void exception(String tag, String message, Throwable exception) {
        logger.logException(tag, message, exception);
    }

    public static void debug(String tag, String message) {
        logger.logDebug(tag, message);
    }

    public static void error(String tag, String message) {
        logger.logError(tag, message);
    }

    public static void info(String tag, String message) {
        logger.logInfo(tag, message);
    }

    public static void verbose(String tag, String message) {
        logger.logVerbose(tag, message);
    }
}
