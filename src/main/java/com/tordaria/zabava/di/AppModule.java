/*
 * Holds the construction logic for app-wide objects, and the factories in this package each call
 * one of its methods. Most methods pass their arguments straight to a constructor, so each call
 * yields a new instance. The two system-service methods instead look up an Android service from
 * the Context. Some results feed others: MemoryCacheSizes sizes the ApiLogBuffer, LogFileCollector
 * takes an ApiLogBuffer, FeedbackSender takes a LogFileCollector, and both NotificationHelper and
 * ReminderNotifier take a NotificationManager.
 */
package com.tordaria.zabava.di;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.feedback.LogFileCollector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.services.NotificationHelper;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.reminder.ReminderAlarmScheduler;
import com.tordaria.zabava.reminder.ReminderNotifier;
import com.tordaria.zabava.reminder.ReminderParser;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.util.CallbackList;
import com.tordaria.zabava.util.Clock;
import com.tordaria.zabava.util.MemoryCacheSizes;
import com.tordaria.zabava.util.StorageHelper;
import com.tordaria.zabava.crash.FabricInitializer;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.schedulers.AppSchedulers;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

/**
 * Has no fields, so each method depends only on its arguments; any reuse of a single instance has
 * to come from whoever calls them.
 */
public class AppModule {

    /**
     * getSystemService returns Object, hence the cast. The platform may return null when the
     * service is unavailable, and the calling factory turns that into NullPointerException.
     */
    NotificationManager provideNotificationManager(Context context) {
       return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Needs a LogFileCollector, the type that provideLogFileCollector builds from StorageHelper,
     * ApiLogBuffer and PreferenceStorage.
     */
    FeedbackSender provideFeedbackSender(Context context, PreferenceStorage preferenceStorage, LogFileCollector logFileCollector) {
        return new FeedbackSender(context, preferenceStorage, logFileCollector);
    }

    LogFileCollector provideLogFileCollector(StorageHelper storageHelper, ApiLogBuffer apiLogBuffer, PreferenceStorage preferenceStorage) {
        return new LogFileCollector(storageHelper, apiLogBuffer, preferenceStorage);
    }

    PurchaseManager providePurchaseManager(DataLoader loader, QuadenexApi quadenexApi, QuadenexQueries quadenexQueries, AnalyticsTracker analyticsTracker) {
        return new PurchaseManager(loader, quadenexApi, quadenexQueries, analyticsTracker);
    }

    NotificationHelper provideNotificationHelper(Context context, NotificationManager notificationManager) {
        return new NotificationHelper(context, notificationManager);
    }

    FavouritesRepository provideFavouritesRepository(QuadenexApi quadenexApi) {
        return new FavouritesRepository(quadenexApi);
    }

    /**
     * Takes a Clock, the Context and an AlarmManager, the same types that provideClock and
     * provideAlarmManager produce.
     */
    ReminderAlarmScheduler provideReminderAlarmScheduler(Clock clock, Context context, AlarmManager alarmManager) {
        return new ReminderAlarmScheduler(clock, context, alarmManager);
    }

    FabricInitializer provideFabricInitializer(Context context, PreferencesStore preferencesStore) {
        return new FabricInitializer(context, preferencesStore);
    }

    /**
     * Reads only getDiskCacheSize() from MemoryCacheSizes, once at construction, and passes it
     * straight to the ApiLogBuffer constructor.
     */
    ApiLogBuffer provideApiLogBuffer(MemoryCacheSizes memoryCacheSizes) {
        return new ApiLogBuffer(memoryCacheSizes.getDiskCacheSize());
    }

    /**
     * Callers see only the ThreadSwitcher interface while the concrete object is a new
     * AppSchedulers, so swapping the implementation touches just this line.
     */
    ThreadSwitcher provideThreadSwitcher() {
        return new AppSchedulers();
    }

    /**
     * Uses the same lookup as provideNotificationManager but for the alarm service; the result is
     * whatever instance the platform hands out, not one created here.
     */
    AlarmManager provideAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    ReminderParser provideReminderParser() {
        return new ReminderParser();
    }

    ReminderNotifier provideReminderNotifier(Context context, NotificationManager notificationManager) {
        return new ReminderNotifier(context, notificationManager);
    }

    Clock provideClock() {
        return new Clock();
    }

    MemoryCacheSizes provideMemoryCacheSizes(Context context) {
        return new MemoryCacheSizes(context);
    }

    StorageHelper provideStorageHelper() {
        return new StorageHelper();
    }

    CallbackList provideCallbackList() {
        return new CallbackList();
    }

    FilterHelper provideFilterHelper() {
        return new FilterHelper();
    }

    RemoteConfigManager provideRemoteConfigManager() {
        return new RemoteConfigManager();
    }
}
