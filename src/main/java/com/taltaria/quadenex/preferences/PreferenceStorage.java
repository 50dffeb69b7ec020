/*
 * Singleton holder of persisted app state: network config, authorization data, location, an
 * offline-movies flag, a timestamp and a reminder list, each held as a typed preference over one
 * SharedPreferences file. saveNetworkConfig and isNetworkConfigOutOfRussia work as a pair. Saving
 * a config that is not out of Russia stamps the current time. Once a stamp exists, a config that
 * is out of Russia, or a missing config, is reported as out of Russia only when that stamp is more
 * than an hour old. clear leaves the location data and the timestamp in place.
 */
package com.taltaria.quadenex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltaria.quadenex.api.responses.AuthorizeResponse;
import com.taltaria.quadenex.api.responses.LocationResponse;
import com.taltaria.quadenex.api.responses.NetworkConfigResponse;
import com.tordaria.zabava.reminder.Reminder;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Combines all preference interactions
 */
public class PreferenceStorage {
    private static PreferenceStorage instance;

    private static final long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);

    private ObjectPreference<NetworkConfigResponse.Data> networkConfig;
    private ObjectPreference<AuthorizeResponse.Data> authorizeData;
    private ObjectPreference<LocationResponse> locationData;
    private BooleanPreference hasOfflineMovies;
    private ObjectPreference<Date> lastOutOfRussiaEvent;
    private ObjectPreference<ArrayList<Reminder>> reminders;

    public PreferenceStorage(SharedPreferences preferences) {
        networkConfig = new ObjectPreference<>(preferences, "network_config");
        authorizeData = new ObjectPreference<>(preferences, "authorize_data");
        locationData = new ObjectPreference<>(preferences, "location_data");
        hasOfflineMovies = new BooleanPreference(preferences, "has_offline_movies", false);
        lastOutOfRussiaEvent = new ObjectPreference<>(preferences, "last_out_of_russia_event");
        reminders = new ObjectPreference<>(preferences, "reminders_data");
    }

    /**
     * The first call builds the instance from the application context's preferences_new file;
     * later calls return that instance and ignore the context argument.
     */
    public static PreferenceStorage getInstance(Context context) {
        if (PreferenceStorage.instance == null) {
            PreferenceStorage.instance = new PreferenceStorage(context.getApplicationContext().getSharedPreferences("preferences_new", Context.MODE_PRIVATE));
        }
        return PreferenceStorage.instance;
    }

    public ObjectPreference<NetworkConfigResponse.Data> getNetworkConfig() {
        return networkConfig;
    }

    public void saveNetworkConfig(NetworkConfigResponse.Data networkConfigData) {
        // Null configs and out-of-Russia configs leave the timestamp untouched, so its age keeps
        // growing.
        if (networkConfigData != null && !networkConfigData.isOutOfRussia()) {
            Timber.d("saveNetworkConfig: set lastInRussiaEvent to %s", new Date().toString());
            lastOutOfRussiaEvent.setValue(new Date());
        }
        // A null config is stored as an empty string, which later reads back as null.
        getNetworkConfig().setValue(networkConfigData);
    }

    public void saveReminders(ArrayList<Reminder> reminders) {
        this.reminders.setValue(reminders);
    }

    public ObjectPreference<AuthorizeResponse.Data> getAuthorizeData() {
        return authorizeData;
    }

    public ObjectPreference<LocationResponse> getLocationData() {
        return locationData;
    }

    public ObjectPreference<Date> getLastOutOfRussiaEvent() {
        return lastOutOfRussiaEvent;
    }

    public ArrayList<Reminder> getReminders() {
        final ArrayList<Reminder> reminders = this.reminders.getValue();
        // Absent or undecodable data gives a new empty list, so callers never receive null.
        return reminders == null ? new ArrayList<>() : reminders;
    }

    public boolean isNetworkConfigOutOfRussia() {
        boolean isOutOfRussia;
        // Example with a stamp present: a stored config that is not out of Russia gives false.
        // Otherwise the age decides: a stamp 30 minutes old gives 1800 s, which is not over 3600,
        // so false; a stamp 90 minutes old gives 5400 s, so true.
        if (lastOutOfRussiaEvent.hasValue()) {

            NetworkConfigResponse.Data networkConfigData = networkConfig.getValue();
            if (networkConfigData == null || networkConfigData.isOutOfRussia()) {
                // Integer division truncates the millisecond difference to whole seconds. getValue
                // is non-null here because hasValue already decoded it.
                long timeDiffSeconds = (new Date().getTime() - lastOutOfRussiaEvent.getValue().getTime()) / 1000;
                Timber.d("isNetworkConfigOutOfRussia: seconds = %d, timeout = %d", timeDiffSeconds, ONE_HOUR_SECONDS);
                isOutOfRussia = timeDiffSeconds > ONE_HOUR_SECONDS;
            } else {
                isOutOfRussia = false;
            }
        } else {
            // With no stamp ever saved, a missing or undecodable config counts as out of Russia.
            isOutOfRussia = !networkConfig.hasValue() || networkConfig.getValue().isOutOfRussia();
        }

        return isOutOfRussia;
    }

    public BooleanPreference getHasOfflineMovies() {
        return hasOfflineMovies;
    }

    /**
     * Clears the network config, authorize data, offline movies flag and reminders
     */
    public void clear() {
        Timber.d("clear");
        networkConfig.remove();
        authorizeData.remove();
        hasOfflineMovies.remove();
        reminders.remove();
    }
}
