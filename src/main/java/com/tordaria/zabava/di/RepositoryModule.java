/*
 * Builds the repository-layer objects, two of which wrap a lower object with the same simple name.
 * The epg-package EpgRepository wraps the content-package EpgRepository with the API, an EpgMapper
 * and a Clock. The mediaposition-package MediaPositionRepository wraps the content-package one,
 * which is itself built over a ContentResolver. Every method calls a constructor, so each call
 * yields a new object.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.content.MediaPositionRepository;
import com.tordaria.zabava.epg.EpgMapper;
import com.tordaria.zabava.reminder.ReminderAlarmScheduler;
import com.tordaria.zabava.reminder.ReminderManager;
import com.tordaria.zabava.reminder.ReminderParser;
import com.tordaria.zabava.util.Clock;

public class RepositoryModule {
    /**
     * The return type is fully qualified because the imported EpgRepository is the content-package
     * class, which is taken here as the first argument.
     */
    com.tordaria.zabava.epg.EpgRepository provideContentRepository(EpgRepository epgRepository, QuadenexApi quadenexApi, EpgMapper epgMapper, Clock clock) {
        return new com.tordaria.zabava.epg.EpgRepository(epgRepository, quadenexApi, epgMapper, clock);
    }

    EpgMapper provideChannelRepository(EpgRepository channelRep, ReminderParser reminderParser) {
        return new EpgMapper(channelRep, reminderParser);
    }

    com.tordaria.zabava.mediaposition.MediaPositionRepository provideFavoritesRepository(MediaPositionRepository favoritesRepo, QuadenexApi quadenexApi, AppPreferences appPreferences) {
        return new com.tordaria.zabava.mediaposition.MediaPositionRepository(favoritesRepo, quadenexApi, appPreferences);
    }

    ReminderManager provideCacheRepository(QuadenexApi quadenexApi, PreferenceStorage preferenceStorage, QuadenexQueries quadenexQueries, ReminderAlarmScheduler reminderAlarmScheduler, ReminderParser reminderParser) {
        return new ReminderManager(quadenexApi, preferenceStorage, quadenexQueries, reminderAlarmScheduler, reminderParser);
    }

    /**
     * Builds the content-package MediaPositionRepository that provideFavoritesRepository takes as
     * its first argument.
     */
    MediaPositionRepository provideResolverWrapper(ContentResolver contentResolver) {
        return new MediaPositionRepository(contentResolver);
    }
}
