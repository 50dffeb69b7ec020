/*
 * Robolectric test of how the app reacts to a Wi-Fi connectivity broadcast, checking which
 * services start and which requests reach the stub backend. The helper networkChanges fakes a
 * connected Wi-Fi state and sends the broadcast. It then drains the services the broadcast asked
 * to start, starts each one by hand and waits for the app to settle, so requests are counted only
 * after those services ran. The test calls it twice to see that a second change soon after the
 * first skips the config check.
 */
package com.taltaria.quadenex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.services.AuthorizeService;
import com.taltaria.quadenex.services.LocationService;
import com.tordaria.zabava.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** A network change refreshes the network config, the location and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityJobsTest {

    /** Sends the system's connectivity broadcast on Wi-Fi; returns the services it started (they run after). */
    private static List<String> networkChanges(MainActivity main) {
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before sending so the broadcast reports a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to its receivers; without it no service
        // would be queued yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(main.getApplication()).getNextStartedService()) != null) started.add(next);
        List<String> names = new ArrayList<>();
        for (Intent intent : started) {
            // Each entry is the service class name, followed by a space and the action when there
            // is one, which is the form the assertions below match.
            names.add(intent.getComponent().getClassName() + (intent.getAction() == null ? "" : " " + intent.getAction()));
            // Robolectric only records started services, so each one is started here explicitly to
            // make it run.
            main.startService(intent);
        }
        AppHost.settle();
        return names;
    }

    @Test
    public void networkChangeChecksConfigLocationAndFavouritesOncePerMinute() {
        BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        // Clears the requests made during startup so the counts below cover only the network
        // change.
        server.clearReceived();

        List<String> started = networkChanges(main);
        assertTrue(started.toString(), started.contains(AuthorizeService.class.getName() + " com.taltaria.quadenex.services.CheckNetworkConfig"));
        assertTrue(started.toString(), started.contains(LocationService.class.getName()));
        assertEquals(1, server.received("ott/get_network_config").size());
        assertEquals(1, server.received("Profile/getFavouriteChannel").size());
        // The catalogue was loaded at the start, so no new authorisation.
        assertEquals(0, server.received("ott/ott_authorize").size());

        // Within 60 s of the last config check only location and favourites are refreshed.
        started = networkChanges(main);
        // Only one service starts the second time, and the config request count staying at 1 shows
        // the check was skipped.
        assertEquals(started.toString(), 1, started.size());
        assertEquals(1, server.received("ott/get_network_config").size());
    }
}
