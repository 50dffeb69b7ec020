package com.tordaria.zabava.firebase;

import com.tordaria.zabava.R;

import java.util.concurrent.TimeUnit;

public class RemoteConfigManager {

    /**
     * Cached values younger than this are reused instead of fetched again: 6 h = 21600 s.
     */
    private static final long cacheExpirationSeconds = TimeUnit.HOURS.toSeconds(6);

    private com.google.firebase.remoteconfig.a_2 remoteConfig;

    /**
     * A failed fetch is only reported here and is not retried.
     */
    final void onFetchComplete(com.google.android.gms.tasks.b_2 task) {
        if (task.a()) {
            e.a.a_2.b("remote config fetch successful: %s", remoteConfig.b());
        } else {
            e.a.a_2.c(task.b(), "firebase remote config fetch failed");
        }
    }

    private void fetchRemoteConfig() {
        remoteConfig.a(cacheExpirationSeconds).a(this::onFetchComplete);
    }

    /**
     * Must run before isDownloadAvailable, which reads remoteConfig and would throw a
     * NullPointerException otherwise.
     */
    public void init() {
        remoteConfig = com.google.firebase.remoteconfig.a_2.a();
        com.google.firebase.remoteconfig.b_2 configSettings = new com.google.firebase.remoteconfig.b_2.a_2()
                .a(false)
                .a();
        remoteConfig.a(configSettings);
        remoteConfig.a(R.xml.remote_config_defaults);
        fetchRemoteConfig();
    }

    public boolean isDownloadAvailable() {
        return remoteConfig.a("show_download_available_medias");
    }

}
