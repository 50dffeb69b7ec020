// Stand-in for Crashlytics' CrashlyticsCore (not served): keeps the log lines, keys, user details
// and non-fatal exceptions that a crash report would carry, in memory, and writes log lines to logcat.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore extends Kit {

    private static final String TAG = "CrashlyticsCore";

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private final Map<String, String> keys = new LinkedHashMap<>();
    private String userIdentifier;
    private String userName;

    public synchronized void log(int priority, String tag, String msg) {
        logs.add(tag + ": " + msg);
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    /**
     * Also writes the message to logcat, unlike Crashlytics, whose one-argument log only adds it
     * to the crash report.
     */
    public synchronized void log(String msg) {
        logs.add(msg);
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Keeps the throwable in memory only, where Crashlytics would report it as a non-fatal issue.
     */
    public synchronized void logException(Throwable throwable) {
        if (throwable == null) return;
        exceptions.add(throwable);
    }

    public synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public synchronized void setUserName(String name) {
        userName = name;
    }

    public synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public synchronized List<String> getLogs() {
        return Collections.unmodifiableList(new ArrayList<>(logs));
    }

    public synchronized List<Throwable> getExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(exceptions));
    }

    public synchronized Map<String, String> getKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(keys));
    }

    public synchronized String getUserIdentifier() {
        return userIdentifier;
    }

    public synchronized String getUserName() {
        return userName;
    }
}
