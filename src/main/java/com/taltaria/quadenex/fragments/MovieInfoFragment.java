/*
 * Shows one movie's detail screen: its info, description, genres and related movies, an inline
 * player, and the purchase and download controls. onCreateView builds the views and a new
 * MoviePlayerController. onViewCreated loads the description and starts the media-position sync;
 * its completion leads through loadMediaPositions, loadMovieAndPlay, onMovieLoaded, startPlayback,
 * loadRelatedMovies and onGenresLoaded, and finally to loadMovieById, which sets up the purchase
 * area. Broadcasts from the purchase code and DownloadMovieService then reshape that area. The
 * last broadcast action, price, movie, description and genres are saved in the instance state and
 * replayed when the view is rebuilt. onResume registers the receivers and onPause unregisters them
 * and releases the player.
 */
package com.taltaria.quadenex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.ButtonSetController;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapters.MovieAdapter;
import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.MovieDescriptionResponse;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieAssets;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.database.model.Subject;
import com.taltaria.quadenex.feedback.ErrorHandler;
import com.taltaria.quadenex.feedback.ErrorType;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.services.DownloadMovieService;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.MoviePlayerController;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.PermissionHelper;
import com.taltaria.quadenex.util.PurchaseItem;
import com.taltaria.quadenex.util.PurchaseManager;
import com.taltaria.quadenex.util.ScreenUtils;
import com.taltaria.quadenex.util.StreamUrlBuilder;
import com.taltaria.quadenex.view.InteractiveScrollView;
import com.taltaria.quadenex.view.LinearSetLayout;
import com.taltaria.quadenex.view.PercentLineView;
import com.quadenex.viewrightplayer.download.OrientationTracker;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;
import com.quadenex.viewrightplayer.exceptions.PlayerIsNotInitializedException;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import com.tordaria.zabava.R;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick switch serves every button whose listener is set to this fragment. The permission
 * callback completes the storage request that checkStoragePermission starts.
 */
