/*
 * A single test of favourites in the My Channels grid. It logs in, opens the screen and checks
 * that favourite channels sort before the rest. It then stars one channel through the fragment's
 * onItemClick and checks the stub profile's favourite ids. Finally it taps the snackbar's undo and
 * checks the ids again.
 */
package com.tordaria.zabava.ui.mychannels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyChannelsJobsTest {

    /**
     * Returns the first row whose text contains the name, a substring match rather than equality,
     * and throws AssertionError with the whole list when the name is absent.
     */
    static int indexOf(List<String> items, String name) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).contains(name)) return i;
        throw new AssertionError(name + " not in " + items);
    }

    /** The grid lists favourites first; a star adds the channel on the server and offers undo. */
    @Test
    public void starWithUndoSyncsFavourites() {
        BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        AppHost.openFromMenu(main, MenuItem2.MY_CHANNELS);
        MyChannelsFragment fragment = (MyChannelsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView grid = main.findViewById(R.id.all_channels);
        List<String> items = AppHost.itemTexts(grid);
        // In each pair the first name must sort before the second.
        assertTrue(items.toString(), indexOf(items, "Кино ТВ") < indexOf(items, "Новости 24"));
        assertTrue(items.toString(), indexOf(items, "Первый тестовый") < indexOf(items, "Детский мир"));

        // A new View carrying the star's id is passed to onItemClick with the channel's position,
        // in place of tapping the star in the row.
        View star = new View(main);
        star.setId(R.id.my_channel_fav_icon);
        fragment.onItemClick(star, indexOf(items, "Детский мир"));
        AppHost.settle();
        // Starring adds 103 to the master profile's favourites on the stub; the ids are compared
        // as sets, so their order does not matter.
        assertEquals(new HashSet<>(Arrays.asList(101L, 103L, 104L)), new HashSet<>(server.getState().account("100200300").profile("master").favourites));
        items = AppHost.itemTexts(grid);
        // The starred channel now sorts ahead of a channel that is not a favourite.
        assertTrue(items.toString(), indexOf(items, "Детский мир") < indexOf(items, "Новости 24"));

        // The undo button is the design library's snackbar action view, found on the activity.
        View undo = main.findViewById(android.support.design.R.id.snackbar_action);
        assertTrue("undo snackbar shown", undo != null && undo.getVisibility() == View.VISIBLE);
        undo.performClick();
        AppHost.settle();
        // Undo removes 103 again, leaving 101 and 104.
        assertEquals(new HashSet<>(Arrays.asList(101L, 104L)), new HashSet<>(server.getState().account("100200300").profile("master").favourites));
    }
}
