/*
 * Robolectric test that the start-up catalogue load fills the content provider, that Home's films
 * list is drawn from it, and that the has-offline-movies flag is cleared when nothing is
 * downloaded. The flag is set true before start, so finding it false afterwards shows that the
 * load reset it. After settling, the test counts rows for each catalogue URI, checks the series
 * request and the order of the load broadcasts, and matches Home's film rows against movie names
 * queried from the provider.
 */
package com.taltaria.quadenex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.database.contract.AssetUri;
import com.taltaria.quadenex.database.contract.ChannelUri;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.contract.SerieUri;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** The catalogue load into the provider, and the offline flag recomputed after it. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderJobsTest {

    /**
     * Row count of an unfiltered query on uri; try-with-resources closes the cursor afterwards.
     */
    private static int count(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void startLoadsTheCatalogueIntoTheProviderAndHomeShowsIt() {
        BackendServer backend = AppHost.backend();
        PreferenceStorage.getInstance(RuntimeEnvironment.getApplication()).getHasOfflineMovies().setValue(true);
        MainActivity main = AppHost.start();
        AppHost.settle();

        ContentResolver resolver = main.getContentResolver();
        assertTrue(count(resolver, ChannelUri.uri) > 0);
        assertTrue(count(resolver, MovieUri.uri) > 0);
        assertTrue(count(resolver, AssetUri.uri) > 0);
        assertTrue(count(resolver, SerieUri.uri) > 0);
        // The series list is requested as part of the same load.
        assertFalse(backend.received("SeriesPackage/list_series").isEmpty());

        List<String> actions = new ArrayList<>();
        // Every broadcast the application has sent so far, reduced to its action; the list keeps
        // send order, which the indexOf comparison below relies on.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) actions.add(i.getAction());
        assertTrue(actions.toString(), actions.contains("BROADCAST_MOVIES_LOADED"));
        // No no-series broadcast is expected, since the series table was filled.
        assertFalse(actions.contains("LOADING_DATA_NO_SERIES"));
        // A missing LOADING_DATA_FINISHED gives index -1 and fails the check; when present, it
        // must come after BROADCAST_SERIES_LOADED.
        assertTrue(actions.indexOf("LOADING_DATA_FINISHED") > actions.indexOf("BROADCAST_SERIES_LOADED"));

        // the screens read the provider: Home's films row is filled from it
        List<String> films = AppHost.itemTexts((android.support.v7.widget.RecyclerView) main.findViewById(com.tordaria.zabava.R.id.list_movies));
        assertFalse(films.isEmpty());
        try (Cursor cursor = resolver.query(MovieUri.uri, new String[]{"name"}, null, null, null)) {
            List<String> names = new ArrayList<>();
            while (cursor.moveToNext()) names.add(cursor.getString(0));
            // Passes when at least one movie name from the provider appears among the texts of
            // Home's rows; a full match is not required.
            assertTrue(films + " vs " + names, names.stream().anyMatch(n -> films.toString().contains(n)));
        }
        // Nothing is downloaded, so the finished load clears the offline films flag
        assertFalse(PreferenceStorage.getInstance(main).getHasOfflineMovies().getValue());
    }
}
