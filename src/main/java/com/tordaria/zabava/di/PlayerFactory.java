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

/**
 * Supplies AuthManager through AppModule2.providePlayerHolder. The eight fields match that
 * method's eight parameters one to one, in the same order.
 */
public final class PlayerFactory implements a.a.b_2 {
    private final AppModule2 module;
    private final b.a.a_2<Context> context;
    private final b.a.a_2<QuadenexApi> quadenexApi;
    private final b.a.a_2<PreferencesStore> preferencesStore;
    private final b.a.a_2<StorageHelper> storageHelper;
    private final b.a.a_2<PreferenceStorage> preferenceStorage;
    private final b.a.a_2<AppPreferences> appPreferences;
    private final b.a.a_2<DataSyncManager> dataSyncManager;
    private final b.a.a_2<ApiLogBuffer> apiLogBuffer;

    /**
     * All nine parameter types differ, so a misordered call fails to compile instead of wiring the
     * wrong object.
     */
    public PlayerFactory(AppModule2 paramAppModule2, b.a.a_2<Context> paramProvider1, b.a.a_2<QuadenexApi> paramProvider2, b.a.a_2<PreferencesStore> paramProvider3, b.a.a_2<StorageHelper> paramProvider4, b.a.a_2<PreferenceStorage> paramProvider5, b.a.a_2<AppPreferences> paramProvider6, b.a.a_2<DataSyncManager> paramProvider7, b.a.a_2<ApiLogBuffer> paramProvider8) {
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
     * The names differ from the constructor's, but the order is the same. paramProvider6 is
     * PreferenceStorage and paramProvider7 is AppPreferences.
     */
    public static a.a.b_2<AuthManager> create(AppModule2 appModule2, b.a.a_2<Context> context, b.a.a_2<QuadenexApi> quadenexApi, b.a.a_2<PreferencesStore> settings, b.a.a_2<StorageHelper> storageHelper, b.a.a_2<PreferenceStorage> paramProvider6, b.a.a_2<AppPreferences> paramProvider7, b.a.a_2<DataSyncManager> dataSyncManager, b.a.a_2<ApiLogBuffer> logBuffer) {
        return new PlayerFactory(appModule2, context, quadenexApi, settings, storageHelper, paramProvider6, paramProvider7, dataSyncManager, logBuffer);
    }

    /**
     * Every call reads all eight fields through b() and builds a new AuthManager in the module.
     * This class keeps no instance.
     */
    public AuthManager providePlayer() {
        return a.a.c_2.a(this.module.providePlayerHolder(this.context.b(), this.quadenexApi.b(), this.preferencesStore.b(),
                this.storageHelper.b(), this.preferenceStorage.b(), this.appPreferences.b(),
                this.dataSyncManager.b(), this.apiLogBuffer.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return providePlayer();
    }
}
