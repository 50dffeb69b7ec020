/*
 * Wires the app's object graph as four nested levels of Dagger components. The first level holds
 * the app-wide providers. ActivityComponentImpl adds member injectors for activities, services,
 * views and adapters, FragmentComponentImpl adds a router and holder per activity, and the feature
 * components created by its plus methods add presenters. Each level's initialize() turns module
 * factories into providers, wrapping most of them in DoubleCheck so one instance is kept per
 * component object. It also builds MembersInjectors that fill the fields of objects the platform
 * creates. Callers start at builder(), must supply an AppModule2 before build(), then descend
 * through createAppComponent, createActivityComponent and plus, calling inject at each level.
 */
package com.tordaria.zabava.di;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.QuadenexAppMembersInjector;
import com.taltaria.quadenex.activities.BaseActivityMembersInjector;
import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.activities.FullscreenPlayerActivity;
import com.taltaria.quadenex.activities.FullscreenPlayerActivityMembersInjector;
import com.taltaria.quadenex.activities.FullscreenTvPlayerActivity;
import com.taltaria.quadenex.activities.FullscreenTvPlayerActivityInjector;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.activities.BaseNavigationActivity_MembersInjector;
import com.taltaria.quadenex.activities.PhoneActivity;
import com.taltaria.quadenex.activities.PhoneActivityMembersInjector;
import com.taltaria.quadenex.activities.SplashActivity;
import com.taltaria.quadenex.activities.SplashActivityMembersInjector;
import com.taltaria.quadenex.activities.TabletActivity;
import com.taltaria.quadenex.activities.TabletActivityMembersInjector;
import com.taltaria.quadenex.adapters.ProgrammeAdapter;
import com.taltaria.quadenex.adapters.ProgrammeAdapterMembersInjector;
import com.taltaria.quadenex.adapters.TvChannelsAdapter;
import com.taltaria.quadenex.adapters.TvChannelsAdapterMembersInjector;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.LoggingInterceptor;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.RetryInterceptor;
import com.taltaria.quadenex.api.TypeAdapters;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.feedback.LogFileCollector;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.taltaria.quadenex.fragments.BaseFragmentFactory;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.fragments.EpgFragment;
import com.taltaria.quadenex.fragments.FilmsFragment;
import com.taltaria.quadenex.fragments.FilmsFragmentMembersInjector;
import com.taltaria.quadenex.fragments.FragmentInjector;
import com.taltaria.quadenex.fragments.FragmentMembersInjector;
import com.taltaria.quadenex.fragments.HomeFragment;
import com.taltaria.quadenex.fragments.HomeFragmentMembersInjector;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.fragments.SerieDetailsFragment;
import com.taltaria.quadenex.fragments.TvChannelsEpgFragment;
import com.taltaria.quadenex.fragments.TvChannelsEpgFragmentMembersInjector;
import com.taltaria.quadenex.fragments.TvFragment;
import com.taltaria.quadenex.fragments.FilterFragment_MembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.receiver.ConnectivityReceiver;
import com.taltaria.quadenex.receiver.ConnectivityReceiver_MembersInjector;
import com.taltaria.quadenex.search.EpgSearchTask;
import com.taltaria.quadenex.search.EpgSearchTaskMembersInjector;
import com.taltaria.quadenex.search.LocalSearchTask;
import com.taltaria.quadenex.search.LocalSearchTaskMembersInjector;
import com.taltaria.quadenex.services.AuthorizeService;
import com.taltaria.quadenex.services.AuthorizeServiceMembersInjector;
import com.taltaria.quadenex.services.DownloadMovieService;
import com.taltaria.quadenex.services.DownloadMovieServiceMembersInjector;
import com.taltaria.quadenex.services.LoadingDataService;
import com.taltaria.quadenex.services.LoadingDataServiceMembersInjector;
import com.taltaria.quadenex.services.LocationService;
import com.taltaria.quadenex.services.LocationServiceMembersInjector;
import com.taltaria.quadenex.services.NotificationHelper;
import com.taltaria.quadenex.services.OfflineDataService;
import com.taltaria.quadenex.services.OfflineDataServiceMembersInjector;
import com.taltaria.quadenex.services.RemindersReceiver;
import com.taltaria.quadenex.services.RemindersReceiverMembersInjector;
import com.taltaria.quadenex.sync.BannerLoader;
import com.taltaria.quadenex.sync.BannerLoaderMembersInjector;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.epg.schedule.EpgInteractor;
import com.taltaria.quadenex.epg.schedule.EpgInteractorInjector;
import com.taltaria.quadenex.tvguide.adapter.ProgramViewHolder;
import com.taltaria.quadenex.tvguide.adapter.ProgramViewHolderMembersInjector;
import com.taltaria.quadenex.ui.developer.DeveloperFragment;
import com.taltaria.quadenex.ui.developer.DeveloperFragmentMembersInjector;
import com.taltaria.quadenex.ui.developer.purchasecheck.PurchaseCheckFragment;
import com.taltaria.quadenex.ui.developer.purchasecheck.PurchaseCheckFragmentInjector;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.MediaPositionSaver;
import com.taltaria.quadenex.util.MediaPositionSaver_MembersInjector;
import com.taltaria.quadenex.util.MembersInjectorForPurchaseViewModel;
import com.taltaria.quadenex.util.MoviePlayerController;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.taltaria.quadenex.util.PurchaseManager;
import com.taltaria.quadenex.view.DoubleBannerView;
import com.taltaria.quadenex.view.DoubleBannerViewInjector;
import com.taltaria.quadenex.view.SearchFilmsView;
import com.taltaria.quadenex.view.SearchFilmsViewInjector;
import com.taltaria.quadenex.view.SearchSuggestView;
import com.taltaria.quadenex.view.SearchSuggestViewInjector;
import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.f.b.DataSyncManager;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.ContentListReader;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.content.DeviceRepository;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.content.MediaPositionRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.content.ProgramDataSource;
import com.tordaria.zabava.di.activity.ActivityComponent;
import com.tordaria.zabava.di.activity.ActivityFactory;
import com.tordaria.zabava.di.activity.ActivityHolder;
import com.tordaria.zabava.di.activity.ActivityHolderFactory;
import com.tordaria.zabava.di.activity.ActivityModule;
import com.tordaria.zabava.di.activity.PresenterFactory;
import com.tordaria.zabava.di.apps.AppsInjector;
import com.tordaria.zabava.di.apps.AppsModule;
import com.tordaria.zabava.di.apps.AppsModule_ProvideInteractorFactory;
import com.tordaria.zabava.di.apps.AppsModule_ProvidePresenterFactory;
import com.tordaria.zabava.di.badregion.BadRegionInjector;
import com.tordaria.zabava.di.badregion.BadRegionModule;
import com.tordaria.zabava.di.badregion.BadRegionModule_ProvidePresenterFactory;
import com.tordaria.zabava.di.films.FilmsInjector;
import com.tordaria.zabava.di.films.FilmsModule;
import com.tordaria.zabava.di.films.FilmsModule_ProvideInteractorFactory;
import com.tordaria.zabava.di.films.FilmsModule_ProvidePresenterFactory;
import com.tordaria.zabava.di.filter.FilterInjector;
import com.tordaria.zabava.di.filter.FilterModule;
import com.tordaria.zabava.di.filter.FilterModule_ProvideAdapterFactory;
import com.tordaria.zabava.di.filter.FilterModule_ProvidePresenterFactory;
import com.tordaria.zabava.di.help.HelpInjector;
import com.tordaria.zabava.di.help.HelpModule;
import com.tordaria.zabava.di.help.HelpModule_ProvideFaqInteractorFactory;
import com.tordaria.zabava.di.help.HelpModule_ProvideFaqPresenterFactory;
import com.tordaria.zabava.di.help.HelpModule_ProvideHelpInteractorFactory;
import com.tordaria.zabava.di.help.HelpModule_ProvideHelpPresenterFactory;
import com.tordaria.zabava.di.help.HelpModule_ProvideHelpRepositoryFactory;
import com.tordaria.zabava.history.di.HistoryFragmentInjector;
import com.tordaria.zabava.history.di.HistoryInteractor_Factory;
import com.tordaria.zabava.history.di.HistoryModule;
import com.tordaria.zabava.history.di.HistoryPresenter_Factory;
import com.tordaria.zabava.login.di.LoginFragmentInjector;
import com.tordaria.zabava.login.di.LoginModule;
import com.tordaria.zabava.login.di.LoginPresenter_Factory;
import com.tordaria.zabava.login.di.LoginRepository_Factory;
import com.tordaria.zabava.developer.logs.api.di.LogsApiInjector;
import com.tordaria.zabava.developer.logs.api.di.LogsApiModule;
import com.tordaria.zabava.developer.logs.api.di.LogsApiPresenter_Factory;
import com.tordaria.zabava.developer.logs.api.di.LogsApiRouter_Factory;
import com.tordaria.zabava.di.menu.MenuComponent;
import com.tordaria.zabava.di.menu.MenuModule;
import com.tordaria.zabava.di.menu.MenuModule_ProvidePresenterFactory;
import com.tordaria.zabava.di.multiscreen.DeviceInfoModule_ProvidePresenterFactory;
import com.tordaria.zabava.di.multiscreen.DevicesModule_ProvideInteractorFactory;
import com.tordaria.zabava.di.multiscreen.DevicesModule_ProvidePresenterFactory;
import com.tordaria.zabava.di.multiscreen.MultiScreenInjector;
import com.tordaria.zabava.di.multiscreen.MultiScreenModule;
import com.tordaria.zabava.di.mychannels.MyChannelsInjector;
import com.tordaria.zabava.di.mychannels.MyChannelsModule;
import com.tordaria.zabava.di.mychannels.MyChannelsModule_ProvideMapperFactory;
import com.tordaria.zabava.di.mychannels.MyChannelsPresenterFactory;
import com.tordaria.zabava.purchases.di.ContextHelperFactory;
import com.tordaria.zabava.purchases.di.ContextManagerFactory;
import com.tordaria.zabava.purchases.di.InteractorFactory;
import com.tordaria.zabava.purchases.di.PurchasesFragmentInjector;
import com.tordaria.zabava.purchases.di.PurchasesModule;
import com.tordaria.zabava.purchases.di.TvSubscriptionPresenterFactory;
import com.tordaria.zabava.purchases.di.VideoPresenterFactory;
import com.tordaria.zabava.purchases.di.VideoSubscriptionPresenterFactory;
import com.tordaria.zabava.di.search.SearchCacheFactory;
import com.tordaria.zabava.di.search.SearchComponent;
import com.tordaria.zabava.di.search.SearchModule;
import com.tordaria.zabava.di.search.SearchResultPresenterFactory;
import com.tordaria.zabava.di.search.SearchSuggestPresenterFactory;
import com.tordaria.zabava.di.settings.SettingsComponent;
import com.tordaria.zabava.di.settings.SettingsInteractorFactory;
import com.tordaria.zabava.di.settings.SettingsModule;
import com.tordaria.zabava.di.settings.SettingsPresenterFactory;
import com.tordaria.zabava.model.apps.AppsSource;
import com.tordaria.zabava.epg.EpgMapper;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.filtering.FilteredContentRepository;
import com.tordaria.zabava.domain.help.FaqLoader;
import com.tordaria.zabava.domain.help.AppInfo;
import com.tordaria.zabava.domain.help.HelpRepository;
import com.tordaria.zabava.domain.history.HistoryRepository;
import com.tordaria.zabava.authorize.AuthorizeStarter;
import com.tordaria.zabava.devices.DevicesRepository;
import com.tordaria.zabava.mychannels.MyChannelsMapper;
import com.tordaria.zabava.packages.ChannelPackageBuilder;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.packages.VodAbonementBuilder;
import com.tordaria.zabava.cache.ProgramLoader;
import com.tordaria.zabava.profile.ProfileManager;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.reminder.ReminderAlarmScheduler;
import com.tordaria.zabava.reminder.ReminderManager;
import com.tordaria.zabava.reminder.ReminderNotifier;
import com.tordaria.zabava.reminder.ReminderParser;
import com.tordaria.zabava.ui.apps.presenter.AppsPresenter;
import com.tordaria.zabava.ui.apps.view.AppsFragment;
import com.tordaria.zabava.ui.apps.view.AppsFragment_MembersInjector;
import com.tordaria.zabava.ui.badregion.presenter.BadRegionPresenter;
import com.tordaria.zabava.ui.badregion.view.BadRegionFragment;
import com.tordaria.zabava.ui.badregion.view.BadRegionFragment_MembersInjector;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.developer.logs.api.list.LogsApiFragment;
import com.tordaria.zabava.ui.developer.logs.api.list.LogsApiFragmentMembersInjector;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiRouter;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiPresenter;
import com.tordaria.zabava.ui.developer.logs.api.record.LogApiRecordFragment;
import com.tordaria.zabava.ui.developer.logs.api.record.LogApiRecordFragment_MembersInjector;
import com.tordaria.zabava.ui.films.presenter.FilmsPresenter;
import com.tordaria.zabava.ui.films.view.FilmsFragmentTestFilters;
import com.tordaria.zabava.ui.films.view.FilmsFragmentTestFilters_MembersInjector;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.filter.presenter.FilterAdapter;
import com.tordaria.zabava.ui.filter.presenter.FilterPresenter;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.filter.view.FilterFragmentMembersInjector;
import com.tordaria.zabava.ui.filter.view.FilterTabFragment;
import com.tordaria.zabava.ui.filter.view.FilterTabFragmentInjector;
import com.tordaria.zabava.ui.help.faqview.FaqFragment;
import com.tordaria.zabava.ui.help.faqview.FaqFragmentMembersInjector;
import com.tordaria.zabava.ui.help.presenter.FaqPresenter;
import com.tordaria.zabava.ui.help.presenter.HelpPresenter;
import com.tordaria.zabava.ui.help.view.HelpFragment;
import com.tordaria.zabava.ui.help.view.HelpFragmentMembersInjector;
import com.tordaria.zabava.ui.history.presenter.HistoryPresenter;
import com.tordaria.zabava.ui.history.view.HistoryFragment;
import com.tordaria.zabava.ui.history.view.HistoryFragmentMembersInjector;
import com.tordaria.zabava.ui.login.presenter.LoginPresenter;
import com.tordaria.zabava.ui.login.view.LoginFragment;
import com.tordaria.zabava.ui.login.view.LoginFragment_MembersInjector;
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter;
import com.tordaria.zabava.ui.menu.view.MenuFragment;
import com.tordaria.zabava.ui.menu.view.MenuFragment_MembersInjector;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoDialogFragment;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoDialogFragment_MembersInjector;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoFragment;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoFragment_MembersInjector;
import com.tordaria.zabava.ui.multiscreen.devices.DeviceInfoPresenter;
import com.tordaria.zabava.ui.multiscreen.devices.DevicesPresenter;
import com.tordaria.zabava.ui.multiscreen.view.MultiScreenFragment;
import com.tordaria.zabava.ui.multiscreen.view.MultiScreenFragmentMembersInjector;
import com.tordaria.zabava.ui.mychannels.presenter.MyChannelsPresenter;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsFragment;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsFragmentMembersInjector;
import com.tordaria.zabava.ui.purchases.tvsubscription.presenter.TvSubscriptionPresenter;
import com.tordaria.zabava.ui.purchases.tvsubscription.view.PurchasedTvSubscriptionsFragment;
import com.tordaria.zabava.ui.purchases.tvsubscription.view.PurchasedTvSubscriptionsFragmentMembersInjector;
import com.tordaria.zabava.ui.purchases.video.download.PurchasedVideosPresenter;
import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosFragment;
import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosFragment_MembersInjector;
import com.tordaria.zabava.ui.purchases.videosubscription.presenter.VideoSubscriptionsPresenter;
import com.tordaria.zabava.ui.purchases.videosubscription.view.PurchasedVideoSubscriptionsFragment;
import com.tordaria.zabava.ui.search.result.adapter.SearchResultPresenter;
import com.tordaria.zabava.ui.search.result.view.SearchResultFragment;
import com.tordaria.zabava.ui.search.result.view.SearchResultFragment_MembersInjector;
import com.tordaria.zabava.ui.search.suggest.presenter.SearchSuggestPresenter;
import com.tordaria.zabava.ui.search.suggest.view.SearchFragment;
import com.tordaria.zabava.ui.search.suggest.view.SearchFragmentMembersInjector;
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter;
import com.tordaria.zabava.ui.settings.view.BaseSettingsFragment;
import com.tordaria.zabava.ui.settings.view.BaseSettingsFragment_MembersInjector;
import com.tordaria.zabava.util.CallbackList;
import com.tordaria.zabava.util.Clock;
import com.tordaria.zabava.util.MemoryCacheSizes;
import com.tordaria.zabava.util.StorageHelper;
import com.tordaria.zabava.crash.FabricInitializer;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * This is the root of a layered component graph. This class holds the app-wide scoped providers.
 * ActivityComponentImpl, returned by createAppComponent, adds injectors for activities, services
 * and views. FragmentComponentImpl, created from it, adds a router and holder per activity. The
 * feature components inside that add presenters per feature. Inner classes read outer providers
 * through Outer.this, so an inner component can only be created once its outer one has finished
 * initialize().
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * Built from appModule2 alone and assigned first in initialize(). Most app-level factories
     * take it, and so do the MyChannels, Filter, Menu, Login, Purchases, LogsApi, History and Help
     * feature components.
     */
    private Provider<Context> contextProvider;

    /**
     * Made by StorageProvider from contextModule and contextProvider. One scoped instance reaches
     * QuadenexApp, contentHelperProvider, purchaseManagerProvider, every activity injector, the
     * fragment injectors and the search and menu presenters.
     */
    private Provider<AnalyticsTracker> analyticsProvider;

    /**
     * Made by FirebaseProvider from appModule with no other provider. Besides QuadenexApp, its
     * readers are the fragment injectors, each of which takes it as the seventh provider of the
     * shared base set.
     */
    private Provider<RemoteConfigManager> remoteConfigProvider;

    /**
     * Made by SettingsStoreProvider from appModule. Read by the QuadenexApp injector,
     * authManagerProvider and logFileCollectorProvider, so it must be assigned before those two.
     */
    private Provider<StorageHelper> storageHelperProvider;

    /**
     * Made by PreferencesProvider from appModule and contextProvider. Apart from QuadenexApp it
     * feeds only apiLogBufferProvider, which is why it is assigned ahead of that provider.
     */
    private Provider<MemoryCacheSizes> cacheSizesProvider;

    /**
     * Made by AppSettingsFactory from dataModule and contextProvider. It appears in every activity
     * injector and first in each fragment injector that takes the shared base set. It also feeds
     * dataLoader, dataSyncManager, authManager, the MultiScreen devices repository, the login
     * starter and the settings ProfileManager.
     */
    private Provider<PreferencesStore> preferencesStoreProvider;

    /**
     * Made by ContextBridgeProvider from appModule, contextProvider and preferencesStoreProvider,
     * so it must come after both. Only the QuadenexApp injector reads it.
     */
    private Provider<FabricInitializer> fabricInitializerProvider;

    /**
     * Made by StorageBridgeProvider from appModule and cacheSizesProvider. Because it is scoped,
     * the logging interceptor, authManager, logFileCollector, QuadenexApp and the LogsApi
     * presenter all receive the same buffer object for the life of this component.
     */
    private Provider<ApiLogBuffer> apiLogBufferProvider;

    /**
     * Read only by inject(QuadenexApp).
     */
    private MembersInjector<QuadenexApp> appProvider;

    /**
     * A QuadenexQueries made by DatabaseFactory from dataModule with no other provider. It must
     * stay ahead of dataLoaderProvider, contentHelperProvider, purchaseManagerProvider and
     * reminderManagerProvider, which all take it. It also reaches the search cache and many
     * injectors.
     */
    private Provider<QuadenexQueries> databaseProvider;

    /**
     * Made by RetryInterceptorFactory from networkModule. Read only when okHttpClientProvider is
     * built.
     */
    private Provider<RetryInterceptor> retryInterceptorProvider;

    /**
     * Made by ApiClientFactory from networkModule and apiLogBufferProvider. Like the retry
     * interceptor, it is read only by okHttpClientProvider.
     */
    private Provider<LoggingInterceptor> loggingInterceptorProvider;

    /**
     * Read only by quadenexApiProvider, so every QuadenexApi user goes through this one client.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Made by QuadenexServiceFactory2 from networkModule. Its one reader is quadenexApiProvider.
     */
    private Provider<TypeAdapters> typeAdaptersProvider;

    /**
     * The scoped QuadenexApi. Besides the app-level factories, it reaches the two search tasks,
     * the authorize, location and banner injectors, the MovieInfo, SerieDetails and Epg fragment
     * injectors, the Help interactor and the settings ProfileManager.
     */
    private Provider<QuadenexApi> quadenexApiProvider;

    /**
     * Made by UserStateFactory from dataModule and contextProvider. It is assigned early because
     * epgRepositoryProvider and quadenexApiProvider both take it.
     */
    private Provider<AppPreferences> appPreferencesProvider;

    /**
     * Declared here but assigned late in initialize(), directly before contentHelperProvider, its
     * first reader there. The activity injectors, the router, moviePlayerController and the
     * fragment injectors read it too.
     */
    private Provider<DialogHelper> dialogHelperProvider;

    /**
     * Made by DeviceInfoFactory from dataModule and contextProvider. Readers include the epg
     * repository, contentHelper, the reminder manager, authManager, the log collector, the
     * feedback sender, most injectors and the menu and bad-region presenters.
     */
    private Provider<PreferenceStorage> preferenceStorageProvider;

    /**
     * Made by SchedulerHelperProvider from appModule. It is shared by epgMapperProvider and
     * reminderManagerProvider, so both work with one parser instance.
     */
    private Provider<ReminderParser> reminderParserProvider;

    /**
     * The ContentResolver from appModule2. It backs every dataSourceModule source here except
     * deviceRepositoryProvider, and it also backs mediaPositionRepositoryProvider from
     * repositoryModule.
     */
    private Provider<ContentResolver> contentResolverProvider;

    /**
     * The com.tordaria.zabava.content EpgRepository, made by ContentRepositoryFactory. It feeds
     * epgMapper, epgService and dataLoader here, and the EPG search task, EpgFragment and the
     * History repository in the inner components.
     */
    private Provider<EpgRepository> epgRepositoryProvider;

    /**
     * Made by RepositoryFactory from repositoryModule, epgRepositoryProvider and
     * reminderParserProvider. Read only by epgServiceProvider.
     */
    private Provider<EpgMapper> epgMapperProvider;

    /**
     * Made by DeviceSettingsProvider from appModule. One Clock is shared by epgServiceProvider and
     * reminderSchedulerProvider.
     */
    private Provider<Clock> clockProvider;

    /**
     * Fully qualified because the simple name EpgRepository already refers to the
     * com.tordaria.zabava.content import. The two are distinct types held in distinct fields: this
     * one is the com.tordaria.zabava.epg type, epgRepositoryProvider is the other.
     */
    private Provider<com.tordaria.zabava.epg.EpgRepository> epgServiceProvider;

    /**
     * Made by DataLoaderFactory from the database, API, preferences store and content
     * EpgRepository. purchaseManager and dataSyncManager are built on it, and it is the first
     * provider of every activity injector.
     */
    private Provider<DataLoader> dataLoaderProvider;

    /**
     * Typed EpgNavigator and made by QuadenexServiceFactory from serviceModule, database, dialog
     * helper, preference storage and analytics. It is the second provider of every activity
     * injector and also goes to the router, the banner and search views and several fragments.
     */
    private Provider<EpgNavigator> contentHelperProvider;

    /**
     * The AlarmManager from appModule and contextProvider. Read only by reminderSchedulerProvider.
     */
    private Provider<AlarmManager> alarmManagerProvider;

    /**
     * Made by SchedulerProvider from the clock, context and AlarmManager. Read only by
     * reminderManagerProvider, so its three inputs must be assigned before it, and it must be
     * assigned before the manager.
     */
    private Provider<ReminderAlarmScheduler> reminderSchedulerProvider;

    /**
     * Made by ManagerFactory from repositoryModule plus the API, preference storage, database,
     * scheduler and parser. One instance serves dataSyncManagerProvider and the programme adapter
     * and view holder injectors.
     */
    private Provider<ReminderManager> reminderManagerProvider;

    /**
     * The com.tordaria.zabava.content MediaPositionRepository over the content resolver. Its only
     * reader is mediaPositionProvider, which holds a different type with the same simple name.
     */
    private Provider<MediaPositionRepository> mediaPositionRepositoryProvider;

    /**
     * Made by SettingsFactory from networkModule. Read only by dataSyncManagerProvider.
     */
    private Provider<ProfileSessionHelper> profileSessionHelperProvider;

    /**
     * Fully qualified for the same reason as epgServiceProvider. HandlerFactory builds it from
     * mediaPositionRepositoryProvider, the API and app preferences. It reaches dataSyncManager,
     * FullscreenPlayerActivity, MoviePlayerController, MediaPositionSaver and the MovieInfo,
     * SerieDetails and Epg fragments.
     */
    private Provider<com.tordaria.zabava.mediaposition.MediaPositionRepository> mediaPositionProvider;

    /**
     * Made by SyncManagerProvider from appModule, dataLoader, API, database and analytics. It
     * reaches every activity injector, the download service, the player controller, the channels
     * adapter, the MovieInfo, SerieDetails, Epg and PurchaseCheck fragments, and the TV and video
     * subscription presenters.
     */
    private Provider<PurchaseManager> purchaseManagerProvider;

    /**
     * Made by ContentFactory from appModule2 and seven providers. It must follow
     * reminderManagerProvider and mediaPositionProvider, and authManagerProvider must follow it.
     * DeveloperFragment also takes it.
     */
    private Provider<DataSyncManager> dataSyncManagerProvider;

    /**
     * Made by PlayerFactory from appModule2 and eight providers, including
     * dataSyncManagerProvider. The splash, authorize service, main, phone and tablet injectors and
     * the login presenter take it.
     */
    private Provider<AuthManager> authManagerProvider;

    /**
     * Made by AdSourceFactory from dataSourceModule, the content resolver and app preferences.
     * Read by the fullscreen player, the MovieInfo, Home, SerieDetails and Films fragments, the
     * Films repository, the purchases interactor and the History repository.
     */
    private Provider<MovieRepository> movieRepositoryProvider;

    /**
     * Made by SyncConfigProvider from the storage helper, API log buffer and preference storage.
     * feedbackSenderProvider and the LogsApi presenter read it.
     */
    private Provider<LogFileCollector> logFileCollectorProvider;

    /**
     * Made by LoaderProvider on top of logFileCollectorProvider. Both fullscreen players, the
     * router, the MovieInfo, Home, SerieDetails and Epg fragments and the Help presenter take it.
     */
    private Provider<FeedbackSender> feedbackSenderProvider;

    /**
     * The NotificationManager from appModule and contextProvider. One instance is shared by
     * notificationHelperProvider and reminderNotifierProvider.
     */
    private Provider<NotificationManager> notificationManagerProvider;

    /**
     * Read only by the DownloadMovieService injector.
     */
    private Provider<NotificationHelper> notificationHelperProvider;

    /**
     * Made by ApiAdapterProvider from the API alone. The connectivity receiver, the main, phone
     * and tablet injectors, EpgFragment, TvFragment and the MyChannels mapper and presenter all
     * receive this one repository instance.
     */
    private Provider<FavouritesRepository> favouritesRepositoryProvider;

    /**
     * Read only by the RemindersReceiver injector.
     */
    private Provider<ReminderNotifier> reminderNotifierProvider;

    /**
     * Made by HelperProvider from appModule. One CallbackList goes to the router, the main, phone
     * and tablet injectors, every fragment injector with the shared base set and the menu
     * presenter.
     */
    private Provider<CallbackList> callbackListProvider;

    /**
     * Made by ProfileSourceFactory over the content resolver. Read by the MovieInfo, SerieDetails
     * and Films fragment injectors and the Filter presenter.
     */
    private Provider<ContentRepository> contentRepositoryProvider;

    /**
     * Made by ImageSourceFactory over the content resolver. TvFragment, the MyChannels mapper, the
     * Filter presenter, the purchases interactor and the History repository all get the same
     * store.
     */
    private Provider<ChannelStore> channelStoreProvider;

    /**
     * Made by TaskHandlerProvider from appModule. No app-level factory and no
     * ActivityComponentImpl injector takes it; only feature presenters read it.
     */
    private Provider<ThreadSwitcher> threadSwitcherProvider;

    /**
     * Made by BookmarkSourceFactory over the content resolver. The purchases interactor is its
     * only reader.
     */
    private Provider<ProgramDataSource> programDataSourceProvider;

    /**
     * The one dataSourceModule provider built from the API instead of the content resolver. Read
     * only by the MultiScreen devices repository.
     */
    private Provider<DeviceRepository> deviceRepositoryProvider;

    /**
     * Made by CategorySourceFactory over the content resolver. Read only by the settings
     * ProfileManager.
     */
    private Provider<ContentListReader> contentListReaderProvider;

    /**
     * Made by FilterProvider from appModule. One FilterHelper is shared by the MyChannels
     * presenter, the Filter presenter and the Films repository.
     */
    private Provider<FilterHelper> filterHelperProvider;

    /**
     * Only build() calls this private constructor, passing itself, so builder is never null here.
     * The assert only takes effect when assertions are enabled. All wiring finishes inside
     * initialize() before the constructor returns.
     */
    private AppComponentImpl(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * The only way to obtain a component, since the constructor is private and build() is its only
     * caller.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Each provider field is read at the moment it is passed to a create call, so it must be
     * assigned before the first statement that passes it on. A field passed while still null stays
     * null inside that factory for good. That is why these statements run in dependency order:
     * okHttpClientProvider follows both interceptors, and quadenexApiProvider follows
     * okHttpClientProvider, typeAdaptersProvider and appPreferencesProvider. Nothing is built
     * here. DoubleCheck.provider only wraps a factory; the wrapped object is created on its first
     * get() call and then reused for as long as this component lives.
     */
    private void initialize(final AppComponentBuilder builder) {

        // build() guarantees appModule2 is set, so this can run first. It must, because most later
        // statements pass contextProvider on.
        this.contextProvider =
                DoubleCheck.provider(ContextFactory.create(builder.appModule2));

        // This is the only place contextModule is read anywhere in the graph.
        this.analyticsProvider =
                DoubleCheck.provider(StorageProvider.create(builder.contextModule, contextProvider));

        // This and the storage helper below take no other provider, so their order relative to
        // each other is free. Both must still precede appProvider.
        this.remoteConfigProvider =
                DoubleCheck.provider(FirebaseProvider.create(builder.appModule));

        this.storageHelperProvider =
                DoubleCheck.provider(SettingsStoreProvider.create(builder.appModule));

        // Must follow contextProvider and precede apiLogBufferProvider, which takes it.
        this.cacheSizesProvider =
                DoubleCheck.provider(PreferencesProvider.create(builder.appModule, contextProvider));

        // Must precede fabricInitializerProvider just below and, further down, dataLoaderProvider,
        // dataSyncManagerProvider and authManagerProvider.
        this.preferencesStoreProvider =
                DoubleCheck.provider(
                        AppSettingsFactory.create(builder.dataModule, contextProvider));

        // Takes the two providers assigned immediately above, so it cannot move above either of
        // them.
        this.fabricInitializerProvider =
                DoubleCheck.provider(
                        ContextBridgeProvider.create(
                                builder.appModule, contextProvider, preferencesStoreProvider));

        // Built from the cache sizes rather than the context. The logging interceptor and log
        // collector assigned later are handed this same provider.
        this.apiLogBufferProvider =
                DoubleCheck.provider(StorageBridgeProvider.create(builder.appModule, cacheSizesProvider));

        // appProvider is a MembersInjector, not a Provider. It fills the fields of the QuadenexApp
        // passed to inject(QuadenexApp) and creates nothing by itself. All six providers it takes
        // must already be assigned, which is why it comes after apiLogBufferProvider.
        this.appProvider =
                QuadenexAppMembersInjector.create(
                        analyticsProvider,
                        remoteConfigProvider,
                        storageHelperProvider,
                        cacheSizesProvider,
                        fabricInitializerProvider,
                        apiLogBufferProvider);

        // Needs only dataModule. Assigned here so the dataLoader, contentHelper, purchaseManager
        // and reminderManager factories below all receive a non-null provider.
        this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(builder.dataModule));

        // The second use of appModule2. Every content-resolver data source below depends on it.
        this.contentResolverProvider =
                DoubleCheck.provider(ContentResolverFactory.create(builder.appModule2));

        // App preferences and preference storage are both context-based stores from dataModule.
        // They are placed before epgRepositoryProvider, which takes both.
        this.appPreferencesProvider =
                DoubleCheck.provider(UserStateFactory.create(builder.dataModule, contextProvider));

        this.preferenceStorageProvider =
                DoubleCheck.provider(DeviceInfoFactory.create(builder.dataModule, contextProvider));

        // The first data source: it joins the content resolver with the two preference stores
        // assigned just above.
        this.epgRepositoryProvider =
                DoubleCheck.provider(
                        ContentRepositoryFactory.create(
                                builder.dataSourceModule,
                                contentResolverProvider,
                                appPreferencesProvider,
                                preferenceStorageProvider));

        // The network chain starts here. It runs through the two interceptors, then the client,
        // then the type adapters and finally the API.
        this.retryInterceptorProvider =
                DoubleCheck.provider(RetryInterceptorFactory.create(builder.networkModule));

        // Takes apiLogBufferProvider, so it cannot move above that buffer's assignment.
        this.loggingInterceptorProvider =
                DoubleCheck.provider(ApiClientFactory.create(builder.networkModule, apiLogBufferProvider));

        // The client is built from the two interceptor providers assigned just above. With
        // DoubleCheck, one OkHttpClient serves quadenexApiProvider for the whole component.
        this.okHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientFactory.create(
                                builder.networkModule,
                                retryInterceptorProvider,
                                loggingInterceptorProvider));

        // Needs only networkModule. It sits between the client and the API only because the API
        // factory takes it.
        this.typeAdaptersProvider =
                DoubleCheck.provider(QuadenexServiceFactory2.create(builder.networkModule));

        // This depends on okHttpClientProvider, typeAdaptersProvider and appPreferencesProvider,
        // so it must stay after all three. Most later factories and injectors take
        // quadenexApiProvider, which is why it is placed early.
        this.quadenexApiProvider =
                DoubleCheck.provider(
                        QuadenexApiFactory.create(
                                builder.networkModule,
                                okHttpClientProvider,
                                typeAdaptersProvider,
                                appPreferencesProvider));

        // Takes no other provider. It precedes epgMapperProvider and reminderManagerProvider,
        // which both take it.
        this.reminderParserProvider =
                DoubleCheck.provider(SchedulerHelperProvider.create(builder.appModule));

        // Combines the content EpgRepository with the reminder parser.
        this.epgMapperProvider =
                DoubleCheck.provider(
                        RepositoryFactory.create(
                                builder.repositoryModule, epgRepositoryProvider, reminderParserProvider));

        // Takes no other provider. It is assigned before its first reader, epgServiceProvider.
        this.clockProvider = DoubleCheck.provider(DeviceSettingsProvider.create(builder.appModule));

        // Joins the content EpgRepository, the API, the mapper and the clock into the epg-package
        // EpgRepository held by epgServiceProvider.
        this.epgServiceProvider =
                DoubleCheck.provider(
                        ContentServiceFactory.create(
                                builder.repositoryModule,
                                epgRepositoryProvider,
                                quadenexApiProvider,
                                epgMapperProvider,
                                clockProvider));

        // Every input is assigned above. purchaseManagerProvider and dataSyncManagerProvider are
        // built on this provider further down.
        this.dataLoaderProvider =
                DoubleCheck.provider(
                        DataLoaderFactory.create(
                                builder.dataModule,
                                databaseProvider,
                                quadenexApiProvider,
                                preferencesStoreProvider,
                                epgRepositoryProvider));

        // Placed immediately before contentHelperProvider, its first reader in this method.
        this.dialogHelperProvider = DoubleCheck.provider(GatewayFactory.create(builder.serviceModule));

        // serviceModule plus the database, dialog helper, preference storage and analytics
        // providers.
        this.contentHelperProvider =
                DoubleCheck.provider(
                        QuadenexServiceFactory.create(
                                builder.serviceModule,
                                databaseProvider,
                                dialogHelperProvider,
                                preferenceStorageProvider,
                                analyticsProvider));

        // Needs dataLoaderProvider and quadenexApiProvider, both assigned above.
        this.purchaseManagerProvider =
                DoubleCheck.provider(
                        SyncManagerProvider.create(
                                builder.appModule,
                                dataLoaderProvider,
                                quadenexApiProvider,
                                databaseProvider,
                                analyticsProvider));

        // Takes nothing besides networkModule. Only dataSyncManagerProvider reads it.
        this.profileSessionHelperProvider = DoubleCheck.provider(SettingsFactory.create(builder.networkModule));

        // The reminder chain runs from the AlarmManager, to the scheduler that takes the clock,
        // context and AlarmManager, to the manager that takes the scheduler and parser. Swapping
        // any two of these would hand a still-null field to the next factory.
        this.alarmManagerProvider =
                DoubleCheck.provider(AlarmManagerProvider.create(builder.appModule, contextProvider));

        this.reminderSchedulerProvider =
                DoubleCheck.provider(
                        SchedulerProvider.create(
                                builder.appModule, clockProvider, contextProvider, alarmManagerProvider));

        // All five providers passed here are assigned above, the scheduler being the latest.
        this.reminderManagerProvider =
                DoubleCheck.provider(
                        ManagerFactory.create(
                                builder.repositoryModule,
                                quadenexApiProvider,
                                preferenceStorageProvider,
                                databaseProvider,
                                reminderSchedulerProvider,
                                reminderParserProvider));

        // The content-resolver position store must precede mediaPositionProvider, which is built
        // on it.
        this.mediaPositionRepositoryProvider =
                DoubleCheck.provider(
                        ContentSourceFactory.create(builder.repositoryModule, contentResolverProvider));

        // Adds the API and app preferences on top of the local position repository.
        this.mediaPositionProvider =
                DoubleCheck.provider(
                        HandlerFactory.create(
                                builder.repositoryModule,
                                mediaPositionRepositoryProvider,
                                quadenexApiProvider,
                                appPreferencesProvider));

        // Needs the data loader, API, profile session helper, reminder manager, preferences store
        // and media position provider. That is why it comes after all of them.
        this.dataSyncManagerProvider =
                DoubleCheck.provider(
                        ContentFactory.create(
                                builder.appModule2,
                                contextProvider,
                                dataLoaderProvider,
                                quadenexApiProvider,
                                profileSessionHelperProvider,
                                reminderManagerProvider,
                                preferencesStoreProvider,
                                mediaPositionProvider));

        // Takes dataSyncManagerProvider, so it has to stay below that assignment. Moving it up
        // would pass null into PlayerFactory.
        this.authManagerProvider =
                DoubleCheck.provider(
                        PlayerFactory.create(
                                builder.appModule2,
                                contextProvider,
                                quadenexApiProvider,
                                preferencesStoreProvider,
                                storageHelperProvider,
                                preferenceStorageProvider,
                                appPreferencesProvider,
                                dataSyncManagerProvider,
                                apiLogBufferProvider));

        // Needs only the content resolver and app preferences. It could sit anywhere after those
        // two.
        this.movieRepositoryProvider =
                DoubleCheck.provider(
                        AdSourceFactory.create(
                                builder.dataSourceModule, contentResolverProvider, appPreferencesProvider));

        // The log collector joins the storage helper, API log buffer and preference storage.
        this.logFileCollectorProvider =
                DoubleCheck.provider(
                        SyncConfigProvider.create(
                                builder.appModule, storageHelperProvider, apiLogBufferProvider, preferenceStorageProvider));

        // Must follow logFileCollectorProvider, which it takes.
        this.feedbackSenderProvider =
                DoubleCheck.provider(
                        LoaderProvider.create(
                                builder.appModule, contextProvider, preferenceStorageProvider, logFileCollectorProvider));

        // Must precede both notificationHelperProvider and reminderNotifierProvider, which take
        // it.
        this.notificationManagerProvider =
                DoubleCheck.provider(NotificationManagerProvider.create(builder.appModule, contextProvider));

        this.notificationHelperProvider =
                DoubleCheck.provider(
                        NotificationServiceProvider.create(
                                builder.appModule, contextProvider, notificationManagerProvider));

        // Needs only the API.
        this.favouritesRepositoryProvider =
                DoubleCheck.provider(ApiAdapterProvider.create(builder.appModule, quadenexApiProvider));

        this.reminderNotifierProvider =
                DoubleCheck.provider(
                        NotificationSchedulerProvider.create(
                                builder.appModule, contextProvider, notificationManagerProvider));

        // Takes no other provider. Nothing in initialize() reads it; only the inner components do.
        this.callbackListProvider = DoubleCheck.provider(HelperProvider.create(builder.appModule));

        // None of the remaining providers is read by a later statement in this method, so their
        // order among themselves is free.
        this.contentRepositoryProvider =
                DoubleCheck.provider(ProfileSourceFactory.create(builder.dataSourceModule, contentResolverProvider));

        this.channelStoreProvider =
                DoubleCheck.provider(ImageSourceFactory.create(builder.dataSourceModule, contentResolverProvider));

        this.threadSwitcherProvider =
                DoubleCheck.provider(TaskHandlerProvider.create(builder.appModule));

        this.programDataSourceProvider =
                DoubleCheck.provider(
                        BookmarkSourceFactory.create(builder.dataSourceModule, contentResolverProvider));

        // Uses the API instead of the content resolver, unlike its dataSourceModule neighbours.
        this.deviceRepositoryProvider =
                DoubleCheck.provider(ApiSourceFactory.create(builder.dataSourceModule, quadenexApiProvider));

        this.contentListReaderProvider =
                DoubleCheck.provider(
                        CategorySourceFactory.create(builder.dataSourceModule, contentResolverProvider));

        // Last assignment. Inner components can only read it after initialize() has returned.
        this.filterHelperProvider = DoubleCheck.provider(FilterProvider.create(builder.appModule));
    }

    /**
     * Returns the com.tordaria.zabava.di.app.AppComponent interface, a different type from the
     * AppComponent this class implements. Each call builds a new ActivityComponentImpl over this
     * instance's scoped providers. Two calls therefore share the same app-wide objects but not the
     * same injector objects. A null mainModule fails in checkNotNull with NullPointerException.
     */
    @Override
    public com.tordaria.zabava.di.app.AppComponent createAppComponent(com.tordaria.zabava.di.app.AppModule mainModule) {
        return new ActivityComponentImpl(mainModule);
    }

    /**
     * Delegates to the injector built in initialize(). The values it hands over come from the
     * scoped providers, so two QuadenexApp objects injected here would receive the same instances.
     */
    @Override
    public void inject(QuadenexApp quadenexApp) {
        appProvider.injectMembers(quadenexApp);
    }

    /**
     * Collects the eight modules that initialize() reads. Only AppModule2 has a setter; build()
     * fills each of the other seven fields with a default-constructed module.
     */
    public static final class AppComponentBuilder {

        private ContextModule contextModule;

        /**
         * A plain AppModule, distinct from appModule2. Many single-purpose factories in
         * initialize() read it.
         */
        private AppModule appModule;

        private DataModule dataModule;

        private DataSourceModule dataSourceModule;

        private NetworkModule networkModule;

        private RepositoryModule repositoryModule;

        private ServiceModule serviceModule;

        /**
         * Set only through appModule(AppModule2). build() refuses to run while it is null.
         */
        private AppModule2 appModule2;

        /**
         * Private, so builder() is the only entry point.
         */
        private AppComponentBuilder() {
        }

        /**
         * Checks the required module first, then fills each unset optional module and builds the
         * component. Calling build() twice reuses the module objects stored by the first call but
         * still yields two components with separate scoped instances, for example two OkHttpClient
         * objects, one per component.
         */
        public AppComponent build() {
            // The required module. contextProvider, contentResolverProvider,
            // dataSyncManagerProvider and authManagerProvider are all built from it. The error
            // message carries AppModule2's canonical name.
            if (appModule2 == null) {
                throw new IllegalStateException(AppModule2.class.getCanonicalName()
                        + " must be set");
            }

            // No setter in this builder assigns these seven fields, so each check finds null on
            // the first build() and creates a fresh default module.
            if (this.contextModule == null) {
                this.contextModule = new ContextModule();
            }

            if (this.appModule == null) {
                this.appModule = new AppModule();
            }

            if (this.dataModule == null) {
                this.dataModule = new DataModule();
            }

            if (this.dataSourceModule == null) {
                this.dataSourceModule = new DataSourceModule();
            }

            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }

            if (this.repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }

            if (this.serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }

            // The builder passes itself, which is why the constructor's builder can never be null.
            return new AppComponentImpl(this);
        }

        /**
         * The method named appModule stores an AppModule2 into appModule2; appModule itself is
         * never assigned here. Preconditions.checkNotNull throws NullPointerException on null, so
         * a null never reaches the field and build() keeps failing until a real module is passed.
         */
        public AppComponentBuilder appModule(AppModule2 appModule) {
            this.appModule2 = Preconditions.checkNotNull(appModule);
            return this;
        }
    }

    /**
     * The second level holds only MembersInjectors and no scoped provider of its own, so every
     * shared object it hands out belongs to the enclosing AppComponentImpl. As a non-static inner
     * class, it can only be created from an existing AppComponentImpl.
     */
    private final class ActivityComponentImpl implements com.tordaria.zabava.di.app.AppComponent {

        /**
         * Takes the database and the epg-package EpgRepository.
         */
        private MembersInjector<TvChannelsEpgFragment> tvChannelsEpgFragmentInjector;

        /**
         * Uses BaseActivityMembersInjector with seven providers. The splash, fullscreen and main,
         * phone and tablet injectors repeat those seven in the same order and add their own after
         * them.
         */
        private MembersInjector<DataLoadingActivity> dataLoadingActivityInjector;

        private MembersInjector<SplashActivity> splashActivityInjector;

        private MembersInjector<FullscreenPlayerActivity> fullscreenPlayerActivityInjector;

        private MembersInjector<FullscreenTvPlayerActivity> fullscreenTvPlayerActivityInjector;

        private MembersInjector<DoubleBannerView> doubleBannerViewInjector;

        private MembersInjector<SearchSuggestView> searchSuggestViewInjector;

        private MembersInjector<SearchFilmsView> searchFilmsViewInjector;

        private MembersInjector<OfflineDataService> offlineDataServiceInjector;

        private MembersInjector<DownloadMovieService> downloadMovieServiceInjector;

        private MembersInjector<EpgSearchTask> epgSearchTaskInjector;

        private MembersInjector<LocalSearchTask> localSearchTaskInjector;

        private MembersInjector<AuthorizeService> authorizeServiceInjector;

        private MembersInjector<LocationService> locationServiceInjector;

        private MembersInjector<BannerLoader> bannerLoaderInjector;

        private MembersInjector<LoadingDataService> loadingDataServiceInjector;

        private MembersInjector<ProgrammeAdapter> programmeAdapterInjector;

        private MembersInjector<ProgramViewHolder> programViewHolderInjector;

        private MembersInjector<EpgInteractor> epgInteractorInjector;

        private MembersInjector<MediaPositionSaver> mediaPositionSaverInjector;

        private MembersInjector<MoviePlayerController> moviePlayerControllerInjector;

        private MembersInjector<ConnectivityReceiver> connectivityReceiverInjector;

        private MembersInjector<TvChannelsAdapter> tvChannelsAdapterInjector;

        private MembersInjector<RemindersReceiver> remindersReceiverInjector;

        private final com.tordaria.zabava.di.app.AppModule module;

        /**
         * A null module is rejected in checkNotNull with NullPointerException before any injector
         * is built.
         */
        private ActivityComponentImpl(com.tordaria.zabava.di.app.AppModule mainModule) {
            this.module = Preconditions.checkNotNull(mainModule);
            initialize();
        }

        /**
         * Statement order here does not matter. Every input is an outer field already assigned,
         * and no injector in this method reads another. Unqualified names such as databaseProvider
         * and the AppComponentImpl.this forms resolve to the same outer fields, because this class
         * declares none of those names.
         */
        private void initialize() {

            this.tvChannelsEpgFragmentInjector =
                    TvChannelsEpgFragmentMembersInjector.create(
                            databaseProvider, AppComponentImpl.this.epgServiceProvider);

            // The seven base activity providers, in the order every later activity injector
            // repeats.
            this.dataLoadingActivityInjector =
                    BaseActivityMembersInjector.create(
                            dataLoaderProvider,
                            AppComponentImpl.this.contentHelperProvider,
                            preferencesStoreProvider,
                            dialogHelperProvider,
                            AppComponentImpl.this.purchaseManagerProvider,
                            preferenceStorageProvider,
                            analyticsProvider);

            // The base seven plus authManagerProvider.
            this.splashActivityInjector =
                    SplashActivityMembersInjector.create(
                            dataLoaderProvider,
                            AppComponentImpl.this.contentHelperProvider,
                            preferencesStoreProvider,
                            dialogHelperProvider,
                            AppComponentImpl.this.purchaseManagerProvider,
                            preferenceStorageProvider,
                            analyticsProvider,
                            AppComponentImpl.this.authManagerProvider);

            // The base seven plus the database, media position provider, movie repository and
            // feedback sender: eleven in all.
            this.fullscreenPlayerActivityInjector =
                    FullscreenPlayerActivityMembersInjector.create(
                            dataLoaderProvider,
                            AppComponentImpl.this.contentHelperProvider,
                            preferencesStoreProvider,
                            dialogHelperProvider,
                            AppComponentImpl.this.purchaseManagerProvider,
                            preferenceStorageProvider,
                            analyticsProvider,
                            databaseProvider,
                            AppComponentImpl.this.mediaPositionProvider,
                            AppComponentImpl.this.movieRepositoryProvider,
                            feedbackSenderProvider);

            // The base seven plus the database, feedback sender and epg-package EpgRepository.
            // Unlike the other fullscreen injector, it takes no media position provider or movie
            // repository.
            this.fullscreenTvPlayerActivityInjector =
                    FullscreenTvPlayerActivityInjector.create(
                            dataLoaderProvider,
                            AppComponentImpl.this.contentHelperProvider,
                            preferencesStoreProvider,
                            dialogHelperProvider,
                            AppComponentImpl.this.purchaseManagerProvider,
                            preferenceStorageProvider,
                            analyticsProvider,
                            databaseProvider,
                            feedbackSenderProvider,
                            AppComponentImpl.this.epgServiceProvider);

            // The banner view takes the database, EpgNavigator and analytics.
            this.doubleBannerViewInjector =
                    DoubleBannerViewInjector.create(
                            databaseProvider, AppComponentImpl.this.contentHelperProvider, analyticsProvider);

            // Both search views take only the EpgNavigator.
            this.searchSuggestViewInjector =
                    SearchSuggestViewInjector.create(AppComponentImpl.this.contentHelperProvider);

            this.searchFilmsViewInjector =
                    SearchFilmsViewInjector.create(AppComponentImpl.this.contentHelperProvider);

            // The offline data service needs only the database and preference storage.
            this.offlineDataServiceInjector =
                    OfflineDataServiceMembersInjector.create(databaseProvider, preferenceStorageProvider);

            // The download service adds the purchase manager and notification helper to the
            // offline service's two providers.
            this.downloadMovieServiceInjector =
                    DownloadMovieServiceMembersInjector.create(
                            databaseProvider, AppComponentImpl.this.purchaseManagerProvider,
                            preferenceStorageProvider, AppComponentImpl.this.notificationHelperProvider);

            // Takes everything the local search task below takes, plus the content EpgRepository.
            this.epgSearchTaskInjector =
                    EpgSearchTaskMembersInjector.create(
                            databaseProvider,
                            AppComponentImpl.this.quadenexApiProvider,
                            analyticsProvider,
                            AppComponentImpl.this.epgRepositoryProvider);

            // Database, API and analytics only.
            this.localSearchTaskInjector =
                    LocalSearchTaskMembersInjector.create(
                            databaseProvider, AppComponentImpl.this.quadenexApiProvider, analyticsProvider);

            // Gets the API, both preference stores and the AuthManager, so it shares the
            // AuthManager held by the splash and navigation activities.
            this.authorizeServiceInjector =
                    AuthorizeServiceMembersInjector.create(
                            AppComponentImpl.this.quadenexApiProvider,
                            preferenceStorageProvider,
                            AppComponentImpl.this.appPreferencesProvider,
                            AppComponentImpl.this.authManagerProvider);

            // Only the API and preference storage.
            this.locationServiceInjector =
                    LocationServiceMembersInjector.create(
                            AppComponentImpl.this.quadenexApiProvider, preferenceStorageProvider);

            // Only the API.
            this.bannerLoaderInjector =
                    BannerLoaderMembersInjector.create(AppComponentImpl.this.quadenexApiProvider);

            // Only dataLoaderProvider.
            this.loadingDataServiceInjector =
                    LoadingDataServiceMembersInjector.create(dataLoaderProvider);

            // This adapter and the view holder below both get the same scoped ReminderManager.
            this.programmeAdapterInjector =
                    ProgrammeAdapterMembersInjector.create(AppComponentImpl.this.reminderManagerProvider);

            this.programViewHolderInjector =
                    ProgramViewHolderMembersInjector.create(AppComponentImpl.this.reminderManagerProvider);

            // Takes only the epg-package EpgRepository.
            this.epgInteractorInjector =
                    EpgInteractorInjector.create(AppComponentImpl.this.epgServiceProvider);

            // Reads mediaPositionProvider, as moviePlayerControllerInjector does, so both objects
            // share one media-position instance.
            this.mediaPositionSaverInjector =
                    MediaPositionSaver_MembersInjector.create(AppComponentImpl.this.mediaPositionProvider);

            // Built by MembersInjectorForPurchaseViewModel from six providers, the media position
            // provider first.
            this.moviePlayerControllerInjector =
                    MembersInjectorForPurchaseViewModel.create(
                            AppComponentImpl.this.mediaPositionProvider,
                            AppComponentImpl.this.preferencesStoreProvider,
                            AppComponentImpl.this.dialogHelperProvider,
                            AppComponentImpl.this.databaseProvider,
                            AppComponentImpl.this.purchaseManagerProvider,
                            AppComponentImpl.this.analyticsProvider);

            // Gets preference storage, favourites and the data loader.
            this.connectivityReceiverInjector =
                    ConnectivityReceiver_MembersInjector.create(
                            preferenceStorageProvider, favouritesRepositoryProvider, dataLoaderProvider);

            // Only the purchase manager and analytics.
            this.tvChannelsAdapterInjector =
                    TvChannelsAdapterMembersInjector.create(
                            AppComponentImpl.this.purchaseManagerProvider, AppComponentImpl.this.analyticsProvider);

            // Only the reminder notifier.
            this.remindersReceiverInjector =
                    RemindersReceiverMembersInjector.create(AppComponentImpl.this.reminderNotifierProvider);
        }

        /**
         * Each inject method in this class forwards its argument straight to the matching injector
         * field, with no check of its own.
         */
        @Override
        public void inject(TvChannelsEpgFragment tvChannelsEpgFragment) {
            tvChannelsEpgFragmentInjector.injectMembers(tvChannelsEpgFragment);
        }

        @Override
        public void inject(DataLoadingActivity dataLoadingActivity) {
            dataLoadingActivityInjector.injectMembers(dataLoadingActivity);
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            splashActivityInjector.injectMembers(splashActivity);
        }

        @Override
        public void inject(FullscreenPlayerActivity fullscreenPlayerActivity) {
            fullscreenPlayerActivityInjector.injectMembers(fullscreenPlayerActivity);
        }

        @Override
        public void inject(FullscreenTvPlayerActivity fullscreenTvPlayerActivity) {
            fullscreenTvPlayerActivityInjector.injectMembers(fullscreenTvPlayerActivity);
        }

        @Override
        public void inject(DoubleBannerView doubleBannerView) {
            doubleBannerViewInjector.injectMembers(doubleBannerView);
        }

        @Override
        public void inject(SearchSuggestView searchSuggestView) {
            searchSuggestViewInjector.injectMembers(searchSuggestView);
        }

        @Override
        public void inject(SearchFilmsView searchFilmsView) {
            searchFilmsViewInjector.injectMembers(searchFilmsView);
        }

        @Override
        public void inject(OfflineDataService offlineDataService) {
            offlineDataServiceInjector.injectMembers(offlineDataService);
        }

        @Override
        public void inject(DownloadMovieService downloadMovieService) {
            downloadMovieServiceInjector.injectMembers(downloadMovieService);
        }

        @Override
        public void inject(EpgSearchTask epgSearchTask) {
            epgSearchTaskInjector.injectMembers(epgSearchTask);
        }

        @Override
        public void inject(LocalSearchTask localSearchTask) {
            localSearchTaskInjector.injectMembers(localSearchTask);
        }

        @Override
        public void inject(AuthorizeService authorizeService) {
            authorizeServiceInjector.injectMembers(authorizeService);
        }

        @Override
        public void inject(LocationService locationService) {
            locationServiceInjector.injectMembers(locationService);
        }

        @Override
        public void inject(BannerLoader bannerLoader) {
            bannerLoaderInjector.injectMembers(bannerLoader);
        }

        @Override
        public void inject(LoadingDataService loadingDataService) {
            loadingDataServiceInjector.injectMembers(loadingDataService);
        }

        @Override
        public void inject(ProgrammeAdapter programmeAdapter) {
            programmeAdapterInjector.injectMembers(programmeAdapter);
        }

        @Override
        public void inject(ProgramViewHolder programViewHolder) {
            programViewHolderInjector.injectMembers(programViewHolder);
        }

        @Override
        public void inject(EpgInteractor epgInteractor) {
            epgInteractorInjector.injectMembers(epgInteractor);
        }

        @Override
        public void inject(MediaPositionSaver mediaPositionSaver) {
            mediaPositionSaverInjector.injectMembers(mediaPositionSaver);
        }

        @Override
        public void inject(MoviePlayerController moviePlayerController) {
            moviePlayerControllerInjector.injectMembers(moviePlayerController);
        }

        @Override
        public void inject(ConnectivityReceiver connectivityReceiver) {
            connectivityReceiverInjector.injectMembers(connectivityReceiver);
        }

        @Override
        public void inject(TvChannelsAdapter tvChannelsAdapter) {
            tvChannelsAdapterInjector.injectMembers(tvChannelsAdapter);
        }

        @Override
        public void inject(RemindersReceiver remindersReceiver) {
            remindersReceiverInjector.injectMembers(remindersReceiver);
        }

        /**
         * The parameter named module shadows this class's module field, so FragmentComponentImpl
         * receives the ActivityModule argument. Each call makes a new FragmentComponentImpl with
         * its own router, holder and activity providers; two calls give two AppRouter instances.
         */
        @Override
        public ActivityComponent createActivityComponent(ActivityModule module) {
            return new FragmentComponentImpl(module);
        }

        /**
         * The third level, created once per createActivityComponent call. Its three DoubleCheck
         * providers keep one ActivityHolder, one AppRouter and one MainActivity per instance. For
         * example, if one activity component creates both the Menu and History features,
         * MenuPresenter and HistoryPresenter receive the same router, while another activity's
         * component has a different one.
         */
        private final class FragmentComponentImpl implements ActivityComponent {

            /**
             * Read only by appRouterProvider.
             */
            private Provider<ActivityHolder> activityHolderProvider;

            /**
             * The router given to the main, phone and tablet injectors, every fragment injector
             * with the shared base set, and the presenters of the feature components created from
             * this object.
             */
            private Provider<AppRouter> appRouterProvider;

            /**
             * Base seven activity providers plus the database, AuthManager, CallbackList, this
             * component's router and favourites.
             */
            private MembersInjector<MainActivity> mainActivityInjector;

            private MembersInjector<PhoneActivity> phoneActivityInjector;

            private MembersInjector<TabletActivity> tabletActivityInjector;

            private MembersInjector<MovieInfoFragment> movieInfoFragmentInjector;

            private MembersInjector<HomeFragment> homeFragmentInjector;

            private MembersInjector<SerieDetailsFragment> serieDetailsFragmentInjector;

            private MembersInjector<EpgFragment> epgFragmentInjector;

            private MembersInjector<TvFragment> tvFragmentInjector;

            private MembersInjector<PurchaseCheckFragment> purchaseCheckFragmentInjector;

            /**
             * Takes only the shared base seven fragment providers.
             */
            private MembersInjector<BaseFragment> baseFragmentInjector;

            private MembersInjector<DeveloperFragment> developerFragmentInjector;

            /**
             * Assigned last in initialize(). Its readers are the TV and video subscription
             * presenters in PurchasesComponentImpl.
             */
            private Provider<MainActivity> mainActivityProvider;

            private final ActivityModule module;

            /**
             * A null module fails in checkNotNull with NullPointerException.
             */
            private FragmentComponentImpl(ActivityModule activityModule) {
                this.module = Preconditions.checkNotNull(activityModule);
                initialize();
            }

            /**
             * Order matters here: activityHolderProvider feeds appRouterProvider, and
             * appRouterProvider feeds every injector after it.
             */
            private void initialize() {

                // The ActivityModule alone supplies the holder.
                this.activityHolderProvider =
                        DoubleCheck.provider(ActivityHolderFactory.create(module));

                // Combines this component's activity holder with six app-level providers. The
                // router is therefore rebuilt per activity component while its inputs stay
                // app-wide.
                this.appRouterProvider =
                        DoubleCheck.provider(
                                PresenterFactory.create(
                                        module,
                                        AppComponentImpl.this.contentHelperProvider,
                                        AppComponentImpl.this.databaseProvider,
                                        AppComponentImpl.this.preferenceStorageProvider,
                                        AppComponentImpl.this.dialogHelperProvider,
                                        activityHolderProvider,
                                        callbackListProvider,
                                        feedbackSenderProvider));

                // The base seven, then the database, AuthManager, CallbackList, router and
                // favourites. The phone and tablet injectors below take the same twelve in the
                // same order.
                this.mainActivityInjector =
                        BaseNavigationActivity_MembersInjector.create(
                                dataLoaderProvider,
                                AppComponentImpl.this.contentHelperProvider,
                                preferencesStoreProvider,
                                dialogHelperProvider,
                                AppComponentImpl.this.purchaseManagerProvider,
                                preferenceStorageProvider,
                                analyticsProvider,
                                databaseProvider,
                                authManagerProvider,
                                AppComponentImpl.this.callbackListProvider,
                                appRouterProvider,
                                AppComponentImpl.this.favouritesRepositoryProvider);

                // Same twelve providers as mainActivityInjector.
                this.phoneActivityInjector =
                        PhoneActivityMembersInjector.create(
                                dataLoaderProvider,
                                AppComponentImpl.this.contentHelperProvider,
                                preferencesStoreProvider,
                                dialogHelperProvider,
                                AppComponentImpl.this.purchaseManagerProvider,
                                preferenceStorageProvider,
                                analyticsProvider,
                                databaseProvider,
                                authManagerProvider,
                                AppComponentImpl.this.callbackListProvider,
                                appRouterProvider,
                                AppComponentImpl.this.favouritesRepositoryProvider);

                this.tabletActivityInjector =
                        TabletActivityMembersInjector.create(
                                dataLoaderProvider,
                                AppComponentImpl.this.contentHelperProvider,
                                preferencesStoreProvider,
                                dialogHelperProvider,
                                AppComponentImpl.this.purchaseManagerProvider,
                                preferenceStorageProvider,
                                analyticsProvider,
                                databaseProvider,
                                authManagerProvider,
                                AppComponentImpl.this.callbackListProvider,
                                appRouterProvider,
                                AppComponentImpl.this.favouritesRepositoryProvider);

                // Every fragment injector here starts with the same seven providers: preferences
                // store, dialog helper, preference storage, callback list, analytics, router and
                // remote config. Those seven make up baseFragmentInjector; what follows is
                // specific to each fragment. MovieInfo adds eight content providers, from the
                // database to the content repository.
                this.movieInfoFragmentInjector =
                        FragmentInjector.create(
                                AppComponentImpl.this.preferencesStoreProvider,
                                AppComponentImpl.this.dialogHelperProvider,
                                AppComponentImpl.this.preferenceStorageProvider,
                                AppComponentImpl.this.callbackListProvider,
                                AppComponentImpl.this.analyticsProvider,
                                appRouterProvider,
                                AppComponentImpl.this.remoteConfigProvider,
                                databaseProvider,
                                AppComponentImpl.this.quadenexApiProvider,
                                AppComponentImpl.this.contentHelperProvider,
                                AppComponentImpl.this.purchaseManagerProvider,
                                AppComponentImpl.this.feedbackSenderProvider,
                                AppComponentImpl.this.mediaPositionProvider,
                                AppComponentImpl.this.movieRepositoryProvider,
                                AppComponentImpl.this.contentRepositoryProvider);

                // Home adds the database, EpgNavigator, movie repository, epg-package
                // EpgRepository, feedback sender and data loader.
                this.homeFragmentInjector =
                        HomeFragmentMembersInjector.create(
                                AppComponentImpl.this.preferencesStoreProvider,
                                AppComponentImpl.this.dialogHelperProvider,
                                AppComponentImpl.this.preferenceStorageProvider,
                                AppComponentImpl.this.callbackListProvider,
                                AppComponentImpl.this.analyticsProvider,
                                appRouterProvider,
                                AppComponentImpl.this.remoteConfigProvider,
                                databaseProvider,
                                AppComponentImpl.this.contentHelperProvider,
                                AppComponentImpl.this.movieRepositoryProvider,
                                AppComponentImpl.this.epgServiceProvider,
                                AppComponentImpl.this.feedbackSenderProvider,
                                dataLoaderProvider);

                // Exactly the same fifteen providers, in the same order, as
                // movieInfoFragmentInjector.
                this.serieDetailsFragmentInjector =
                        BaseFragmentFactory.create(
                                AppComponentImpl.this.preferencesStoreProvider,
                                AppComponentImpl.this.dialogHelperProvider,
                                AppComponentImpl.this.preferenceStorageProvider,
                                AppComponentImpl.this.callbackListProvider,
                                AppComponentImpl.this.analyticsProvider,
                                appRouterProvider,
                                AppComponentImpl.this.remoteConfigProvider,
                                databaseProvider,
                                AppComponentImpl.this.quadenexApiProvider,
                                AppComponentImpl.this.contentHelperProvider,
                                AppComponentImpl.this.purchaseManagerProvider,
                                AppComponentImpl.this.feedbackSenderProvider,
                                AppComponentImpl.this.mediaPositionProvider,
                                AppComponentImpl.this.movieRepositoryProvider,
                                AppComponentImpl.this.contentRepositoryProvider);

                // EpgFragment has the longest list, seventeen. It is the only fragment injector in
                // this file that takes both EpgRepository types.
                this.epgFragmentInjector =
                        FragmentMembersInjector.create(
                                AppComponentImpl.this.preferencesStoreProvider,
                                AppComponentImpl.this.dialogHelperProvider,
                                AppComponentImpl.this.preferenceStorageProvider,
                                AppComponentImpl.this.callbackListProvider,
                                AppComponentImpl.this.analyticsProvider,
                                appRouterProvider,
                                AppComponentImpl.this.remoteConfigProvider,
                                databaseProvider,
                                AppComponentImpl.this.quadenexApiProvider,
                                AppComponentImpl.this.favouritesRepositoryProvider,
                                AppComponentImpl.this.contentHelperProvider,
                                AppComponentImpl.this.purchaseManagerProvider,
                                AppComponentImpl.this.feedbackSenderProvider,
                                AppComponentImpl.this.mediaPositionProvider,
                                AppComponentImpl.this.epgRepositoryProvider,
                                AppComponentImpl.this.appPreferencesProvider,
                                AppComponentImpl.this.epgServiceProvider);

                // TvFragment adds app preferences, favourites, EpgNavigator and the channel store.
                this.tvFragmentInjector =
                        FilterFragment_MembersInjector.create(
                                AppComponentImpl.this.preferencesStoreProvider,
                                AppComponentImpl.this.dialogHelperProvider,
                                AppComponentImpl.this.preferenceStorageProvider,
                                AppComponentImpl.this.callbackListProvider,
                                AppComponentImpl.this.analyticsProvider,
                                appRouterProvider,
                                AppComponentImpl.this.remoteConfigProvider,
                                AppComponentImpl.this.appPreferencesProvider,
                                AppComponentImpl.this.favouritesRepositoryProvider,
                                AppComponentImpl.this.contentHelperProvider,
                                AppComponentImpl.this.channelStoreProvider);

                // The base seven plus the purchase manager.
                this.purchaseCheckFragmentInjector =
                        PurchaseCheckFragmentInjector.create(
                                AppComponentImpl.this.preferencesStoreProvider,
                                AppComponentImpl.this.dialogHelperProvider,
                                AppComponentImpl.this.preferenceStorageProvider,
                                AppComponentImpl.this.callbackListProvider,
                                AppComponentImpl.this.analyticsProvider,
                                appRouterProvider,
                                AppComponentImpl.this.remoteConfigProvider,
                                AppComponentImpl.this.purchaseManagerProvider);

                // Exactly the shared base seven, with nothing added.
                this.baseFragmentInjector =
                        BaseFragmentMembersInjector.create(
                                AppComponentImpl.this.preferencesStoreProvider,
                                AppComponentImpl.this.dialogHelperProvider,
                                AppComponentImpl.this.preferenceStorageProvider,
                                AppComponentImpl.this.callbackListProvider,
                                AppComponentImpl.this.analyticsProvider,
                                appRouterProvider,
                                AppComponentImpl.this.remoteConfigProvider);

                // The base seven plus the data sync manager.
                this.developerFragmentInjector =
                        DeveloperFragmentMembersInjector.create(
                                AppComponentImpl.this.preferencesStoreProvider,
                                AppComponentImpl.this.dialogHelperProvider,
                                AppComponentImpl.this.preferenceStorageProvider,
                                AppComponentImpl.this.callbackListProvider,
                                AppComponentImpl.this.analyticsProvider,
                                appRouterProvider,
                                AppComponentImpl.this.remoteConfigProvider,
                                AppComponentImpl.this.dataSyncManagerProvider);

                // Built from the ActivityModule. Nothing in this method reads it.
                this.mainActivityProvider =
                        DoubleCheck.provider(ActivityFactory.create(module));
            }

            /**
             * mainActivityInjector carries this component's scoped router, so every MainActivity
             * injected through one FragmentComponentImpl gets the same AppRouter.
             */
            @Override
            public void inject(MainActivity mainActivity) {
                mainActivityInjector.injectMembers(mainActivity);
            }

            @Override
            public void inject(HomeFragment homeFragment) {
                homeFragmentInjector.injectMembers(homeFragment);
            }

            @Override
            public void inject(MovieInfoFragment movieInfoFragment) {
                movieInfoFragmentInjector.injectMembers(movieInfoFragment);
            }

            @Override
            public void inject(SerieDetailsFragment serieDetailsFragment) {
                serieDetailsFragmentInjector.injectMembers(serieDetailsFragment);
            }

            @Override
            public void inject(BaseFragment baseFragment) {
                baseFragmentInjector.injectMembers(baseFragment);
            }

            @Override
            public void inject(EpgFragment epgFragment) {
                epgFragmentInjector.injectMembers(epgFragment);
            }

            @Override
            public void inject(TvFragment tvFragment) {
                tvFragmentInjector.injectMembers(tvFragment);
            }

            @Override
            public void inject(PurchaseCheckFragment purchaseCheckFragment) {
                purchaseCheckFragmentInjector.injectMembers(purchaseCheckFragment);
            }

            @Override
            public void inject(DeveloperFragment developerFragment) {
                developerFragmentInjector.injectMembers(developerFragment);
            }

            /**
             * Each plus call builds a fresh feature component whose scoped presenters live as long
             * as the returned object is held. In every plus method, the parameter named module is
             * passed on and the field of the same name is not.
             */
            @Override
            public SearchComponent plus(SearchModule module) {
                return new SearchComponentImpl(module);
            }

            @Override
            public MultiScreenInjector plus(MultiScreenModule module) {
                return new MultiScreenComponentImpl(module);
            }

            @Override
            public MyChannelsInjector plus(MyChannelsModule module) {
                return new MyChannelsComponentImpl(module);
            }

            @Override
            public FilterInjector plus(FilterModule module) {
                return new FilterComponentImpl(module);
            }

            @Override
            public FilmsInjector plus(FilmsModule module) {
                return new FilmsComponentImpl(module);
            }

            @Override
            public LoginFragmentInjector plus(LoginModule module) {
                return new LoginComponentImpl(module);
            }

            @Override
            public BadRegionInjector plus(BadRegionModule module) {
                return new BadRegionComponentImpl(module);
            }

            /**
             * The only feature component that reads this component's mainActivityProvider.
             */
            @Override
            public PurchasesFragmentInjector plus(PurchasesModule module) {
                return new PurchasesComponentImpl(module);
            }

            @Override
            public LogsApiInjector plus(LogsApiModule module) {
                return new LogsApiComponentImpl(module);
            }

            @Override
            public MenuComponent plus(MenuModule module) {
                return new MenuComponentImpl(module);
            }

            @Override
            public HistoryFragmentInjector plus(HistoryModule module) {
                return new HistoryComponentImpl(module);
            }

            @Override
            public HelpInjector plus(HelpModule module) {
                return new HelpComponentImpl(module);
            }

            @Override
            public SettingsComponent plus(SettingsModule module) {
                return new SettingsComponentImpl(module);
            }

            @Override
            public AppsInjector plus(AppsModule module) {
                return new AppsComponentImpl(module);
            }

            /**
             * Two chains share this component: the suggest presenter for SearchFragment, and the
             * ProgramLoader-backed result presenter for SearchResultFragment.
             */
            private final class SearchComponentImpl implements SearchComponent {

                private Provider<SearchSuggestPresenter> searchSuggestPresenterProvider;

                private MembersInjector<SearchFragment> searchFragmentInjector;

                /**
                 * Read only by searchResultPresenterProvider.
                 */
                private Provider<ProgramLoader> programLoaderProvider;

                private Provider<SearchResultPresenter> searchResultPresenterProvider;

                private MembersInjector<SearchResultFragment> searchResultFragmentInjector;

                private final SearchModule module;

                /**
                 * A null module fails in checkNotNull with NullPointerException.
                 */
                private SearchComponentImpl(SearchModule searchModule) {
                    this.module = Preconditions.checkNotNull(searchModule);
                    initialize();
                }

                /**
                 * Here and in each feature component below, the bare name module means that
                 * component's own field. A field of an inner class hides the fields of the same
                 * name in FragmentComponentImpl and ActivityComponentImpl.
                 */
                private void initialize() {

                    // Scoped per SearchComponentImpl: two SearchFragments injected through the
                    // same component share one presenter, but a second plus(SearchModule) call
                    // gives a new one.
                    this.searchSuggestPresenterProvider =
                            DoubleCheck.provider(
                                    SearchSuggestPresenterFactory.create(module, AppComponentImpl.this.analyticsProvider, FragmentComponentImpl.this.appRouterProvider));

                    // The base seven plus the suggest presenter.
                    this.searchFragmentInjector =
                            SearchFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.searchSuggestPresenterProvider);

                    // Placed after searchFragmentInjector, which does not read it, and before
                    // searchResultPresenterProvider, its only reader.
                    this.programLoaderProvider =
                            DoubleCheck.provider(SearchCacheFactory.create(module, AppComponentImpl.this.databaseProvider));

                    // Takes this component's ProgramLoader, analytics, router, app preferences and
                    // thread switcher.
                    this.searchResultPresenterProvider =
                            DoubleCheck.provider(
                                    SearchResultPresenterFactory.create(
                                            module,
                                            this.programLoaderProvider,
                                            AppComponentImpl.this.analyticsProvider,
                                            FragmentComponentImpl.this.appRouterProvider,
                                            AppComponentImpl.this.appPreferencesProvider,
                                            AppComponentImpl.this.threadSwitcherProvider));

                    // The base seven plus the result presenter.
                    this.searchResultFragmentInjector =
                            SearchResultFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.searchResultPresenterProvider);
                }

                @Override
                public void inject(SearchResultFragment searchResultFragment) {
                    searchResultFragmentInjector.injectMembers(searchResultFragment);
                }

                @Override
                public void inject(SearchFragment searchFragment) {
                    searchFragmentInjector.injectMembers(searchFragment);
                }
            }

            /**
             * devicesRepositoryProvider is the input of both presenters, so the device list and
             * device info screens work from one repository per component.
             */
            private final class MultiScreenComponentImpl implements MultiScreenInjector {

                /**
                 * Built from the preferences store and the API-based device data source.
                 */
                private Provider<DevicesRepository> devicesRepositoryProvider;

                private Provider<DevicesPresenter> devicesPresenterProvider;

                private MembersInjector<MultiScreenFragment> multiScreenFragmentInjector;

                /**
                 * Shared by both device info injectors below.
                 */
                private Provider<DeviceInfoPresenter> deviceInfoPresenterProvider;

                private MembersInjector<DeviceInfoDialogFragment> deviceInfoDialogFragmentInjector;

                private MembersInjector<DeviceInfoFragment> deviceInfoFragmentInjector;

                private final MultiScreenModule module;

                private MultiScreenComponentImpl(MultiScreenModule multiScreenModule) {
                    this.module = Preconditions.checkNotNull(multiScreenModule);
                    initialize();
                }

                private void initialize() {

                    // Must come first, because both presenters take it.
                    this.devicesRepositoryProvider =
                            DoubleCheck.provider(
                                    DevicesModule_ProvideInteractorFactory.create(module, AppComponentImpl.this.preferencesStoreProvider, AppComponentImpl.this.deviceRepositoryProvider));

                    // Takes the repository, thread switcher and router.
                    this.devicesPresenterProvider =
                            DoubleCheck.provider(
                                    DevicesModule_ProvidePresenterFactory.create(module, this.devicesRepositoryProvider, AppComponentImpl.this.threadSwitcherProvider, FragmentComponentImpl.this.appRouterProvider));

                    // The base seven plus the devices presenter.
                    this.multiScreenFragmentInjector =
                            MultiScreenFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.devicesPresenterProvider);

                    // Unlike the devices presenter, it takes no router.
                    this.deviceInfoPresenterProvider =
                            DoubleCheck.provider(
                                    DeviceInfoModule_ProvidePresenterFactory.create(module, this.devicesRepositoryProvider, AppComponentImpl.this.threadSwitcherProvider));

                    // The only fragment injector in this file without the base seven; it takes
                    // just the presenter. It reads the same scoped provider as
                    // deviceInfoFragmentInjector, so a dialog and a full fragment injected from
                    // one component share a DeviceInfoPresenter.
                    this.deviceInfoDialogFragmentInjector =
                            DeviceInfoDialogFragment_MembersInjector.create(
                                    this.deviceInfoPresenterProvider);

                    // The base seven plus the shared device info presenter.
                    this.deviceInfoFragmentInjector =
                            DeviceInfoFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.deviceInfoPresenterProvider);
                }

                @Override
                public void inject(MultiScreenFragment multiScreenFragment) {
                    multiScreenFragmentInjector.injectMembers(multiScreenFragment);
                }

                @Override
                public void inject(DeviceInfoDialogFragment deviceInfoDialogFragment) {
                    deviceInfoDialogFragmentInjector.injectMembers(deviceInfoDialogFragment);
                }

                @Override
                public void inject(DeviceInfoFragment deviceInfoFragment) {
                    deviceInfoFragmentInjector.injectMembers(deviceInfoFragment);
                }
            }

            /**
             * Mapper, then presenter, then fragment injector; each step takes the provider
             * assigned just before it.
             */
            private final class MyChannelsComponentImpl implements MyChannelsInjector {

                private Provider<MyChannelsMapper> myChannelsMapperProvider;

                private Provider<MyChannelsPresenter> myChannelsPresenterProvider;

                private MembersInjector<MyChannelsFragment> myChannelsFragmentInjector;

                private final MyChannelsModule module;

                private MyChannelsComponentImpl(MyChannelsModule myChannelsModule) {
                    this.module = Preconditions.checkNotNull(myChannelsModule);
                    initialize();
                }

                private void initialize() {

                    // Combines the channel store and favourites.
                    this.myChannelsMapperProvider =
                            DoubleCheck.provider(
                                    MyChannelsModule_ProvideMapperFactory.create(module, AppComponentImpl.this.channelStoreProvider, AppComponentImpl.this.favouritesRepositoryProvider));

                    // Six providers after the module: context, mapper, thread switcher, router,
                    // favourites and filter helper.
                    this.myChannelsPresenterProvider =
                            DoubleCheck.provider(
                                    MyChannelsPresenterFactory.create(
                                            module,
                                            AppComponentImpl.this.contextProvider,
                                            this.myChannelsMapperProvider,
                                            AppComponentImpl.this.threadSwitcherProvider,
                                            FragmentComponentImpl.this.appRouterProvider,
                                            AppComponentImpl.this.favouritesRepositoryProvider,
                                            AppComponentImpl.this.filterHelperProvider));

                    // The base seven plus the presenter.
                    this.myChannelsFragmentInjector =
                            MyChannelsFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.myChannelsPresenterProvider);
                }

                @Override
                public void inject(MyChannelsFragment myChannelsFragment) {
                    myChannelsFragmentInjector.injectMembers(myChannelsFragment);
                }
            }

            /**
             * The presenter is scoped per component; the adapter is not.
             */
            private final class FilterComponentImpl implements FilterInjector {
                private Provider<FilterPresenter> filterPresenterProvider;

                private MembersInjector<FilterFragment> filterFragmentInjector;

                /**
                 * Read only by filterTabFragmentInjector.
                 */
                private Provider<FilterAdapter> filterAdapterProvider;

                private MembersInjector<FilterTabFragment> filterTabFragmentInjector;

                private final FilterModule module;

                private FilterComponentImpl(FilterModule filterModule) {
                    this.module = Preconditions.checkNotNull(filterModule);
                    initialize();
                }

                private void initialize() {

                    // Built only from app-level providers: context, thread switcher, channel
                    // store, filter helper and content repository. It takes no router.
                    this.filterPresenterProvider =
                            DoubleCheck.provider(
                                    FilterModule_ProvidePresenterFactory.create(module, AppComponentImpl.this.contextProvider, AppComponentImpl.this.threadSwitcherProvider, AppComponentImpl.this.channelStoreProvider, AppComponentImpl.this.filterHelperProvider, AppComponentImpl.this.contentRepositoryProvider));

                    // The base seven plus the scoped presenter.
                    this.filterFragmentInjector =
                            FilterFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.filterPresenterProvider);

                    // Not scoped: every injection gets a new adapter
                    this.filterAdapterProvider = FilterModule_ProvideAdapterFactory.create(module);

                    // Must stay after filterAdapterProvider's assignment, which it takes as its
                    // eighth provider.
                    this.filterTabFragmentInjector =
                            FilterTabFragmentInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.filterAdapterProvider);
                }

                @Override
                public void inject(FilterFragment filterFragment) {
                    filterFragmentInjector.injectMembers(filterFragment);
                }

                @Override
                public void inject(FilterTabFragment filterTabFragment) {
                    filterTabFragmentInjector.injectMembers(filterTabFragment);
                }
            }

            /**
             * filteredContentRepositoryProvider reaches FilmsFragment directly and
             * FilmsFragmentTestFilters through FilmsPresenter, so both see one
             * FilteredContentRepository per component.
             */
            private final class FilmsComponentImpl implements FilmsInjector {
                /**
                 * Built from the movie repository and filter helper.
                 */
                private Provider<FilteredContentRepository> filteredContentRepositoryProvider;

                private MembersInjector<FilmsFragment> filmsFragmentInjector;

                private Provider<FilmsPresenter> filmsPresenterProvider;

                private MembersInjector<FilmsFragmentTestFilters> filmsFragmentTestFiltersInjector;

                private final FilmsModule module;

                private FilmsComponentImpl(FilmsModule filmsModule) {
                    this.module = Preconditions.checkNotNull(filmsModule);
                    initialize();
                }

                private void initialize() {

                    // Must come first, because the fragment injector and presenter below both take
                    // it.
                    this.filteredContentRepositoryProvider =
                            DoubleCheck.provider(
                                    FilmsModule_ProvideInteractorFactory.create(module, AppComponentImpl.this.movieRepositoryProvider, AppComponentImpl.this.filterHelperProvider));

                    // Thirteen providers. The unqualified dataLoaderProvider is the outer
                    // AppComponentImpl field, the same as
                    // AppComponentImpl.this.dataLoaderProvider.
                    this.filmsFragmentInjector =
                            FilmsFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    AppComponentImpl.this.databaseProvider,
                                    AppComponentImpl.this.contentHelperProvider,
                                    AppComponentImpl.this.contentRepositoryProvider,
                                    this.filteredContentRepositoryProvider,
                                    AppComponentImpl.this.movieRepositoryProvider,
                                    dataLoaderProvider);

                    // Placed after filmsFragmentInjector, which does not read it; it only needs to
                    // precede filmsFragmentTestFiltersInjector.
                    this.filmsPresenterProvider =
                            DoubleCheck.provider(
                                    FilmsModule_ProvidePresenterFactory.create(module, this.filteredContentRepositoryProvider, AppComponentImpl.this.threadSwitcherProvider, FragmentComponentImpl.this.appRouterProvider));

                    // The base seven plus the Films presenter.
                    this.filmsFragmentTestFiltersInjector =
                            FilmsFragmentTestFilters_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.filmsPresenterProvider);
                }

                @Override
                public void inject(FilmsFragment filmsFragment) {
                    filmsFragmentInjector.injectMembers(filmsFragment);
                }

                @Override
                public void inject(FilmsFragmentTestFilters filmsFragmentTestFilters) {
                    filmsFragmentTestFiltersInjector.injectMembers(filmsFragmentTestFilters);
                }
            }

            /**
             * One MenuPresenter per MenuComponentImpl.
             */
            private final class MenuComponentImpl implements MenuComponent {
                private Provider<MenuPresenter> menuPresenterProvider;

                private MembersInjector<MenuFragment> menuFragmentInjector;

                private final MenuModule module;

                private MenuComponentImpl(MenuModule menuModule) {
                    this.module = Preconditions.checkNotNull(menuModule);
                    initialize();
                }

                private void initialize() {

                    // Built from the context, router, callback list, analytics and preference
                    // storage.
                    this.menuPresenterProvider =
                            DoubleCheck.provider(
                                    MenuModule_ProvidePresenterFactory.create(
                                            module,
                                            AppComponentImpl.this.contextProvider,
                                            FragmentComponentImpl.this.appRouterProvider,
                                            AppComponentImpl.this.callbackListProvider,
                                            AppComponentImpl.this.analyticsProvider,
                                            AppComponentImpl.this.preferenceStorageProvider));

                    this.menuFragmentInjector =
                            MenuFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.menuPresenterProvider);
                }

                @Override
                public void inject(MenuFragment menuFragment) {
                    menuFragmentInjector.injectMembers(menuFragment);
                }
            }

            /**
             * The login presenter joins this component's AuthorizeStarter with the app-wide
             * AuthManager, the same AuthManager the splash and main, phone and tablet activities
             * receive.
             */
            private final class LoginComponentImpl implements LoginFragmentInjector {
                /**
                 * Holds an AuthorizeStarter made by LoginRepository_Factory from the context and
                 * preferences store.
                 */
                private Provider<AuthorizeStarter> authorizeStarterProvider;

                private Provider<LoginPresenter> loginPresenterProvider;

                private MembersInjector<LoginFragment> loginFragmentInjector;

                private final LoginModule module;

                private LoginComponentImpl(LoginModule loginModule) {
                    this.module = Preconditions.checkNotNull(loginModule);
                    initialize();
                }

                private void initialize() {

                    // Must precede loginPresenterProvider, which takes it.
                    this.authorizeStarterProvider =
                            DoubleCheck.provider(
                                    LoginRepository_Factory.create(module, AppComponentImpl.this.contextProvider, AppComponentImpl.this.preferencesStoreProvider));

                    // Takes the thread switcher, the starter above, the AuthManager and the
                    // router.
                    this.loginPresenterProvider =
                            DoubleCheck.provider(
                                    LoginPresenter_Factory.create(module, AppComponentImpl.this.threadSwitcherProvider, this.authorizeStarterProvider, AppComponentImpl.this.authManagerProvider, FragmentComponentImpl.this.appRouterProvider));

                    this.loginFragmentInjector =
                            LoginFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.loginPresenterProvider);
                }

                @Override
                public void inject(LoginFragment loginFragment) {
                    loginFragmentInjector.injectMembers(loginFragment);
                }
            }

            /**
             * A small feature graph: the presenter takes only the router and preference storage.
             */
            private final class BadRegionComponentImpl implements BadRegionInjector {
                private Provider<BadRegionPresenter> badRegionPresenterProvider;

                private MembersInjector<BadRegionFragment> badRegionFragmentInjector;

                private final BadRegionModule module;

                private BadRegionComponentImpl(BadRegionModule badRegionModule) {
                    this.module = Preconditions.checkNotNull(badRegionModule);
                    initialize();
                }

                private void initialize() {

                    // The presenter needs the router from the enclosing FragmentComponentImpl.
                    this.badRegionPresenterProvider =
                            DoubleCheck.provider(
                                    BadRegionModule_ProvidePresenterFactory.create(module, FragmentComponentImpl.this.appRouterProvider, AppComponentImpl.this.preferenceStorageProvider));

                    this.badRegionFragmentInjector =
                            BadRegionFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.badRegionPresenterProvider);
                }

                @Override
                public void inject(BadRegionFragment badRegionFragment) {
                    badRegionFragmentInjector.injectMembers(badRegionFragment);
                }
            }

            /**
             * Three presenters share one channelPackageBuilderProvider, so the three purchase
             * screens injected from one component all work from the same object.
             */
            private final class PurchasesComponentImpl implements PurchasesFragmentInjector {
                /**
                 * Holds a ChannelPackageBuilder made by ContextManagerFactory from the context.
                 */
                private Provider<ChannelPackageBuilder> vodAbonementBuilderProvider;

                /**
                 * Holds a VodAbonementBuilder made by ContextHelperFactory from the context.
                 */
                private Provider<VodAbonementBuilder> contentPackagesRepositoryProvider;

                /**
                 * Holds a ContentPackagesRepository made by InteractorFactory from three app-level
                 * data sources and the two providers above.
                 */
                private Provider<ContentPackagesRepository> channelPackageBuilderProvider;

                private Provider<PurchasedVideosPresenter> purchasedVideosPresenterProvider;

                private MembersInjector<PurchasedVideosFragment> purchasedVideosFragmentInjector;

                private Provider<TvSubscriptionPresenter> tvSubscriptionPresenterProvider;

                private MembersInjector<PurchasedTvSubscriptionsFragment> purchasedTvSubscriptionsFragmentInjector;

                private Provider<VideoSubscriptionsPresenter> videoSubscriptionsPresenterProvider;

                private MembersInjector<PurchasedVideoSubscriptionsFragment> purchasedVideoSubscriptionsFragmentInjector;

                private final PurchasesModule module;

                private PurchasesComponentImpl(PurchasesModule purchasesModule) {
                    this.module = Preconditions.checkNotNull(purchasesModule);
                    initialize();
                }

                private void initialize() {

                    // The two context-based providers come first, because InteractorFactory takes
                    // both.
                    this.vodAbonementBuilderProvider =
                            DoubleCheck.provider(ContextManagerFactory.create(module, AppComponentImpl.this.contextProvider));

                    this.contentPackagesRepositoryProvider =
                            DoubleCheck.provider(ContextHelperFactory.create(module, AppComponentImpl.this.contextProvider));

                    // Joins the movie repository, program data source, channel store and the two
                    // context-based providers.
                    this.channelPackageBuilderProvider =
                            DoubleCheck.provider(
                                    InteractorFactory.create(
                                            module,
                                            AppComponentImpl.this.movieRepositoryProvider,
                                            AppComponentImpl.this.programDataSourceProvider,
                                            AppComponentImpl.this.channelStoreProvider,
                                            this.vodAbonementBuilderProvider,
                                            this.contentPackagesRepositoryProvider));

                    // Takes no purchase manager and no MainActivity, unlike the two subscription
                    // presenters below, and lists the router before the thread switcher.
                    this.purchasedVideosPresenterProvider =
                            DoubleCheck.provider(
                                    VideoPresenterFactory.create(
                                            module,
                                            this.channelPackageBuilderProvider,
                                            FragmentComponentImpl.this.appRouterProvider,
                                            AppComponentImpl.this.threadSwitcherProvider,
                                            AppComponentImpl.this.contextProvider,
                                            AppComponentImpl.this.dataLoaderProvider));

                    this.purchasedVideosFragmentInjector =
                            PurchasedVideosFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.purchasedVideosPresenterProvider);

                    // Reads mainActivityProvider from the enclosing FragmentComponentImpl, so the
                    // presenter receives that component's MainActivity.
                    this.tvSubscriptionPresenterProvider =
                            DoubleCheck.provider(
                                    TvSubscriptionPresenterFactory.create(
                                            module,
                                            this.channelPackageBuilderProvider,
                                            AppComponentImpl.this.threadSwitcherProvider,
                                            FragmentComponentImpl.this.appRouterProvider,
                                            AppComponentImpl.this.contextProvider,
                                            AppComponentImpl.this.purchaseManagerProvider,
                                            FragmentComponentImpl.this.mainActivityProvider,
                                            AppComponentImpl.this.dataLoaderProvider));

                    this.purchasedTvSubscriptionsFragmentInjector =
                            PurchasedTvSubscriptionsFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.tvSubscriptionPresenterProvider);

                    // The same seven providers, in the same order, as the TV subscription
                    // presenter.
                    this.videoSubscriptionsPresenterProvider =
                            DoubleCheck.provider(
                                    VideoSubscriptionPresenterFactory.create(
                                            module,
                                            this.channelPackageBuilderProvider,
                                            AppComponentImpl.this.threadSwitcherProvider,
                                            FragmentComponentImpl.this.appRouterProvider,
                                            AppComponentImpl.this.contextProvider,
                                            AppComponentImpl.this.purchaseManagerProvider,
                                            FragmentComponentImpl.this.mainActivityProvider,
                                            AppComponentImpl.this.dataLoaderProvider));

                    // This fully qualified FragmentMembersInjector, from the videosubscription
                    // view package, is a different class from the imported one in
                    // com.taltaria.quadenex.fragments used for EpgFragment.
                    this.purchasedVideoSubscriptionsFragmentInjector =
                            com.tordaria.zabava.ui.purchases.videosubscription.view.FragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.videoSubscriptionsPresenterProvider);
                }

                @Override
                public void inject(PurchasedTvSubscriptionsFragment purchasedTvSubscriptionsFragment) {
                    purchasedTvSubscriptionsFragmentInjector.injectMembers(purchasedTvSubscriptionsFragment);
                }

                @Override
                public void inject(PurchasedVideosFragment purchasedVideosFragment) {
                    purchasedVideosFragmentInjector.injectMembers(purchasedVideosFragment);
                }

                @Override
                public void inject(PurchasedVideoSubscriptionsFragment purchasedVideoSubscriptionsFragment) {
                    purchasedVideoSubscriptionsFragmentInjector.injectMembers(purchasedVideoSubscriptionsFragment);
                }
            }

            /**
             * Two screens: the log list gets a presenter over the API log buffer and log
             * collector, and the record screen gets a LogsApiRouter built on this activity's
             * router.
             */
            private final class LogsApiComponentImpl implements LogsApiInjector {
                private Provider<LogsApiPresenter> logsApiPresenterProvider;

                private MembersInjector<LogsApiFragment> logsApiFragmentInjector;

                /**
                 * Read only by logApiRecordFragmentInjector.
                 */
                private Provider<LogsApiRouter> logsApiRouterProvider;

                private MembersInjector<LogApiRecordFragment> logApiRecordFragmentInjector;

                private final LogsApiModule module;

                private LogsApiComponentImpl(LogsApiModule logsApiModule) {
                    this.module = Preconditions.checkNotNull(logsApiModule);
                    initialize();
                }

                private void initialize() {

                    // Shares the same ApiLogBuffer instance that loggingInterceptorProvider was
                    // built from.
                    this.logsApiPresenterProvider =
                            DoubleCheck.provider(
                                    LogsApiPresenter_Factory.create(module, AppComponentImpl.this.contextProvider, AppComponentImpl.this.apiLogBufferProvider, AppComponentImpl.this.threadSwitcherProvider, AppComponentImpl.this.logFileCollectorProvider, FragmentComponentImpl.this.appRouterProvider));

                    this.logsApiFragmentInjector =
                            LogsApiFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.logsApiPresenterProvider);

                    // Needs only the router.
                    this.logsApiRouterProvider =
                            DoubleCheck.provider(LogsApiRouter_Factory.create(module, FragmentComponentImpl.this.appRouterProvider));

                    // The base seven plus the LogsApiRouter.
                    this.logApiRecordFragmentInjector =
                            LogApiRecordFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.logsApiRouterProvider);
                }

                @Override
                public void inject(LogsApiFragment logsApiFragment) {
                    logsApiFragmentInjector.injectMembers(logsApiFragment);
                }

                @Override
                public void inject(LogApiRecordFragment logApiRecordFragment) {
                    logApiRecordFragmentInjector.injectMembers(logApiRecordFragment);
                }
            }

            /**
             * The repository comes from the channel store, movie repository and content
             * EpgRepository. The presenter adds the context, data loader, thread switcher, app
             * preferences and router.
             */
            private final class HistoryComponentImpl implements HistoryFragmentInjector {
                private Provider<HistoryRepository> historyRepositoryProvider;

                private Provider<HistoryPresenter> historyPresenterProvider;

                private MembersInjector<HistoryFragment> historyFragmentInjector;

                private final HistoryModule module;

                private HistoryComponentImpl(HistoryModule historyModule) {
                    this.module = Preconditions.checkNotNull(historyModule);
                    initialize();
                }

                private void initialize() {

                    // Must precede historyPresenterProvider, which takes it.
                    this.historyRepositoryProvider =
                            DoubleCheck.provider(
                                    HistoryInteractor_Factory.create(module, AppComponentImpl.this.channelStoreProvider, AppComponentImpl.this.movieRepositoryProvider, AppComponentImpl.this.epgRepositoryProvider));

                    // Six providers after the module, this component's repository among them.
                    this.historyPresenterProvider =
                            DoubleCheck.provider(
                                    HistoryPresenter_Factory.create(module, AppComponentImpl.this.contextProvider, AppComponentImpl.this.dataLoaderProvider, this.historyRepositoryProvider, AppComponentImpl.this.threadSwitcherProvider, AppComponentImpl.this.appPreferencesProvider, FragmentComponentImpl.this.appRouterProvider));

                    this.historyFragmentInjector =
                            HistoryFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.historyPresenterProvider);
                }

                @Override
                public void inject(HistoryFragment historyFragment) {
                    historyFragmentInjector.injectMembers(historyFragment);
                }
            }

            /**
             * Two separate chains: help interactor, presenter and fragment; then help repository,
             * FAQ interactor, presenter and fragment. Nothing from the first chain feeds the
             * second, but each chain's internal order is fixed.
             */
            private final class HelpComponentImpl implements HelpInjector {
                /**
                 * Holds an AppInfo built from app preferences and the API.
                 */
                private Provider<AppInfo> helpInteractorProvider;

                private Provider<HelpPresenter> helpPresenterProvider;

                private MembersInjector<HelpFragment> helpFragmentInjector;

                /**
                 * Read only by faqInteractorProvider.
                 */
                private Provider<HelpRepository> helpRepositoryProvider;

                private Provider<FaqLoader> faqInteractorProvider;

                private Provider<FaqPresenter> faqPresenterProvider;

                private MembersInjector<FaqFragment> faqFragmentInjector;

                private final HelpModule module;

                private HelpComponentImpl(HelpModule helpModule) {
                    this.module = Preconditions.checkNotNull(helpModule);
                    initialize();
                }

                private void initialize() {

                    // The head of the help chain; the help presenter below takes it.
                    this.helpInteractorProvider =
                            DoubleCheck.provider(
                                    HelpModule_ProvideHelpInteractorFactory.create(module, AppComponentImpl.this.appPreferencesProvider, AppComponentImpl.this.quadenexApiProvider));

                    this.helpPresenterProvider =
                            DoubleCheck.provider(
                                    HelpModule_ProvideHelpPresenterFactory.create(module, this.helpInteractorProvider, AppComponentImpl.this.threadSwitcherProvider, FragmentComponentImpl.this.appRouterProvider, AppComponentImpl.this.feedbackSenderProvider));

                    this.helpFragmentInjector =
                            HelpFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.helpPresenterProvider);

                    // Needs only the module, and must precede the FAQ interactor.
                    this.helpRepositoryProvider =
                            DoubleCheck.provider(HelpModule_ProvideHelpRepositoryFactory.create(module));

                    this.faqInteractorProvider =
                            DoubleCheck.provider(HelpModule_ProvideFaqInteractorFactory.create(module, this.helpRepositoryProvider, AppComponentImpl.this.contextProvider));

                    // The FAQ presenter takes only its interactor, with no router or thread
                    // switcher.
                    this.faqPresenterProvider =
                            DoubleCheck.provider(HelpModule_ProvideFaqPresenterFactory.create(module, this.faqInteractorProvider));

                    this.faqFragmentInjector =
                            FaqFragmentMembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.faqPresenterProvider);
                }

                @Override
                public void inject(HelpFragment helpFragment) {
                    helpFragmentInjector.injectMembers(helpFragment);
                }

                @Override
                public void inject(FaqFragment faqFragment) {
                    faqFragmentInjector.injectMembers(faqFragment);
                }
            }

            /**
             * ProfileManager comes from the category reader, both preference stores and the API.
             * The presenter adds the thread switcher and router.
             */
            private final class SettingsComponentImpl implements SettingsComponent {
                private Provider<ProfileManager> profileManagerProvider;

                private Provider<SettingsPresenter> settingsPresenterProvider;

                private MembersInjector<BaseSettingsFragment> baseSettingsFragmentInjector;

                private final SettingsModule module;

                private SettingsComponentImpl(SettingsModule settingsModule) {
                    this.module = Preconditions.checkNotNull(settingsModule);
                    initialize();
                }

                private void initialize() {

                    // Must precede settingsPresenterProvider, its only reader.
                    this.profileManagerProvider =
                            DoubleCheck.provider(
                                    SettingsInteractorFactory.create(
                                            module,
                                            AppComponentImpl.this.contentListReaderProvider,
                                            AppComponentImpl.this.appPreferencesProvider,
                                            AppComponentImpl.this.preferencesStoreProvider,
                                            AppComponentImpl.this.quadenexApiProvider));

                    // The presenter takes this component's ProfileManager, the thread switcher and
                    // the router.
                    this.settingsPresenterProvider =
                            DoubleCheck.provider(
                                    SettingsPresenterFactory.create(module, this.profileManagerProvider, AppComponentImpl.this.threadSwitcherProvider, FragmentComponentImpl.this.appRouterProvider));

                    this.baseSettingsFragmentInjector =
                            BaseSettingsFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.settingsPresenterProvider);
                }

                @Override
                public void inject(BaseSettingsFragment baseSettingsFragment) {
                    baseSettingsFragmentInjector.injectMembers(baseSettingsFragment);
                }
            }

            /**
             * AppsSource needs only the module. The presenter adds the thread switcher and router.
             */
            private final class AppsComponentImpl implements AppsInjector {
                private Provider<AppsSource> appsSourceProvider;

                private Provider<AppsPresenter> appsPresenterProvider;

                private MembersInjector<AppsFragment> appsFragmentInjector;

                private final AppsModule module;

                private AppsComponentImpl(AppsModule appsModule) {
                    this.module = Preconditions.checkNotNull(appsModule);
                    initialize();
                }

                private void initialize() {

                    // Must precede appsPresenterProvider, which takes it.
                    this.appsSourceProvider =
                            DoubleCheck.provider(AppsModule_ProvideInteractorFactory.create(module));

                    // Scoped per AppsComponentImpl, so repeated AppsFragment injections through
                    // one component share this presenter.
                    this.appsPresenterProvider =
                            DoubleCheck.provider(
                                    AppsModule_ProvidePresenterFactory.create(
                                            module,
                                            this.appsSourceProvider,
                                            AppComponentImpl.this.threadSwitcherProvider,
                                            FragmentComponentImpl.this.appRouterProvider));

                    this.appsFragmentInjector =
                            AppsFragment_MembersInjector.create(
                                    AppComponentImpl.this.preferencesStoreProvider,
                                    AppComponentImpl.this.dialogHelperProvider,
                                    AppComponentImpl.this.preferenceStorageProvider,
                                    AppComponentImpl.this.callbackListProvider,
                                    AppComponentImpl.this.analyticsProvider,
                                    FragmentComponentImpl.this.appRouterProvider,
                                    AppComponentImpl.this.remoteConfigProvider,
                                    this.appsPresenterProvider);
                }

                @Override
                public void inject(AppsFragment appsFragment) {
                    appsFragmentInjector.injectMembers(appsFragment);
                }
            }
        }
    }
}
