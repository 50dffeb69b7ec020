/*
 * Builds the data-layer objects. QuadenexQueries and the two preference types come through their
 * getInstance methods, while PreferencesStore and DataLoader come through constructors. The last
 * two are therefore new on every call, while what the getInstance results are depends on those
 * classes.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.EpgRepository;

public class DataModule
{
    QuadenexQueries provideDatabase() {
        return QuadenexQueries.getInstance();
    }

    PreferencesStore provideSettingsStore(Context paramContext) {
        return new PreferencesStore(paramContext);
    }

    /**
     * Parameter order matches the DataLoader constructor and the order in which DataLoaderFactory
     * passes its arguments.
     */
    DataLoader provideDataLoader(QuadenexQueries database, QuadenexApi quadenexApi, PreferencesStore settings, EpgRepository epgRepository) {
        return new DataLoader(database, quadenexApi, settings, epgRepository);
    }

    PreferenceStorage provideDeviceInfo(Context paramContext) {
        return PreferenceStorage.getInstance(paramContext);
    }

    AppPreferences provideUserState(Context paramContext) {
        return AppPreferences.getInstance(paramContext);
    }
}
