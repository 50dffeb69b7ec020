/*
 * Covers the path from the splash to the main screen. The phone test launches SplashActivity with
 * a purchases extra and checks the backend calls, the menu in the closed drawer and Up navigation.
 * Two tests build the splash directly, feed it AuthEvents and broadcasts, and read its progress
 * through reflection. The sw600dp test makes AppHost.start yield a TabletActivity with a visible
 * side menu. Both screen sizes compare against MENU, so both menus must list the same eight
 * entries in the same order.
 */
package com.taltaria.quadenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.f.a.AuthEvent;
import com.tordaria.zabava.f.a.AuthType;
import com.tordaria.zabava.ui.purchases.MyPurchasesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubs.backend.BackendServer;

/** Splash and first load, phone and tablet main screens. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Expected menu labels in display order. assertEquals on lists compares order and count, so
     * adding, dropping or moving an entry fails both the phone test and the tablet test.
     */
    private static final java.util.List<String> MENU = Arrays.asList("Home", "TV", "Films", "Series", "Cartoons", "Multiscreen", "Apps", "My");

    /**
     * Reads the field named "percent" of splash.linePercent by reflection, so renaming that field
     * breaks these tests at run time rather than at compile time.
     */
    private static float percent(SplashActivity splash) {
        return ReflectionHelpers.getField(splash.linePercent, "percent");
    }

    @Test
    public void splashLoadsTheCatalogueThenOpensPhoneScreenWithLaunchExtras() {
        BackendServer server = AppHost.backend();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("GO_TO_PURCHASES_SCREEN", true);
        // With an intent, AppHost.start returns the MainActivity that the splash opened. The
        // checks below expect the launch extra to be carried onto that activity's own intent.
        MainActivity main = AppHost.start(launch);

        assertTrue(main instanceof PhoneActivity);
        assertTrue(main.getIntent().getBooleanExtra("GO_TO_PURCHASES_SCREEN", false));
        assertTrue(main.getCurrentFragment() instanceof MyPurchasesFragment);
        // Each received() list must be non-empty: the config, authorisation and channel list
        // requests were each sent at least once during the start.
        assertFalse(server.received("ott/get_network_config").isEmpty());
        assertFalse(server.received("ott/ott_authorize").isEmpty());
        assertFalse(server.received("ChannelPackage/list_channels").isEmpty());
        // The menu sits in the closed drawer.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(MENU, AppHost.itemTexts((RecyclerView) main.findViewById(R.id.menu_items_recycler)));
        // Purchases asks for Up: the toolbar's button goes back to Home, where it opens the drawer.
        AppHost.tapNavigation(main);
        assertTrue(main.getCurrentFragment() instanceof com.taltaria.quadenex.fragments.HomeFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        AppHost.tapNavigation(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void splashProgressFollowsAuthorisationAndTheLoad() {
        AppHost.backend();
        AppHost.installStore();
        // The splash is built directly rather than through AppHost.start, so it advances only on
        // the events this test sends.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The progress steps traced here: 0 after setup, 50 after a successful depersonalised
        // AuthEvent, 75 after BROADCAST_SERVICES_LOADED and 100 after LOADING_DATA_FINISHED. Only
        // at 100 does the splash finish and start PhoneActivity.
        assertEquals(0f, percent(splash), 0f);

        splash.onAuthEvent(new AuthEvent(AuthType.STATE_DEPERSONALIZED, true, null));
        assertEquals(50f, percent(splash), 0f);
        splash.sendBroadcast(new Intent("BROADCAST_SERVICES_LOADED"));
        // The broadcast reaches the splash's receiver through the main looper, so the looper is
        // idled before the percent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(75f, percent(splash), 0f);
        assertFalse(splash.isFinishing());
        // Robolectric's getNextStartedActivity removes the intent it returns from its queue. Null
        // here means nothing has been started at 75 percent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        splash.sendBroadcast(new Intent("LOADING_DATA_FINISHED"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(100f, percent(splash), 0f);
        assertTrue(splash.isFinishing());
        assertEquals(PhoneActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedAuthorisationOpensTheMainScreenAtOnceWithItsMessage() {
        AppHost.backend();
        AppHost.installStore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A failed AuthEvent skips the middle steps: progress jumps to 100, the event's message is
        // shown as a toast and the splash finishes without any load broadcast.
        splash.onAuthEvent(new AuthEvent(AuthType.STATE_DEPERSONALIZED, false, "no auth"));
        assertEquals(100f, percent(splash), 0f);
        assertEquals("no auth", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletStartsWithTheSideMenuShown() {
        AppHost.backend();
        MainActivity main = AppHost.start();

        assertTrue(main instanceof TabletActivity);
        // On the tablet the menu container is visible from the start, not hidden in a drawer.
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuContainer).getVisibility());
        assertEquals(MENU, AppHost.itemTexts((RecyclerView) main.findViewById(R.id.menu_items_recycler)));
        assertTrue(main.getCurrentFragment() instanceof com.taltaria.quadenex.fragments.HomeFragment);
    }
}
