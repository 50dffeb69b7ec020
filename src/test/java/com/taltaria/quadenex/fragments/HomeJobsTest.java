/*
 * Starts the app, which lands on HomeFragment, and reads the item texts of two of its
 * RecyclerViews. The TV promo block must contain a joined line of channel names, and the film row
 * must list a film but no cartoon.
 */
package com.taltaria.quadenex.fragments;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Home shows the server's channels and films in its rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Joins the item texts with List.toString, so the checks are substring matches over "[a, b,
     * ...]". A single item may hold several names, as the joined channel line shows.
     */
    private static String row(MainActivity main, int id) {
        List<String> items = AppHost.itemTexts((RecyclerView) main.getCurrentFragment().getView().findViewById(id));
        return items.toString();
    }

    @Test
    public void homeRowsShowTheServersChannelsAndFilms() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);

        String tv = row(main, R.id.tv_promo_block);
        assertTrue(tv, tv.contains("Первый тестовый | Новости 24 | Детский мир"));
        assertTrue(tv, tv.contains("КИНО ТВ"));
        String films = row(main, R.id.list_movies);
        assertTrue(films, films.contains("Город огней"));
        // A cartoon is no film.
        assertTrue(films, !films.contains("Лисёнок и луна"));
    }
}
