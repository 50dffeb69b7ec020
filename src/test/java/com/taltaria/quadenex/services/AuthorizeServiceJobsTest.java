/*
 * Robolectric tests of device authorisation and region handling, at startup and after a network
 * change, run against the stub backend whose received requests and region answer the tests read
 * and set. Each test starts the app through AppHost and waits with settle for queued work. It then
 * checks backend requests, stored preferences, the session and the fragment on screen. The region
 * answer is switched to out-of-region either before start, which gives the bad-region screen at
 * once, or after start together with a back-dated stored event time, before the Wi-Fi broadcast
 * that makes the app check again.
 */
package com.taltaria.quadenex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.badregion.view.BadRegionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.backend.BackendServer;

/** Silent device authorisation, region check and bad-region screen, location refresh. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeServiceJobsTest {

    @Test
    public void startAuthorisesTheDeviceWithoutALoginAndKeepsTheSession() {
        BackendServer backend = AppHost.backend();
        AppHost.start();
        AppHost.settle();

        // get(0) takes the first authorise request, the one sent during start-up.
        BackendServer.Received authorize = backend.received("ott/ott_authorize").get(0);
        assertNull(authorize.params.get("geoLocId"));
        assertNotNull(authorize.params.get("uid"));
        // The stored state is 1 while isAuthorized stays false: a silent device authorisation does
        // not count as a signed-in account here.
        assertEquals(1, PreferencesStore.getInstance().getInt("AUTHORIZE_STATE", 0));
        assertFalse(AuthorizeStateHelper.isAuthorized());
        assertNotNull(QuadenexApp.getSession().getLocationId());
        // the session's region is what the catalogue is asked for
        assertEquals(QuadenexApp.getSession().getLocationId(),
                backend.received("ChannelPackage/list_channels").get(0).params.get("locationId"));
    }

    @Test
    public void outOfRegionWithoutDownloadsHidesOfflineFilms() {
        BackendServer backend = AppHost.backend();
        // Set before start so the very first region answer is already out of region.
        backend.setInRegion(false);
        MainActivity main = AppHost.start();
        AppHost.settle();

        assertTrue(main.getCurrentFragment() instanceof BadRegionFragment);
        // The offline films button is hidden because this fresh run has downloaded nothing.
        assertEquals(View.GONE, main.getCurrentFragment().getView().findViewById(R.id.btn_offline_films).getVisibility());
    }

    @Test
    public void networkChangeOutOfRegionOpensBadRegionAndRefreshesLocation() {
        BackendServer backend = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        // The screen must not already be bad-region, so the later assertion shows that the network
        // change caused it.
        assertFalse(main.getCurrentFragment() instanceof BadRegionFragment);
        backend.setInRegion(false);
        // Clearing after start means the later non-empty checks prove the requests came from the
        // network change.
        backend.clearReceived();
        // out of region counts only an hour after the last in-region answer: that hour has passed
        PreferenceStorage.getInstance(main).getLastOutOfRussiaEvent().setValue(new java.util.Date(System.currentTimeMillis() - 2 * 3600 * 1000L));

        // the device joins a Wi-Fi network
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Here the broadcast goes out from the application context and only AppHost.settle follows
        // it, with no services started by hand.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();

        assertFalse(backend.received("ott/get_network_config").isEmpty());
        assertTrue(main.getCurrentFragment() instanceof BadRegionFragment);
        // The geo-IP answer is kept for the feedback report
        assertFalse(backend.received("json").isEmpty());
        assertNotNull(PreferenceStorage.getInstance(main).getLocationData().getValue());
    }
}
