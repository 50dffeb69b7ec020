/*
 * Robolectric test that plays movie 30001 against the stub backend, opens the quality list from
 * the player menu and checks its rows. Each click is followed by AppHost.advance so that the
 * player and its requests can run. The server's request log is cleared before each choice, and it
 * then shows which variant's playlist and segments were fetched. The test checks which row is
 * checked after picking 720p and after going back to Auto, and that the Cancel row hides the list.
 */
package com.quadenex.viewrightplayer.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.quadenex.viewrightplayer.PlayerView;
import com.taltaria.quadenex.fragments.CatalogueJobsTest;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.util.PlayerJobsTest;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

/** The player's settings overlay offers Auto and the qualities of the stream's variants; the chosen one plays and stays checked, Cancel closes them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsJobsTest {

    @Test
    public void qualityListShowsTheStreamsVariants() {
        BackendServer server = AppHost.backend();
        MovieInfoFragment card = PlayerJobsTest.openCard(30001, null);
        card.getView().findViewById(R.id.play).performClick();
        // The advance after the play click gives playback time to start before the menu is opened.
        AppHost.advance(2000);
        PlayerView player = card.player.playerView;
        player.findViewById(R.id.menu_open).performClick();
        AppHost.advance(200);
        player.findViewById(R.id.quality).performClick();
        AppHost.advance(200);
        // the rows as laid out on screen
        RecyclerView list = player.findViewById(R.id.quality_list);
        // Rows run Auto, then the variants from lowest to highest quality, then Cancel. Before any
        // choice, Auto at index 0 is the checked row.
        assertEquals(Arrays.asList("Auto", "360p", "720p", card.getString(R.string.cancel)), CatalogueJobsTest.texts(list));
        assertEquals(0, checkedRow(list));

        // Clearing the log means the checks below see only requests made after picking 720p.
        server.clearReceived();
        // Row 2 is 720p. Clicking its checkbox picks it and hides the list at once, before any
        // advance.
        list.getChildAt(2).findViewById(R.id.selectable_item_image).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.quality_list_wrap).getVisibility());
        AppHost.advance(3000);
        // playback starts again on the 720p variant: its playlist, then its segments only
        List<BackendServer.Received> segments = server.received(".ts");
        assertFalse(server.received().toString(), server.received("/q720.m3u8").isEmpty());
        // Only the last .ts request is checked for the 720p prefix, so earlier segments in the log
        // don't have to be 720p ones.
        assertTrue(segments.toString(), segments.size() > 0 && segments.get(segments.size() - 1).path.contains("/q720_"));
        assertTrue(player.getMediaPlayerControl().isPlaying());

        player.findViewById(R.id.quality).performClick();
        AppHost.advance(200);
        // Reopening the list shows that the choice was kept: row 2 is checked.
        assertEquals(2, checkedRow(list));
        // Auto goes back to the adaptive track, which starts on the first variant
        server.clearReceived();
        list.getChildAt(0).findViewById(R.id.selectable_item_image).performClick();
        AppHost.advance(3000);
        // A fresh request for the 360p playlist shows that the switch back to Auto took effect.
        assertFalse(server.received().toString(), server.received("/q360.m3u8").isEmpty());
        player.findViewById(R.id.quality).performClick();
        AppHost.advance(200);
        assertEquals(0, checkedRow(list));
        // Row 3 is Cancel, and it hides the list without any advance.
        list.getChildAt(3).findViewById(R.id.selectable_item_image).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.quality_list_wrap).getVisibility());
    }

    /**
     * Returns the index of the first laid-out row whose checkbox is checked, or -1 if no row is
     * checked. These are the same child positions used by the clicks above.
     */
    private static int checkedRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((CheckBox) list.getChildAt(i).findViewById(R.id.selectable_item_image)).isChecked()) return i;
        }
        return -1;
    }
}
