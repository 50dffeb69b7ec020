/*
 * Signs in, opens the TV guide through the menu presenter and reads the channel order that
 * TvFragment exposes. It then stars a channel and checks two things: the favourites the server
 * stores for the profile, and the guide's new order.
 */
package com.tordaria.zabava.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.fragments.TvFragment;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FavouritesJobsTest {

    /** The channel numbers in the guide's order (the rows the guide lays out from TvFragment). */
    static List<String> channelNumbers(TvFragment tv) {
        List<String> out = new ArrayList<>();
        // Numbers become strings so the list compares directly with Arrays.asList of strings;
        // index order is the guide's row order.
        for (int i = 0; i < tv.getChannelCount(); i++) out.add(String.valueOf(tv.getChannel(i).getNumber()));
        return out;
    }

    /** The signed-in profile's favourites lead the guide; a starred channel joins them and the server holds it. */
    @Test
    public void starInGuideMovesChannelToFavouritesAndSyncs() {
        BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        // The menu presenter is called directly, with no tap on a drawer row, to switch to the
        // guide.
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_fragment_container);
        menu.getPresenter().onMenuItemClicked(MenuItem2.TV);
        AppHost.settle();
        AppHost.settle();
        TvFragment tv = (TvFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Order 1, 4, 2, 3: favourites lead, so channels 1 and 4 are the profile's starting
        // favourites, followed by the rest.
        assertEquals(Arrays.asList("1", "4", "2", "3"), channelNumbers(tv));
        // received lists the requests the server got at that path; at least one shows the guide
        // asked for the profile's favourites.
        assertTrue(server.received("Profile/getFavouriteChannel").size() > 0);

        // the star of channel 3's row (ChannelViewHolder#toggleFavorite)
        tv.toggleFavourite(tv.getChannel(3), error -> { throw new AssertionError(error); });
        AppHost.settle();
        // The server holds channel ids (101, 104, 103 for numbers 1, 4, 3). Comparing as sets
        // checks membership only, not the stored order.
        assertEquals(new java.util.HashSet<>(Arrays.asList(101L, 104L, 103L)), new java.util.HashSet<>(server.getState().account("100200300").profile("master").favourites));
        // Channel 3 was at index 3 before the star. It now sits between 1 and 4, so the favourites
        // block is ordered by number rather than by when a channel was added.
        assertEquals(Arrays.asList("1", "3", "4", "2"), channelNumbers(tv));
    }
}
