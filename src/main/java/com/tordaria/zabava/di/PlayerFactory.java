/*
 * Builds an AuthManager from eight dependencies, each resolved through its own Provider, by
 * handing them to AppModule2.providePlayerHolder. The inputs include the API, three
 * preference-type stores, StorageHelper, ApiLogBuffer and a DataSyncManager. DataSyncManager is
 * the type ContentFactory builds from seven further dependencies. Nothing is resolved at
 * construction time.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.f.b.DataSyncManager;
import com.tordaria.zabava.util.StorageHelper;
import com.tordaria.zabava.logging.ApiLogBuffer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerFactory implements Factory<AuthManager> {
    private final AppModule2 module;
    private final Provider<Context> context;
    private final Provider<QuadenexApi> quadenexApi;
    /**
     * PreferencesStore is the type DataModule builds with its constructor; it is a different class
     * from PreferenceStorage below.
     */
    private final Provider<PreferencesStore> preferencesStore;
    private final Provider<StorageHelper> storageHelper;
    /**
     * PreferenceStorage is the getInstance-based type from DataModule.provideDeviceInfo.
     */
    private final Provider<PreferenceStorage> preferenceStorage;
    private final Provider<AppPreferences> appPreferences;
    private final Provider<DataSyncManager> dataSyncManager;
    private final Provider<ApiLogBuffer> apiLogBuffer;

    /**
     * Parameter order follows the order of providePlayerHolder's arguments. The asserts check only
     * when assertions are enabled; otherwise a null provider fails at the first providePlayer
     * call.
     */
    public PlayerFactory(AppModule2 paramAppModule2, Provider<Context> paramProvider1, Provider<QuadenexApi> paramProvider2, Provider<PreferencesStore> paramProvider3, Provider<StorageHelper> paramProvider4, Provider<PreferenceStorage> paramProvider5, Provider<AppPreferences> paramProvider6, Provider<DataSyncManager> paramProvider7, Provider<ApiLogBuffer> paramProvider8) {
        assert paramAppModule2 != null;
        this.module = paramAppModule2;
        assert paramProvider1 != null;
        this.context = paramProvider1;
        assert paramProvider2 != null;
        this.quadenexApi = paramProvider2;
        assert paramProvider3 != null;
        this.preferencesStore = paramProvider3;
        assert paramProvider4 != null;
        this.storageHelper = paramProvider4;
        assert paramProvider5 != null;
        this.preferenceStorage = paramProvider5;
        assert paramProvider6 != null;
        this.appPreferences = paramProvider6;
        assert paramProvider7 != null;
        this.dataSyncManager = paramProvider7;
        assert paramProvider8 != null;
        this.apiLogBuffer = paramProvider8;
    }

    /**
     * create's parameter names differ from the constructor's, but each is passed in the same
     * position, one to one.
     */
    public static Factory<AuthManager> create(AppModule2 appModule2, Provider<Context> context, Provider<QuadenexApi> quadenexApi, Provider<PreferencesStore> settings, Provider<StorageHelper> storageHelper, Provider<PreferenceStorage> paramProvider6, Provider<AppPreferences> paramProvider7, Provider<DataSyncManager> dataSyncManager, Provider<ApiLogBuffer> logBuffer) {
        return new PlayerFactory(appModule2, context, quadenexApi, settings, storageHelper, paramProvider6, paramProvider7, dataSyncManager, logBuffer);
    }

    /**
     * Every call reads all eight fields through get() and builds a new AuthManager in the module.
     * This class keeps no instance.
     */
    public AuthManager providePlayer() {
        // The eight get() calls run left to right, so the DataSyncManager is resolved after the
        // preference stores and before the ApiLogBuffer. If any of them throws, the later ones are
        // not resolved. A null AuthManager throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.providePlayerHolder(this.context.get(), this.quadenexApi.get(), this.preferencesStore.get(),
                this.storageHelper.get(), this.preferenceStorage.get(), this.appPreferences.get(),
                this.dataSyncManager.get(), this.apiLogBuffer.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuthManager get() {
        return providePlayer();
    }
}
