/*
 * Shows one TV serie's seasons and episodes next to the player inherited from MovieInfoFragment,
 * plus a row of other series ranked by genre. Opening the view reads ids from the arguments or
 * saved state. A background pass then renumbers episode order in the database. Loader 12 next
 * loads the serie's bundles, pairs standard bundles with HD ones, and chains loader 17 to list the
 * selected pair's episodes. With no episode chosen, loader 12 also starts loader 14 to pick a
 * start episode, while loader 13 fills the serie description and, with the genre buttons, leads to
 * loader 11 for related series. Episode changes from taps, the player's next, previous and end
 * events, or a movie id left in preferences go through setSelectedId.
 */
package com.taltaria.quadenex.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.ButtonSetController;
import com.taltaria.quadenex.adapters.MovieAdapter;
import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.adapters.SerieBundleAdapter;
import com.taltaria.quadenex.adapters.SerieMovieAdapter;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.contract.BundleUri;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.contract.SerieUri;
import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Genre;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieDetails;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.ScreenUtils;
import com.quadenex.viewrightplayer.PlayerView;
import com.tordaria.zabava.R;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The player calls onNext, onPrevious and onEnded here through the listeners registered in
 * onCreateView, and every loader below uses this fragment as its callbacks, told apart by loader
 * id.
 */
public class SerieDetailsFragment extends MovieInfoFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        PlayerView.NextPrevListener, PlayerView.PlaybackEndedListener {

    /**
     * Looks up the serie that owns a bundle and the bundle that holds a movie.
     */
    @Inject
    QuadenexQueries bundleRepository;
    @Inject
    EpgNavigator movieNavigator;
    /**
     * Supplies watch positions for a bundle and episode, which end up in the episode adapter.
     */
    @Inject
    MediaPositionRepository bundleInteractor;
    private View seriesInfoView;
    private RecyclerView bundlesList;
    private RecyclerView moviesList;
    private SerieBundleAdapter bundlesAdapter;
    private SerieMovieAdapter moviesAdapter;
    /**
     * Server id of the serie; zero until taken from the arguments or looked up from
     * bundleServerId.
     */
    private long serieServerId;
    /**
     * Server id of the season bundle to select; zero lets the loader 12 callback fall back to the
     * first pair.
     */
    private long bundleServerId;
    /**
     * Server id of the chosen episode; zero means the serie itself is shown, which switches loader
     * 12 to its by-serie query and makes loadPlaybackStatus load the serie description instead.
     */
    private long selectedMovieId;
    private String episodeTitle;
    /**
     * Bundle whose episodes loader 14 reads to pick a start episode; set from the first season
     * when no episode is chosen.
     */
    private long episodeServerId;
    /**
     * Lets the loader 11 callback bind the related series only once per created view;
     * bindMoviesCursor clears it and onCreateView sets it again.
     */
    private boolean shouldReload = true;
    /**
     * Season pair chosen in the bundle row; loader 17 looks up the matching entry of episodePairs
     * to get its bundle ids.
     */
    private EpisodePair selectedPair;
    /**
     * Episodes of the selected pair; the loader 17 callback fills it only while empty, so
     * registerPriceReceiver clears it before a reload.
     */
    private ArrayList<Movie2> movies;
    private Movie2 currentMovie;
    private boolean needScroll;
    /**
     * Set by onMovieSelected so setSelectedId skips reloadMovie; the loader 11 callback clears it.
     */
    private boolean isUpdating = false;
    /**
     * One entry per season, built in the loader 12 callback only while episodes is still empty.
     */
    private List<EpisodePair> episodePairs = new ArrayList<>();
    /**
     * Every bundle that opened a new pair; once it holds any, the pairing in the loader 12
     * callback is not run again.
     */
    private List<Genre> episodes = new ArrayList<>();
    /**
     * Scratch flag for the HD branch of the pairing loop, true until an HD bundle finds its
     * standard pair.
     */
    private boolean isUnpaired = true;

