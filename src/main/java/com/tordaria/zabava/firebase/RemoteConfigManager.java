/*
 * Wraps Firebase Remote Config. init gets the shared instance, turns developer mode off, loads
 * defaults from an XML resource and starts an asynchronous fetch; onFetchComplete then activates
 * any fetched values. Until that happens, reads return the XML defaults. init must run before
 * isDownloadAvailable, because remoteConfig is only assigned there.
 */
package com.tordaria.zabava.firebase;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tordaria.zabava.R;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class RemoteConfigManager {

    /**
     * Fetched values younger than 6 hours (21600 seconds) are served from the cache instead of
     * being fetched again.
     */
    private static final long cacheExpirationSeconds = TimeUnit.HOURS.toSeconds(6);

    private FirebaseRemoteConfig remoteConfig;

    final void onFetchComplete(Task task) {
        if (task.isSuccessful()) {
            // activateFetched reports whether newly fetched values replaced the active ones, and
            // that result is logged.
            Timber.d("remote config fetch successful: %s", remoteConfig.activateFetched());
        } else {
            Timber.e(task.getException(), "firebase remote config fetch failed");
        }
    }

    private void fetchRemoteConfig() {
        // The listener runs on both success and failure, and onFetchComplete tells the two apart.
        remoteConfig.fetch(cacheExpirationSeconds).addOnCompleteListener(this::onFetchComplete);
    }

    public void init() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        fetchRemoteConfig();
    }

    public boolean isDownloadAvailable() {
        return remoteConfig.getBoolean("show_download_available_medias");
    }

}
