/*
 * Holds the construction recipes for the content-package data sources. Each method builds a new
 * instance from the arguments it is given and keeps no state, so any caching has to come from the
 * caller. The Factory classes in this package call these methods once per get().
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.ContentListReader;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.content.DeviceRepository;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.content.ProgramDataSource;

public class DataSourceModule {

    /**
     * Passes resolver, storage and cacheStorage straight to the EpgRepository constructor in the
     * same order.
     */
    EpgRepository createContentRepository(ContentResolver resolver, AppPreferences storage, PreferenceStorage cacheStorage) {
        return new EpgRepository(resolver, storage, cacheStorage);
    }

    ContentRepository createProfileSource(ContentResolver resolver) {
        return new ContentRepository(resolver);    }

    /**
     * This is the only method here that takes a QuadenexApi rather than a ContentResolver.
     */
    DeviceRepository createApiSource(QuadenexApi quadenex) {
        return new DeviceRepository(quadenex);
    }

    ChannelStore createImageSource(ContentResolver resolver) {
        return new ChannelStore(resolver);
    }

    ContentListReader createCategorySource(ContentResolver resolver) {
        return new ContentListReader(resolver);
    }

    ProgramDataSource createBookmarkSource(ContentResolver resolver) {
        return new ProgramDataSource(resolver);
    }

    /**
     * Besides EpgRepository, the only source that also takes AppPreferences.
     */
    MovieRepository createAdSource(ContentResolver resolver, AppPreferences storage) {
        return new MovieRepository(resolver, storage);
    }

}
