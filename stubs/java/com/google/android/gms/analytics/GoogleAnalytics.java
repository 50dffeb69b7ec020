// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics-impl is not served).
// Keeps the hits that its trackers send in a local store instead of dispatching them to a server.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private int localDispatchPeriod = 1800;
    private boolean dryRun;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    /** Reads the tracking id and settings from an XML resource of string/integer/bool items. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this, TrackerConfig.read(context.getResources(), configResId));
    }

    synchronized void store(Map<String, String> hit) {
        hits.add(hit);
    }

    /** The hits kept in the local store, oldest first. */
    public synchronized List<Map<String, String>> getStoredHits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }
}
