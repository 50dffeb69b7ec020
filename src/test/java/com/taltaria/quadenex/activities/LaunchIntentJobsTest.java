/*
 * Launches SplashActivity through AppHost.start with one extra and checks which screen
 * MainActivity ends on. MOVIE_SERVER_ID 30002 must open a MovieInfoFragment showing that film's
 * title, and GO_TO_BAD_REGION must make BadRegionFragment the current fragment.
 */
package com.taltaria.quadenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltaria.quadenex.fragments.CatalogueJobsTest;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.ui.badregion.view.BadRegionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The extras the splash is launched with pick the screen the main activity opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchIntentJobsTest {

    private static Intent splash() {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void movieIdOpensTheFilmsCardAndBadRegionItsScreen() {
        AppHost.backend();
        MainActivity main = AppHost.start(splash().putExtra("MOVIE_SERVER_ID", 30002L));
        AppHost.settle();
        // CatalogueJobsTest.find also searches child fragment managers, so the card is found even
        // when it is nested inside another fragment.
        MovieInfoFragment card = CatalogueJobsTest.find(main.getSupportFragmentManager(), MovieInfoFragment.class);
        assertNotNull("no film card", card);
        assertTrue(CatalogueJobsTest.texts(card.getView()).contains("Смешное лето"));

        // The first MainActivity is finished before the second launch; the next check reads the
        // activity that the second AppHost.start returns.
        main.finish();
        main = AppHost.start(splash().putExtra("GO_TO_BAD_REGION", true));
        // No settle call follows this start, so the bad-region screen must already be current when
        // start returns.
        assertEquals(BadRegionFragment.class, main.getCurrentFragment().getClass());
    }
}
