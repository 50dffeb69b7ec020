/*
 * Declares an application-level injection interface: one method builds an ActivityComponent from
 * an ActivityModule, and every other method is an inject overload that takes a single object of a
 * listed class. Java picks the overload from the argument's compile-time type, so a caller must
 * hold a reference typed as one of these classes. The interface keeps no state of its own, and
 * whatever implements it decides what each inject call fills in.
 */
package com.tordaria.zabava.di.app;

import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.activities.FullscreenPlayerActivity;
import com.taltaria.quadenex.activities.FullscreenTvPlayerActivity;
import com.taltaria.quadenex.activities.SplashActivity;
import com.taltaria.quadenex.adapters.ProgrammeAdapter;
import com.taltaria.quadenex.adapters.TvChannelsAdapter;
import com.taltaria.quadenex.epg.schedule.EpgInteractor;
import com.taltaria.quadenex.tvguide.adapter.ProgramViewHolder;
import com.taltaria.quadenex.fragments.TvChannelsEpgFragment;
import com.taltaria.quadenex.receiver.ConnectivityReceiver;
import com.taltaria.quadenex.search.EpgSearchTask;
import com.taltaria.quadenex.search.LocalSearchTask;
import com.taltaria.quadenex.services.AuthorizeService;
import com.taltaria.quadenex.services.DownloadMovieService;
import com.taltaria.quadenex.services.LoadingDataService;
import com.taltaria.quadenex.services.LocationService;
import com.taltaria.quadenex.services.OfflineDataService;
import com.taltaria.quadenex.services.RemindersReceiver;
import com.taltaria.quadenex.sync.BannerLoader;
import com.taltaria.quadenex.util.MediaPositionSaver;
import com.taltaria.quadenex.util.MoviePlayerController;
import com.taltaria.quadenex.view.DoubleBannerView;
import com.taltaria.quadenex.view.SearchFilmsView;
import com.taltaria.quadenex.view.SearchSuggestView;
import com.tordaria.zabava.di.activity.ActivityComponent;
import com.tordaria.zabava.di.activity.ActivityModule;

public interface AppComponent {
	/**
	 * Returns an ActivityComponent built from the module the caller passes in; nothing here says
	 * whether two calls share a result.
	 */
	ActivityComponent createActivityComponent(ActivityModule activityModule);

	void inject(SearchFilmsView view);
	void inject(SearchSuggestView view);

	void inject(SplashActivity activity);

	void inject(AuthorizeService service);

	void inject(FullscreenPlayerActivity activity);
	void inject(FullscreenTvPlayerActivity activity);
	void inject(MediaPositionSaver mediaPositionSaver);
	void inject(TvChannelsEpgFragment tvSwitchDialog);
	void inject(MoviePlayerController mediaPlayerController);

	void inject(BannerLoader bannerLoader);
	void inject(DoubleBannerView bannerView);

	void inject(DataLoadingActivity activity);

	void inject(ConnectivityReceiver connectivityReceiver);

	void inject(TvChannelsAdapter adapter);
	void inject(ProgrammeAdapter programsAdapter);
	/**
	 * Handles one view holder per call, so each holder instance needs its own call before it
	 * relies on anything this sets.
	 */
	void inject(ProgramViewHolder programViewHolder);
	void inject(LocalSearchTask localSearchTask);

	void inject(LoadingDataService loadingDataService);
	void inject(LocationService locationService);
	void inject(OfflineDataService offlineDataService);
	void inject(DownloadMovieService downloadService);

	/**
	 * EpgSearchTask and LocalSearchTask have separate overloads, so each task type is handled by
	 * its own declared method.
	 */
	void inject(EpgSearchTask epgSearchTask);

	void inject(EpgInteractor searchInteractor);

	void inject(RemindersReceiver remindersReceiver);
}
