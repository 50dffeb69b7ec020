/*
 * Checks the partner apps screen opened from the side menu. Each tile click starts a VIEW intent
 * for its own URI, and the first tile also adds FLAG_ACTIVITY_NEW_TASK. When nothing can handle a
 * tile's intent, no activity starts and a toast shows the not-found message.
 */
package com.tordaria.zabava.ui.apps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The partner apps showcase (J1), opened from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class AppsJobsTest {

    /**
     * Registers a ResolveInfo for the intent so the package manager reports a handler. Any
     * non-null activityInfo with a package and class name is enough.
     */
    private static void canOpen(MainActivity main, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler.example";
        info.activityInfo.name = "handler.example.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Intent tapTile(MainActivity main, int position) {
        RecyclerView tiles = main.findViewById(R.id.apps_list);
        // Clearing first means getNextStartedActivity returns only what this click started, or
        // null if it started nothing.
        shadowOf(main).clearNextStartedActivities();
        // The tile at that adapter position must already have a holder; the click goes to its
        // clickable_area, not the tile view itself.
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickable_area).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachTileOpensItsAppOrPage() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        // Tiles 0, 1 and 2 are expected to open these three URIs in that order.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dartit.RTcabinet"));
        Intent transfers = new Intent(Intent.ACTION_VIEW, Uri.parse("http://transfers.example/perevod"));
        Intent games = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.example/"));
        canOpen(main, store);
        canOpen(main, transfers);
        canOpen(main, games);
        AppHost.openFromMenu(main, MenuItem2.APPS);

        Intent cabinet = tapTile(main, 0);
        assertNotNull("the cabinet tile opened nothing", cabinet);
        assertEquals(store.getData(), cabinet.getData());
        // Masking with the flag ignores any other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, cabinet.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(transfers.getData(), tapTile(main, 1).getData());
        assertEquals(games.getData(), tapTile(main, 2).getData());
    }

    @Test
    public void aTileNothingCanOpenGivesAMessage() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.APPS);

        // No handler is registered in this test, so tile 1 (the transfers page) starts nothing and
        // the toast replaces it.
        assertEquals(null, tapTile(main, 1));
        assertEquals(main.getString(R.string.error_activity_not_found), ShadowToast.getTextOfLatestToast());
    }
}
