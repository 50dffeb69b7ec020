// Stand-in for Google Analytics' Tracker: adds the tracking id and current screen name to each hit
// and keeps it in the GoogleAnalytics local store.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics, Map<String, String> config) {
        this.analytics = analytics;
        if (config.containsKey("ga_trackingId")) {
            params.put("&tid", config.get("ga_trackingId"));
        }
    }

    public void setScreenName(String screenName) {
        if (screenName == null) {
            params.remove("&cd");
        } else {
            params.put("&cd", screenName);
        }
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        merged.putAll(hit);
        analytics.store(merged);
    }
}
