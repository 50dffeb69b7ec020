package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.content.ResolverWrapper;
import com.tordaria.zabava.data.epg.EpgInteractor;
import com.tordaria.zabava.epg.EpgMapper;
import com.tordaria.zabava.data.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.reminder.ReminderAlarmScheduler;
import com.tordaria.zabava.reminder.ReminderManager;
import com.tordaria.zabava.reminder.ReminderParser;
import com.tordaria.zabava.util.Clock;

/**
 * Go by each method's return type, not its name. provideContentRepository builds EpgInteractor,
 * provideChannelRepository builds EpgMapper, provideFavoritesRepository builds
 * MediaPositionRepository and provideCacheRepository builds ReminderManager.
 */
public class RepositoryModule {
    EpgInteractor provideContentRepository(EpgRepository epgRepository, QuadenexApi quadenexApi, EpgMapper epgMapper, Clock clock) {
        return new EpgInteractor(epgRepository, quadenexApi, epgMapper, clock);
    }

    /**
     * EpgMapper and ReminderManager both take a ReminderParser.
     */
    EpgMapper provideChannelRepository(EpgRepository channelRep, ReminderParser reminderParser) {
        return new EpgMapper(channelRep, reminderParser);
    }

    /**
     * Takes the ResolverWrapper that provideResolverWrapper builds around a ContentResolver.
     */
    MediaPositionRepository provideFavoritesRepository(ResolverWrapper favoritesRepo, QuadenexApi quadenexApi, AppPreferences appPreferences) {
        return new MediaPositionRepository(favoritesRepo, quadenexApi, appPreferences);
    }

    ReminderManager provideCacheRepository(QuadenexApi quadenexApi, PreferenceStorage preferenceStorage, QuadenexQueries quadenexQueries, ReminderAlarmScheduler reminderAlarmScheduler, ReminderParser reminderParser) {
        return new ReminderManager(quadenexApi, preferenceStorage, quadenexQueries, reminderAlarmScheduler, reminderParser);
    }

    ResolverWrapper provideResolverWrapper(ContentResolver contentResolver) {
        return new ResolverWrapper(contentResolver);
    }
}
