/*
 * Drives the debug build's developer page, opened from the side menu, against the backend server,
 * with one test for each tool on it: device information, UID editing, the API log and its share
 * action, the purchase check and the data reload. Each test first resets the backend with
 * AppHost.backend() and brings the app to MainActivity. It then opens the page with
 * openDeveloperPage and taps tools by view id with tap, which settles pending work so views and
 * backend records can be read right away. The assertions read the window's visible texts, list
 * items as their adapters bind them, and the requests the backend recorded.
 */
package com.taltaria.quadenex.ui.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.android.vending.billing.InAppBillingService;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.activities.SplashActivity;
import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** The developer page (K1-K8) of a debug build, opened from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperJobsTest {

    /** A store that does not know the SKU of the film "Город огней". */
    public static class StoreWithoutOneFilm extends InAppBillingService {
        /**
         * Takes the one SKU out of the request before the base service answers, so the store
         * returns no details for that film while every other requested SKU is answered as usual.
         */
        @Override
        protected Bundle skuDetails(String type, List<String> skus) {
            // The copy leaves the caller's list untouched; remove drops only the first match, and
            // a request without that SKU passes through unchanged.
            List<String> known = new ArrayList<>(skus);
            known.remove("sku.film.30005");
            return super.skuDetails(type, known);
        }
    }

    /**
     * Asserts that the menu tap made DeveloperFragment the current fragment, so the ids looked up
     * later belong to the developer page; returns the same activity so calls can be chained.
     */
    private static MainActivity openDeveloperPage(MainActivity main) {
        AppHost.openFromMenu(main, MenuItem2.DEVELOPER_PAGE);
        assertTrue(main.getCurrentFragment() instanceof DeveloperFragment);
        return main;
    }

    /**
     * Clicks the view with the given id, then settles for about a second so the fragments, dialogs
     * and backend calls the click starts have run before anything is asserted; an id that is not
     * on screen makes findViewById return null and the click throw.
     */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        AppHost.settle();
    }

    @Test
    public void deviceInformationShowsTheDevice() {
        AppHost.backend();
        MainActivity main = openDeveloperPage(AppHost.start());
        tap(main, R.id.device_information);
        List<String> texts = AppHost.visibleTexts(main);
        // The expected lines join the build values, e.g. SDK 28 with release 9 gives "28 (9)"; the
        // list's toString is the failure message, so a failure shows every text on screen.
        assertTrue(texts.toString(), texts.contains(Build.MANUFACTURER + " " + Build.MODEL));
        assertTrue(texts.toString(), texts.contains(Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")"));
    }

    @Test
    public void editedUidIsWhatTheDeviceAuthorisesWith() {
        BackendServer backend = AppHost.backend();
        MainActivity main = openDeveloperPage(AppHost.start());
        tap(main, R.id.uid_edit);
        EditText uid = main.findViewById(R.id.editUID);
        assertEquals(DeviceInfo.getOrCreateUid(), uid.getText().toString());
        // Clearing after start and after opening the dialog means the count below sees only the
        // authorisation triggered by the new UID, not the one from app start.
        backend.clearReceived();

        uid.setText("TEST-UID-1");
        tap(main, R.id.button_ok);

        // The new value has to be where DeviceInfo reads it, and exactly one ott_authorize request
        // must carry it as its uid parameter.
        assertEquals("TEST-UID-1", DeviceInfo.getOrCreateUid());
        List<BackendServer.Received> auth = backend.received("ott_authorize");
        assertEquals(1, auth.size());
        assertEquals("TEST-UID-1", auth.get(0).params.get("uid"));
    }

    @Test
    public void apiLogListsTheCallsMadeAndSharesTheLogFile() {
        BackendServer backend = AppHost.backend();
        MainActivity main = openDeveloperPage(AppHost.start());
        tap(main, R.id.api_logs);

        // Rows come from the adapter's bound items, so rows outside the visible area count as
        // well.
        List<String> rows = AppHost.itemTexts((RecyclerView) main.findViewById(R.id.rv_api_logs));
        List<BackendServer.Received> calls = backend.received();
        assertTrue(rows.toString(), rows.size() > 0);
        for (String row : rows) {
            // Every row must contain the path of some request the backend received; a row for a
            // call the backend never saw fails here.
            assertTrue(row, calls.stream().anyMatch(call -> row.contains(call.path)));
        }
        // newest first: rows start with their time, dd/MM/yyyy HH:mm:ss:SSS
        assertTrue(rows.get(0).substring(11, 23).compareTo(rows.get(rows.size() - 1).substring(11, 23)) >= 0);

        // The chooser can only start if some activity resolves ACTION_CHOOSER in the shadow
        // package manager, so a resolve info is built by hand with a package and class name.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "android";
        share.activityInfo.name = "ChooserActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), share);
        // Drops activities started earlier, so getNextStartedActivity below returns the one the
        // share action starts.
        shadowOf(main).clearNextStartedActivities();
        // Calls the fragment's option handler directly with a fake menu item instead of going
        // through a drawn toolbar menu.
        main.getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.action_share));

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertNotNull("the log file was not shared", chooser);
        // The chooser wraps the actual send intent in EXTRA_INTENT; its stream must use the
        // content scheme, so the log file is handed out through a provider and not as a file path.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", file.getScheme());
    }

    @Test
    public void purchaseCheckListsFilmsWithoutSkuOrUnknownToTheStore() {
        AppHost.backend();
        // The store has to be bound before the splash runs, so this test starts the splash itself;
        // AppHost.start() would bind the plain billing service in its place.
        AppHost.installStore(Robolectric.setupService(StoreWithoutOneFilm.class));
        Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        // Waits up to 20 seconds of real time for MainActivity to open from the splash.
        MainActivity main = openDeveloperPage(AppHost.runUntil(MainActivity.class, 20000));
        tap(main, R.id.purchases_check);
        // The extra settle gives the check's store and backend requests more time before the
        // result list is read.
        tap(main, R.id.button);
        AppHost.settle();

        List<String> rows = AppHost.itemTexts((RecyclerView) main.findViewById(R.id.items));
        // The film whose SKU the store drops must be flagged with the NOT CORRECT ID suffix, the
        // second film is listed without the suffix, and a film the store knows must not be
        // flagged.
        assertTrue(rows.toString(), rows.contains("Город огней - NOT CORRECT ID"));
        assertTrue(rows.toString(), rows.contains("Лисёнок и луна"));
        assertTrue(rows.toString(), !rows.contains("Последний свидетель - NOT CORRECT ID"));
    }

    @Test
    public void reloadDataLoadsTheCatalogueAgain() {
        BackendServer backend = AppHost.backend();
        MainActivity main = openDeveloperPage(AppHost.start());
        // Clearing after start makes sure the catalogue requests counted below come from the
        // reload tap and not from app start.
        backend.clearReceived();
        tap(main, R.id.clear_data);
        assertTrue(backend.received("list_channels").size() > 0);
        assertTrue(backend.received("list_movies").size() > 0);
    }
}