public class MovieInfoFragment extends ActivityCallbackFragment implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

	/**
	 * Captured from the player in releasePlayer, saved as PLAYER_STATE_PLAYING, and restored into
	 * player.pendingPlayMode when the view is rebuilt.
	 */
	private int playerState;
	/**
	 * Picks between the cartoon and film variants of the titles, the menu entry, the section name
	 * and the genre navigation targets. onCreateView re-reads it from the arguments.
	 */
	private boolean cartoon;
	private Movie2 movie = null;
	/**
	 * Lets onGenresLoaded fill the related-movies adapter only once per view. onCreateView sets it
	 * back to true.
	 */
	private boolean needsAdapterLoad = true;
	private boolean mediaDialogWasOpen = false;
	/**
	 * Set by loadRelatedMovies. The "watch all" tile in onRelatedMovieClicked reuses it as the
	 * filter of the list it opens.
	 */
	protected String genreFilter = "";
	/**
	 * Whole price units after the division by 100 in the PRICE_RECEIVED branch. It is saved as
	 * MOVIE_PRICE across recreation.
	 */
	protected int price = 0;
	/**
	 * True once onCreateView has restored a saved state. onGenresLoaded then skips its forced
	 * reloadMovie(true).
	 */
	protected boolean restoredFromState = false;
	/**
	 * Written before the receiver's switch, so even an action the switch ignores is stored. It is
	 * saved under BROADCAST_RECIVER_STATE and replayed by applyTitleFromResource.
	 */
	protected String lastBroadcastAction = "";
	/**
	 * Holds the current film, the last playback error and the accumulated error messages. The two
	 * report senders build their feedback from it.
	 */
	protected ErrorHandler errorStore = new ErrorHandler();
	/**
	 * Started in onCreateView with onPlayerStateChanged as its callback. onResume enables it on
	 * devices where isNotBigTablet holds. It is disabled in onPause and after the player goes
	 * fullscreen.
	 */
	private OrientationTracker playbackSession = new OrientationTracker();
	/**
	 * -1 marks "no state seen yet". The next callback only records its state and opens nothing.
	 */
	private int lastPlayerState = -1;
	/**
	 * A one-shot flag: setPendingFlag sets it, and consumePendingFlag returns it and clears it.
	 */
	private boolean pendingFlag = false;

	@Override
	public int getTitleResId() {
		return R.string.analytics_vodcard_screen;
	}

	/**
	 * Example: for films the localized category name goes through toLowerCase before it fills the
	 * watch_all_lastItem format. The result becomes the last tile's title in MovieAdapter.
	 */
	protected String getWatchAllTitle() {
		return String.format(getString(R.string.watch_all_lastItem),
				getString(cartoon ? R.string.Cartoons : R.string.Films).toLowerCase());
	}

	@Override
	public MenuItem2 getMenuView() {
		return (cartoon ? MenuItem2.CARTOONS : MenuItem2.FILMS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivityComponent().inject(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_films, menu);
		MenuItem item = menu.findItem(R.id.custom_search_item);
		// The custom search view is wired only on TV and only when the device is not in portrait.
		// On other devices the item keeps its default behaviour.
		if (item != null && !DeviceInfo.isPortrait(getActivity()) && isTv()) {
			View view = item.getActionView();
			view.findViewById(R.id.surface_view).setOnClickListener(this::onSearchClick);
		}
	}

	/**
	 * Holds the screen's widgets, looked up once per inflated layout. It is an inner class because
	 * its constructor uses the fragment's isTv, menuController and getResources.
	 */
	public class MovieInfoViews {
		ViewGroup playerLayout;
		ImageView muteButton;
		ImageView likeButton;
		ImageView shareButton;
		LinearSetLayout genreLayout;
		ProgressBar progressBar;
		TextView playButton;
		TextView noSkuButton;
		TextView noMediaButton;
		View skuProblemLayout;
		View mediaProblemLayout;
		TextView saveToDeviceText;
		PercentLineView downloadingProgress;
		View downloadLayout;
		RecyclerView moreFilmsList;
		TextView titleText;
		TextView downloadAvailableText;
		TextView fullInfoText;
		TextView producersText;
		TextView actorsText;
		TextView descriptionText;
		View spinnerView;
		TextView imdbValue;
		TextView kinopoiskValue;
		TextView userRatioValue;
		TextView imdbLabel;
		TextView kinopoiskLabel;
		TextView userRatioLabel;
		Button buyHdButton;
		Button buyAbonementButton;
		ProgressBar movieSpinner;
		InteractiveScrollView scrollView;
		View fadeView;
		View unavailableView;
		View buyMovieLayout;
		TextView cancelDownloadButton;

		public MovieInfoViews(View views) {
			playerLayout = (ViewGroup) views.findViewById(R.id.playerlayout);
			muteButton = (ImageView) views.findViewById(R.id.mute_player);
			// likeButton and shareButton are looked up only on TV and hidden at once. On other
			// devices both fields stay null.
			if (isTv()) {
				likeButton = (ImageView) views.findViewById(R.id.likeButton);
				likeButton.setVisibility(View.GONE);
				shareButton = (ImageView) views.findViewById(R.id.shareButton);
				shareButton.setVisibility(View.GONE);
			}
			genreLayout = (LinearSetLayout) views.findViewById(R.id.listgenre);
			progressBar = (ProgressBar) views.findViewById(R.id.progressBar);
			playButton = (TextView) views.findViewById(R.id.play);
			noSkuButton = (TextView) views.findViewById(R.id.send_problem_no_sku_on_market);
			noMediaButton = (TextView) views.findViewById(R.id.send_problem_no_media_file);
			// The two report buttons are hidden when canShareMultiple is false. They keep this
			// fragment as click listener either way.
			if (!menuController.canShareMultiple()) {
				noSkuButton.setVisibility(View.GONE);
				noMediaButton.setVisibility(View.GONE);
			}
			skuProblemLayout = views.findViewById(R.id.sku_problem_layout);
			mediaProblemLayout = views.findViewById(R.id.media_file_problem_layout);
			saveToDeviceText = (TextView) views.findViewById(R.id.save_to_device_tv);
			downloadingProgress = (PercentLineView) views.findViewById(R.id.downloading_progress);
			// The progress line may be missing from a layout variant, so it is styled only when
			// the lookup found it.
			if (downloadingProgress != null) {
				downloadingProgress.setColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white_25));
				downloadingProgress.setRadius(
					(float) getResources().getDimensionPixelSize(R.dimen.percent_line_corner),
					(float) getResources().getDimensionPixelSize(R.dimen.percent_line_corner));
			}
			downloadLayout = views.findViewById(R.id.download);
			moreFilmsList = (RecyclerView) views.findViewById(R.id.morefilms);
			titleText = (TextView) views.findViewById(R.id.filmTitle);
			downloadAvailableText = (TextView) views.findViewById(R.id.download_available);
			fullInfoText = (TextView) views.findViewById(R.id.fullFilmInfo);
			producersText = (TextView) views.findViewById(R.id.producers);
			actorsText = (TextView) views.findViewById(R.id.actors);
			descriptionText = (TextView) views.findViewById(R.id.descriptionmovie);
			spinnerView = views.findViewById(R.id.spiner);
			imdbValue = (TextView) views.findViewById(R.id.imdb_value);
			kinopoiskValue = (TextView) views.findViewById(R.id.kinopoisk_value);
			userRatioValue = (TextView) views.findViewById(R.id.userratio_value);
			imdbLabel = (TextView) views.findViewById(R.id.imdb_text);
			kinopoiskLabel = (TextView) views.findViewById(R.id.kinopoisk_text);
			userRatioLabel = (TextView) views.findViewById(R.id.userratio_text);
			buyHdButton = (Button) views.findViewById(R.id.buyinhdbutton);
			buyAbonementButton = (Button) views.findViewById(R.id.buy_abonement);
			movieSpinner = (ProgressBar) views.findViewById(R.id.spinner_movie_info);
			scrollView = (InteractiveScrollView) views.findViewById(R.id.scrollviewlauout);
			fadeView = views.findViewById(R.id.fade);
			unavailableView = views.findViewById(R.id.content_not_available);
			buyMovieLayout = views.findViewById(R.id.buymovielayout);
			cancelDownloadButton=  (TextView) views.findViewById(R.id.cancel_download_button);
		}
	}

	/**
	 * Rebuilt in every onCreateView. Code that reaches views from async callbacks relies on the
	 * view existing at that moment.
	 */
	protected MovieInfoViews views;
	/**
	 * A new controller is made in each onCreateView and wired to this view's playerLayout and
	 * muteButton.
	 */
	public MoviePlayerController player;
	/**
	 * Cached response. loadDescription shows it without a network call, and onSaveInstanceState
	 * serializes it.
	 */
	protected MovieDescriptionResponse description;
	QuadenexQueries database;
	QuadenexApi apiService;
	protected ButtonSetController genreAdapter;
	protected MovieAdapter moreFilmsAdapter;
	/**
	 * The number of grid columns from LayoutSizes. It sets both the related-movies page size and
	 * the position of the "watch all" tile.
	 */
	protected int spanCount;
	EpgNavigator router;
	PurchaseManager purchaseManager;
	FeedbackSender reportSender;
	MediaPositionRepository mediaPositionsRepository;
	MovieRepository movieRepository;
	/**
	 * Set at the start of loadMediaPositions. Once true, loadPlaybackStatus skips the server sync
	 * and loads positions directly.
	 */
	private boolean mediaPositionsLoaded;
	protected long movieId;
	/**
	 * The id whose purchase state was last set up. A repeat call for the same id is ignored unless
	 * it is forced.
	 */
	private long loadedMovieId;

	/**
	 * True only when a MainActivity is attached and the locally stored details for movieId carry a
	 * preview asset.
	 */
	private boolean checkTrailer() {
		boolean bool = false;
		if (getMainActivity() != null) {
			MovieAssets localMovie = database.getMovieDetails(getMainActivity(), movieId);
			if ((localMovie != null) && (localMovie.previewAsset != null)) {
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * Forces the purchase area to be rebuilt. If a trailer is playing and reloadServicesFor now
	 * reports a service for this movie, the player is restarted from the beginning.
	 */
	private void onPurchasedVideosLoaded() {
		reloadMovie(true);
		if (player.isTrailer && purchaseManager.reloadServicesFor(getActivity(), movieId)) {
			// Releasing the player and dropping its view before startPlaybackFromStart mirrors the
			// sequence in startPlayback.
			player.release();
			player.playerView = null;
			player.startPlaybackFromStart(true);
		}
	}

	/**
	 * Clears the purchase area, then shows the HD buy button with the price filled into the
	 * buyinhd format.
	 */
	private void showPrice() {
		hideVievs();
		views.buyHdButton.setVisibility(View.VISIBLE);
		views.buyHdButton.setText(String.format(getString(R.string.buyinhd), price));
		// The subscription button appears only when countActiveServices returns exactly 4. Any
		// other count hides it.
		if(purchaseManager.countActiveServices(getActivity(),movieId) == 4){
			views.buyAbonementButton.setVisibility(View.VISIBLE);
		}else{
			views.buyAbonementButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles price, purchase and download broadcasts sent through the activity's receiver
	 * registry, and reshapes the purchase/download area for each action.
	 */
	private BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			lastBroadcastAction = intent.getAction();

			switch (lastBroadcastAction) {
				case "PURCHASED_VIDEOS_LOADED":
					onPurchasedVideosLoaded();
					break;
				case "PRICE_RECEIVED":
					// Example: a PRICE extra of 19950 becomes 199, because integer division drops
					// the remainder. A missing extra gives 0.
					long priceLong = intent.getLongExtra("PRICE", 0);
					priceRuleId = intent.getLongExtra("PRICE_RULE_CUR_ID", 0);
					price = (int) (priceLong / 100);
					showPrice();
					break;
				case "SKU_NOT_FOUND_ON_MARKET":
					hideVievs();
					views.skuProblemLayout.setVisibility(View.VISIBLE);
					// falls through
				case "PRICE_NOT_RECEIVED":
				case "NO_ANDROID_ID":
					hideVievs();
					views.skuProblemLayout.setVisibility(View.VISIBLE);
					break;
				case "LOADING_STATE":
				case "LOADING_QUEUE_STATE":
					// Both download-state actions go to handleDownloadIntent, which first checks
					// whether the broadcast is about this movie.
					handleDownloadIntent(intent);
					break;
				case "LOADING_CANCEL":
				case "LOADING_ERROR":
					// After a cancel or an error, showLoadingState rebuilds the area from the
					// purchase count. The play button is then shown again and the cancel button
					// hidden.
					showLoadingState();
					views.cancelDownloadButton.setVisibility(View.GONE);
					views.playButton.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * Registered with the activity in onResume and unregistered in onPause. The filter lists the
	 * same nine actions the receiver's switch handles.
	 */
	private void registerPriceReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("PRICE_RECEIVED");
		iFilter.addAction("PRICE_NOT_RECEIVED");
		iFilter.addAction("SKU_NOT_FOUND_ON_MARKET");
		iFilter.addAction("NO_ANDROID_ID");
		iFilter.addAction("PURCHASED_VIDEOS_LOADED");
		iFilter.addAction("LOADING_STATE");
		iFilter.addAction("LOADING_CANCEL");
		iFilter.addAction("LOADING_QUEUE_STATE");
		iFilter.addAction("LOADING_ERROR");
		this.getActivity().registerReceiver(loadingReceiver, iFilter);
	}

	/**
	 * Unmutes the player whenever ACTION_VOLUME_BUTTON arrives. It uses the player field current
	 * at that time.
	 */
	BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			player.setMute(false);
		}
	};

	/**
	 * Registered through LocalBroadcastManager, so only broadcasts sent through that in-process
	 * manager reach it.
	 */
	private void registerVolumeReceiver() {
		LocalBroadcastManager.getInstance(getActivity())
			.registerReceiver(volumeReceiver,
				new IntentFilter("ACTION_VOLUME_BUTTON"));
	}


	/**
	 * A hook for subclasses. By default a tap on a related movie goes to onRelatedMovieClicked.
	 */
	protected MovieAdapter.OnMovieClickListener createMoreFilmsListener() {
		return this::onRelatedMovieClicked;
	}

	/**
	 * Example: if count_list_films is 2 and spanCount is 3, the page holds 6 items.
	 */
	private int getPageSize() {
		return getResources().getInteger(R.integer.count_list_films) * spanCount;
	}

	/**
	 * Called from onResume. It keeps the screen on while the fragment is in the foreground.
	 */
	private void keepScreenOn() {
		this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// MEDIA_POSITION_DIALOG_SHOWED in the arguments works as a one-shot request: controls are
		// shown once and the flag is cleared.
		if (getArguments().getBoolean("MEDIA_POSITION_DIALOG_SHOWED", false)) {
			player.setControlsVisible(true);
			getArguments().putBoolean("MEDIA_POSITION_DIALOG_SHOWED", false);
		}
		// Restores and resumes playback only when the controller reports it is not ready yet.
		if (!player.playerReady) {
			player.restoreAndPlay();
		}
	}

	/**
	 * Runs in onPause. The state and position are read before release so that onSaveInstanceState
	 * and the next start can use them.
	 */
	private void releasePlayer() {
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		playerState = player.getPlaybackState();
		// The current position is captured only when no start position is pending (-1) and a
		// player view exists. An already pending position is left alone.
		if (player.startPosition == -1) {
			if (player.playerView != null) {
				try {
					player.startPosition = player.getPlayerControl().getCurrentPosition();
				} catch (PlayerIsNotInitializedException e) {
					e.printStackTrace();
				}
			}
		}
		views.muteButton.setVisibility(View.GONE);
		player.release();
	}

	/**
	 * Resets the controller for the current movie, then starts it from the beginning.
	 */
	private void startPlayback() {
		player.setMovie(movie);
		player.release();
		player.resetStartPosition();
		player.playerView = null;
		player.movieId = movieId;
		// consumePendingFlag is the first operand, so it runs, and clears the flag, on every call.
		// Short-circuiting cannot skip it.
		boolean networkSuitable = consumePendingFlag()
			|| NetworkUtils.isWifiOrLte(getActivity().getApplicationContext());
		try {
			// The downloaded-stream check runs only when the network test has not already passed.
			// An IOException keeps the earlier result.
			networkSuitable = networkSuitable
				|| HlsContentHelper.isDownloaded(getActivity(), StreamUrlBuilder.buildUrlFromModel(movie));
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.startPlaybackFromStart(networkSuitable);
		// Passes a fixed size of 384 by 384 to the player view of every fragment except
		// SerieDetailsFragment.
		if (!(this instanceof SerieDetailsFragment)) {
			player.playerView.onVideoSizeChanged(384, 384, 1f);
		}
		// Needs a non-null movie, because loadRelatedMovies reads its genres.
		loadRelatedMovies();
	}

	private void loadMovieAndPlay() {
		if (movie == null) {
			// With no cached movie, it observes the repository on the io scheduler and hands each
			// emission to onMovieLoaded on the main thread. Errors are only printed.
			rx.Subscription subscription = movieRepository.observeById(movieId).subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::onMovieLoaded,
					Throwable::printStackTrace);
			subscriptions.add(subscription);
		}
		else {
			// A movie restored from state is shown and played at once, without a repository read.
			showMovieInfo(movie);
			startPlayback();
			loadGenres();
		}
	}

	/**
	 * Hands the name, logo and server id to DownloadMovieService and hides play and cancel. Later
	 * download broadcasts decide what shows next.
	 */
	private void startDownload() {
		Intent intent = new Intent(getActivity(), DownloadMovieService.class);
		intent.setAction("ACTION_START_DOWNLOAD");
		intent.putExtra("MOVIE_NAME", movie.getName());
		intent.putExtra("MOVIE_IMAGE", movie.getLogo());
		intent.putExtra("MOVIE_SERVER_ID", movieId);
		getActivity().startService(intent);
		views.playButton.setVisibility(View.GONE);
		views.cancelDownloadButton.setVisibility(View.GONE);
	}

	/**
	 * Request code 1 must match the check in onRequestPermissionsResult, which starts the download
	 * once permission is granted.
	 */
	private void checkStoragePermission() {
		if (PermissionHelper.hasStoragePermission()) {
			startDownload();
		}
		else {
			requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
		}
	}

	/**
	 * Sends ACTION_GET_STATE with this movie's server id to DownloadMovieService.
	 */
	private void requestDownloadState() {
		Intent intent = new Intent(getActivity(), DownloadMovieService.class);
		intent.setAction("ACTION_GET_STATE");
		intent.putExtra("MOVIE_SERVER_ID", movieId);
		getActivity().startService(intent);
	}

	/**
	 * The flag is set even if the fragment is detached, so later calls skip the sync. Position
	 * loading and loadMovieAndPlay run only while the fragment is added.
	 */
	private void loadMediaPositions() {
		mediaPositionsLoaded = true;
		if (isAdded()) {
			rx.Subscription subscription = mediaPositionsRepository.getPosition(movieId)
				.doOnNext(this::checkMobileInternetDialog)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::onMediaPositionReceived,
					MovieInfoFragment::logMediaPositionError);
			subscriptions.add(subscription);
			loadMovieAndPlay();
		}
	}

	/**
	 * Resets the purchase/download area to nothing shown. Each state then turns on only its own
	 * controls.
	 */
	private void hideVievs() {
		views.playButton.setVisibility(View.GONE);
		views.downloadLayout.setVisibility(View.GONE);
		views.skuProblemLayout.setVisibility(View.GONE);
		views.progressBar.setVisibility(View.GONE);
		views.buyHdButton.setVisibility(View.GONE);
		views.buyAbonementButton.setVisibility(View.GONE);
	}

	/**
	 * The movie id travels in the arguments bundle, so onCreateView can read it again after the
	 * fragment is recreated.
	 */
	public static MovieInfoFragment newInstance(long movieId) {
		MovieInfoFragment fragment = new MovieInfoFragment();
		fragment.setArguments(new Bundle());
		fragment.getArguments().putLong("KEY_MOVIE_SERVER_ID",
			movieId);
		return fragment;
	}

	/**
	 * packageId comes from the database in loadMovieById and priceRuleId from the PRICE_RECEIVED
	 * broadcast. Both go into the PurchaseItem built when buying.
	 */
	private long packageId;
	private long priceRuleId;

	protected void loadMovieById(long mid) {
		loadMovieById(mid, false);
	}

	/**
	 * Example: when countActiveServices returns 1 or 2, play is shown, and availability and
	 * download state are requested. With any other count, the spinner stays up and, for a non-zero
	 * id, the package id is looked up and loadTerTypeRules is called.
	 */
	protected void loadMovieById(long mid, boolean force) {
		if (loadedMovieId != mid || force) {
			loadedMovieId = mid;
			hideVievs();
			views.progressBar.setVisibility(View.VISIBLE);
			int countServices = purchaseManager.countActiveServices(getActivity(), mid);
			if((countServices == 1) || (countServices == 2)){
				views.progressBar.setVisibility(View.GONE);
				views.cancelDownloadButton.setVisibility(View.GONE);
				views.buyHdButton.setVisibility(View.GONE);
				views.buyAbonementButton.setVisibility(View.GONE);
				views.playButton.setVisibility(View.VISIBLE);
				checkContentAvailability();
				requestDownloadState();
			}else{
				// An id of 0 skips the lookup, so the spinner stays until some later state hides
				// it.
				if (mid != 0) {
					packageId = database.getPackageIdForMovie(getActivity(),
							mid);
					purchaseManager.loadTerTypeRules((DataLoadingActivity) getActivity(), packageId, mid);
				}
			}
		}
	}

	/**
	 * The flag is put both into the arguments and into the field, so a recreated fragment keeps
	 * its cartoon type.
	 */
	public static MovieInfoFragment newInstance(long movieId, boolean cartoon) {
		MovieInfoFragment fragment = newInstance(movieId);
		fragment.getArguments().putBoolean("KEY_CARTOON_MOVIE_TYPE", cartoon);
		fragment.cartoon = cartoon;
		return fragment;
	}

	/**
	 * Called when the scroll view reaches its bottom. Example action: "Films - <movie name>", or
	 * just the section title before the movie has loaded.
	 */
	protected void trackSeeAlsoVisible() {
		String action = getSectionTitle();
		if (movie != null) {
			action = action + " - " + movie.getName();
		}
		downloadManager.trackEventByResource(
			R.string.analytics_category_general,
			R.string.analytics_event_see_also_fully_visible,
			action);
	}

	protected String getSectionTitle() {
		return (cartoon ? getString(R.string.Multfilms) : getString(R.string.Films));
	}

	/**
	 * A cached description is shown at once. Otherwise it is fetched on a new thread and shown,
	 * and cached, by onDescriptionReceived.
	 */
	protected void loadDescription() {
		if (description != null) {
			showDescription(description);
		} else {
			rx.Subscription subscription = apiService
				.getMovieDescription(movieId)
				.subscribeOn(rx.schedulers.Schedulers.newThread())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::onDescriptionReceived,
					MovieInfoFragment::logDescriptionError);
			subscriptions.add(subscription);
		}
	}

	protected void loadGenres() {
		// genreNames is set only from the saved state. Without it, genres stream from the
		// repository straight into the adapter.
		if (genreNames != null) {
			genreAdapter.setData(genreNames);
		} else {
			rx.subscriptions.CompositeSubscription subscriptions = this.subscriptions;
			rx.Observable<List<String>> genreObservable = genres.observeMovieGenres(movieId)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
			ButtonSetController buttons = genreAdapter;
			subscriptions.add(
				genreObservable.subscribe(
					buttons::setData,
					MovieInfoFragment::logGenresError));
		}
	}

	ContentRepository genres;

	/**
	 * Example: with an empty main genre the full genre string becomes the filter. observeMovies
	 * then returns up to getPageSize() other movies, mapped to adapter items, for onGenresLoaded.
	 */
	protected void loadRelatedMovies() {
		genreFilter = movie.getDisplayMainGenre();
		if (org.apache.commons.lang3.StringUtils.isEmpty(genreFilter)) {
			genreFilter = movie.getDisplayGenres();
		}
		rx.Subscription subscription = movieRepository.observeMovies(movieId, genreFilter, cartoon, getPageSize())
			.map(this::toAdapterItems)
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(this::onGenresLoaded,
				Throwable::printStackTrace);
		subscriptions.add(subscription);
	}

	/**
	 * On the io scheduler it reads the movie row and emits a logo URL only when the row's upload
	 * flag is set, and null otherwise. showMessage gets the value on the main thread.
	 */
	protected void checkContentAvailability() {
		subscriptions.add(rx.Observable
			.create(new rx.Observable.OnSubscribe<String>() {
				@Override public void call(rx.Subscriber<? super String> subscriber) {
					String logoUrl = null;
					try {
						Cursor moviedetailincoming = database.queryMovieById(
							getActivity().getApplicationContext(),
							movieId);
						try {
							if (moviedetailincoming.moveToFirst()) {
								Movie2 movie = Movie2.fromCursor(moviedetailincoming);
								if (movie.upload) {
									logoUrl = database.getChannelLogo(movieId);
								}
							}
						} finally {
							// The cursor is closed in finally, so an exception while parsing
							// cannot leave it open. The exception still reaches onError.
							moviedetailincoming.close();
						}
						subscriber.onNext(logoUrl);
						subscriber.onCompleted();
					} catch (Exception e) {
						subscriber.onError(e);
					}
				}
			})
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(this::showMessage,
				Throwable::printStackTrace));
	}

	/**
	 * A hook for subclasses. When it returns true, showMovieInfo leaves the title view untouched.
	 */
	protected boolean shouldHideTitle() {
		return false;
	}

	/**
	 * Called from both onViewCreated and onActivityCreated. While the flag is false each call
	 * starts a sync; its completion or its error leads to loadMediaPositions.
	 */
	protected void loadPlaybackStatus() {
		if (mediaPositionsLoaded) {
			loadMediaPositions();
		} else {
			rx.Subscription subscription = mediaPositionsRepository.syncPositions()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(MovieInfoFragment::onMediaPositionsSaved,
					this::onMediaPositionsSyncError,
					this::onMediaPositionsLoaded);
			subscriptions.add(subscription);
		}
	}

	protected void reloadMovie() {
		loadMovieById(movieId, false);
	}

	/**
	 * Read-and-clear, so one setPendingFlag(true) affects one startPlayback only.
	 */
	public boolean consumePendingFlag() {
		boolean result = pendingFlag;
		pendingFlag = false;
		return result;
	}

	@Override protected String getTitle() {
		return "";
	}

	/**
	 * Replays the last broadcast after the view is rebuilt. The download actions call
	 * showLoadingState here because the intent extras used by handleDownloadIntent are not saved.
	 */
	protected void applyTitleFromResource() {
		switch (lastBroadcastAction) {
			case "PRICE_RECEIVED":
				showPrice();
				break;
			case "PRICE_NOT_RECEIVED":
				hideVievs();
				views.skuProblemLayout.setVisibility(View.VISIBLE);
				break;
			case "SKU_NOT_FOUND_ON_MARKET":
				hideVievs();
				views.skuProblemLayout.setVisibility(View.VISIBLE);
				break;
			case "LOADING_STATE":
				showLoadingState();
				break;
			case "LOADING_QUEUE_STATE":
				showLoadingState();
				break;
			case "PURCHASED_VIDEOS_LOADED":
				onPurchasedVideosLoaded();
				break;
			case "NO_ANDROID_ID":
				hideVievs();
				views.skuProblemLayout.setVisibility(View.VISIBLE);
				break;
			case "LOADING_CANCEL":
				showLoadingState();
				views.cancelDownloadButton.setVisibility(View.GONE);
				views.playButton.setVisibility(View.VISIBLE);
				break;
			// Unlike the live LOADING_ERROR broadcast, the replay does not rebuild the area
			// through showLoadingState. It only shows the save-to-device text and play.
			case "LOADING_ERROR":
				views.cancelDownloadButton.setVisibility(View.GONE);
				views.saveToDeviceText.setVisibility(View.VISIBLE);
				views.playButton.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * A null item marks the "watch all" tile: only the section title is tracked.
	 */
	protected void trackRelatedClick(MovieItem movieItem) {
		String action = getSectionTitle();
		if (movieItem != null) {
			action = action + " - " + movieItem.getTitle();
		}
		downloadManager.trackEventByResource(
			R.string.analytics_category_vod,
			R.string.analytics_event_see_also,
			action);
	}

	/**
	 * Fills the info area from the movie and hides movieSpinner. Director and actors are formatted
	 * even when their views are hidden.
	 */
	protected void showMovieInfo(Movie2 movieInfo) {
		if (!shouldHideTitle()) {
			views.titleText.setText(movieInfo.getName());
		}
		showDownloadAvailable(movieInfo.upload);
		views.fullInfoText.setText(buildSubtitle(movieInfo));
		views.producersText.setVisibility(movieInfo.getDirector() != null ? View.VISIBLE : View.GONE);
		views.actorsText.setVisibility(movieInfo.getActors() != null ? View.VISIBLE : View.GONE);
		views.producersText.setText(String.format(getString(R.string.producer), movieInfo.getDirector()));
		views.actorsText.setText(String.format(getString(R.string.actors), movieInfo.getActors()));
		views.imdbValue.setText(String.valueOf(movieInfo.getImdbRating()));
		views.imdbLabel.setVisibility(View.VISIBLE);
		views.kinopoiskLabel.setVisibility(View.VISIBLE);
		views.userRatioLabel.setVisibility(View.VISIBLE);
		views.movieSpinner.setVisibility(View.GONE);
		views.kinopoiskValue.setText(String.valueOf(movieInfo.getKinopRating()));
		views.userRatioValue.setText(String.valueOf(movieInfo.getRating()));
	}

	protected void reloadMovie(boolean force) {
		loadMovieById(movieId, force);
	}

	/**
	 * The options menu is invalidated after the playback-status load has been started, which
	 * assumes a MainActivity host.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadPlaybackStatus();
		timber.log.Timber.d("onActivityCreated");
		((MainActivity) getActivity()).supportInvalidateOptionsMenu();
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.send_problem_no_content:
			case R.id.send_problem_no_media_file:
				sendNoContentReport();
				break;
			case R.id.play:
				// Playback starts only when both the controller and ScreenUtils allow it for this
				// movie.
				if (player.canPlay() && ScreenUtils.canPlay(getMainActivity(), movieId)) {
					player.loadMovie(false);
				}
				break;
			case R.id.send_problem_no_sku_on_market:
				sendNoSkuReport();
				break;
			case R.id.download:
				// Example: an authorized user whose use_mobile_internet setting is false and who
				// is off Wi-Fi gets the mobile-internet dialog instead of the download. The
				// setting defaults to true.
				if(!AuthorizeStateHelper.isAuthorized()){
					menuController.showLoginWithoutMultiScreen();
				}else{
					boolean useMobileInternet = appSettings.getBoolean("use_mobile_internet", true);
					boolean canDownload = player.checkNetwork(true);
					if (canDownload) {
						if (!useMobileInternet && !NetworkUtils.isWifiConnected(getActivity())) {
							networkState.showMobileInternetDialog(getActivity());
						} else {
							checkStoragePermission();
						}
					}
				}
				break;
			// The cancel intent carries no movie id.
			case R.id.cancel_download_button: {
				Intent intent = new Intent(getActivity(), DownloadMovieService.class);
				intent.setAction("ACTION_CANCEL_DOWNLOAD");
				getActivity().startService(intent);
				break;
			}
			case R.id.buyinhdbutton: {
				// Buying needs the movie's Android id. A movie that has not loaded, or an id that
				// is null, gives a toast instead of a purchase.
				String val = null;
				if (movie != null) {
					val = movie.getAndroidId();
				}
				if (val != null) {
					if(!AuthorizeStateHelper.isAuthorized()){
						menuController.showLoginWithoutMultiScreen();
					}else {
						PurchaseItem item = new PurchaseItem(movieId, packageId, priceRuleId, movie.getName());
						// The purchase carries the movie, package and price-rule ids and the name
						// as JSON, with request code 1101.
						purchaseManager.buySku((DataLoadingActivity) getActivity(), val, item.toJson(), 1101);
					}
				} else {
					Toast.makeText(getActivity(), R.string.AndroidIdNotExist, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.buy_abonement: {
				// The subscription purchase uses only the movie and package ids.
				PurchaseItem item = new PurchaseItem(movieId, packageId);
				purchaseManager.purchaseByAbonement(item);
				break;
			}
			case R.id.mute_player:
				player.setMute(false);
				break;
		}
	}

	public void setPendingFlag(boolean flag) {
		this.pendingFlag = flag;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		// The id and the cartoon type are read again on every view creation, so a rebuilt view
		// targets the same movie.
		if(getArguments() != null) {
			movieId = getArguments().getLong("KEY_MOVIE_SERVER_ID");
			cartoon = getArguments().getBoolean("KEY_CARTOON_MOVIE_TYPE");
		}
		needsAdapterLoad = true;
		View result = inflater.inflate(R.layout.fragment_films_info, container, false);
		views = new MovieInfoFragment.MovieInfoViews(result);

		playbackSession.start(getActivity());
		playbackSession.addCallback(this::onPlayerStateChanged);
		// The movie is cleared here and comes back only from the saved state. loadMovieAndPlay
		// fetches it when it is still null.
		movie = null;
		player = new MoviePlayerController(getActivity());
		player.activity = getActivity();
		player.playerContainer = views.playerLayout;
		views.playerLayout.setOnFocusChangeListener(this::onListFocusChanged);
		player.posterImage = views.muteButton;
		player.setCategoryName(getSectionTitle());
		// A stream-not-found event is ignored. Errors go to onPlaybackError.
		player.setStreamNotFoundListener(() -> {
		});
		player.setErrorListener(this::onPlaybackError);

		// These restores mirror the keys written in onSaveInstanceState. Missing keys fall back to
		// the defaults given here.
		if (savedInstanceState != null) {
			player.startPosition = savedInstanceState.getInt("restorePosition");
			player.pendingPlayMode = savedInstanceState.getInt("PLAYER_STATE_PLAYING", 0);
			player.movieId = savedInstanceState.getLong("KEY_MOVIE_SERVER_ID");
			player.setControlsVisible(savedInstanceState.getBoolean(
				"MEDIA_POSITION_DIALOG_SHOWED", player.isControlsVisible()));
			mediaDialogWasOpen = savedInstanceState.getBoolean("MEDIA_POSITION_DIALOG_WAS_OPEN", false);
			player.setIgnoreSavedPosition(savedInstanceState.getBoolean(
				"MEDIA_POSITION_WITHOUT", player.isIgnoringSavedPosition()));
			price = savedInstanceState.getInt("MOVIE_PRICE", price);
			lastBroadcastAction = savedInstanceState.getString("BROADCAST_RECIVER_STATE", "");
			restoredFromState = true;
			description = (MovieDescriptionResponse) savedInstanceState.getSerializable("STATE_MOVIE_DESCRIPTION_RESPONSE");
			mediaPositionsLoaded = savedInstanceState.getBoolean("STATE_MEDIA_POSITIONS_LOADED");
			movie = (Movie2) savedInstanceState.getSerializable("STATE_MOVIE");
			packageId = savedInstanceState.getLong("STATE_PACKAGE_ID_BY_MOVIE", 0);
			errorStore.setFilm(movie);
			genreNames = savedInstanceState.getStringArrayList("STATE_GENRES");
		}
		// Stays visible until showMovieInfo hides it.
		views.movieSpinner.setVisibility(View.VISIBLE);
		// The fade overlay is hidden while the bottom is reached. Each arrival at the bottom sends
		// a "see also" analytics event.
		views.scrollView.setOnBottomReachedListener(new InteractiveScrollView.BottomReachedListener() {
			@Override
			public void onReached() {
				views.fadeView.setVisibility(View.GONE);
				trackSeeAlsoVisible();
			}
			@Override
			public void onLeft() {
				views.fadeView.setVisibility(View.VISIBLE);
			}
		});

		spanCount = LayoutSizes.getGridItemsCount(getActivity());
		// Vertical scrolling is turned off, so the rows lay out at the height that
		// ScreenUtils.setRecyclerHeight gives the list in onGenresLoaded.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), spanCount) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		views.moreFilmsList.setHasFixedSize(true);
		views.moreFilmsList.setLayoutManager(layoutManager);

		views.noSkuButton.setOnClickListener(this);
		views.noMediaButton.setOnClickListener(this);

		moreFilmsAdapter = new MovieAdapter(getActivity(), spanCount, createMoreFilmsListener(), getWatchAllTitle());
		views.genreLayout.setDividerHorizontalWidth(
			getResources().getDimensionPixelSize(R.dimen.film_info_genres_divider_horizontal));
		views.genreLayout.setDividerVerticalHeight(
			getResources().getDimensionPixelSize(R.dimen.film_info_genres_divider_vertical));
		genreAdapter = new ButtonSetController(getActivity(), views.genreLayout, R.layout.genre_button, createGenreClickListener());
		views.genreLayout.setLinerSetAdapter(genreAdapter);
		views.moreFilmsList.setAdapter(moreFilmsAdapter);

		views.buyHdButton.setOnClickListener(this);
		views.buyAbonementButton.setOnClickListener(this);
		views.playButton.setOnClickListener(this);
		views.downloadLayout.setOnClickListener(this);
		views.cancelDownloadButton.setOnClickListener(this);
		views.muteButton.setOnClickListener(this);
		return result;
	}

	protected ButtonSetController.OnButtonClickListener createGenreClickListener() {
		return this::openGenre;
	}

	/**
	 * Only the player's subscriptions are cancelled here.
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();
		player.getSubscriptions().unsubscribe();
	}

	/**
	 * Releases the player first, then unregisters the three receivers. Releasing also captures the
	 * position that onSaveInstanceState stores.
	 */
	@Override public void onPause() {
		super.onPause();
		releasePlayer();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the error is caught and only printed.
		try {
			if (loadingReceiver != null) {
				getActivity().unregisterReceiver(loadingReceiver);
			}
			if (volumeReceiver != null) {
				LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(volumeReceiver);
			}
			if (player.getConnectivityReceiver() != null)
				getActivity().unregisterReceiver(player.getConnectivityReceiver());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		playbackSession.disable();
	}

	/**
	 * Only request code 1 with a granted first result starts the download. A denial does nothing.
	 */
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1 && grantResults.length > 0
			&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startDownload();
		}
	}

	/**
	 * Receivers are registered here and unregistered in onPause, so broadcasts reach the screen
	 * only while it is resumed.
	 */
	@Override public void onResume() {
		super.onResume();
		keepScreenOn();
		player.movieId = movieId;
		player.registerConnectivityReceiver();
		registerPriceReceiver();
		registerVolumeReceiver();
		// lastPlayerState is reset so that the first callback after resume only records the state.
		if (DeviceInfo.isNotBigTablet()) {
			lastPlayerState = -1;
			playbackSession.enable();
		}
	}

	/**
	 * Example: with the previous value 0 and a new value of 1 or 3, while auto-rotate is on and a
	 * player view exists, the player opens fullscreen and tracking is switched off until the next
	 * resume.
	 */
	void onPlayerStateChanged(int first, int second) {
		if (lastPlayerState == -1) {
			lastPlayerState = first;
			return;
		}

		boolean isReady = first == 1 || first == 3;
		if (player != null &&
			isReady &&
			lastPlayerState != first &&
			DeviceInfo.isAutoRotateEnabled(getActivity()) &&
			player.playerView != null) {
			player.openFullscreen();
			playbackSession.disable();
		}

		if (lastPlayerState != first) {
			lastPlayerState = first;
		}
	}

	/**
	 * A broadcast about this movie sets the controls from CURRENT_STATE. A broadcast about another
	 * movie only shows whether this movie is in its QUEUE_IDS.
	 */
	private void handleDownloadIntent(Intent intent) {
		long intentMovieId = intent.getLongExtra("MOVIE_SERVER_ID", 0);
		if (movieId == intentMovieId) {
			int state = intent.getIntExtra("CURRENT_STATE", 0);
			// State 5 shows the progress line with LOADING_PROGRESS and the Downloading label, and
			// closes the download dialog. It does this only while the fragment is added.
			if (state == 5) {
				if (isAdded()) {
					networkState.dismissDownloadDialog(getActivity());
					views.downloadingProgress.setVisibility(View.VISIBLE);
					views.downloadingProgress.setPercent(intent.getIntExtra("LOADING_PROGRESS", 0));
					views.saveToDeviceText.setText(R.string.Downloading);
					views.playButton.setVisibility(View.GONE);
					views.cancelDownloadButton.setVisibility(View.GONE);
				}
			} else if(state == 6){
				views.downloadingProgress.setVisibility(View.GONE);
				views.saveToDeviceText.setText(R.string.InQueue);
				views.playButton.setVisibility(View.GONE);
				views.cancelDownloadButton.setVisibility(View.VISIBLE);
				views.cancelDownloadButton.setOnClickListener(createQueueClickListener());
			} else {
				// For any other state, 1 shows the progress line, and 2 hides the download area
				// and cancel and shows play. Cancel goes back to the onClick handler.
				views.downloadingProgress.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
				views.downloadLayout.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
				views.downloadingProgress.setPercent(intent.getIntExtra("LOADING_PROGRESS", 0));
				views.saveToDeviceText.setText(R.string.Download);
				views.cancelDownloadButton.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
				views.cancelDownloadButton.setOnClickListener(this);
				views.playButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
			}
		} else {
			views.downloadingProgress.setVisibility(View.GONE);
			// A missing QUEUE_IDS array counts as not queued.
			long[] queuedIds = intent.getLongArrayExtra("QUEUE_IDS");
			boolean isQueued = false;
			if (queuedIds != null) {
				for (long id : queuedIds) {
					if (movieId == id) {
						isQueued = true;
						break;
					}
				}
			}
			if(isQueued){
				views.playButton.setVisibility(View.GONE);
				views.cancelDownloadButton.setVisibility(View.VISIBLE);
				views.cancelDownloadButton.setOnClickListener(createQueueClickListener());
			}
			views.saveToDeviceText.setText(isQueued ? R.string.InQueue : R.string.Download);
		}
	}

	private View.OnClickListener createQueueClickListener() {
		return this::removeFromQueue;
	}

	/**
	 * Asks the service to drop this movie from the queue and restores the Download label and play
	 * at once, without waiting for a reply.
	 */
	void removeFromQueue(View view) {
		Intent intent = new Intent(getActivity(), DownloadMovieService.class);
		intent.setAction("ACTION_DELETE_FROM_QUEUE");
		intent.putExtra("MOVIE_SERVER_ID", movieId);
		getActivity().startService(intent);
		views.playButton.setVisibility(View.VISIBLE);
		views.cancelDownloadButton.setVisibility(View.GONE);
		views.saveToDeviceText.setText(R.string.Download);

	}

	/**
	 * Works like loadMovieById, but play stays hidden. When countActiveServices is not 1 or 2, the
	 * spinner stays visible.
	 */
	private void showLoadingState() {
		hideVievs();
		views.progressBar.setVisibility(View.VISIBLE);
		int countServices = purchaseManager.countActiveServices(getActivity(), movieId);
		if((countServices == 1) || (countServices == 2)){
			views.progressBar.setVisibility(View.GONE);
			views.buyHdButton.setVisibility(View.GONE);
			views.buyAbonementButton.setVisibility(View.GONE);
			views.playButton.setVisibility(View.GONE);
			checkContentAvailability();
			requestDownloadState();
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		if (player != null) {
			outState.putInt("restorePosition", player.startPosition);
			// playerState is the value captured in releasePlayer, which has already run in onPause
			// by this point.
			outState.putInt("PLAYER_STATE_PLAYING", playerState);
			outState.putBoolean("MEDIA_POSITION_DIALOG_SHOWED",
				player.isControlsVisible());
			outState.putBoolean("MEDIA_POSITION_DIALOG_WAS_OPEN",
				player.isDialogShowing());
			outState.putBoolean("MEDIA_POSITION_WITHOUT",
				player.isIgnoringSavedPosition());
		}
		outState.putInt("MOVIE_PRICE", price);
		outState.putString("BROADCAST_RECIVER_STATE", lastBroadcastAction);
		outState.putSerializable("STATE_MOVIE_DESCRIPTION_RESPONSE", description);
		outState.putBoolean("STATE_MEDIA_POSITIONS_LOADED", mediaPositionsLoaded);
		outState.putSerializable("STATE_MOVIE", movie);
		outState.putLong("STATE_PACKAGE_ID_BY_MOVIE", packageId);
		if (genreNames != null) {
			// Copied because putStringArrayList takes an ArrayList, while the field is typed as a
			// List.
			outState.putStringArrayList("STATE_GENRES", new ArrayList<>(genreNames));
		}
	}

	@Override public void onStop() {
		super.onStop();
		// Closes any dialog the player has open when the fragment stops.
		player.dismissDialog();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// applyTitleFromResource runs last, after the loads have started, so a replayed state is
		// applied to the new views.
		loadDescription();
		loadPlaybackStatus();
		setupIcon();
		applyTitleFromResource();
	}

	private void sendNoContentReport() {
		try {
			// Any exception from building or sending the report becomes a short toast.
			reportSender.sendFeedback(errorStore.createScreen(ErrorType.NO_CONTENT_FILM), intent -> startActivity(intent));
		} catch (Exception ex) {
			Toast.makeText(
				getActivity(),
				R.string.send_message_error,
				Toast.LENGTH_SHORT).show();
		}
	}

	private void sendNoSkuReport() {
		try {
			reportSender.sendFeedback(errorStore.createScreen(ErrorType.NO_SKU), intent -> startActivity(intent));
		} catch (Exception ex) {
			Toast.makeText(
				getActivity(),
				R.string.send_message_error,
				Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The completion callback of the sync: position loading starts only once the sync has
	 * finished.
	 */
	final void onMediaPositionsLoaded() {
		timber.log.Timber.d("media positions load completed");
		loadMediaPositions();
	}

	/**
	 * No saved position tells the player to ignore saved positions. Otherwise the position is
	 * stored for it to use.
	 */
	void onMediaPositionReceived(ProfileAction position) {
		if (position == null) {
			player.setIgnoreSavedPosition(true);
		} else {
			player.savedPosition = position;
		}
	}

	@Override
	protected boolean isOfflineAvailable() {
		return true;
	}

	/**
	 * Called through doOnNext, on the io scheduler thread, before the position reaches
	 * onMediaPositionReceived.
	 */
	void checkMobileInternetDialog(ProfileAction savedPosition) {
		if (mediaDialogWasOpen) {
			NetworkUtils.isWifiConnected(getContext());
			if (NetworkUtils.isMobileConnected(getContext()) && appSettings.getBoolean("use_mobile_internet", true)) {
				MoviePlayerController playerController = player;
				mediaDialogWasOpen = false;
			}
		}
	}

	static void logDescriptionError(Throwable th) {
		timber.log.Timber.e(th, "error while receiving Description: ");
	}

	static void logMediaPositionError(Throwable error) {
		timber.log.Timber.d(error, "Can't load mediaposition");
	}

	static void logGenresError(Throwable error) {
		timber.log.Timber.e(error, "error loading genres ");
	}

	static void onEmptyCallback() {
	}

	static void onMediaPositionsSaved(Void result) {
		timber.log.Timber.d("media positions saved");
	}

	/**
	 * A sync failure still leads to loadMediaPositions, so the movie loads and plays without
	 * synced positions.
	 */
	void onMediaPositionsSyncError(Throwable error) {
		timber.log.Timber.d("error receiving media positions: %s" + error.toString());
		loadMediaPositions();
	}

	/**
	 * The two checks are independent, so one error can add both the trailer message and the film
	 * message.
	 */
	private void showNoContentMessages(Exception error) {
		if (getMainActivity() != null) {
			if (!checkTrailer() || (error != null && !isBought())) {
				String msg = getMainActivity().getString(R.string.no_trailer_content);
				addFilmError(msg);
			}

			// The film message is added when no OTT content asset is stored, or when a playback
			// error occurs on a bought movie.
			if (!hasFilmContent() || (error != null && isBought())) {
				String msg = getMainActivity().getString(R.string.no_film_content);
				addFilmError(msg);
			}
		}
	}

	/**
	 * Appends to the list under arg_film_error in the error store's bundle, creating the bundle or
	 * the list when it is missing. Earlier messages are kept.
	 */
	private void addFilmError(String message) {
		Bundle bundle = this.errorStore.getErrorBundle();
		if (bundle == null) {
			bundle = new Bundle();
		}
		ArrayList<String> errors = bundle.getStringArrayList("arg_film_error");
		if (errors == null) {
			errors = new ArrayList<>();
		}
		errors.add(message);
		bundle.putStringArrayList("arg_film_error", errors);
		this.errorStore.setErrorBundle(bundle);
	}

	/**
	 * Receives the related-movie items from loadRelatedMovies. Only the first emission per view
	 * fills the adapter and sizes the grid.
	 */
	void onGenresLoaded(ArrayList genres) {
		if (needsAdapterLoad) {
			needsAdapterLoad = false;
			moreFilmsAdapter.setMovies(genres);
			ScreenUtils.setRecyclerHeight(getActivity(), views.moreFilmsList, moreFilmsAdapter, spanCount);
		}

		// A fresh screen forces the purchase area to rebuild each time related movies arrive. A
		// restored one relies on the replayed broadcast instead.
		if (!restoredFromState) {
			reloadMovie(true);
		}
	}

	/**
	 * Shown before it is cached. A later loadDescription reuses it.
	 */
	void onDescriptionReceived(MovieDescriptionResponse response) {
		showDescription(response);
		this.description = response;
	}

	private void showDescription(MovieDescriptionResponse movieDescription) {
		// Only the first entry of data is shown, so the response must hold at least one.
		views.descriptionText.setText(movieDescription.data[0].description);
		views.descriptionText.setVisibility(View.VISIBLE);
		views.spinnerView.setVisibility(View.INVISIBLE);
	}

	private void onRelatedMovieClicked(MovieItem item, int position) {
		// Example: with 3 columns and count_list_films of 2, position 5, the last tile, opens the
		// full list filtered by genreFilter. Any other position opens that movie.
		if (position == LayoutSizes.getGridItemsCount(getActivity()) * getActivity().getResources().getInteger(R.integer.count_list_films) - 1) {
			if (cartoon) {
				((MainActivity) getActivity())
					.openFragment(ContentFragment.newInstance2(genreFilter));
			} else {
				((MainActivity) getActivity())
					.openFragment(FilmsFragment.newInstanceWithFilter(genreFilter));
			}
			trackRelatedClick(null);
		} else {
			trackRelatedClick(item);
			router.openContent((MainActivity) getActivity(), item.getId());
		}
	}

	void onSearchClick(View view) {
		router.openSearch(getMainActivity());
	}

	/**
	 * The repository may emit more than once. Only a movie with a new server id restarts playback,
	 * while genres and the download text refresh on every emission.
	 */
	void onMovieLoaded(Movie2 newMovie) {
		if (setMovieIfChanged(newMovie)) {
			startPlayback();
		}
		loadGenres();
		showDownloadAvailable(newMovie.upload);
	}

	private boolean setMovieIfChanged(Movie2 newMovie) {
		// A change means either no movie yet or a different server id. A repeat emission of the
		// same movie changes nothing.
		boolean movieChanged = movie == null || movie.getServerId() != newMovie.getServerId();
		if (movieChanged) {
			movie = newMovie;
			errorStore.setFilm(movie);
			showMovieInfo(movie);
		}
		return movieChanged;
	}

	/**
	 * Scans every bundle for a matching server id and returns "" when none matches.
	 */
	private String getPackageName(long id){
		List<Subject> list = database.getAllBundles(QuadenexApp.getInstance());
		String packageName = "";
		for (Subject bundle : list) {
			if (bundle.serverId == id) {
				packageName = bundle.name;
				break;
			}
		}
		return packageName;
	}

	/**
	 * Wraps each Movie2 in a MovieItem, keeping the repository's order.
	 */
	ArrayList<MovieItem> toAdapterItems(List<Movie2> movies) {
		ArrayList<MovieItem> list = new ArrayList<>();
		for (Movie2 movie : movies) {
			list.add(new MovieItem(movie));
		}
		return list;
	}

	private List<String> genreNames;

	/**
	 * Example: year 2010, country set, a duration of 5400 and a package name give "2010,
	 * <country>, " + the plural string for 90 + ", <package>". The cast to int happens before the
	 * division by 60.
	 */
	private String buildSubtitle(Movie2 movie01) {
		StringBuilder sb = new StringBuilder();
		sb.append(movie01.getYear()).append(", ");
		if (movie01.getCountry() != null) {
			sb.append(movie01.getCountry()).append(", ");
		}

		sb.append(getActivity().getResources().getQuantityString(
			R.plurals.movieTime, (int) movie01.getDuration() / 60,
			(int) movie01.getDuration() / 60));
		String pack = getPackageName(movie01.getBundle());
		if (pack != null && !pack.isEmpty()) {
			sb.append(", ").append(pack);
		}
		return sb.toString();
	}

	/**
	 * Sends the genre name to analytics, then opens the cartoon or film list filtered by that
	 * name.
	 */
	private void openGenre(String name) {
		downloadManager.trackEventByResource(
			R.string.analytics_category_navigation,
			R.string.analytics_event_navigation_content,
			     name);
		if (cartoon) {
			((MainActivity) getActivity())
				.openFragment(ContentFragment.newInstance2(name));
		} else {
			((MainActivity) getActivity())
				.openFragment(FilmsFragment.newInstanceWithFilter(name));
		}
	}

	private void showDownloadAvailable(boolean enabled) {
		if (enabled) {
			// For a movie that is not bought, the after-purchase note is added to the text.
			String text = getString(cartoon ? R.string.download_available_cartoon : R.string.download_available_film);
			if(!isBought()){
				text = text.concat(getString(R.string.download_available_after_buy));
			}
			views.downloadAvailableText.setText(text);
			views.downloadAvailableText.setVisibility(View.VISIBLE);
		} else {
			views.downloadAvailableText.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks purchaseManager whether this movie has a service, using the current MainActivity.
	 */
	private boolean isBought(){
		return purchaseManager.reloadServicesFor(getMainActivity(), movieId);
	}

	private boolean hasFilmContent(){
		//проверка фильма на наличиие OTT_CONTENT (просмотр фильма)
		boolean bool = false;
		// Returns false when no MainActivity is attached.
		if (getMainActivity() != null) {
			MovieAssets localMovie = database.getMovieDetails(getMainActivity(), movieId);
			if ((localMovie != null) && (localMovie.ottContentAsset != null)) {
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * Receives the logo URL from checkContentAvailability. The download area appears only when the
	 * URL is non-null and its stream is not yet downloaded, and an IOException leaves the area as
	 * it was.
	 */
	void showMessage(String broken) {
		try {
			if (broken != null && !HlsContentHelper.isDownloaded(getActivity().getApplicationContext(), broken)) {
				views.downloadLayout.setVisibility(View.VISIBLE);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a playback error, the player is removed with its height kept, the missing-content
	 * messages are recorded, and play gives way to the media-problem layout.
	 */
	void onPlaybackError(PlaybackException error) {
		hidePlayerAndKeep();
		showNoContentMessages(error);
		errorStore.setPlaybackError(error);
		views.mediaProblemLayout.setVisibility(View.VISIBLE);
		views.playButton.setVisibility(View.GONE);
	}

	private void hidePlayerAndKeep() {
		// The height is read from playerView after release, so playerView must still be set. The
		// minimum height keeps the emptied container from collapsing.
		player.release();
		int height = player.playerView.getHeight();
		player.playerContainer.removeAllViews();
		player.playerContainer.setMinimumHeight(height);
	}

	void onListFocusChanged(View v, boolean hasFocus) {
		// When the player layout gains focus, the controls are shown, but only if a player view
		// exists.
		if (hasFocus && player.playerView != null) {
			player.playerView.setControlsVisible(true);
		}
	}
}
