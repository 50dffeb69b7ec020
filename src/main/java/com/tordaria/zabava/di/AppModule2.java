/*
 * Holds the Application and builds the app-level objects that factories in this package draw on:
 * the application Context, its ContentResolver, a DataSyncManager and an AuthManager. The two
 * builder methods only forward their arguments to constructors, so each call returns a new object.
 * ContentFactory calls provideContentHolder and PlayerFactory calls providePlayerHolder, and one
 * of providePlayerHolder's inputs is the DataSyncManager type that the first path builds.
 */
package com.tordaria.zabava.di;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.f.b.DataSyncManager;
import com.tordaria.zabava.reminder.ReminderManager;
import com.tordaria.zabava.util.StorageHelper;
import com.tordaria.zabava.logging.ApiLogBuffer;

public class AppModule2 {
    private final Application application;

    public AppModule2(Application paramApplication) {
        this.application = paramApplication;
    }

    /**
     * Returns the application-wide Context, not the Application itself. ContextFactory exposes
     * this as a Context.
     */
    Context getContext() {
        return this.application.getApplicationContext();
    }

    AuthManager providePlayerHolder(Context paramContext, QuadenexApi paramApi, PreferencesStore paramSettings, StorageHelper storageHelper, PreferenceStorage deviceInfo, AppPreferences userState, DataSyncManager contentHolder, ApiLogBuffer logBuffer) {
        return new AuthManager(paramContext, paramApi, paramSettings, storageHelper, deviceInfo, userState, contentHolder, logBuffer);
    }

    DataSyncManager provideContentHolder(Context paramContext, DataLoader paramDataLoader, QuadenexApi paramApi, ProfileSessionHelper profileSessionHelper, ReminderManager reminderManager, PreferencesStore paramSettings, MediaPositionRepository mediaPositionRepository) {
        return new DataSyncManager(paramContext, paramDataLoader, paramApi, profileSessionHelper, reminderManager, paramSettings, mediaPositionRepository);
    }

    /**
     * Read from the Application on each call. ContentResolverFactory supplies it, and
     * RepositoryModule.provideResolverWrapper takes a ContentResolver.
     */
    ContentResolver getContentResolver() {
        return this.application.getContentResolver();
    }
}
