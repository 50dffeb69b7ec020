/*
 * Copies the operator's catalogue from remote API services into the app's content provider. The
 * catalogue covers services and terminals, billing data, channels, genres, access levels, movies,
 * bundles, series and purchases. loadData bumps loadingGeneration and runs loadMainContent, which
 * fetches each kind in a fixed order and passes the results to save methods that batch rows into
 * bulk inserts or applyBatch calls. Every save method compares its run's generation with
 * loadingGeneration, so invalidateLoads or a newer loadData aborts a running load with
 * LoadingCanceledException. Genre maps, excluded genre ids and packageIds are instance state that
 * earlier steps fill and later steps read, so the step order matters. The public service methods
 * merge account services with terminal offers to choose which packages are shown.
 */
package com.taltaria.quadenex.sync;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.AccessLevelsResponse;
import com.taltaria.quadenex.api.responses.BillingInfoResponse;
import com.taltaria.quadenex.api.responses.BundlesResponse;
import com.taltaria.quadenex.api.responses.ChannelSubjectsResponse;
import com.taltaria.quadenex.api.responses.ChannelsResponse;
import com.taltaria.quadenex.api.responses.ListPurchasedResponse;
import com.taltaria.quadenex.api.responses.MovieGenresResponse;
import com.taltaria.quadenex.api.responses.MoviesResponse;
import com.taltaria.quadenex.api.responses.MoviesResponsePurchasePeriod;
import com.taltaria.quadenex.api.responses.ProgramGenresResponse;
import com.taltaria.quadenex.api.responses.SerieGenresResponse;
import com.taltaria.quadenex.api.responses.SeriesResponse;
import com.taltaria.quadenex.api.responses.ServiceTerminalsResponse;
import com.taltaria.quadenex.api.responses.ServicesResponse;
import com.taltaria.quadenex.api.responses.content.AccessLevel;
import com.taltaria.quadenex.api.responses.content.Assets;
import com.taltaria.quadenex.api.responses.content.Bundle;
import com.taltaria.quadenex.api.responses.content.Channel;
import com.taltaria.quadenex.api.responses.content.ChannelSubject;
import com.taltaria.quadenex.api.responses.content.Movie;
import com.taltaria.quadenex.api.responses.content.MovieGenre;
import com.taltaria.quadenex.api.responses.content.MoviePeriod;
import com.taltaria.quadenex.api.responses.content.Periods;
import com.taltaria.quadenex.api.responses.content.Purchase;
import com.taltaria.quadenex.api.responses.content.Serie;
import com.taltaria.quadenex.api.responses.content.SerieGenre;
import com.taltaria.quadenex.api.responses.content.Service;
import com.taltaria.quadenex.api.responses.content.ServiceTerminal;
import com.taltaria.quadenex.api.responses.content.ServiceTypeObj;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.contract.AccessLevelsUri;
import com.taltaria.quadenex.database.contract.AssetUri;
import com.taltaria.quadenex.database.contract.AssetsUri;
import com.taltaria.quadenex.database.contract.BaseUri;
import com.taltaria.quadenex.database.contract.BundleUri;
import com.taltaria.quadenex.database.contract.ChannelSubjectUri;
import com.taltaria.quadenex.database.contract.ChannelUri;
import com.taltaria.quadenex.database.contract.MovieGenreUri;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.contract.ProgramGenreUri;
import com.taltaria.quadenex.database.contract.PurchaseUri;
import com.taltaria.quadenex.database.contract.SerieGenreUri;
import com.taltaria.quadenex.database.contract.SerieUri;
import com.taltaria.quadenex.database.contract.ServiceTerminalUri;
import com.taltaria.quadenex.database.contract.ServiceUri;
import com.taltaria.quadenex.database.uri.join.BundleToSerieUri;
import com.taltaria.quadenex.database.uri.join.ChannelToPackageUri;
import com.taltaria.quadenex.database.uri.join.ChannelToSubjectUri;
import com.taltaria.quadenex.database.uri.join.MovieToBundleUri;
import com.taltaria.quadenex.database.uri.join.MovieToGenreUri;
import com.taltaria.quadenex.database.uri.join.MovieToPackageUri;
import com.taltaria.quadenex.database.uri.join.SerieToGenreUri;
import com.taltaria.quadenex.database.model.Category;
import com.taltaria.quadenex.database.model.ContentTitle;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.exceptions.CrashlyticsException;
import com.taltaria.quadenex.services.OfflineDataService;
import com.taltaria.quadenex.util.BroadcastUtils;
import com.taltaria.quadenex.util.DatabaseQueries;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.taltaria.quadenex.util.ViewUtils;
import com.tordaria.zabava.content.EpgRepository;
import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DataLoader {

	/**
	 * Source of the cursors for stored package, bundle, serie, movie and genre ids. Every reader
	 * here walks its cursor from moveToFirst until isAfterLast and then closes it.
	 */
	private QuadenexQueries localStorage;
	/** Maps movie genre ids to movie genre names*/
	private HashMap<Long, String> movieGenreNames = new HashMap<Long, String>();
	/**
	 * Server ids and package ids of the services that are shown. Entries are prepended with add(0,
	 * ...). saveMoviesWithPeriods writes a movie-to-package link only when the package id is in
	 * this list.
	 */
	private ArrayList<Long> packageIds = new ArrayList<Long>();
	/**
	 * region, pageOffset, language, accountNumber, sessionToken, deviceId and sessionKey are
	 * reassigned at the start of each loadMainContent run from the session and DeviceInfo. The API
	 * helpers then read them instead of taking parameters.
	 */
	private String region;
	private int pageOffset;
	private String language;
	private String accountNumber;
	private String sessionToken;
	private String deviceId;
	private String sessionKey;
	/**
	 * Taken from the last getServiceTerminals response. It is written to preferences only when a
	 * run finishes with pageLimit 999999.
	 */
	private long dataVersion;
	/** Maps serie genre ids to serie genre names*/
	private HashMap<Long, String> serieGenreNames = new HashMap<Long, String>();
	/**
	 * Sort order per serie genre id. A genre whose server record has no sort order gets
	 * Integer.MAX_VALUE. getGenreSortOrder returns 0 for ids that are not in the map.
	 */
	private HashMap<Long, Integer> serieGenreSortOrders = new HashMap<Long, Integer>();
	private PreferencesStore preferences;
	private QuadenexApi apiClient;
	/**
	 * Only used to delete expired programmes at the start of each run.
	 */
	private EpgRepository progressTracker;
	
	// Ids of genres that are being excluded
	private ArrayList<Long> excludedGenreIds = new ArrayList<Long>();
	// Names of genres that are being excluded
	private HashSet<String> excludedGenreNames = new HashSet<String>();
	
	/**
	 * Set to true once the services have been saved during a full run. Reset by
	 * clearPurchasedMovies.
	 */
	private boolean inAppReloading;
	/**
	 * Run counter used for cancellation. loadData and invalidateLoads increment it, and
	 * checkNotCanceled throws when a run's captured value no longer matches. It is volatile so a
	 * cancel from another thread is seen by the loading thread.
	 */
	public volatile int loadingGeneration = 0;
	/**
	 * Read by getLoadingState and isLoading from other threads, hence volatile.
	 */
	private volatile LoadingState loadingState = LoadingState.NOT_STARTED;
	
	/**
	 * LOADING is set just before loadMainContent starts. DONE is set when it returns and again in
	 * loadData's finally block, including after a cancel or an error.
	 */
	public static enum LoadingState {
		NOT_STARTED,
		LOADING,
		DONE,
	}

    /**
     * Leaves every dependency null, so only methods that touch no API or storage field can be used
     * on such an instance.
     */
    public DataLoader() {
    }
	
    /**
     * The persistentStore argument is stored as preferences. It receives the bank account number,
     * the balance and the data version.
     */
    public DataLoader(QuadenexQueries localStorage, QuadenexApi apiClient,
			PreferencesStore persistentStore, EpgRepository progressTracker) {
    	this.localStorage = localStorage;
    	this.apiClient = apiClient;
    	this.preferences = persistentStore;
    	this.progressTracker = progressTracker;
    }
    
    /**
     * Missing ids count as 0 here. In pickGenreName a known genre with a positive sort order
     * therefore beats an unknown one.
     */
    private int getGenreSortOrder(long id){
		Integer sortOrder = serieGenreSortOrders.get(id);
		return sortOrder == null ? 0 : sortOrder;
	}
    
    /**
     * An id of 0 means no main genre, so the first entry of genreIds is used instead. An unknown
     * id, or 0 with no genres, gives "". Example: id 0, genreIds [7, 9], names {7: "Drama"} gives
     * "Drama".
     */
    private String resolveGenreName(long id, long[] genreIds, HashMap<Long, String> names) {
    	if (id == 0){
			if (genreIds != null && genreIds.length != 0){
				id = genreIds[0];
			} else {
				return "";
			}
		}
		String name = names.get(id);
		return name == null ? "" : name;
	}

    /**
     * Reassigned on every joinGenreNames call, so the builder is never shared between results, but
     * it is instance state and not thread-safe.
     */
    StringBuilder genresBuilder;
	/**
	 * Ids without a name in the map are skipped, and the separator is added only between found
	 * names. Example: genreIds [1, 2, 3], names {1: "A", 3: "C"} gives "A, C". A null array gives
	 * "".
	 */
	private String joinGenreNames(long[] genreIds, HashMap<Long, String> names) {
		genresBuilder = new StringBuilder();
		String result;
		if (genreIds == null){
			result = "";
		} else {
			for (int i = 0; i < genreIds.length; i++) {
				String name = names.get(genreIds[i]);
				if (name != null) {
					if (genresBuilder.length() > 0) {
						genresBuilder.append(", ");
					}
					genresBuilder.append(name);
				}
			}
			result = genresBuilder.toString();
		}
		return result;
	}

	/**
	 * Combines two queries for the same service types: the package_id column of queryByTypes and
	 * the packageId column of queryTypeItems. Duplicates are kept, and the order is first query,
	 * then second.
	 */
	private ArrayList<Long> loadPackageIds(Context context, String... types) {
		ArrayList<Long> ids = new ArrayList<Long>();
		Cursor cursor = localStorage.queryByTypes(context, types);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ids.add(cursor.getLong(cursor.getColumnIndex("package_id")));
			cursor.moveToNext();
		}
		cursor.close();
		cursor = localStorage.queryTypeItems(context, types);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ids.add(cursor.getLong(cursor.getColumnIndex("packageId")));
			cursor.moveToNext();
		}
		cursor.close();
		return ids;
	}

	/**
	 * Despite the name, the ids are sent to getMoviesByIds, so callers also pass purchase ids and
	 * movie ids. The ids go in batches of 100 per request, and every response is appended.
	 */
	private ArrayList<Movie> loadMoviesByPackages(String region, int pageOffset,
			int pageLimit, String language, ArrayList<Long> packageIds) throws IOException {
		ArrayList<Movie> result = new ArrayList<Movie>();
		final int batchSize = 100;
		// The loop stops once more than pageLimit movies have been collected. A request already in
		// flight is still added in full, so the result can exceed pageLimit. Example: 250 ids and
		// a large limit gives batches [0,100), [100,200) and [200,250).
		for (int i = 0; i < packageIds.size() && result.size() <= pageLimit; i += batchSize) {
			int endIndex = i + batchSize;
			if (endIndex > packageIds.size()) {
				endIndex = packageIds.size();
			}
			List<Long> ids = packageIds.subList(i, endIndex);
			MoviesResponse moviesAccessResponse = apiClient.cacheService
					.getMoviesByIds(DatabaseQueries.joinIds(ids), region, 
						pageOffset, pageLimit, language)
					.execute().body();
			result.addAll(moviesAccessResponse.movieList);
		}
		return result;
	}

    /**
     * Each save method calls this first, so cancellation takes effect only at the next save and
     * not during a network call.
     */
    private void checkNotCanceled(int generation) throws LoadingCanceledException{
    	if (loadingGeneration != generation){
    		throw new LoadingCanceledException();
    	}
    }

	/**
	 * Movies of each package are fetched in pages of 500 and saved as they arrive. Movies whose id
	 * matches a kept purchase period are stored with isUnVisible = 1 (see removeEmptyPeriods).
	 */
	private void loadMoviePackages(int pageLimit, Context context, final int generation) throws LoadingCanceledException, IOException {
	    // The list mixes package_id values of subscription services with server_id values of
	    // ESTVODPACKAGE services. Each combined id is passed as the package argument of
	    // getPurchasePeriods and getPackageMovies.
	    ArrayList<Long> buyPackages = loadPackageIds(context, "VODABONEMENT");
        ArrayList<Long> rentPackages = loadServerIds(context, "ESTVODPACKAGE");
        buyPackages.addAll(rentPackages);
    	// With no packages at all, the UI is told there are no movies and nothing is requested.
    	if (buyPackages.size() == 0){
    		BroadcastUtils.send("LOADING_DATA_NO_MOVIES");
    		ViewUtils.setNoMoviesBlock(true);
    	} else {
    		ArrayList<MoviePeriod> purchasedPeriods = new ArrayList<MoviePeriod>();
    		int loadedMovies = 0;
    		// purchasedPeriods is created once outside this loop, so periods kept for earlier
    		// packages still mark movies of later packages.
    		for(Long buyPackage : buyPackages) {
    			MoviesResponsePurchasePeriod response = (MoviesResponsePurchasePeriod) apiClient.simpleCacheService
    					.getPurchasePeriods(buyPackage, language)
    					.execute().body();
    			// The response carries either a single item or a list of items, and the list wins
    			// when both are present.
    			if (response.moviePeriodList != null &&
    					(response.moviePeriodList.item != null
    							|| response.moviePeriodList.items != null)) {
    				if (response.moviePeriodList.items != null) {
    					purchasedPeriods.addAll(response.moviePeriodList.items);
    				} else {
    					purchasedPeriods.add(response.moviePeriodList.item);
    				}
    				// Runs over the whole accumulated list each time, not only over the periods
    				// just added.
    				removeEmptyPeriods(purchasedPeriods);
    			}

    			// Example paging: the first request uses offset 0 and limit 500. The next uses
    			// offset 501 and limit 1000, then 1001 and 1500.
    			int offset = 0;
                int limit = 500;
    			MoviesResponse moviesAccessResponse = (MoviesResponse) apiClient.cacheService
    					.getPackageMovies(buyPackage, region, offset, limit, language)
    					.execute().body();
    			// The inner null check repeats the loop condition, so it is always true at this
    			// point.
    			while (moviesAccessResponse.movieList != null && moviesAccessResponse.movieList.size() > 0){
    				if (moviesAccessResponse.movieList != null) {
    					assignDisplayGenres(moviesAccessResponse.movieList, movieGenreNames);
    					saveMoviesWithPeriods(moviesAccessResponse.movieList, packageIds, context, generation, purchasedPeriods);
    					loadedMovies += moviesAccessResponse.movieList.size();
    				}
    				// loadedMovies counts across all packages. Reaching pageLimit stops paging for
    				// the current package only; the outer loop still requests the next package's
    				// periods and first page.
    				if (loadedMovies >= pageLimit) {
    					break;
    				}
    				offset = limit + 1;
    				limit = limit + 500 + 1 - 1;
    				// A page shorter than 500 is taken as the last one, so no extra empty request
    				// is made.
    				if (moviesAccessResponse.movieList.size() < 500) break;
    				moviesAccessResponse = (MoviesResponse) apiClient.cacheService.getPackageMovies(
    						buyPackage, region, offset, limit, language).execute().body();
    			}
    		}
    	}
    }

    /**
     * Stores the programme genres from apiClient.getProgramGenres.
     */
    private void loadServiceTerminals(Context context, final int generation) throws LoadingCanceledException, IOException {
		// Cancellation is checked inside saveProgramGenres. A null response or empty data is only
		// logged.
		saveProgramGenres(apiClient.getProgramGenres(), context, generation);
    }

	/**
	 * Saves the four purchase lists, then fetches and saves the catalogue items they reference.
	 * Rented items are fetched as movies by id. Purchased items are fetched as bundles, whose
	 * movies and first series are then fetched and saved.
	 */
	private void loadPurchases(Context context, int pageLimit, final int generation) throws LoadingCanceledException, IOException {
		ListPurchasedResponse rentedResponse = apiClient.mainService
				.listRented(accountNumber, sessionToken, sessionKey, deviceId, language)
				.execute().body();
		// Type 1 marks rentals: both the rented list and the rented SVOD list. Type 2 marks
		// purchases: the purchased and the TVOD purchased lists.
		saveListedPurchases(rentedResponse.purchaseList, 1, context, generation);

		ListPurchasedResponse rentedSvodResponse = apiClient.mainService
				.listRentedSvod(accountNumber, sessionToken)
				.execute().body();
		saveListedPurchases(rentedSvodResponse.purchaseList, 1, context, generation);

		ListPurchasedResponse purchasedResponse = apiClient.mainService
				.listPurchased(accountNumber, sessionToken, sessionKey, deviceId, language)
				.execute().body();
		saveListedPurchases(purchasedResponse.purchaseList, 2, context, generation);

		ListPurchasedResponse tvodPurchasedResponse = apiClient.mainService
				.listPurchasedTvod(accountNumber, sessionToken, sessionKey, deviceId, language)
				.execute().body();
		saveListedPurchases(tvodPurchasedResponse.purchaseList, 2, context, generation);

		// Ids of both rental lists are sent to getMoviesByIds. The same list is later cleared and
		// refilled with the purchase ids.
		ArrayList<Long> serverIds = new ArrayList<Long>();
		if (rentedResponse.purchaseList != null) {
			for (Purchase purchase : rentedResponse.purchaseList) {
				serverIds.add(purchase.id);
			}
		}
		if (rentedSvodResponse.purchaseList != null) {
			for (Purchase purchase : rentedSvodResponse.purchaseList) {
				serverIds.add(purchase.id);
			}
		}
		// Called again after the bundle movie ids are stored, so those purchase rows are covered
		// as well.
		localStorage.markPurchasesActive(context);

		// Movies are fetched before serverIds is cleared, because the list is reused for the
		// purchase ids.
		ArrayList<Movie> movies = loadMoviesByPackages(region, pageOffset, pageLimit,
				language, serverIds);

		serverIds.clear();
		if (purchasedResponse.purchaseList != null) {
			for (Purchase purchase : purchasedResponse.purchaseList) {
				serverIds.add(purchase.id);
			}
		}
		if (tvodPurchasedResponse.purchaseList != null) {
			for (Purchase purchase : tvodPurchasedResponse.purchaseList) {
				serverIds.add(purchase.id);
			}
		}
		// Stays null when there are no purchases, which skips the bundle handling below.
		BundlesResponse bundlesResponse = null;
		if (serverIds.size() > 0) {
			bundlesResponse = (BundlesResponse) apiClient.cacheService
					.getBundlesByIds(DatabaseQueries.joinIds(serverIds),
							region, 
							pageOffset, pageLimit, language)
					.execute().body();
		}
		
		HashMap<Long, Bundle> movieToBundles = new HashMap<Long, Bundle>();
		ArrayList<Long> movieIds = new ArrayList<Long>();
		ArrayList<Long> seriesIds = new ArrayList<Long>();
		if (bundlesResponse != null && bundlesResponse.bundleList != null) {
			saveBundles(bundlesResponse.bundleList, context, generation);
			// A bundle with no series is logged and skipped, so its movies are neither linked nor
			// fetched. For the others only series[0] is used.
			for (Bundle bundle : bundlesResponse.bundleList) {
				if (bundle.series != null && bundle.series.length > 0) {
					seriesIds.add(bundle.series[0]);
				} else {
				    Timber.e(new CrashlyticsException(), "Bundle series is empty for: ", bundle.toString());
					continue;
				}
				// Each movie id is kept once, mapped to the first bundle that lists it. Example:
				// bundles A {1, 2} and B {2, 3} give 1→A, 2→A, 3→B.
				for (int i = 0; i < bundle.movies.length; i++) {
					long movieId = bundle.movies[i];
					if (!movieIds.contains(movieId)) {
						movieToBundles.put(movieId, bundle);
						movieIds.add(movieId);
					}
				}
			}
			// The movies inside purchased bundles are stored as type 1 purchase rows, the same
			// type used for rentals.
			savePurchaseIds(movieIds, 1, context, generation);
		}
		localStorage.markPurchasesActive(context);

		// Put all movies that were purchased by themselves
		assignDisplayGenres(movies, movieGenreNames);
		// Movies rented on their own use movie genre names.
		saveMovies(movies, packageIds, context, generation);
		
		// Put all movies that were purchased within bundles
		// bundle genres are serie genres, therefore: serieGenreNames
		if (movieIds.size() > 0) {
			movies = loadMoviesByPackages(region, pageOffset, pageLimit, language, movieIds);
			// Each movie takes the genres of the bundle it was mapped to. Display names are then
			// resolved with serie genre names, because bundle genres are serie genres.
			for (Movie movie : movies) {
				// Put bundle genres
				movie.genres = movieToBundles.get(movie.id).genres;
			}
			assignDisplayGenres(movies, serieGenreNames);
			saveMovies(movies, packageIds, context, generation);
		}

		// Series of purchased bundles are fetched without a language argument and saved with their
		// serie genre label.
		if (seriesIds.size() > 0) {
			SeriesResponse seriesResponse = (SeriesResponse) apiClient.cacheService
					.getSeriesByIds(DatabaseQueries.joinIds(seriesIds),
							region, 
							pageOffset, pageLimit)
					.execute().body();
			assignSerieGenres(seriesResponse.serieList, serieGenreNames);
			saveSeries(seriesResponse.serieList, context, generation);
		}
	}

	/**
	 * Loads all content in the specified order.
	 * An error in any step aborts the whole process.
	 * @param context
	 * @throws IOException
	 * @throws LoadingCanceledException
	 */
	private synchronized void loadMainContent(Context context, int pageLimit, boolean isOnlyPurchasedLoading, boolean isOnBoardComplete, final int generation) throws LoadingCanceledException, IOException {
		// The steps run on the calling thread. Since the method is synchronized, a second loadData
		// blocks here until the first run returns. The second call has already bumped
		// loadingGeneration, so the first run throws at its next save and releases the lock.
		final long loadStartTime = System.currentTimeMillis();
		Timber.d("loadingMainContent start");

		// The no-movies and no-series flags are cleared first, so only this run's results can set
		// them again.
		ViewUtils.setNoMoviesBlock(false);
        ViewUtils.setNoSeriesBlock(false);

		BroadcastUtils.send("LOADING_DATA_STARTED");
		this.region = QuadenexApp.getSession().getLocationId();
		this.pageOffset = 0;
		this.language = DeviceInfo.getPlatform();
		this.accountNumber = QuadenexApp.getSession().getServiceAccountNumber();
		this.sessionToken = QuadenexApp.getSession().getSecondServiceAccountNumber();
		this.deviceId = DeviceInfo.getOrCreateUid();
		// Every request in this run uses this fixed session key.
		this.sessionKey = "noSession";

		// Runs before anything else, even in purchased-only mode.
		progressTracker.deleteExpiredPrograms();

		// A full run (onboarding complete, not purchased-only) fetches, merges and saves services
		// first. Later steps read these services from local storage to find channel and movie
		// packages.
		if (!isOnlyPurchasedLoading && isOnBoardComplete) {
			List<ServiceTypeObj> vodServices = getVisibleServiceTypes();

			// Saving service types/services to local storage
			saveServiceTypeObjs(vodServices, context, generation);
			BroadcastUtils.send("BROADCAST_SERVICES_LOADED");
			BroadcastUtils.send("START_RELOADING_INAPP");
			inAppReloading = true;

			// Updating package ids
			for (ServiceTypeObj service : vodServices) {
				// Both ids of each shown service are prepended, with no duplicate check here. The
				// movie-to-package links then accept either id.
				packageIds.add(0, service.getId());
				packageIds.add(0, service.getPackageId());
			}
		}

		// The billing request goes out in every mode. Failures only affect the stored preferences
		// and the log; a bad response does not stop the run.
		BillingInfoResponse billingInfo = getBillingInfo();
		if (billingInfo.code == 0 && billingInfo.rows != null && billingInfo.rows.length > 0) {
			// Only the first row is read, and a null row is skipped.
			BillingInfoResponse.AccountData accountData = billingInfo.rows[0];
			if (accountData != null) {
				if (accountData.ossAccount != null && org.apache.commons.lang3.StringUtils.isNumeric(accountData.ossAccount)) {
					preferences.setString("personal_bank_account_number", accountData.ossAccount);
				}
				if (accountData.balance != null) {
					// A leading minus is ignored for the numeric check, but the original text is
					// stored. Example: "-150" checks "150", which passes, and "-150" is saved.
					// "12.5" fails, because isNumeric rejects the dot.
					String balanceStr = accountData.balance;
                    if (balanceStr.startsWith("-")) {
                        balanceStr = balanceStr.substring(1);
                    }
                    if (org.apache.commons.lang3.StringUtils.isNumeric(balanceStr)) {
                        preferences.setString("billing_balance", accountData.balance);
                    }
				}

				// The session account number is only validated and logged here. It is still used
				// for the requests.
				if (QuadenexApp.getSession().getServiceAccountNumber() == null
						|| !org.apache.commons.lang3.StringUtils.isNumeric(QuadenexApp.getSession().getServiceAccountNumber())) {
                    Timber.e("Incorrect service account number: %s", QuadenexApp.getSession().getServiceAccountNumber());
                }
			}
		} else {
		    Timber.e("Incorrect billing data: %s", billingInfo);
        }

		// Channel subjects, access levels, programme genres, movie genres and serie genres are
		// loaded only in a full run. The movie and series steps below need the genre maps for
		// display names and excluded ids.
		if (!isOnlyPurchasedLoading && isOnBoardComplete) {
            loadChannelSubjects(context, generation);
        }
		
		// Channels also load in purchased-only mode when onboarding is complete. They are fetched
		// for the CHANNELPACKAGE services already in local storage.
		if (isOnBoardComplete) {
            loadChannels(context, pageLimit, generation);
            BroadcastUtils.send("BROADCAST_CHANNELS_LOADED");
        }

	
		if (!isOnlyPurchasedLoading && isOnBoardComplete) {
            loadAccessLevels(context, generation);
        }

        if (!isOnlyPurchasedLoading && isOnBoardComplete) {
            loadServiceTerminals(context, generation);
        }

        if (!isOnlyPurchasedLoading && isOnBoardComplete) {
            loadMovieGenres(context, generation);
        }

		if (!isOnlyPurchasedLoading && isOnBoardComplete) {
            loadSerieGenres(context, generation);
        }

		// Movies, bundles, series and missing movies run in this order. Each step reads ids that
		// the previous steps stored.
		if (isOnBoardComplete) {
			loadMoviePackages(pageLimit, context, generation);
			BroadcastUtils.send("BROADCAST_MOVIES_LOADED");

			// The first pass fetches the bundles whose ids are already stored, before series are
			// refreshed.
			loadBundles(context, pageLimit, generation);

			// The returned list holds the serie ids found in local storage before this step. Only
			// when it is empty in an unpaged run (pageLimit 999999) is the UI told there are no
			// series.
			ArrayList<Long> serieIds = loadSeries(context, pageLimit, generation);
			if (serieIds.size() == 0 && pageLimit == 999999) {
				BroadcastUtils.send("LOADING_DATA_NO_SERIES");
				ViewUtils.setNoSeriesBlock(true);
			}

			// The second pass re-reads stored bundle ids after loadSeries has saved series and
			// their bundle links, then fetches those bundles again.
			loadBundles(context, pageLimit, generation);

			// Fetches movies that stored links reference but that are not yet in the movie table,
			// and labels them with serie genre names.
			loadMissingMovies(context, pageLimit, generation);

			BroadcastUtils.send("BROADCAST_SERIES_LOADED");
			// This broadcast fires here only in purchased-only mode. In other modes it fires after
			// loadPurchases below.
			if (isOnlyPurchasedLoading) {
				BroadcastUtils.send("PURCHASED_VIDEOS_LOADED");
			}
		}

		// Purchases load in every non-purchased-only run. When onboarding is incomplete, the genre
		// maps and packageIds are first filled from local storage, because the network steps that
		// would fill them were skipped.
		if (!isOnlyPurchasedLoading) {
			if (!isOnBoardComplete) {
                loadLocalCaches();
            }
			// Purchases are always loaded unpaged, whatever pageLimit the caller gave.
			loadPurchases(context, 999999, generation);
			BroadcastUtils.send("PURCHASED_VIDEOS_LOADED");
		}

		// Only an unpaged run reports completion and persists the data version from
		// getServiceTerminals. A paged run leaves the stored version unchanged.
		if (pageLimit == 999999) {
			BroadcastUtils.send("LOADING_DATA_FINISHED");
			preferences.setDataVersion(this.dataVersion);
		}

		final long loadingTime =  (System.currentTimeMillis() - loadStartTime) / 1000;
		Timber.d("Load all data finished in %d seconds", loadingTime);
		Timber.d("loadingMainContent finished");
	}

    /**
     * Keeps only entries whose first period has a start date after its end date. An entry is
     * removed when it has no periods, or when its first period starts on or before its end. i is
     * stepped back after each removal so the element shifted into the slot is checked too.
     */
    private void removeEmptyPeriods(ArrayList<MoviePeriod> purchasedPeriods) {
        for (int i = 0; i < purchasedPeriods.size(); i++) {
            List<Periods> periods = purchasedPeriods.get(i).periods;
            if (periods != null && periods.size() > 0) {
                // Only the first period of each entry is compared; later periods are ignored.
                if (periods.get(0).sDate <= periods.get(0).eDate) {
                    purchasedPeriods.remove(i);
                    i--;
                }
            } else {
                purchasedPeriods.remove(i);
                i--;
            }
        }
    }

    // Moves these terminals to the first positions
    private void applyTerminalSortOrder(List<ServiceTerminal> terminals) {
        // Terminals with these ids get negative sort orders from -4 to -1, in that order. Other
        // terminals keep the sort order they arrived with.
        for(ServiceTerminal terminal : terminals) {
            if (terminal.getId() == 25361856) {
                terminal.setSortOrder(-4);
            }
            if (terminal.getId() == 81204872) {
                terminal.setSortOrder(-3);
            }
            if (terminal.getId() == 5152181) {
                terminal.setSortOrder(-2);
            }
            if (terminal.getId() == 5152186) {
                terminal.setSortOrder(-1);
            }
        }
    }
    
    /**
     * Unlike loadBundles, this requests offset 0 and limit 999999, whatever the run's paging.
     */
    private void loadBundlesByIds(List<Long> serverIds, Context context, final int generation) throws LoadingCanceledException, IOException {
    	BundlesResponse bundlesResponse = (BundlesResponse) apiClient.cacheService.getBundlesByIds(DatabaseQueries.joinIds(serverIds), region, 0, 999999, language).execute().body();
		saveBundles(bundlesResponse.bundleList, context, generation);
    }
    
    /**
     * Fills each movie's display fields in place before saving. Example: genres [3, 5], mainGenre
     * 0, map {3: "Comedy", 5: "Drama"} gives "Comedy, Drama" and main genre "Comedy".
     */
    private void assignDisplayGenres(List<Movie> movies, HashMap<Long, String> genresMap){
    	for(Movie i: movies){
    		i.displayGenres = joinGenreNames(i.genres, genresMap);
    		i.displayMainGenre = resolveGenreName(i.mainGenre, i.genres, genresMap);
    	}
    }

	/**
	 * Each Assets object gives one container row and up to four asset rows (content, OTT content,
	 * preview, OTT preview). The two lists are inserted separately.
	 */
	private boolean saveAssets(Context context, ArrayList<Assets> assetsList, final int generation) throws LoadingCanceledException {
		checkNotCanceled(generation);
		ArrayList<ContentValues> assetsValues = new ArrayList<ContentValues>();
		ArrayList<ContentValues> assetValues = new ArrayList<ContentValues>();
		for (Assets i : assetsList) {
			assetsValues.add(i.getContentValues());
			if (i.contentAsset != null) {
                assetValues.add(i.getContentAsset().getContentValues());
            }
			if (i.ottContentAsset != null) {
                assetValues.add(i.getOttContentAsset().getContentValues());
            }
			if (i.previewAsset != null) {
                assetValues.add(i.getPreviewAsset().getContentValues());
            }
			if (i.ottPreviewAsset != null) {
                assetValues.add(i.getOttPreviewAsset().getContentValues());
            }
			// A list is flushed once it holds more than 1000 rows, so each mid-loop bulk insert
			// carries about 1001 rows or slightly more.
			if (assetsValues.size() > 1000) {
				context.getContentResolver().bulkInsert(AssetsUri.uri, toContentValuesArray(assetsValues));
				assetsValues.clear();
			}
			if (assetValues.size() > 1000) {
				context.getContentResolver().bulkInsert(AssetUri.uri, toContentValuesArray(assetValues));
				assetValues.clear();
			}
		}
		// Flushes the remainder. Insert exceptions are not caught here, so they reach the caller.
		if (assetsValues.size() > 0) {
            context.getContentResolver().bulkInsert(AssetsUri.uri, toContentValuesArray(assetsValues));
        }
		if (assetValues.size() > 0) {
            context.getContentResolver().bulkInsert(AssetUri.uri, toContentValuesArray(assetValues));
        }
		return true;
	}

	/**
	 * Inserts every programme genre the API returned in one bulk insert. The excluded genre list
	 * is not applied here.
	 */
	private boolean saveProgramGenres(ProgramGenresResponse programGenres,
			Context context, final int generation) throws LoadingCanceledException {
		checkNotCanceled(generation);
		Timber.d("saveProgramGenres");
		// A null response, null data or empty data is logged, and the method still returns true.
		if (programGenres != null && programGenres.data != null
				&& programGenres.data.length > 0) {
			ContentValues[] values = new ContentValues[programGenres.data.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = programGenres.data[i].getContentValues();
			}

			// A failed insert is logged and not rethrown, so the run continues.
			try {
				context.getContentResolver().bulkInsert(ProgramGenreUri.uri, values);
			} catch (Exception e) {
				Timber.e(e, "Cannot save program genres: ");
			}
		} else {
		    Timber.e("api returned no program genres");
        }
		return true;
	}

	/**
	 * Searching in services for the state of serviceTerminal.
	 * If a matching service has state 1, marks the terminal active and returns true, false otherwise.
	 * Matching services with another state are reset to state 0.
	 * @param serviceTerminal
	 * @param services
	 * @return
	 */
	private boolean isServiceActive(ServiceTerminal serviceTerminal, List<Service> services) {
		// Also called from mergeServiceTypes for its side effects: it can set the terminal's state
		// to 1 and reset matching services to state 0.
		boolean result = false;

        Date now = new Date();
		// Matching is by id only. The search stops at the first match with state 1, so later
		// matches keep their state.
		for (Service serv : services) {
			if (serv.getId() == serviceTerminal.getId()) {
                if (serv.getServiceState() != 1) {
                    serv.serviceState = 0;
                } else {
                    serv.getEndDate().after(now);
                    serviceTerminal.setServiceState(1);
                    Timber.d("found serviceTerminal in services with state 1 and valid endDate - %s", serviceTerminal.getName());
                    result = true;
                    break;
                }
			}
		}
		return result;
	}

    /**
     * @return true if service meets conditions to be shown, false otherwise
     * @param obj
     * @param allServices
     */
    private boolean checkVodAbonement(ServiceTypeObj obj,
                                      List<ServiceTypeObj> allServices) {

        // As a side effect, obj is paired with the first other object that has the same id,
        // services and terminals alike.
        for (ServiceTypeObj serviceObj : allServices) {
            if (serviceObj.getId() == obj.getId() && obj != serviceObj) {
                obj.setPairObject(serviceObj);
                break;
            }
        }

        // For a VOD type, only the first other object whose package id equals obj's id and that is
        // an abonement decides the result. When no such object exists, obj is shown.
        if (obj.isVodType()) {
            for (ServiceTypeObj serviceObj : allServices) {
                // Identity comparison excludes obj itself even when its own package id equals its
                // id.
                if (serviceObj != obj && serviceObj.getPackageId() == obj.getId() && serviceObj.isAbonement()) {

                    Timber.d("VODABONEMENT found vodabonement that has same package id as vodpackage : %d %s", serviceObj.getPackageId(), serviceObj.getClass().getSimpleName());
                    // A mandatory abonement that is not in state 1 shows the package. A Service in
                    // state 1 also shows it. Any other combination hides it.
                    if (serviceObj.getServiceState() != 1 && serviceObj.isMandatory()) {
                        Timber.d("VODABONEMENT purchased");
                        return true; // SHOW_YES_IF_MANDATORY_AND_NOT_STATE_1
                    } else if (serviceObj.getServiceState() == 1 && serviceObj instanceof Service) {
                        ((Service) serviceObj).getEndDate();
                        ((Service) serviceObj).getEndDate().after(new Date());
                        Timber.d("VODABONEMENT purchased");
                        return true;
                    } else {
                        Timber.d("VODABONEMENT not purchased");
                        return false; //SHOW_NO_IF_VODABONEMENT_NOT_PURCHASED
                    }
                }
            }
            return true; // SHOW_YES_IF_NO_VODABONEMENT
        } else if (obj.isMandatoryGlobal() && obj.getServiceStateGlobal() == 2) {
            return false; //SHOW_NO_IF_MANDATORY_AND_STATUS2
        } if (obj.isVisibleGlobal()) {
            return true; //SHOW_YES_IF_VISIBLE
        } else if (!obj.isMandatoryGlobal()
                && obj.getSubscribeModeGlobal() != 0
                && (obj.getServiceStateGlobal() == 0 || obj.getServiceStateGlobal() == 1)) {
            boolean hasParentGlobal = obj.hasParentGlobal();
            if (hasParentGlobal) {
                return obj.isShowIfInvisibleAndDependentGlobal(); //SHOW_IF_INVISIBLE_AND_DEPENDENT
            } else {
                return true; //SHOW_YES_INVISIBLE_INDEPENDENT
            }
        } else {
            return false; //SHOW_NO_ELSE_CASE
        }
    }

	/**
	 * Every purchase gets the given type before its values are read, so the objects passed in are
	 * changed. A null list still applies an empty batch.
	 */
	private boolean saveListedPurchases(List<Purchase> purchases, int type, Context context, final int generation)
			throws LoadingCanceledException {
		checkNotCanceled(generation);
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		if (purchases != null) {
			for (Purchase i : purchases) {
				// The type is written onto the caller's objects; loadPurchases later reads only
				// their ids.
				i.type = type;
				operations.add(ContentProviderOperation.newInsert(PurchaseUri.uri)
						.withValues(i.getContentValues()).build());
			}
		}
		// The whole list goes in one applyBatch. A batch failure is logged, and none of these
		// purchases is reported to the caller.
		try {
			context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", operations);
		} catch (RemoteException | OperationApplicationException
				e) {
			Timber.e(e, "savePurchases");
		}
		return true;
	}

    /**
     * Saves movies without purchase-period marking.
     */
    private boolean saveMovies(List<Movie> movies,
                               ArrayList<Long> packageIds,
                               Context context, final int generation)
            throws LoadingCanceledException {
        return saveMoviesWithPeriods(movies, packageIds, context, generation, null);
    }

    /**
     * Collects the movie rows and three link tables, flushing in chunks. Assets are saved whenever
     * movies are flushed. Exclusions apply to genre links, and package links are limited to ids in
     * packageIds.
     */
    private boolean saveMoviesWithPeriods(List<Movie> movies,
			ArrayList<Long> packageIds, Context context, final int generation,
            ArrayList<MoviePeriod> purchasedPeriods) throws LoadingCanceledException {
		checkNotCanceled(generation);
		ArrayList<ContentValues> moviesValues = new ArrayList<ContentValues>();
		ArrayList<ContentValues> genresValues = new ArrayList<ContentValues>();
		ArrayList<ContentValues> packagesValues = new ArrayList<ContentValues>();
		ArrayList<ContentValues> bundlesValues = new ArrayList<ContentValues>();
		ArrayList<Assets> assetsList = new ArrayList<Assets>();
		for (int j = 0; j < movies.size(); j++) {
			Movie i = movies.get(j);
			// Duration comes from the OTT content asset only. Without one the movie keeps the
			// duration it already had.
			if (i.assets != null) {
				if (i.assets.ottContentAsset != null) {
					i.duration = i.assets.getOttContentAsset() != null ? i.assets.getOttContentAsset().duration : 0;
				}
			}

            // A movie whose id matches any kept purchase period is stored as not visible. A null
            // list means no marking.
            if(purchasedPeriods != null) {
                for (MoviePeriod moviePeriod : purchasedPeriods) {
                    if (i.id == moviePeriod.id) {
                        i.isUnVisible = 1;
                        break;
                    }
                }
            }

			// The row is built after duration and visibility are set, so both reach the database.
			moviesValues.add(i.getContentValues());
			if (i.genres != null) {
				for (int k = 0; k < i.genres.length; k++) {
					// Genres recorded by isExcludedGenre get no link row, but the movie row itself
					// is still saved.
					if (excludedGenreIds.contains(i.genres[k])) {
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("genre_server_id", i.genres[k]);
					values.put("movie_server_id", i.id);
					genresValues.add(values);
				}
			}
			if (i.bundles != null) {
				for (int k = 0; k < i.bundles.length; k++) {
					ContentValues values = new ContentValues();
					values.put("bundle_server_id", i.bundles[k]);
					values.put("movie_server_id", i.id);
					bundlesValues.add(values);
				}
			}
			if (i.packages != null) {
				for (int k = 0; k < i.packages.length; k++) {
					// Links to packages that are not shown are dropped.
					if (packageIds.contains(i.packages[k])) {
						ContentValues values = new ContentValues();
						values.put("package_server_id", i.packages[k]);
						values.put("movie_server_id", i.id);
						packagesValues.add(values);
					}
				}
			}
			// The asset container is tagged with its movie's id before saving so the rows can be
			// joined later.
			if (i.assets != null) {
				i.assets.movieServerId = i.id;
				assetsList.add(i.assets);
			}

			// When more than 1000 movies have gathered, assets and all three link lists are
			// flushed with them, whatever their size. Link lists are also flushed on their own
			// above 1000 rows.
			boolean flushBundle = moviesValues.size() > 1000;
			if (flushBundle) {
				saveAssets(context, assetsList, generation);
				assetsList.clear();
			}
			// In-loop flushes are not wrapped in try, so their exceptions end the save and reach
			// loadData's error handler.
			if (flushBundle || packagesValues.size() > 1000) {
				context.getContentResolver().bulkInsert(MovieToPackageUri.uri, toContentValuesArray(packagesValues));
				packagesValues.clear();
			}
			if (flushBundle || genresValues.size() > 1000) {
				context.getContentResolver().bulkInsert(MovieToGenreUri.uri, toContentValuesArray(genresValues));
				genresValues.clear();
			}
			if (flushBundle || bundlesValues.size() > 1000) {
				context.getContentResolver().bulkInsert(MovieToBundleUri.uri, toContentValuesArray(bundlesValues));
				bundlesValues.clear();
			}
			// Movie rows are flushed last in each chunk, after their assets and links.
			if (flushBundle) {
				context.getContentResolver().bulkInsert(MovieUri.uri, toContentValuesArray(moviesValues));
				moviesValues.clear();
			}
		}
		// Failures in the final flush are only passed to Timber.e, and the method still returns true,
		// so one failed insert does not abort the load.
		try {
			// The final flush follows the same order: assets, package links, genre links, bundle
			// links, then movies. An exception skips the remaining inserts.
			if (assetsList.size() > 0) {
                saveAssets(context, assetsList, generation);
            }
			if (packagesValues.size() > 0) context.getContentResolver().bulkInsert(MovieToPackageUri.uri, toContentValuesArray(packagesValues));
			if (genresValues.size() > 0) context.getContentResolver().bulkInsert(MovieToGenreUri.uri, toContentValuesArray(genresValues));
			if (bundlesValues.size() > 0) context.getContentResolver().bulkInsert(MovieToBundleUri.uri, toContentValuesArray(bundlesValues));
			if (moviesValues.size() > 0)  context.getContentResolver().bulkInsert(MovieUri.uri, toContentValuesArray(moviesValues));
		} catch (Exception e) {
			Timber.e(e, "saveMovies");
		}
		return true;
	}

	/**
	 * Returns the name of the genre with the highest sort order, where ties keep the earlier one.
	 * Example: genres [5, 7] with sort orders 3 and 9 gives the name of 7. A null or empty array
	 * gives "".
	 */
	private String pickGenreName(long[] genreIds, HashMap<Long, String> genresMap) {
		String result;
		if (genreIds == null || genreIds.length == 0){
			result = "";
		} else {
			// pick the genre with the highest sort order
			long bestGenreId = genreIds[0];
			// Sort orders come from serieGenreSortOrders even when another map is passed for
			// names.
			int maxSortOrder = getGenreSortOrder(bestGenreId);
			for (long genreId : genreIds) {
				// Strict comparison keeps the first genre among equal sort orders.
				if (maxSortOrder < getGenreSortOrder(genreId)) {
					maxSortOrder = getGenreSortOrder(genreId);
					bestGenreId = genreId;
				}
			}

			String genreName = genresMap.get(bestGenreId);
			result = genreName == null ? "" : genreName;
		}

		return result;
	}

	/**
	 * Reads the bundle_server_id column of every row the storage query returns. Duplicates are
	 * kept.
	 */
	private ArrayList<Long> loadBundleIds(Context context) {
		ArrayList<Long> bundleIds = new ArrayList<>();
		Cursor cursor = localStorage.getBundleServerIds(context);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			bundleIds.add(cursor.getLong(cursor.getColumnIndex("bundle_server_id")));
			cursor.moveToNext();
		}
		cursor.close();
		return bundleIds;
	}

	/**
	 * Same two queries as loadPackageIds, but both read the server_id column.
	 */
	private ArrayList<Long> loadServerIds(Context context, String... types) {
		ArrayList<Long> serverIds = new ArrayList<>();
		Cursor cursor = localStorage.queryByTypes(context, types);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			serverIds.add(cursor.getLong(cursor.getColumnIndex("server_id")));
			cursor.moveToNext();
		}
		cursor.close();
		cursor = localStorage.queryTypeItems(context, types);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			serverIds.add(cursor.getLong(cursor.getColumnIndex("server_id")));
			cursor.moveToNext();
		}
		cursor.close();
		return serverIds;
	}
	
	/**
	 * Uses the application context rather than a passed one. Removes both the service rows and the
	 * terminal rows with this server id.
	 */
	private void deleteByServerId(long packageId) {
		QuadenexApp.getContext().getContentResolver().delete(ServiceUri.uri, "server_id = ? ", new String[] { String.valueOf(packageId) });
		QuadenexApp.getContext().getContentResolver().delete(ServiceTerminalUri.uri, "server_id = ? ", new String[] { String.valueOf(packageId) });
	}

	/**
	 * Genres are saved first, which records excluded ids through isExcludedGenre. The in-memory
	 * maps are then rebuilt from scratch.
	 */
	private void loadSerieGenres(Context context, final int generation) throws LoadingCanceledException, IOException {
		SerieGenresResponse serieGenresResponse = (SerieGenresResponse) apiClient.simpleCacheService.getSerieGenres().execute().body();
		saveSerieGenres(serieGenresResponse.serieGenres, context, generation);
		serieGenreNames.clear();
		serieGenreSortOrders.clear();
		for (SerieGenre i: serieGenresResponse.serieGenres){
			// Entries with a null or zero id, a null name, or an excluded name are left out of the
			// maps.
			if (i.id != null
					&& i.id.getValue() != 0
					&& i.name != null
					&& i.name.getValue() != null
					&& !isExcludedGenre(i.id.getValue(), i.name.getValue())){
				serieGenreNames.put(i.id.getValue(), i.name.getValue());
				// A missing sort order becomes Integer.MAX_VALUE, so such genres win in
				// pickGenreName.
				int sortOrder = i.sortOrder != null ? i.sortOrder.getValue() : Integer.MAX_VALUE;
				serieGenreSortOrders.put(i.id.getValue(), sortOrder);
			}
		}
	}

	/**
	 * Uses serie genre names for the display genres, as for bundle movies.
	 */
	private void loadMissingMovies(Context context, int pageLimit, final int generation)
            throws LoadingCanceledException, IOException {
		// May be empty, in which case loadMoviesByPackages sends no request.
		ArrayList<Long> missingMovieServerIds = loadNewMovieIds(context);
		ArrayList<Movie> movies = loadMoviesByPackages(region, pageOffset,
				pageLimit, language, missingMovieServerIds);
		assignDisplayGenres(movies, serieGenreNames);
		saveMovies(movies, packageIds, context, generation);
	}

	/**
	 * State 1 means the item is a package type on the session's network type, 3 a package type
	 * with no network type, and 2 anything else. A null list is ignored.
	 */
	private void updateServiceStates(List<? extends ServiceTypeObj> allItemsList) {
		if (allItemsList == null){
			return;
		}
		// When the session has no network type, package types with a network type all get state 2.
		String networkTypeId = ProfileSessionHelper.getNetworkTypeId();
		for (ServiceTypeObj service:allItemsList) {
			if(service instanceof Service && ((Service)service).serviceState == 1) {
				Timber.d("updateStateServiceObjs has Subscribed %s named %s", service.getType(), ((Service)service).getName());
			}
			// The listed strings are the package types. Any other type, including a null type,
			// gets state 2.
			if ("CONTENTBUNDLEPACKAGE".equals(service.getType())
					|| "CHANNELPACKAGE".equals(service.getType())
					|| "VODPACKAGE".equals(service.getType())
                    || "ESTVODPACKAGE".equals(service.getType())
					|| "SERIESPACKAGE".equals(service.getType())
                    || "VODABONEMENT".equals(service.getType())) {
				if (networkTypeId != null && networkTypeId
						.equals(service.getNetworkTypeId())) {
					service.state = 1;
				} else if (service.getNetworkTypeId() == null) {
					service.state = 3;
				} else {
					service.state = 2;
				}
			} else {
				service.state = 2;
			}
		}
	}

	/**
	 * Series get a single display genre, the highest-sorted one, not a joined list.
	 */
	private void assignSerieGenres(List<Serie> series, HashMap<Long, String> genresMap){
    	for (Serie i: series){
			i.displayGenres = pickGenreName(i.genres, genresMap);
		}
    }

	/**
	 * Each id becomes a minimal purchase row with only server_id and type, inserted in one batch.
	 */
	private boolean savePurchaseIds(List<Long> serverIds, int type, Context context, final int generation)
			throws LoadingCanceledException {
		checkNotCanceled(generation);
		Timber.d("savePurchases");
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (Long i : serverIds) {
			ContentValues values = new ContentValues();
			values.put("server_id", i);
			values.put("type", type);
			operations.add(ContentProviderOperation.newInsert(PurchaseUri.uri).withValues(values).build());
		}
		try {
			context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", operations);
		} catch (RemoteException | OperationApplicationException e) {
			Timber.e(e, "savePurchases");
		}
		return true;
	}

	/**
	 * All levels are inserted in one batch, and a failure is only logged.
	 */
	private boolean saveAccessLevels(List<AccessLevel> accessLevels, Context context, final int generation)
			throws LoadingCanceledException {
		checkNotCanceled(generation);
		Timber.d("saveAccessLevels");
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		for (AccessLevel i : accessLevels) {
			operations.add(ContentProviderOperation.newInsert(AccessLevelsUri.uri).withValues(i.getContentValues()).build());
		}
		try {
			context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", operations);
		} catch (RemoteException | OperationApplicationException e) {
			Timber.e(e, "saveAccessLevels");
		}
		return true;
	}

	/**
	 * Reads the serie_server_id column of each row; the list can hold duplicates.
	 */
	private ArrayList<Long> loadSerieIds(Context context) {
		ArrayList<Long> serieIds = new ArrayList<Long>();
		Cursor serieIdsCursor = localStorage.getSerieServerIds(context);
		serieIdsCursor.moveToFirst();
		while (!serieIdsCursor.isAfterLast()) {
			serieIds.add(serieIdsCursor.getLong(serieIdsCursor.getColumnIndex("serie_server_id")));
			serieIdsCursor.moveToNext();
		}
		serieIdsCursor.close();
		return serieIds;
	}

	/**
	 * Bundles referenced by the fetched series are fetched and saved before the series themselves.
	 */
	private ArrayList<Long> loadSeries(Context context, int pageLimit, final int generation)
            throws LoadingCanceledException, IOException {
		ArrayList<Long> serieIds = loadSerieIds(context);
		if (serieIds.size() > 0) {
			SeriesResponse seriesResponse = (SeriesResponse) apiClient.cacheService
					.getSeriesByIds(DatabaseQueries.joinIds(serieIds),
							region, 
							pageOffset, pageLimit)
					.execute().body();
			
			// Bundle ids are collected from every serie and not de-duplicated.
			List<Long> bundleIds = new ArrayList<>();
			for (Serie serial : seriesResponse.serieList) {
				if (serial.bundles != null && serial.bundles.length > 0) {
                    for (long bundleId : serial.bundles) {
                        bundleIds.add(bundleId);
                    }
                }
			}
			if(!bundleIds.isEmpty()) {
				// This request ignores pageLimit (see loadBundlesByIds).
				loadBundlesByIds(bundleIds, context, generation);
			}
			
			assignSerieGenres(seriesResponse.serieList, serieGenreNames);
			saveSeries(seriesResponse.serieList, context, generation);
		}
		
		// Returns the stored ids found before fetching, even when the response lists fewer series.
		return serieIds;
	}

    /** Removes test stream quality channels and channels with bcid 72601113 and 70182702 */
    private List<Channel> filterChannels(List<Channel> allChannels) {
        // Removing from a copy while iterating the original avoids a
        // ConcurrentModificationException. remove(Object) drops the first element equal to the
        // channel.
        List<Channel> filteredChannels = new LinkedList<>(allChannels);
        for (Channel channel : allChannels) {
            if (channel.isTestStreamQuality == 1
                    || channel.bcid == 72601113
                    || channel.bcid == 70182702) {
                filteredChannels.remove(channel);
            }
        }
        return filteredChannels;
    }

    /**
     * The response variable holds channel subjects despite its name. Subjects are saved as
     * returned.
     */
    private void loadChannelSubjects(Context context, final int generation)
            throws LoadingCanceledException, IOException {
		ChannelSubjectsResponse programGenresResponse = (ChannelSubjectsResponse) apiClient.simpleCacheService.getChannelSubjects().execute().body();
		saveChannelSubjects(programGenresResponse.channelSubjects, context, generation);
	}

	/**
	 * Terminals are queued first. A service with state 1 is also stored as a terminal unless a
	 * terminal with the same id is already queued. Items of unknown type are skipped. Everything
	 * is applied in one batch, and a failure is only passed to Timber.e.
	 */
	private boolean saveServiceTypeObjs(List<ServiceTypeObj> vodServices, Context context, final int generation)
			throws LoadingCanceledException {
		// When the list is null, nothing is saved and true is still returned.
		checkNotCanceled(generation);
		if (vodServices != null) {
			Timber.d("saveServicesTypeObjs");

			Date now = new Date();

			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

			// Ids of terminals already queued. Used to avoid a second terminal row for an active
			// service with the same id.
			List<Long> savedTerminalsIds = new ArrayList<>(vodServices.size());
			for (ServiceTypeObj serviceTypeObj : vodServices) {
				// hasKnownType gates both passes, so unknown types are stored neither as terminal
				// nor as service.
				if (!serviceTypeObj.hasKnownType()) continue;

				if (serviceTypeObj instanceof ServiceTerminal) {
					ServiceTerminal serviceTerminal = (ServiceTerminal) serviceTypeObj;
					Timber.d("saved terminal as terminal: %s", serviceTerminal.getName());
					operations.add(ContentProviderOperation
							.newInsert(ServiceTerminalUri.uri)
							.withValues(serviceTerminal.getContentValues())
							.build());

					savedTerminalsIds.add(serviceTypeObj.getId());
				}
			}

			// Every service is stored as a service row. Only those in state 1 are considered for
			// an extra terminal row.
			for (ServiceTypeObj serviceTypeObj : vodServices) {
				if (serviceTypeObj.hasKnownType() && serviceTypeObj instanceof Service) {
					Service service = (Service) serviceTypeObj;
					Timber.d("Looking up service: %s", service.getName());
					operations.add(ContentProviderOperation
							.newInsert(ServiceUri.uri)
							.withValues(service.getContentValues())
							.build());
					if (serviceTypeObj.getServiceState() == 1) {
						service.getEndDate().after(now);
                        // An active service whose id matches a queued terminal keeps just its
                        // service row.
                        if (savedTerminalsIds.contains(serviceTypeObj.getId())) {
                            continue;
                        }
						Timber.d("saved service as terminal: %s", service.getName());
						operations.add(ContentProviderOperation
								.newInsert(ServiceTerminalUri.uri)
								.withValues(service.getTerminalContentValues())
								.build());
					}
				}
			}
			try {
				// One applyBatch for all service and terminal rows. A failure is logged and the
				// method still returns true.
				context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", operations);
			} catch (RemoteException | OperationApplicationException e) {
				Timber.e(e, "saveServicesTypeObjs");
			}
		}
		return true;
	}

	/**
	 * Ids that stored links reference through movie_server_id but that have no row among the
	 * stored movie ids. Duplicates among the links are kept.
	 */
	private ArrayList<Long> loadNewMovieIds(Context context) {
		ArrayList<Long> movieIds = new ArrayList<Long>();
		
		// Collect movie ids from local storage
		ArrayList<Long> localMovieIds = new ArrayList<Long>();
		// The local movie id is read from column 0 of this cursor rather than by column name.
		Cursor localMovieIdsCursor = localStorage.getMovieIds(context);
		localMovieIdsCursor.moveToFirst();
		while (!localMovieIdsCursor.isAfterLast()) {
			localMovieIds.add(localMovieIdsCursor.getLong(0));
			localMovieIdsCursor.moveToNext();
		}
		localMovieIdsCursor.close();
		
		// Collect referenced movie ids that are not stored yet
		Cursor movieIdsInDbCursor = localStorage.getMovieServerIds(context);
		movieIdsInDbCursor.moveToFirst();
		while (!movieIdsInDbCursor.isAfterLast()) {
			// Each check scans the whole local list, so the cost grows with both counts
			// multiplied.
			long movieId = movieIdsInDbCursor.getLong(movieIdsInDbCursor.getColumnIndex("movie_server_id"));
			if(!localMovieIds.contains(movieId)) {
				movieIds.add(movieId);
			}
			movieIdsInDbCursor.moveToNext();
		}
		movieIdsInDbCursor.close();
		
		return movieIds;
	}
	
	/**
	 * Genres are saved first, so the exclusion check runs and records excluded ids before the name
	 * map is rebuilt without them.
	 */
	private void loadMovieGenres(Context context, final int generation) throws LoadingCanceledException, IOException {
		MovieGenresResponse movieGenresResponse = (MovieGenresResponse) apiClient.simpleCacheService.getMovieGenres().execute().body();
		// saveMovieGenres may throw LoadingCanceledException, in which case the map keeps its
		// previous entries.
		saveMovieGenres(movieGenresResponse.movieGenreList, context, generation);
		movieGenreNames.clear();
		for (MovieGenre i : movieGenresResponse.movieGenreList){
			if (!isExcludedGenre(i.id, i.title)) {
				movieGenreNames.put(i.id, i.title);
			}
		}
	}
	
	/**
	 * Refetches every bundle id currently in local storage, using the run's paging, and saves the
	 * result.
	 */
	private void loadBundles(Context context, int pageLimit, final int generation) throws LoadingCanceledException, IOException {
		ArrayList<Long> bundleIds = loadBundleIds(context);
		if (bundleIds.size() > 0) {
			BundlesResponse bundlesResponse = (BundlesResponse) apiClient.cacheService
					.getBundlesByIds(DatabaseQueries.joinIds(bundleIds),
							region, 
							pageOffset, pageLimit, language)
					.execute().body();
			saveBundles(bundlesResponse.bundleList, context, generation);
		}
	}


	/**
	 * Returns false only for a null list. Insert failures are only passed to Timber.e and still
	 * return true.
	 */
	private boolean saveBundles(List<Bundle> bundles, Context context, final int generation)
			throws LoadingCanceledException {
		// Row lists are built first and inserted with four bulk inserts. An exception skips the
		// remaining inserts, is logged, and true is returned.
		checkNotCanceled(generation);
		boolean result = false;
		if (bundles != null) {
			ArrayList<ContentValues> bundleValues = new ArrayList<ContentValues>();
			ArrayList<ContentValues> bundleToSerieValues = new ArrayList<ContentValues>();
			ArrayList<ContentValues> movieToBundleValues = new ArrayList<ContentValues>();
			ArrayList<ContentValues> serieToGenreValues = new ArrayList<ContentValues>();

			for (Bundle bundle : bundles) {
				bundleValues.add(bundle.getContentValues());
				if(bundle.series != null) {
					for (int j = 0; j < bundle.series.length; j++) {
						ContentValues serieBundleContentValues = new ContentValues();
						serieBundleContentValues.put("serie_server_id",
								bundle.series[j]);
						serieBundleContentValues.put("bundle_server_id", bundle.id);
						bundleToSerieValues.add(serieBundleContentValues);
					}
				}
				if(bundle.movies != null) {
					for (int k = 0; k < bundle.movies.length; k++) {
						ContentValues values = new ContentValues();
						values.put("movie_server_id", bundle.movies[k]);
						values.put("bundle_server_id", bundle.id);
						movieToBundleValues.add(values);
					}
				}
				// Genre links are written for series[0] only, so a bundle with several series
				// links its genres to the first. Excluded genre ids are skipped.
				if (bundle.genres != null && bundle.series != null && bundle.series.length > 0) {
					for (int k = 0; k < bundle.genres.length; k++) {
						if (excludedGenreIds.contains(bundle.genres[k])) {
							continue;
						}
						ContentValues values = new ContentValues();
						values.put("serie_server_id", bundle.series[0]);
						values.put("genre_server_id", bundle.genres[k]);
						serieToGenreValues.add(values);
					}
				}
			}

			// Inserts run in the order bundles, bundle-to-serie, movie-to-bundle, serie-to-genre.
			try {
				context.getContentResolver().bulkInsert(BundleUri.uri, toContentValuesArray(bundleValues));
				context.getContentResolver().bulkInsert(BundleToSerieUri.uri, toContentValuesArray(bundleToSerieValues));
				context.getContentResolver().bulkInsert(MovieToBundleUri.uri, toContentValuesArray(movieToBundleValues));
				context.getContentResolver().bulkInsert(SerieToGenreUri.uri, toContentValuesArray(serieToGenreValues));
			} catch (Exception e) {
				Timber.e(e, "saveBundles");
			}

			result = true;
		}
		return result;
	}

	/**
	 * Converts to the array type that bulkInsert expects, keeping the list order.
	 */
	private ContentValues[] toContentValuesArray(List<ContentValues> values){
		return values.toArray(new ContentValues[values.size()]);
	}

	/**
	 * Levels are saved as returned, with no filtering.
	 */
	private void loadAccessLevels(Context context, final int generation) throws LoadingCanceledException, IOException {
		AccessLevelsResponse response = (AccessLevelsResponse) apiClient.simpleCacheService.getAccessLevels().execute().body();
		saveAccessLevels(response.accessLevels, context, generation);
	}

	/**
	 * Channel package ids are read from stored CHANNELPACKAGE services, and each is fetched
	 * separately using the run's region and paging.
	 */
	private void loadChannels(Context context, int pageLimit, final int generation) throws LoadingCanceledException, IOException {
		int loadedChannels = 0;
		ArrayList<Long> channelPackages = loadServerIds(context, "CHANNELPACKAGE");
		// A one-element list reused for responses that carry a single channel instead of a list.
		List<Channel> channels = new ArrayList<Channel>(1);
		for (Long pack : channelPackages) {
			ChannelsResponse channelsPars = (ChannelsResponse) apiClient.mainService.getChannels(pack, region, pageOffset, pageLimit).execute().body();
			if (channelsPars.channelsPars != null &&
					(channelsPars.channelsPars.item != null
							|| channelsPars.channelsPars.items != null)) {
				// A single item wins over a list when both are present.
				if(channelsPars.channelsPars.item != null) {
					loadedChannels++;
					channels.clear();
					channels.add(channelsPars.channelsPars.item);
					saveChannels(channels, QuadenexApp.getContext(), generation);
				} else if (channelsPars.channelsPars.items != null) {
					loadedChannels += channelsPars.channelsPars.items.size();
					saveChannels(channelsPars.channelsPars.items, QuadenexApp.getContext(), generation);
				}
			} else {
				// A package whose response has no channels loses its stored service and terminal
				// rows.
				deleteByServerId(pack);
			}
			// Stops when the total over all packages exceeds pageLimit. The last package is saved
			// in full first.
			if((loadedChannels > pageLimit)) {
				break;
			}
		}
	}

	/**
	 * The three operation lists go in three separate applyBatch calls. If the first fails, the
	 * link batches are skipped and the failure is logged.
	 */
	private boolean saveSeries(List<Serie> series, Context context, final int generation) throws LoadingCanceledException {
		checkNotCanceled(generation);
		if(series != null){
			ArrayList<ContentProviderOperation> seriesOperations = new ArrayList<ContentProviderOperation>();
			ArrayList<ContentProviderOperation> bundleOperations = new ArrayList<ContentProviderOperation>();
			ArrayList<ContentProviderOperation> serieToGenreOperations = new ArrayList<ContentProviderOperation>();

			for (Serie i: series){
				seriesOperations.add(ContentProviderOperation.newInsert(SerieUri.uri).withValues(i.getContentValues()).build());
				if (i.bundles != null) {
					for (int j = 0; j < i.bundles.length; j++) {
						ContentValues serieBundleContentValues = new ContentValues();
						serieBundleContentValues.put("serie_server_id", i.id);
						serieBundleContentValues.put("bundle_server_id", i.bundles[j]);
						bundleOperations.add(ContentProviderOperation.newInsert(BundleToSerieUri.uri).withValues(serieBundleContentValues).build());
					}
				}
				if (i.genres != null) {
					for (int k = 0; k < i.genres.length; k++) {
						if (excludedGenreIds.contains(i.genres[k])) {
							continue;
						}
						ContentValues values = new ContentValues();
						values.put("genre_server_id", i.genres[k]);
						values.put("serie_server_id", i.id);
						serieToGenreOperations.add(ContentProviderOperation.newInsert(SerieToGenreUri.uri).withValues(values).build());
					}
				}
			}

            // Series rows are applied before their bundle and genre links.
            try {
                context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", seriesOperations);
                context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", bundleOperations);
                context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", serieToGenreOperations);
            } catch (RemoteException | OperationApplicationException e) {
                Timber.e(e, "saveSeries");
            }
        }
		return true;
	}
	
	/**
	 * Starts OfflineDataService with the application context. loadData calls this only after a run
	 * completes without exception.
	 */
	public static void onLoadingDone(){
		Timber.d("loadingDone");
		QuadenexApp.getContext().startService(new Intent(QuadenexApp.getContext(), OfflineDataService.class));
	}

	/**
	 * Null ids or names are not guarded here, unlike loadSerieGenres. Excluded genres are skipped
	 * and recorded through isExcludedGenre.
	 */
	private boolean saveSerieGenres(List<SerieGenre> genres, Context context, final int generation)
			throws LoadingCanceledException {
		checkNotCanceled(generation);
		Timber.d("saveSerieGenres");
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (SerieGenre i : genres) {
			if (isExcludedGenre(i.id.getValue(), i.name.getValue())) {
				continue;
			}
			operations.add(ContentProviderOperation.newInsert(SerieGenreUri.uri).withValues(i.getContentValues()).build());
		}
		try {
			context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", operations);
		} catch (RemoteException | OperationApplicationException e) {
			Timber.e(e, "saveSerieGenres");
		}
		return true;
	}

	/**
	 * Saves the channels together with their package and subject links.
	 *
	 * @param channels
	 * @param context
	 * @return
	 */
	private boolean saveChannels(List<Channel> channels, Context context, final int generation) throws LoadingCanceledException {
		// Filtering runs after the cancel check. The size logged is the count before filtering.
		checkNotCanceled(generation);
        Timber.d("saveChannels size: %d", channels.size());

        // Remove unavailable channels
	    channels = filterChannels(channels);

	    try {
			// An empty list after filtering writes nothing.
			if (channels.size() > 0){
                int n = channels.size();
                ContentValues[] ca = new ContentValues[n];
                ArrayList<ContentValues> packageValues = new ArrayList<ContentValues>();
                ArrayList<ContentValues> subjectValues = new ArrayList<ContentValues>();

                for (int i = 0; i < ca.length; i++) {
                    Channel c = channels.get(i);
                    ca[i] = c.getContentValues();

                    // ChannelToPackage table
                    if (c.packages.length > 0) {
                        for (int j = 0; j < c.packages.length; j++) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("channel_bcid", c.bcid);
                            contentValues.put("package_server_id", c.packages[j]);
                            packageValues.add(contentValues);
                        }
                    }
                    // ChannelToSubject table
                    if (c.subjects.length > 0) {
                        for (int j = 0; j < c.subjects.length; j++) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("channel_bcid", c.bcid);
                            contentValues.put("channel_subject_id", c.subjects[j]);
                            subjectValues.add(contentValues);
                        }
                    }

                    // Link lists flush above 1000 rows during the loop. Channel rows are all
                    // inserted in one call after the links.
                    if (packageValues.size() > 1000) {
                        context.getContentResolver()
                                .bulkInsert(ChannelToPackageUri.uri, toContentValuesArray(packageValues));
                        packageValues.clear();
                    }
                    if (subjectValues.size() > 1000) {
                        context.getContentResolver()
                                .bulkInsert(ChannelToSubjectUri.uri, toContentValuesArray(subjectValues));
                        subjectValues.clear();
                    }
                }
                if (packageValues.size() > 0) {
                    context.getContentResolver()
                            .bulkInsert(ChannelToPackageUri.uri, toContentValuesArray(packageValues));
                    packageValues.clear();
                }
                if (subjectValues.size() > 0) {
                    context.getContentResolver()
                            .bulkInsert(ChannelToSubjectUri.uri, toContentValuesArray(subjectValues));
                    packageValues.clear();
                }
                // Channel rows go in after all their link rows. Any exception before this call
                // leaves the channels unsaved, and it is only logged.
                context.getContentResolver().bulkInsert(ChannelUri.uri, ca);
            }
		} catch (Exception e) {
			Timber.e(e, "saveChannels");
		}
		return true;
	}

	/**
	 * A null list is skipped, and true is still returned.
	 */
	private boolean saveChannelSubjects(List<ChannelSubject> subjects, Context context, final int generation)
			throws LoadingCanceledException {
		checkNotCanceled(generation);
		Timber.d("saveChannelSubjects");
		if (subjects != null) {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (ChannelSubject i : subjects) {
				operations.add(ContentProviderOperation.newInsert(ChannelSubjectUri.uri).withValues(i.getContentValues()).build());
			}
			try {
				context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", operations);
			} catch (RemoteException | OperationApplicationException e) {
				Timber.e(e, "saveChannelSubjects");
			}
		}
		return true;
	}

	/**
	 * Excluded genres are not stored, and their ids are recorded by isExcludedGenre for the link
	 * filters.
	 */
	private boolean saveMovieGenres(List<MovieGenre> movieGenres, Context context, final int generation)
			throws LoadingCanceledException {
		checkNotCanceled(generation);
		Timber.d("saveMovieGenres");
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (MovieGenre i : movieGenres) {
			if (isExcludedGenre(i.id, i.title)) {
				continue;
			}
			operations.add(ContentProviderOperation.newInsert(MovieGenreUri.uri).withValues(i.getContentValues()).build());
		}
		try {
			context.getContentResolver().applyBatch("com.taltaria.quadenex.provider", operations);
		} catch (RemoteException | OperationApplicationException e) {
			Timber.e(e, "saveMovieGenres");
		}
		return true;
	}

	/**
	 * Fills the genre maps, excluded ids and packageIds from local storage. It is used when
	 * onboarding is incomplete and the network steps that fill them were skipped.
	 */
	private void loadLocalCaches() {
		// Adding stored genres to local caches
		Cursor genresCursor = localStorage.queryAllEntries(QuadenexApp.getContext());
		// Names are put into the map even for excluded genres. isExcludedGenre is called only so
		// their ids join excludedGenreIds.
		genresCursor.moveToFirst();
		while (!genresCursor.isAfterLast()) {
			ContentTitle contentTitle = ContentTitle.fromCursor(genresCursor);
			movieGenreNames.put(contentTitle.getServerId(), contentTitle.getTitle());
			// Only the side effect matters; the result is ignored.
			isExcludedGenre(contentTitle.getServerId(), contentTitle.getTitle());
			genresCursor.moveToNext();
		}
		genresCursor.close();
		
		Cursor serieGenresCursor = localStorage.queryAllServices(QuadenexApp.getContext());
		serieGenresCursor.moveToFirst();
		while (!serieGenresCursor.isAfterLast()) {
			Category category = Category.fromCursor(serieGenresCursor);
			isExcludedGenre(category.getServerId(), category.getName());
			// Stored sort orders are taken as they are, with no MAX_VALUE default.
			serieGenreNames.put(category.getServerId(), category.getName());
			serieGenreSortOrders.put(category.getServerId(), category.getSortOrder());
			serieGenresCursor.moveToNext();
		}
		serieGenresCursor.close();
		
		// Retrieving cached packages list
		for (Product product : localStorage.getAllItems(QuadenexApp.getContext())){
			// Unlike loadMainContent, these prepends skip ids already in the list.
			if (!packageIds.contains(product.serverId)) {
				packageIds.add(0, product.serverId);
			}
			if (!packageIds.contains(product.packageId)) {
				packageIds.add(0, product.packageId);
			}
		}
	}

	/**
	 * Holds the genre names that are filtered out, trimmed and lower-cased so isExcludedGenre can
	 * compare them with a normalised name.
	 */
	private void initExcludedGenreNames() {
		// Filled only once: later calls find the set non-empty and return.
		if (excludedGenreNames.size() == 0) {
			excludedGenreNames.add("\u041a\u0438\u043d\u043e\u0440\u0443\u043b\u0435\u0442\u043a\u0430".trim().toLowerCase());
			excludedGenreNames.add("Hustler".trim().toLowerCase());
			excludedGenreNames.add("\u0411\u0435\u0437 \u0441\u044e\u0436\u0435\u0442\u0430".trim().toLowerCase());
			excludedGenreNames.add("\u041d\u043e\u0432\u0438\u043d\u043a\u0438".trim().toLowerCase());
		}
	}

	/**
	 * @param serviceTypeObjs - services and terminals to filter
	 * @param allVodServices - package ids that are always shown
	 * @return filtered list to be shown in UI
	 */
	public List<ServiceTypeObj> selectVisibleServices(List<ServiceTypeObj> serviceTypeObjs, List<Long> allVodServices) {
		// Keeps input order. checkVodAbonement also pairs each object with any same-id partner,
		// even when the first condition already includes it.
		List<ServiceTypeObj> vodServices = new ArrayList<>();
		for (ServiceTypeObj serviceTypeObj : serviceTypeObjs) {
            // When the id is in allVodServices the condition short-circuits, so checkVodAbonement
            // and its pairing side effect are skipped.
            if (allVodServices.contains(serviceTypeObj.getId()) || checkVodAbonement(serviceTypeObj, serviceTypeObjs)) {
                vodServices.add(serviceTypeObj);
            }
		}

        return vodServices;
	}

	/**
	 * Cancels execution of all currently running load methods
	 */
	public void invalidateLoads() {
		// Running saves see a changed generation at their next checkNotCanceled and throw. Network
		// calls already in flight still complete.
		loadingGeneration++;
	}
	
	/**
	 * Also clears the inAppReloading flag.
	 */
	public void clearPurchasedMovies(Context context){
		inAppReloading = false;
		// One delete on a combined URI with no selection, so the provider decides which tables it
		// covers.
		context.getContentResolver().delete(BaseUri.allLoadedTablesUri, null, null);
	}

    /**
     * mode 1 means onboarding is complete. onComplete runs only after a finished run, onError only
     * for failures other than cancellation, and a cancelled run calls neither.
     */
    public void loadData(Context context, boolean isOnlyPurchasedLoading, int mode, rx.functions.Action1<Throwable> onError, rx.functions.Action0 onComplete, int pageLimit) {
		// The increment and the captured value are separate reads. Another thread's increment
		// between them makes this run cancel at its first save.
		loadingGeneration++;
		try {
		    loadingState = LoadingState.LOADING;
            // The generation is read again here and passed by value, so later increments cancel
            // this run.
            loadMainContent(context, pageLimit, isOnlyPurchasedLoading, mode == 1, loadingGeneration);
            loadingState = LoadingState.DONE;
			DataLoader.onLoadingDone();
			onComplete.call();
		} catch (LoadingCanceledException e){
			Timber.d("loadingMainContent canceled");
		} catch (Throwable th){
		    Timber.e(th, "loadData error");
			onError.call(th);
		} finally {
            // Runs after every outcome, including cancellation and errors.
            loadingState = LoadingState.DONE;
		}
	}

    /**
     * Matching is case-insensitive after trimming. A match records the id once in
     * excludedGenreIds, which the link-building loops then skip.
     */
    public boolean isExcludedGenre(long id, String name) {
        boolean result = false;
        initExcludedGenreNames();
        // The set is filled on first use, so this works before any genre has been loaded.
        if (excludedGenreNames.contains(name.trim().toLowerCase())){
            result = true;
            if (!excludedGenreIds.contains(id)) {
                excludedGenreIds.add(id);
            }
        }
        return result;
    }

    /**
     * Saves with the current generation, so a later invalidateLoads makes it throw. The exception
     * is swallowed.
     */
    public boolean saveServiceTypes(List<ServiceTypeObj> serviceTypeObjs, Context context){
        try {
            saveServiceTypeObjs(serviceTypeObjs, context, loadingGeneration);
        } catch (LoadingCanceledException e){
            // loading was canceled
        }
        // Returns false in every case, including a successful save.
        return false;
    }

	/**
	 * Returns the merged list of services and service terminals to be shown
	 * @return
	 * @throws LoadingCanceledException
	 * @throws IOException
	 */
	public List<ServiceTypeObj> getVisibleServiceTypes() throws LoadingCanceledException, IOException {


		// Load services
		List<Service> servicesList = getServices();

		// Load serviceTerminals
		List<ServiceTerminal> serviceTerminalList = getServiceTerminals();

		// The merge changes the lists it receives: it sets states and pair objects, and it removes
		// terminals.
		List<ServiceTypeObj> allItemsList = mergeServiceTypes(servicesList, serviceTerminalList);

		return allItemsList;
	}

	/**
	 * Builds the shown list: channel and abonement terminals, then active channel and abonement
	 * services, then the other items that selectVisibleServices approves. terminalPackages
	 * collects the package ids of shown abonements, which selectVisibleServices always lets
	 * through.
	 */
	public List<ServiceTypeObj> mergeServiceTypes(List<Service> servicesList, List<ServiceTerminal> serviceTerminalList) {

		List<ServiceTerminal> abonements = new ArrayList<>();
		List<Long> terminalPackages = new ArrayList<>(); // package ids of shown abonements and services

		// check if any of terminals is abonement
		for (ServiceTerminal serviceTerminal : serviceTerminalList) {
			// An abonement terminal gets state 1 when a matching service is active or the terminal
			// is mandatory. Every abonement terminal is collected, whatever its state.
			if (serviceTerminal.isAbonement()) {
				if (isServiceActive(serviceTerminal, servicesList) || serviceTerminal.isMandatory()) {
                    serviceTerminal.setServiceState(1);
                }
                abonements.add(serviceTerminal);
            }
		}

		// remove terminals that belong to abonements none of which is purchased
		Iterator<ServiceTerminal> iterator = serviceTerminalList.iterator();
		// A terminal is removed when its id is the package id of at least one abonement and none
		// of those abonements has state 1. Terminals that no abonement points to stay.
		while (iterator.hasNext()) {
		    ServiceTerminal serviceTerminal = iterator.next();
			boolean needRemove = false;
			boolean foundAbonement = false;
			boolean purchased = false;

			for (ServiceTerminal abonement : abonements) {
				if (serviceTerminal.getId() == abonement.getPackageId()) {
					foundAbonement = true;
					if (abonement.getServiceState() == 1) {
                        purchased = true;
                        break;
                    }
				}
			}
			// Removal goes through the iterator, so the list passed in must allow removal.
			if (foundAbonement && !purchased) {
				needRemove = true;
			}

			if (needRemove) {
				iterator.remove();
			}
		}

		List<ServiceTypeObj> shownPackages = new ArrayList<>(); // channel packages and abonements
        List<ServiceTypeObj> allServices = new ArrayList<>(); // neither channel packages nor abonements

		for (ServiceTerminal serviceTerminal : serviceTerminalList) {
		    // Terminals that are neither channel nor abonement go to the general pool for the
		    // visibility rules in selectVisibleServices.
		    if (!serviceTerminal.isChannelType() && !serviceTerminal.isAbonement()) {
				allServices.add(serviceTerminal);
				continue;
			}
			// Called again here, which also applies its state changes to channel terminals.
			boolean hasSubscribed = isServiceActive(serviceTerminal, servicesList);
            // A channel or abonement terminal is dropped when it is not mandatory, has no Android
            // id and has no active service. Otherwise it is still dropped when its lower-cased
            // name contains the given text.
            if (!serviceTerminal.isMandatory() && !serviceTerminal.hasAndroidId() && !hasSubscribed) {
				continue;
			} else if (serviceTerminal.getName().getValue()
                    .toLowerCase().contains("\u0437\u0430\u0431\u0430\u0432\u0430".toLowerCase())) {
				continue;
			}
			shownPackages.add(serviceTerminal);
			// Only shown abonement terminals with a package id add to terminalPackages.
			if (serviceTerminal.isAbonement() && serviceTerminal.packageId != null) {
				terminalPackages.add(serviceTerminal.packageId.getValue());
			}
		}

		// Services are checked after terminals, so a terminal already shown for a package blocks a
		// service with the same package id.
		for (Service service : servicesList) {
			if (!service.isChannelType() && !service.isAbonement()) {
				allServices.add(service);
				continue;
			}
			if (service.getServiceState() == 1) {
                // An active channel service is always shown. An active abonement service is shown
                // only with a non-zero package id not yet recorded, which it then records.
                // Inactive ones are dropped.
                if (service.isChannelType()) {
                    shownPackages.add(service);
                } else if (service.getPackageId() != 0 && !terminalPackages.contains(service.getPackageId())) {
                    shownPackages.add(service);
                    terminalPackages.add(service.getPackageId());
                }
			}
		}

        // Items whose id is a shown abonement's package id are kept directly. The rest go through
        // checkVodAbonement against the general pool only.
        List<ServiceTypeObj> vodPackages = selectVisibleServices(allServices, terminalPackages);
        shownPackages.addAll(vodPackages);

		return shownPackages;
	}

	/**
	 * Every service's state is recalculated from package type and network type before the list is
	 * returned. A null service list is returned as null.
	 */
	public List<Service> getServices() throws IOException {
		ServicesResponse servicesResponse = (ServicesResponse) apiClient.mainService
				.getServices(QuadenexApp.getSession().getServiceAccountNumber(), DeviceInfo.getOrCreateUid(), "noSession")
				.execute().body();
		List<Service> servicesList = servicesResponse.services;
		// This state is set on the objects the response returned.
		updateServiceStates(servicesList);
		return servicesList;
	}

	/**
	 * Returns the response body as received, with no validation; loadMainContent checks code and
	 * rows.
	 */
	public BillingInfoResponse getBillingInfo() throws IOException {
		return (BillingInfoResponse) apiClient.mainService
				.getBillingInfo(QuadenexApp.getSession().getServiceAccountNumber(), DeviceInfo.getOrCreateUid(), "noSession")
				.execute().body();
	}

    /**
     * Uses the session's product offer, location and terminal type. The response's data version is
     * kept for loadMainContent to persist.
     */
    public List<ServiceTerminal> getServiceTerminals() throws IOException {
        ServiceTerminalsResponse serviceTerminalsResponse = (ServiceTerminalsResponse) apiClient.simpleCacheService
                .getServiceTerminals(QuadenexApp.getSession().getProductOfferId(), QuadenexApp.getSession().getLocationId(),
                        QuadenexApp.getSession().getTerminalType())
                .execute().body();
        // Overwritten on every call, including calls outside loadMainContent.
        dataVersion = serviceTerminalsResponse.dataVersion;
        List<ServiceTerminal> serviceTerminalList = serviceTerminalsResponse.serviceTerminals;
        // A missing list becomes an empty LinkedList, so callers can iterate it and remove from
        // it.
        if (serviceTerminalList == null) {
            serviceTerminalList = new LinkedList<>();
        }
        updateServiceStates(serviceTerminalList);

        // Sort orders are applied after state updates, only for the four terminal ids listed in
        // applyTerminalSortOrder.
        applyTerminalSortOrder(serviceTerminalList);
        return serviceTerminalList;
    }

    /**
     * Inner, non-static class, so each instance is tied to the DataLoader that throws it. Thrown
     * only by checkNotCanceled.
     */
    public class LoadingCanceledException extends Exception {
	}

	/**
	 * Stays true from the services step of a full run until clearPurchasedMovies.
	 */
	public boolean isInAppReloading() {
		return inAppReloading;
	}

	public LoadingState getLoadingState(){
	    return loadingState;
    }

    /**
     * True only between the start of loadData and its finally block.
     */
    public boolean isLoading(){
        return getLoadingState() == LoadingState.LOADING;
    }
}