    public SerieDetailsFragment() {
        movies = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shouldReload = true;
        // Keys missing from the arguments read as zero or false, so newSerieInstance leaves the
        // movie and bundle ids at zero and newInstance leaves the serie id at zero.
        serieServerId = getArguments().getLong("KEY_SERIE_SERVER_ID");
        bundleServerId = getArguments().getLong("KEY_BUNDLE_SERVER_ID");
        movieId = getArguments().getLong("KEY_MOVIE_SERVER_ID");
        needScroll = getArguments().getBoolean("KEY_BUNDLE_IS_NEED_SCROLL");
        // Opened at an episode: that episode starts selected and the serie is found from the
        // bundle id passed with it.
        if (serieServerId == 0 && movieId != 0) {
            selectedMovieId = movieId;
            serieServerId = bundleRepository.getSerieServerId(bundleServerId, getActivity());
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Saved state overrides the arguments; onSaveInstanceState stores selectedMovieId under
        // the movie key.
        if (savedInstanceState != null) {
            bundleServerId = savedInstanceState.getLong("KEY_BUNDLE_SERVER_ID", 0);
            movieId = savedInstanceState.getLong("KEY_MOVIE_SERVER_ID", 0);
            // On recreation, a nonzero player.movieId takes precedence over the saved movie id.
            if (player.movieId == 0) {
                selectedMovieId = movieId;
            } else {
                selectedMovieId = player.movieId;
            }
            serieServerId = bundleRepository.getSerieServerId(bundleServerId, getActivity());
        }
        // The check reads the serie and movie ids set above.
        checkSerie();

        // The serie section is a ViewStub in the base layout; inflating it replaces the stub and
        // returns the section that holds both lists.
        seriesInfoView = ((ViewStub) rootView.findViewById(R.id.series_info)).inflate();
        bundlesList = (RecyclerView) seriesInfoView.findViewById(R.id.list_bundles);
        moviesList = (RecyclerView) seriesInfoView.findViewById(R.id.list_movies);

        // Each list gets its own LinearLayoutManager, as one layout manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        bundlesList.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        moviesList.setLayoutManager(linearLayoutManager1);
        // Tapping a season calls selectBundle and tapping an episode calls onMovieSelected.
        bundlesAdapter = new SerieBundleAdapter(getActivity(), this::selectBundle);
        bundlesList.setAdapter(bundlesAdapter);
        moviesAdapter = new SerieMovieAdapter(getActivity(), this::onMovieSelected);
        moviesList.setAdapter(moviesAdapter);
        moviesAdapter.setSelectedId(selectedMovieId);
        player.setPlaybackEndedListener(this);

        views.playerLayout.setOnFocusChangeListener(this::onPlayerFocusChanged);
        player.setNextPrevListener(this);
        return rootView;
    }

    /**
     * Fetches watch positions for bundleServerId and episodeServerId on the io thread and hands
     * the result to setMoviesData on the main thread; errors are only logged, and the subscription
     * is kept in subscriptions.
     */
    private void hasTrailer() {
        subscriptions.add(
                bundleInteractor.getPositions(bundleServerId, episodeServerId)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                this::setMoviesData,
                                SerieDetailsFragment::logMediaPositionError2
                        )
        );
    }

    @Override
    protected String getSectionTitle() {
        return getString(R.string.Serials);
    }

