/*
 * Mirrors each log call to Android logcat and appends it as a timestamped line to a file in a
 * Quadenex subfolder of the log directory. Every public method is synchronized on the logger
 * instance, so lines from different threads do not interleave and the shared date formatter is
 * used by one thread at a time. Each logger deletes its file when it is constructed, so a file
 * covers one run from its "Start logging" marker onward.
 */
package com.quadenex.viewrightplayer.logging;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File logging class, see public <code>log*</code> functions for details
 */
public class FileLogger {
    /**
     * This field is read on every write, so changing it redirects later lines. Set it before a
     * logger is built, because constructors delete the old file in whatever directory is current
     * at that moment.
     */
    public static String customLogDirectory;
    /**
     * The instance is created when the class initializes, which also happens when VmxLog loads, so
     * Debug.log is reset at that point.
     */
    private static volatile FileLogger instance = new FileLogger();
    private SimpleDateFormat dateFormat;
    private String fileName;
    /**
     * When this is false, writeLine skips the file entirely, but the logcat calls in the log*
     * methods still happen.
     */
    private boolean enabled = true;

    protected FileLogger() {
        this("Debug.log");
    }

    protected FileLogger(String fileName) {
        this.fileName = fileName;
        // Lines begin with a local timestamp with milliseconds and a numeric zone offset such as
        // +0000, followed by ": tag: message".
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
        // The old file is deleted first so the marker line written next starts a fresh file for
        // this logger.
        this.deleteLogFile();
        writeLine(getClass().getName(), "---------------- Start logging ------------------");
    }

    /**
     * The log file is located at <this directory>/Quadenex/<fileName>.
     */
    public String getLogDirectory() {
        return customLogDirectory != null ?
                customLogDirectory : Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public synchronized void logDebug(String tag, String message) {
        android.util.Log.d(tag, message);
        writeLine(tag, message);
    }

    /**
     * Only the message reaches the file; the throwable and its stack trace go to logcat alone.
     */
    public synchronized void logException(String tag, String message, Throwable exception) {
        android.util.Log.e(tag, message, exception);
        writeLine(tag, message);
    }

    public synchronized void deleteLogFile() {
        // This uses the same folder rule as writeLine and does nothing when the folder or the file
        // is absent. The delete result is not checked.
        File externalDir = new File(getLogDirectory() + "/Quadenex");
        if (externalDir.exists()) {
            File logFile = new File(externalDir, this.fileName);
            if (logFile.exists()) {
                logFile.delete();
            }
        }
    }

    public synchronized void logError(String tag, String message) {
        android.util.Log.e(tag, message);
        writeLine(tag, message);
    }

    public synchronized void logInfo(String tag, String message) {
        android.util.Log.i(tag, message);
        writeLine(tag, message);
    }

    public synchronized void logVerbose(String tag, String message) {
        android.util.Log.v(tag, message);
        writeLine(tag, message);
    }

    public synchronized void writeLine(String tag, String line) {
        if (!this.enabled) {
            return;
        }
        File externalDir = new File(getLogDirectory() + "/Quadenex");

        // mkdir creates only the last level, so the base directory must already exist. If it does
        // not, the failure shows up below as an IOException that is only logged to logcat.
        if (!externalDir.exists()) {
            externalDir.mkdir();
        }

        File logFile = new File(externalDir, this.fileName);

        // A failure here is only logged; the append-mode FileWriter below would also create the
        // file if it is still missing.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                android.util.Log.d("DebugLogger", "Error: " + e);
            }
        }

        BufferedWriter bWriter = null;
        try {
            // Append mode keeps earlier lines. Opening and closing the file on each call flushes
            // every line right away, at the cost of one open per line.
            bWriter = new BufferedWriter(new FileWriter(logFile, true));
            bWriter.append(dateFormat.format(new Date())).append(": ").append(tag).append(": ").append(line);
            bWriter.newLine();
            bWriter.close();
        } catch (IOException e) {
            android.util.Log.d("DebugLogger", "Error: " + e);
        } finally {
            // This closes the writer when append or newLine threw before the close in the try
            // block; closing an already closed BufferedWriter again has no effect.
            if (bWriter != null) {
                try {
                    bWriter.close();
                } catch (IOException e) {
                    android.util.Log.d("DebugLogger", "Error: " + e);
                }
            }
        }
    }
}
