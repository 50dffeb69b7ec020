/*
 * Recomputes whether any downloaded movie exists and stores the result in the has-offline-movies
 * setting. It walks every row from queryMoviesForSubscriptions, builds each movie's stream url and
 * asks HlsContentHelper whether that url is downloaded. One hit is enough to set the flag to true.
 * DownloadMovieService starts it after each completed or cancelled download.
 */
package com.taltaria.quadenex.services;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.StreamUrlBuilder;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import timber.log.Timber;

import java.io.IOException;

public class OfflineDataService extends IntentService {
    QuadenexQueries movieDatabase;
    PreferenceStorage settingsManager;

    public OfflineDataService() {
        super("OfflineDataService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QuadenexApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        updateHasOfflineMoviesPreference();
    }

    public void updateHasOfflineMoviesPreference() {
        Timber.d("updateHasOfflineMoviesPreferenceValue");

        boolean hasOffline = false;
        Cursor cursor = movieDatabase.queryMoviesForSubscriptions(this);
        // On an empty cursor, isAfterLast is already true after moveToFirst. The loop then runs
        // zero times and false is stored.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Movie2 movie = Movie2.fromCursor(cursor);

            // A url that fails to build is logged and skipped, and the scan continues with the
            // next row.
            try {
                String url = StreamUrlBuilder.buildUrlFromModel(movie);

                // The loop does not stop at the first hit. It still reads the remaining rows
                // before closing the cursor.
                if (url != null && HlsContentHelper.isDownloaded(this, url)) {
                    hasOffline = true;
                }
            } catch (IOException e) {
                Timber.e(e);
            }
            cursor.moveToNext();
        }
        cursor.close();
        Timber.d("updateHasOfflineMoviesPreferenceValue: new value = %b", hasOffline);

        settingsManager.getHasOfflineMovies().setValue(hasOffline);
    }
}