    @Override
    public void onResume() {
        // The preference is reset to zero right after reading, so a movie id left there is acted
        // on once; zero or the current movieId changes nothing.
        long id = QuadenexApp.getPreferences().getLong("KEY_LAST_MOVIE_ID", 0L);
        QuadenexApp.getPreferences().saveLong("KEY_LAST_MOVIE_ID", Long.valueOf(0L));
        if (id != 0 && id != movieId) {
            // Only a movie found in some bundle is switched to: the bundle row, episode selection
            // and loader 12 are updated, then player.loadMovie(true) runs and errorStore gets the
            // bundle.
            Genre bundle = bundleRepository.getBundleForMovie(QuadenexApp.getInstance(), id);
            if (bundle != null) {
                movieId = id;
                bundleServerId = bundle.getServerId();
                bundlesAdapter.selectBundleById(bundleServerId);
                setSelectedId(movieId);
                moviesAdapter.setSelectedId(selectedMovieId);
                getLoaderManager().restartLoader(12, null, this);
                moviesAdapter.notifySelectedMovie();
                views.titleText.setText(moviesAdapter.getSelectedTitle());
                player.loadMovie(true);
                player.playerView.hideControlsDelayed();
                errorStore.setBundle(bundle);
            }
        }
        // Reloads the row of selectedMovieId on each resume so its name refreshes the title.
        getLoaderManager().restartLoader(46, null, this);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("KEY_BUNDLE_SERVER_ID", bundleServerId);
        // Read back by onCreateView into movieId and selectedMovieId.
        outState.putLong("KEY_MOVIE_SERVER_ID", selectedMovieId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh view runs reloadMovie, a restored one only reapplies the title; either way watch
        // positions are fetched.
        if (savedInstanceState == null) {
            reloadMovie();
        } else {
            applyTitleFromResource();
        }
        hasTrailer();
    }

    @Override
    protected boolean shouldHideTitle() {
        return true;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Ids: 12 seasons of the serie, 17 episodes of the selected pair, 14 episodes of one
        // bundle, 13 the serie row, 46 the selected movie row, 11 other series. Any other id
        // returns null.
        Loader<Cursor> loader = null;
        switch (id) {
            case 12:
                // With no episode chosen the seasons come from the serie id; otherwise the serie
                // is found through the bundle that holds the episode. Either way only bundles
                // linked to a movie that has a row in the movie table are kept, highest order_id
                // first.
                if (selectedMovieId == 0 && serieServerId != 0) {
                    loader = new CursorLoader(getActivity(), BundleUri.uri, null, "server_id in (select distinct(bundle_server_id) from bundle_to_serie where serie_server_id = ? and bundle_server_id in (select bundle_server_id from movie_to_bundle where (select count(*) from movie where server_id = movie_server_id) > 0))", new String[]{String.valueOf(serieServerId)}, "order_id desc");
                } else {
                    loader = new CursorLoader(getActivity(), BundleUri.uri, null, "server_id in (select distinct(bundle_server_id) from bundle_to_serie where serie_server_id = (select serie_server_id from bundle_to_serie where bundle_server_id = (select distinct(bundle_server_id) from movie_to_bundle where movie_server_id = ? )) and bundle_server_id in (select bundle_server_id from movie_to_bundle where (select count(*) from movie where server_id = movie_server_id) > 0))", new String[]{String.valueOf(selectedMovieId)}, "order_id desc");
                }
                break;
            case 11:
                // Related series exclude the current one. With a genre in args, series whose
                // display_genres start with it rank 1, those containing it rank 2, the rest 3,
                // ties by _ID; for "Comedy", "Comedy, Drama" ranks 1 and "Drama, Comedy" ranks 2.
                // Single quotes in the name are doubled to stay inside the SQL literal; without
                // args no order is set.
                String selection = "server_id <> " + serieServerId;
                String orderBy = args == null ? null
                        : "case when display_genres LIKE '" + args.getString("key_genre_name", "Драмы").replace("'", "''") + "%'"
                        + "    then 1"
                        + " when display_genres LIKE '%" + args.getString("key_genre_name", "").replace("'", "''") + "%'"
                        + "    then 2"
                        + " else 3"
                        + " end asc, "
                        + BaseColumns._ID + " ASC";

                loader = new CursorLoader(getActivity(), SerieUri.uri, null, selection, null, orderBy);
                break;
            case 46:
                loader = new CursorLoader(getActivity(), MovieUri.uri, null, "server_id=" + selectedMovieId, null, null);
                break;
            case 13:
                loader = new CursorLoader(getActivity(), SerieUri.uri, null, "server_id = ? ", new String[]{String.valueOf(serieServerId)}, null);
                break;
            case 14:
                // Keeps visible episodes whose sDate to eDate window contains now;
                // strftime('%s','now') gives seconds, so the factor 1000 compares in milliseconds.
                // Highest order_number comes first, then highest server_id.
                loader = new CursorLoader(getActivity(), MovieUri.uri, null, "server_id in(select distinct(movie_server_id) from movie_to_bundle where bundle_server_id = ? ) and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ", new String[]{String.valueOf(episodeServerId)}, "order_number desc, server_id desc");
                break;
            case 17:
                // Finds the stored pair equal to selectedPair, matching on the standard or HD
                // bundle id, so its ids come from the list built by loader 12.
                EpisodePair currentPair = null;
                for (EpisodePair bp : episodePairs) {
                    if ((bp.getStandardEpisode() != null && bp.equals(selectedPair))
                            || (bp.getHdEpisode() != null && bp.equals(selectedPair))) {
                        currentPair = bp;
                        break;
                    }
                }
                String where = "server_id in(select distinct(movie_server_id) from movie_to_bundle where bundle_server_id in ("
                        + joinEpisodeIds(currentPair) + ")) and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ";
                // Episodes of both bundles are merged by order_number descending; within one
                // number, names containing HD sort first.
                String order = "order_number desc,"
                        + "  case when name like '%HD%' "
                        + " then 1 else 2"
                        + " end asc";
                loader = new CursorLoader(getActivity(), MovieUri.uri, null, where, null, order);
        }
        return loader;
    }

    /**
     * Builds the bundle id list for the IN clause of loader 17. Standard 5 with HD 7 gives "5,7",
     * HD 7 alone gives "7", and standard 5 alone gives "5,0", since getHdId returns zero without
     * an HD bundle. A null pair gives no ids.
     */
    private String joinEpisodeIds(EpisodePair selectedPair) {
        StringBuilder joined = new StringBuilder();
        if (selectedPair != null) {
            if (selectedPair.getStandardEpisode() != null) {
                joined.append(selectedPair.getStandardId());
            }
            if (!joined.toString().isEmpty()) {
                joined.append(",");
            }
            joined.append(selectedPair.getHdId());
        }
        return joined.toString();
    }

    /**
     * Takes up to spanCount times count_list_films rows; with 4 columns and a count of 2, the
     * first 8 series, fewer if the cursor is shorter.
     */
    protected void bindMoviesCursor(Cursor cursor) {
        shouldReload = false;
        ArrayList<MovieItem> moreFilms = new ArrayList<>();
        int count = spanCount * getResources().getInteger(R.integer.count_list_films);
        for (int i = 0; i < count; i++) {
            if (cursor.moveToPosition(i)) {
                MovieDetails movieItem = MovieDetails.fromCursorBasic(cursor);
                moreFilms.add(new MovieItem(movieItem));
            }
        }
        moreFilmsAdapter.setMovies(moreFilms);
    }

    /**
     * Keeps the genre and restarts loader 11 with it, so related series are ranked by that genre.
     */
    protected void addFilmError(String firstItem) {
        genreFilter = firstItem;
        Bundle data = new Bundle(1);
        data.putString("key_genre_name", genreFilter);
        getLoaderManager().restartLoader(11, data, this);
    }

    static void logGenreError(Throwable throwable) {
        timber.log.Timber.e(throwable, "Can't load genre");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 12:
                // Pairing runs once; later results reuse episodePairs and only redo the selection
                // below.
                if (episodes.isEmpty()) {
                        // No episode chosen: the first row, the highest order_id bundle, becomes
                        // the start bundle and loader 14 picks its top episode.
                        if (selectedMovieId == 0) {
                            if (cursor.moveToFirst()) {
                                Genre bundle = Genre.fromCursor(cursor);
                                errorStore.setBundle(bundle);
                                episodeServerId = bundle.getServerId();
                                episodeTitle = bundle.getName();
                                getLoaderManager().restartLoader(14, null, this);
                            }
                        }

                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                Genre bundle = Genre.fromCursor(cursor);
                                // A standard bundle joins a pair whose HD name contains its name,
                                // so "Season 2" joins a pair already holding "Season 2 HD";
                                // otherwise it opens a new pair.
                                if (!bundle.getName().contains("HD")) {
                                    boolean is = false;
                                    for (EpisodePair bp : episodePairs) {
                                        if (bp.getHdEpisode() != null && bp.getHdName().contains(bundle.getName())) {
                                            bp.setStandardEpisode(bundle);
                                            is = true;
                                            break;
                                        }
                                    }
                                    if (!is) {
                                        EpisodePair ep = new SerieDetailsFragment.EpisodePair();
                                        ep.setStandardEpisode(bundle);
                                        episodePairs.add(ep);
                                        episodes.add(bundle);
                                    }
                                    cursor.moveToNext();
                                } else {
                                    isUnpaired = true;
                                    for (EpisodePair bp : episodePairs) {
                                        // An HD bundle joins a pair only when its name with the "
                                        // HD" suffix cut off equals the standard name exactly, so
                                        // "Season 2 HD" pairs with "Season 2"; a name without " HD"
                                        // is compared whole. Every matching pair gets it, and a
                                        // match clears isUnpaired.
                                        int hd = bundle.getName().indexOf(" HD");
                                        String name = hd < 0 ? bundle.getName() : bundle.getName().substring(0, hd);
                                        if (bp.getStandardEpisode() != null && bp.getStandardName().equals(name)) {
                                            bp.setHdEpisode(bundle);
                                            isUnpaired = false;
                                        }
                                    }
                                    if (isUnpaired) {
                                        EpisodePair ep = new SerieDetailsFragment.EpisodePair();
                                        ep.setHdEpisode(bundle);
                                        episodePairs.add(ep);
                                        episodes.add(bundle);
                                    }
                                    cursor.moveToNext();
                                }
                            }
                        }
                }
                bundlesAdapter.setBundles(episodePairs);
                    // A known bundle id selects its pair in the row; otherwise the first pair is
                    // chosen once. The row shows only for more than one season, and loader 17 is
                    // restarted for the selected pair.
                    if (bundleServerId != 0) {
                        bundlesAdapter.selectBundleById(bundleServerId);
                        bundlesAdapter.notifySelectedBundle();
                    } else if (selectedPair == null && !episodePairs.isEmpty()) {
                        selectedPair = episodePairs.get(0);
                        bundlesAdapter.setSelectedBundle(selectedPair);
                    }
                bundlesList.setVisibility(episodePairs.size() > 1 ? View.VISIBLE : View.GONE);
                getLoaderManager().restartLoader(17, null, this);
                break;
            case 17:
                // Rows are read only into an empty list, so a repeated result keeps the current
                // episodes; registerPriceReceiver empties it when the season changes.
                if (movies.isEmpty()) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            Movie2 movie = Movie2.fromCursor(cursor);
                            movies.add(movie);
                            cursor.moveToNext();
                        }
                    }
                }
                moviesAdapter.setMovies(movies);
                // The player gets the same list, then the adapter marks selectedMovieId and the
                // list scrolls to the position the adapter reports.
                player.setSerials(movies);
                moviesAdapter.setSelectedId(selectedMovieId);
                moviesList.scrollToPosition(moviesAdapter.getSelectedIdAsInt());
                moviesAdapter.notifySelectedMovie();
                break;
            case 11:
                // Related series are bound only from a non-empty result and while shouldReload is
                // set, and the list height is then set from its rows.
                if (cursor.moveToFirst() && shouldReload) {
                    bindMoviesCursor(cursor);
                    ScreenUtils.setRecyclerHeight(getActivity(), views.moreFilmsList, moreFilmsAdapter, spanCount);
                }
                // Unless restoring from state, reloadMovie(true) runs and isUpdating is cleared.
                if (!restoredFromState) {
                    reloadMovie(true);
                    isUpdating = false;
                }
                break;
            case 46:
                // A closed cursor cannot be read, so the title is left as is.
                if (cursor.isClosed()) {
                    break;
                }
                if (cursor.moveToFirst()) {
                    Movie2 movie = Movie2.fromCursor(cursor);
                    views.titleText.setText(movie.getName());
                }
                break;
            case 13:
                // The serie row fills the description, then loader 11 is started without genre
                // args unless it already exists; updateButtons restarts it with a genre.
                if (cursor.moveToFirst()) {
                    bindMovieInfo(cursor);
                }
                getLoaderManager().initLoader(11, null, this);
                break;
            case 14:
                // The first row is the top episode of the start bundle. When
                // NetworkUtils.isWifiOrLte returns true it becomes the selection through
                // setSelectedId; otherwise loadMovieById runs and registerVolumeReceiver reapplies
                // the adapter's selected id with the pending flag set.
                if (cursor.moveToFirst()) {
                    currentMovie = Movie2.fromCursor(cursor);
                    bundlesAdapter.selectBundleById(currentMovie.getBundle());
                    moviesAdapter.setSelectedId(currentMovie.getServerId());
                    if (NetworkUtils.isWifiOrLte(getActivity().getApplicationContext())) {
                        bundleServerId = currentMovie.getBundle();
                        bundlesAdapter.selectBundleById(bundleServerId);
                        selectedMovieId = currentMovie.getServerId();
                        setSelectedId(currentMovie.getServerId());
                        views.titleText.setText(currentMovie.getName());
                    } else {
                        loadMovieById(currentMovie.getServerId());
                        registerVolumeReceiver();
                    }
                }
                break;
        }
    }

    /**
     * Copies the serie row into the description views and errorStore. Year 2010 with country
     * "France" shows "2010, France", a null country shows the year alone. Director and actor lines
     * hide when null, and genreFilter takes the serie's display genres.
     */
    private void bindMovieInfo(Cursor cursor) {
        MovieDetails movie = MovieDetails.fromCursor(cursor);
        errorStore.setMovie(movie);
        views.titleText.setText(movie.getName());
        String info = "" + movie.getYear();
        if (movie.getCountry() != null) {
            info = info + ", " + movie.getCountry();
        }
        views.fullInfoText.setText(info);
        views.producersText.setVisibility(movie.getDirector() != null ? View.VISIBLE : View.GONE);
        views.actorsText.setVisibility(movie.getActors() != null ? View.VISIBLE : View.GONE);
        views.producersText.setText(String.format(getString(R.string.producer), movie.getDirector()));
        views.actorsText.setText(String.format(getString(R.string.actors), movie.getActors()));
        views.imdbValue.setText(String.valueOf(movie.getImdbRating()));
        views.imdbLabel.setVisibility(View.VISIBLE);
        views.kinopoiskLabel.setVisibility(View.VISIBLE);
        views.userRatioLabel.setVisibility(View.VISIBLE);
        views.movieSpinner.setVisibility(View.GONE);
        views.kinopoiskValue.setText(String.valueOf(movie.getKinopRating()));
        views.userRatioValue.setText(String.valueOf(movie.getRating()));
        views.descriptionText.setText(movie.getDescription());
        genreFilter = movie.getDisplayGenres();
    }

    @Override
    protected void loadGenres() {
        subscriptions.add(
                genres.observeSerieGenres(serieServerId).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                        this::updateButtons,
                        SerieDetailsFragment::logGenreError)
        );
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.SERIALS;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the season or episode list when loader 12 or 17 is reset.
        switch (loader.getId()) {
            case 12:
                    bundlesAdapter.setBundles((List) null);
                break;
            case 17:
                moviesAdapter.setMovies((ArrayList<Movie2>) null);
        }
    }

    /**
     * The standard bundle's id wins over the HD one for bundleServerId, then the episodes of the
     * new pair are reloaded.
     */
    void selectBundle(EpisodePair bundle) {
        selectedPair = bundle;
        bundleServerId = selectedPair.getStandardEpisode() != null ? selectedPair.getStandardId() : selectedPair.getHdId();
        registerPriceReceiver();
    }

    /**
     * Runs on the main thread after the renumbering pass succeeds; name is the single "ok" value.
     * Loader 12 starts only while the fragment is added.
     */
    private void showFileMissing(String name) {
        timber.log.Timber.d("check series %s", name);
        if (isAdded()) {
            getLoaderManager().initLoader(12, null, this);
        }
    }

    @Override
    protected void loadPlaybackStatus() {
        // With an episode chosen the base class handles playback status; for the serie alone,
        // loader 13 and the genre lookup run instead.
        if (selectedMovieId != 0) {
            super.loadPlaybackStatus();
        } else {
            getLoaderManager().initLoader(13, null, this);
            loadGenres();
        }
    }

    private void showPrice() {
        loadPlaybackStatus();
        loadDescription();
    }

    /**
     * Empty, so calls through this fragment load nothing; related series come from loader 11.
     */
    @Override
    protected void loadRelatedMovies() {
    }

    @Override
    protected void loadDescription() {
        // Skipped for the serie itself, whose description comes from loader 13.
        if (selectedMovieId != 0) {
            super.loadDescription();
        }
    }

    static void logDescriptionError(Throwable throwable) {
        timber.log.Timber.e(throwable, "check series");
    }

    static void logMediaPositionError2(Throwable throwable) {
        timber.log.Timber.d(throwable, "Can't load media position");
    }

    /**
     * Empties the episode list so loader 17 refills it, forces that load, and fetches watch
     * positions again.
     */
    private void registerPriceReceiver() {
        movies.clear();
        needScroll = true;
        getLoaderManager().restartLoader(17, null, this).forceLoad();
        hasTrailer();
    }

    private void registerVolumeReceiver() {
        getPageSize();
    }

    private void getPageSize() {
        setPendingFlag(true);
        setSelectedId(moviesAdapter.getSelectedId());
    }

    private void onPurchasedVideosLoaded() {
        player.playerReady = false;
    }

    /**
     * Changing the id resets player.playerReady and drops the held description, so the new
     * episode and its description get loaded. movieId is kept
     * equal to selectedMovieId. reloadMovie is skipped while restoring from state, and while
     * isUpdating is set by onMovieSelected.
     */
    private void setSelectedId(long movieId) {
        selectedMovieId = movieId;
        if (this.movieId != selectedMovieId) {
            onPurchasedVideosLoaded();
            description = null;
        }
        this.movieId = selectedMovieId;
        showPrice();
        if (!restoredFromState && !isUpdating) {
            reloadMovie();
        }
    }

    /**
     * The adapter returns an episode id for the given offset from the current one; a nonzero id is
     * applied with the pending flag set.
     */
    private void selectByOffset(int offset) {
        selectedMovieId = moviesAdapter.selectAdjacentMovie(selectedMovieId, offset);
        if (selectedMovieId != 0) {
            setPendingFlag(true);
            setSelectedId(selectedMovieId);
        }
    }

    /**
     * Shows the player controls whenever the player layout gains focus.
     */
    void onPlayerFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && player.playerView != null) {
            player.playerView.setControlsVisible(true);
        }
    }

    /**
     * The last slot of the related grid, index spanCount times count_list_films minus one, so 7
     * for 4 and 2, opens the serials list filtered by genreFilter, or unfiltered when it is null
     * or empty; any other slot opens that serie.
     */
    void onRelatedMovieClicked(MovieItem item, int position) {
        if (position == (spanCount * getActivity().getResources().getInteger(R.integer.count_list_films)) - 1) {
            ((MainActivity) getActivity()).openFragment(SerialsFragment.
                    newInstance((genreFilter != null && !genreFilter.isEmpty()) ? genreFilter : null));
            trackRelatedClick((MovieItem) null);
        } else {
            movieNavigator.openSerieById((MainActivity) getActivity(), item.getId());
            trackRelatedClick(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Play calls player.loadMovie(true); other views go to the base handler.
        switch (v.getId()) {
            case R.id.play:
                if (player.playerView != null && player.playerReady) {
                    player.loadMovie(true);
                } else {
                    player.loadMovie(true);
                }
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Receives the watch positions fetched by hasTrailer.
     */
    void setMoviesData(List result) {
            moviesAdapter.setWatchProgresses(result);
    }

    @Override
    public void onPrevious() {
        selectByOffset(2);
    }

    @Override
    public void onNext() {
        selectByOffset(1);
    }

    /**
     * At the end of playback the next episode is selected and its title shown.
     */
    @Override
    public void onEnded() {
        selectByOffset(1);
        views.titleText.setText(moviesAdapter.getSelectedTitle());
    }

    /**
     * Opens the serie itself: no episode or bundle, so loader 12 queries by serie id.
     */
    public static SerieDetailsFragment newSerieInstance(long id) {
        SerieDetailsFragment fragment = new SerieDetailsFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putLong("KEY_SERIE_SERVER_ID", id);
        return fragment;
    }

    public static SerieDetailsFragment newInstance(long movieId, long bundleId) {
        return newInstance(movieId, bundleId, false);
    }

    /**
     * Opens at an episode; onCreateView looks up the serie from bundleId.
     */
    public static SerieDetailsFragment newInstance(long movieId, long bundleId, boolean isNeedScroll) {
        SerieDetailsFragment fragment = new SerieDetailsFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putLong("KEY_MOVIE_SERVER_ID", movieId);
        fragment.getArguments().putLong("KEY_BUNDLE_SERVER_ID", bundleId);
        fragment.getArguments().putBoolean("KEY_BUNDLE_IS_NEED_SCROLL", isNeedScroll);
        return fragment;
    }

    /**
     * Setting isUpdating makes setSelectedId update the ids and status without reloadMovie; the
     * title then follows the tapped episode.
     */
    void onMovieSelected(Entity entity) {
        restoredFromState = false;
        isUpdating = true;
        setPendingFlag(true);
        Movie2 current = (Movie2) entity;
        setSelectedId(current.getServerId());
        views.titleText.setText(current.getName());
    }

    @Override
    protected String getWatchAllTitle() {
        return String.format(getString(R.string.watch_all_lastItem), getString(R.string.Serials).toLowerCase());
    }

    @Override
    protected ButtonSetController.OnButtonClickListener createGenreClickListener() {
        return this::openGenre;
    }

    @Override
    protected MovieAdapter.OnMovieClickListener createMoreFilmsListener() {
        return this::onRelatedMovieClicked;
    }

    /**
     * Logs a navigation event, then opens the serials list for that genre.
     */
    void openGenre(String genre) {
        downloadManager.trackEventByResource(R.string.analytics_category_navigation, R.string.analytics_event_navigation_content, genre);
        ((MainActivity) getActivity()).openFragment(SerialsFragment.newInstance(genre));
    }

    /**
     * The buttons show every genre; the first one, if any, ranks the related series while the
     * fragment is added.
     */
    void updateButtons(List<String> genres) {
        genreAdapter.setData(genres);
        if (!genres.isEmpty() && isAdded()) {
            addFilmError(genres.get(0));
        }
    }

    // Renumbers the bundle's movies in their current order when some of them have no order number yet.
    private void updateMovieOrder(long serverId) {
        // Order numbers count down from the row count: three episodes, ordered by order_number
        // then server_id descending, get 3, 2 and 1, keeping the order that loaders 14 and 17
        // read.
        if (hasNewMovies(serverId)) {
            Cursor cc = QuadenexApp.getInstance().getContentResolver().query(
                    MovieUri.uri, null,
                    "server_id in(select distinct(movie_server_id) from movie_to_bundle where bundle_server_id = ? ) and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ",
                    new String[]{String.valueOf(serverId)}, "order_number desc, server_id desc");
            if (cc != null) {
                ContentValues cv = new ContentValues(1);
                int order = cc.getCount();
                while (cc.moveToNext()) {
                    cv.put("order_number", order);
                    QuadenexApp.getInstance().getContentResolver().update(MovieUri.uri, cv, "server_id = " + cc.getLong(cc.getColumnIndex("server_id")), null);
                    order--;
                }
                cc.close();
            }
        }
    }

    /**
     * True when at least one visible, currently available episode of the bundle has an
     * order_number below 1.
     */
    private boolean hasNewMovies(long serverId) {
        Cursor cc = QuadenexApp.getInstance().getContentResolver().query(
                MovieUri.uri, null,
                "server_id in (select distinct(movie_server_id) from movie_to_bundle where bundle_server_id = ?  and 1 > (select order_number from movie where server_id = movie_server_id)) and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ",
                new String[]{String.valueOf(serverId)}, "order_number desc, server_id desc");
        int newMovies = 0;
        if (cc != null) {
            newMovies = cc.getCount();
            cc.close();
        }
        return newMovies != 0;
    }

    /**
     * Runs the season query of loader 12 synchronously and renumbers each season's episodes;
     * loadEpisodesAsync calls it on the io thread.
     */
    private void collectBundles() {
            Cursor cc = null;
            if (selectedMovieId == 0 && serieServerId != 0) {
                cc = QuadenexApp.getInstance().getContentResolver().query(
                        BundleUri.uri, null,
                        "server_id in (select distinct(bundle_server_id) from bundle_to_serie where serie_server_id = ? " +
                        "and bundle_server_id in (select bundle_server_id from movie_to_bundle where (select count(*) from movie where server_id = movie_server_id) > 0))",
                        new String[]{String.valueOf(serieServerId)}, "order_id desc");
            } else {
                cc = QuadenexApp.getInstance().getContentResolver().query(
                        BundleUri.uri, null,
                        "server_id in (select distinct(bundle_server_id) from bundle_to_serie where serie_server_id =" +
                        " (select serie_server_id from bundle_to_serie where bundle_server_id = " +
                        "(select distinct(bundle_server_id) from movie_to_bundle where movie_server_id = ? )) " +
                        "and bundle_server_id in (select bundle_server_id from movie_to_bundle where (select count(*) from movie where server_id = movie_server_id) > 0))",
                        new String[]{String.valueOf(selectedMovieId)}, "order_id desc");
            }
            if (cc != null) {
                while (cc.moveToNext()) {
                    Genre bundle;
                    bundle = Genre.fromCursor(cc);
                    updateMovieOrder(bundle.getServerId());
                }
                cc.close();
            }
    }

    /**
     * Emits one "ok" and completes after renumbering, or passes any exception to onError, which
     * checkSerie logs.
     */
    void loadEpisodesAsync(rx.Subscriber<? super String> subscriber) {
        try {
            collectBundles();
            subscriber.onNext("ok");
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Runs the renumbering on the io thread and on success starts loader 12 on the main thread, so
     * seasons and episodes load after order numbers are set.
     */
    private void checkSerie() {
        createSerieCheckObservable().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::showFileMissing,
                        SerieDetailsFragment::logDescriptionError);
    }

    private rx.Observable<String> createSerieCheckObservable() {
        return rx.Observable.<String>create(this::loadEpisodesAsync);
    }

    // Pairs the standard and the HD bundle of one season.
    public class EpisodePair {
        /**
         * Either bundle may be null; each pair built by the loader 12 callback holds at least one.
         */
        Genre standardEpisode = null;
        Genre hdEpisode = null;

        EpisodePair() {
        }

        public Genre getStandardEpisode() {
            return standardEpisode;
        }

        public void setStandardEpisode(Genre standardEpisode) {
            this.standardEpisode = standardEpisode;
        }

        public Genre getHdEpisode() {
            return hdEpisode;
        }

        public void setHdEpisode(Genre hdEpisode) {
            this.hdEpisode = hdEpisode;
        }

        /**
         * Zero stands for an absent bundle here and in getHdId.
         */
        public long getStandardId() {
            return standardEpisode == null ? 0 : standardEpisode.getServerId();
        }

        public String getStandardName() {
            return standardEpisode == null ? "" : standardEpisode.getName();
        }

        public long getHdId() {
            return hdEpisode == null ? 0 : hdEpisode.getServerId();
        }

        /**
         * Pairs are equal when both hold a standard bundle with the same id or both hold an HD
         * bundle with the same id; a match on either is enough.
         */
        @Override
        public boolean equals(Object o) {
            boolean isEquals = false;
            if (o == null || !(o instanceof EpisodePair)) {
                return isEquals;
            }
            if (o == this) {
                return true;
            }
            EpisodePair ep = (EpisodePair) o;
            if (ep.getStandardEpisode() != null && this.getStandardEpisode() != null
                    && ep.getStandardId() == this.getStandardId()) {
                isEquals = true;
            }
            if (ep.getHdEpisode() != null && this.getHdEpisode() != null
                    && ep.getHdId() == this.getHdId()) {
                isEquals = true;
            }
            return isEquals;
        }

        public String getHdName() {
            return hdEpisode == null ? "" : hdEpisode.getName();
        }

        /**
         * Takes the standard bundle's order id, or the HD one's when there is no standard bundle.
         */
        public int getOrder() {
            return standardEpisode != null ? standardEpisode.getOrderId() : hdEpisode.getOrderId();
        }
    }
}
