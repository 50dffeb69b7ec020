package com.taltaria.quadenex.services;

import android.app.IntentService;
import android.content.Intent;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import timber.log.Timber;

/**
 * Fields are injected in onCreate, but onHandleIntent does nothing. Starting this service only
 * creates and stops it.
 */
public class LocationService extends IntentService {

    QuadenexApi apiClient;
    PreferenceStorage settingsManager;

    public LocationService() {
        super("LocationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QuadenexApp.getInstance().getAppComponent().inject(this);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
    }


    private void logLocationError(Exception e) {
        Timber.e(e, "non network error while getting ip/location");
    }
}
