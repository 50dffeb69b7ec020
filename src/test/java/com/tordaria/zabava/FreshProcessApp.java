package com.tordaria.zabava;

import android.content.Context;

import com.taltaria.quadenex.QuadenexApp;

/**
 * The app's Application for tests: Robolectric runs every test of a sandbox in one process, so the
 * singletons of an earlier test are dropped before anything of this one is created, as a new
 * process would have none. robolectric.properties names it.
 */
public class FreshProcessApp extends QuadenexApp {

    @Override
    protected void attachBaseContext(Context base) {
        AppHost.freshInstall();
        AppHost.forgetFileProviderRoots();
        super.attachBaseContext(base);
    }
}
