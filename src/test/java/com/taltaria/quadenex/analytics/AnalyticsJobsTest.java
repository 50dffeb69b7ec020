/*
 * Starts the app, opens My Purchases from the menu and reads the hits that GoogleAnalytics stored
 * locally. One hit must be an event whose action (&ea) equals the app-setup string, and one must
 * be a screenview whose screen name (&cd) equals the purchases string. Both expected values come
 * from resources, so the test follows any change to those strings.
 */
package com.taltaria.quadenex.analytics;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** L1: events and screen opens reach the trackers (Google Analytics keeps its hits locally). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    @Test
    public void startAndScreenOpenReachTheTrackers() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        AppHost.openFromMenu(main, MenuItem2.PURCHASES);

        List<Map<String, String>> hits = GoogleAnalytics.getInstance(main).getStoredHits();
        String started = main.getString(R.string.analytics_event_setup_app);
        String screen = main.getString(R.string.analytics_my_purchases);
        // The full hit list is the assertion message, so a failure prints every stored hit.
        assertTrue(hits.toString(), hits.stream().anyMatch(h -> "event".equals(h.get("&t")) && started.equals(h.get("&ea"))));
        assertTrue(hits.toString(), hits.stream().anyMatch(h -> "screenview".equals(h.get("&t")) && screen.equals(h.get("&cd"))));
    }
}
