package com.taltaria.quadenex.services;

import android.app.IntentService;
import android.content.Intent;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.LocationResponse;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import timber.log.Timber;

import java.io.IOException;

/**
 * Refreshes the stored ip/location of the device. Fields are injected in onCreate.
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


    /**
     * Asks the location service for the device's ip and location and keeps the answer in the
     * settings (the feedback report shows it). A network failure leaves the old value.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            LocationResponse location = apiClient.legacyService.getLocation().execute().body();
            if (location != null) {
                settingsManager.getLocationData().setValue(location);
            }
        } catch (IOException e) {
            Timber.d(e, "network error while getting ip/location");
        } catch (Exception e) {
            logLocationError(e);
        }
    }


    private void logLocationError(Exception e) {
        Timber.e(e, "non network error while getting ip/location");
    }
}
