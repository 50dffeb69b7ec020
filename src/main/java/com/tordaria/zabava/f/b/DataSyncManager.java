package com.tordaria.zabava.f.b;

import android.content.Context;
import android.content.Intent;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.ListProfilesResponse;
import com.taltaria.quadenex.api.responses.ServiceTerminalsResponse;
import com.taltaria.quadenex.services.LoadingDataService;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.reminder.ReminderManager;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Brings the device's copy of the account up to date after an authorisation (or on demand): the
 * profile with its reminders, the playback positions, and the catalogue, which LoadingDataService
 * loads in full only when the service's data version differs from the one loaded last.
 */
public class DataSyncManager {

    private final Context context;
    private final DataLoader dataLoader;
    private final QuadenexApi api;
    private final ProfileSessionHelper profileSessionHelper;
    private final ReminderManager reminderManager;
    private final PreferencesStore preferences;
    private final MediaPositionRepository mediaPositionRepository;

    public DataSyncManager(Context context, DataLoader dataLoader, QuadenexApi api,
                           ProfileSessionHelper profileSessionHelper, ReminderManager reminderManager,
                           PreferencesStore preferences, MediaPositionRepository mediaPositionRepository) {
        this.context = context;
        this.dataLoader = dataLoader;
        this.api = api;
        this.profileSessionHelper = profileSessionHelper;
        this.reminderManager = reminderManager;
        this.preferences = preferences;
        this.mediaPositionRepository = mediaPositionRepository;
    }

    /**
     * Starts the sync and returns at once; it runs on an io thread. forceReload first drops the
     * loaded catalogue, so it is loaded again in full; ignoreReloading leaves the catalogue as it
     * is and syncs only the profile and positions.
     */
    public void loadDataAndServices(final boolean ignoreReloading, final boolean forceReload) {
        Observable.fromCallable(() -> {
            sync(ignoreReloading, forceReload);
            return Boolean.TRUE;
        })
                .subscribeOn(Schedulers.io())
                .subscribe(done -> Timber.d("loadDataAndServices done"),
                        error -> Timber.e(error, "loadDataAndServices"));
    }

    private void sync(boolean ignoreReloading, boolean forceReload) {
        if (forceReload) {
            dataLoader.invalidateLoads();
            dataLoader.clearPurchasedMovies(context);
            preferences.clearDataVersion();
        }
        loadProfile();
        try {
            mediaPositionRepository.syncPositions().toList().toBlocking().single();
        } catch (RuntimeException e) {
            Timber.e(e, "media positions sync");
        }
        if (!ignoreReloading) {
            Intent intent = new Intent(context, LoadingDataService.class);
            intent.setAction("com.taltaria.quadenex.services.LoadStartData");
            intent.putExtra("KEY_VERSION_UPDATED", isDataVersionUpdated());
            context.startService(intent);
        }
    }

    /**
     * Stores the account's master profile and restores its reminders. A device without a login
     * has no profiles.
     */
    private void loadProfile() {
        List<ListProfilesResponse.Profile> profiles = api.getProfiles();
        if (profiles == null) {
            return;
        }
        for (ListProfilesResponse.Profile profile : profiles) {
            if (profile.isMaster()) {
                profileSessionHelper.saveProfile(profile);
                reminderManager.restoreReminders(profile.reminders == null ? null : profile.reminders.getValue());
                return;
            }
        }
    }

    /**
     * True when nothing was loaded yet, when the service reports another data version than the
     * loaded one, or when the version can't be had.
     */
    private boolean isDataVersionUpdated() {
        long loadedVersion = preferences.getDataVersion();
        if (loadedVersion == 0) {
            return true;
        }
        AppPreferences session = AppPreferences.getInstance(context);
        try {
            ServiceTerminalsResponse response = api.simpleCacheService
                    .getServiceTerminals(session.getProductOfferId(), session.getLocationId(), session.getTerminalType())
                    .execute().body();
            return response == null || response.dataVersion != loadedVersion;
        } catch (Exception e) {
            Timber.e(e, "data version check");
            return true;
        }
    }
}
