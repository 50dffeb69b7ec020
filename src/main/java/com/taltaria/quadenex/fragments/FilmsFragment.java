/*
 * Shows the films screen, which has a main list of category sections and a best-films block, plus
 * a second grid of results driven by four single-choice dropdown filters (genre, country, year,
 * rating) and an optional category key passed in the arguments. loadFilterData builds the main
 * list by turning buildGenreFilters' requests into header, card and "watch all" items off the main
 * thread. addLoadedFilms and loadFilms then append the search row, the sort radio row and the
 * best-films section. Filter results come from a CursorLoader with id 28, whose query is assembled
 * in readFilterArguments and onCreateLoader and rendered in onLoadFinished. showResults and
 * showMainList switch between the two lists, and the four dropdowns share one RecyclerView, fade
 * layout and surface view, so only one can be open at a time.
 */
package com.taltaria.quadenex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.DropdownAdapter;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.adapter.ContentAdapter.DisplayItem;
import com.taltaria.quadenex.adapter.item.ActionItem;
import com.taltaria.quadenex.adapter.item.FilterItem;
import com.taltaria.quadenex.adapter.item.GenreItem;
import com.taltaria.quadenex.adapter.item.MovieCardItem;
import com.taltaria.quadenex.adapter.item.SearchItem;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.model.SelectableItem;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DatabaseQueries;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.ScreenUtils;
import com.taltaria.quadenex.view.AutoScrolledRelativeLayoutFilms;
import com.tordaria.zabava.R;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.filtering.FilterRequest;
import com.tordaria.zabava.filtering.FilteredContentRepository;
import com.tordaria.zabava.di.films.FilmsModule;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the cursor loader callbacks for loader id 28, the single loader behind the results
 * grid; the selectors, restoreFilterSelections and onCreateView all restart that same id.
 */
public class FilmsFragment extends MoviesFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.films_page)
    protected RecyclerView filmsRecyclerView;

    @BindView(R.id.search_result_view_main)
    protected RecyclerView filterResultRV;

    @BindView(R.id.no_result)
    protected TextView noResultText;

    @BindView(R.id.no_result_img)
    protected ImageView noResultImage;

    @BindView(R.id.filter_genres_label)
    protected View filterGenresLayout;

    @BindView(R.id.filter_country_label)
    protected View filterCountriesLayout;

    @BindView(R.id.filter_year_label)
    protected View filterYearsLayout;

    @BindView(R.id.filter_rating_label)
    protected View filterRatingLayout;

    @BindView(R.id.filter_resets)
    protected ImageView filterReset;

    @BindView(R.id.filter_reset_layout)
    protected LinearLayout filterResetLayout;

    @BindView(R.id.filter_genres_button)
    protected Button filterGenresButton;

    @BindView(R.id.filter_country_button)
    protected Button filterCountriesButton;

    @BindView(R.id.filter_year_button)
    protected Button filterYearsButton;

    @BindView(R.id.filter_rating_button)
    protected Button filterRatingButton;

    @BindView(R.id.surface_view_filter_genre)
    protected View filterSurfaceView;

    @BindView(R.id.dropdown_list_view)
    protected RecyclerView dropDownFilmsFilterRV;

    @BindView(R.id.fade_filter_movie)
    protected RelativeLayout fadeFilterMovieLayout;

    protected Bundle savedInstanceState;

    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    @BindView(R.id.genres_dropbox_image)
    protected ImageView genresImageFilter;

    @BindView(R.id.country_dropbox_image)
    protected ImageView countriesImageFilter;

    @BindView(R.id.year_dropbox_image)
    protected ImageView yearsImageFilter;

    @BindView(R.id.rating_dropbox_image)
    protected ImageView ratingImageFilter;

    @BindView(R.id.banner)
    protected View banners;

    /**
     * Looked up by id in onCreateView instead of bound; both scroll listeners hide it when the
     * last item is fully visible and show it otherwise.
     */
    private View fadeLayout;

    /**
     * The sort choice is encoded in these two flags: imdb true gives "imdbR", kinopoisk true gives
     * "kinopR", both false gives "rating" (see currentSortKey). restoreSortOrder replaces these
     * initial values in onCreate.
     */
    private boolean imdbSortEnabled = Boolean.TRUE;
    private boolean kinopoiskSortEnabled = Boolean.TRUE;

    /**
     * Static, so the value is shared by every instance of the fragment; onScrolled recomputes it
     * from the first child's top on each scroll.
     */
    private static int bannerScrollOffset = 0;

    /**
     * Supplies both the category sections through applyFilters and the best-films list through
     * loadByCategory.
     */
    @Inject
    protected FilteredContentRepository filmsInteractor;

    @Inject
    protected DataLoader dataLoader;

    @Inject
    protected EpgNavigator router;

    @Inject
    protected QuadenexQueries queries;

    @Inject
    protected MovieRepository movieRepository;

    /**
     * Decides whether buildGenreFilters adds its first, download-related section.
     */
    @Inject
    protected RemoteConfigManager firebaseConfig;

    /**
     * Pixel size of films_top_padding, read in onCreateView and subtracted from the first visible
     * child's top when the banner is positioned.
     */
    int topPadding = 0;

    /**
     * Column count from LayoutSizes.getGridItemsCount; used by both grid managers, by the
     * best-films load limit and by the padding of the results grid.
     */
    protected int spanCount;
    /**
     * Category key from the arguments. While non-null, onCreateLoader uses whereClause and
     * orderBy; onLoadFinished sets it to null after the first result, so later loads use the
     * dropdown-driven query.
     */
    protected String filterType;
    /**
     * Filled together with orderBy and selectionArgs by readFilterArguments for a category key;
     * onCreateLoader appends the visibility and date conditions to it.
     */
    protected String whereClause;
    protected String orderBy;
    protected String[] selectionArgs;
    /**
     * True while the results grid is shown; showResults and showMainList are its only writers, and
     * isFilterActive reads it.
     */
    protected boolean showingResults;
    /**
     * One open flag per dropdown; each toggle reads its own flag to choose hide or show, and the
     * show/hide methods keep the flags in step with what is on screen.
     */
    protected boolean genresDropDownOpen;
    protected boolean countriesDropDownOpen;
    protected boolean yearsDropDownOpen;
    protected boolean ratingDropDownOpen;

    /**
     * updateDropDownPadding, resetFilterState, applyFilmList and onLoadFinished branch on this.
     */
    protected boolean isFilterActive() {
        return showingResults;
    }

    /**
     * Reads the "best_films_sort" preference and sets the two sort flags to match. Any value other
     * than the three known keys, including the empty default when nothing is stored, is
     * overwritten with "imdbR" in the preference, so the orderBy built right after in
     * readFilterArguments sees a known key.
     */
    private void restoreSortOrder()
    {
        String sort = AppPreferences.getInstance(getActivity()).get("best_films_sort", "");
        switch (sort)
        {
            case "imdbR":
                imdbSortEnabled = true;
                kinopoiskSortEnabled = false;
                break;
            case "kinopR":
                imdbSortEnabled = false;
                kinopoiskSortEnabled = true;
                break;
            case "rating":
                imdbSortEnabled = false;
                kinopoiskSortEnabled = false;
                break;
            default:
                AppPreferences.getInstance(getActivity()).saveString("best_films_sort", "imdbR");
                imdbSortEnabled = true;
                kinopoiskSortEnabled = false;
                break;
        }
    }

    /**
     * Always attaches an empty Bundle, so newInstanceWithFilter can write to getArguments without
     * a null check.
     */
    public static FilmsFragment newInstance() {
        FilmsFragment fragment = new FilmsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Turns a movie list into one card per movie followed by a single "watch all" ActionItem that
     * opens the fragment filtered by title. A null list or one shorter than limit yields an empty
     * section, so the caller shows only the header. For example, with count_list_films of 2 and
     * spanCount of 4 the limit is 7, and seven cards plus the action item fill two rows of four.
     */
    private java.util.List<ContentAdapter.DisplayItem> buildSection(List<Movie2> movies, String title, int limit) {
        java.util.List<ContentAdapter.DisplayItem> section = new ArrayList<>();
        if (movies == null || movies.size() < limit) {
            return section;
        }

        for (Movie2 movie : movies) {
            MovieItem movieEntry = new MovieItem(movie);
            MovieCardItem item = new MovieCardItem(movieEntry, createMovieClickListener());
            section.add(item);
        }

        // The action item wraps an empty Movie2; only its label and action come from this method.
        Movie2 movie = new Movie2();
        MovieItem movieEntry = new MovieItem(movie);
        // The lower-cased title is inserted through the format placeholder of watch_all_lastItem.
        ActionItem item = new ActionItem(String.format(getString(R.string.watch_all_lastItem), title.toLowerCase()), movieEntry, createTitleAction(title));
        section.add(item);

        return section;
    }

    /**
     * Multiplies the row count from count_list_films by spanCount and keeps one cell free for the
     * trailing "watch all" item that buildSection appends; 3 rows of 5 columns give 14.
     */
    private int calculateLoadLimit()
    {
        return ((getResources().getInteger(R.integer.count_list_films) * spanCount) - 1);
    }

    /**
     * Builds the ordered section requests for the main page, each with a localized title, a
     * category key and the same limit. The key travels back through openFilterType into
     * newInstanceWithFilter, where readFilterArguments matches it. "Новинки" and "Возьми в дорогу"
     * have their own branches there, and the other keys fall to the default branch, which queries
     * them as genre titles.
     */
    private List<FilterRequest> buildGenreFilters()
    {
        int limit = calculateLoadLimit();
        java.util.List<FilterRequest> data = new ArrayList<>();

        // The first section is added only when the remote configuration reports downloads
        // available, so section positions shift with that flag.
        if(firebaseConfig.isDownloadAvailable()){
            FilterRequest road_movies = new FilterRequest(getString(R.string.road_movies), "Возьми в дорогу", limit);
            data.add(road_movies);
        }

        FilterRequest newObject = new FilterRequest(getString(R.string.top_new_films), "Новинки", limit);
        data.add(newObject);
        FilterRequest comedies = new FilterRequest(getString(R.string.top_thriller_films), "Боевики", limit);
        data.add(comedies);
        FilterRequest comedy = new FilterRequest(getString(R.string.top_comedy_films), "Комедии", limit);
        data.add(comedy);
        FilterRequest drama = new FilterRequest(getString(R.string.top_drama_films), "Драмы", limit);
        data.add(drama);
        FilterRequest melodrama = new FilterRequest(getString(R.string.top_melodrama_films), "Мелодрамы", limit);
        data.add(melodrama);
        FilterRequest history_cinema = new FilterRequest(getString(R.string.top_history_films), "Историческое кино", limit);
        data.add(history_cinema);
        FilterRequest documental_cinema = new FilterRequest(getString(R.string.top_documentary_films), "Документальное кино", limit);
        data.add(documental_cinema);
        FilterRequest auteur_cinema = new FilterRequest(getString(R.string.top_auteur_cinema), "Авторское кино", limit);
        data.add(auteur_cinema);

        return data;
    }

    /**
     * Fetches the best-films list for the current sort key on an io thread and hands it to
     * addSectionHeader on the main thread together with the same limit, so buildSection drops the
     * block when fewer movies arrive. Each sort change calls this again.
     */
    private void loadFilms()
    {
        int limit = calculateLoadLimit();
        rx.Subscription loadCall = filmsInteractor
                .loadByCategory(currentSortKey(), limit).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(movies -> addSectionHeader(limit, movies), FilmsFragment::logBestMoviesError);
        subscriptions.add(loadCall);
    }

    private String currentSortKey()
    {
        // The imdb flag wins when both flags are true, and both false maps to "rating".
        return imdbSortEnabled ? "imdbR" : kinopoiskSortEnabled ? "kinopR" : "rating";
    }

    /**
     * Error callback of loadFilms; a failure only logs, so the best-films block stays absent.
     */
    static void logBestMoviesError(Throwable throwable)
    {
        timber.log.Timber.e(throwable, "Can't load best movies");
    }

    /**
     * Runs when the section load completes. With no items it only shows the spinner. Otherwise it
     * appends the search row, the best-films label on TV and the FilterItem carrying the sort
     * radio listener, then starts loadFilms, whose result is placed after that FilterItem.
     */
    final void addLoadedFilms(){

        if (items.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            SearchItem searchItem = new SearchItem();
            items.add(searchItem);

            if (isTv()) {
                GenreItem bestFilmsLabel = new GenreItem(getString(R.string.bestFilms), 1);
                items.add(bestFilmsLabel);
            }

            items.add(new FilterItem(createRatingListener()));

            loadFilms();
        }
    }

    /**
     * Defers buildFilmSections into a callable, so the items are built when the observable is
     * subscribed inside loadFilterData's chain rather than when it is created.
     */
    rx.Observable<java.util.List<ContentAdapter.DisplayItem>> createFilterObservable(List<FilterRequest> filters)
    {
        return rx.Observable.fromCallable(() -> buildFilmSections(filters));
    }

    /**
     * For each request in order, adds a GenreItem header that opens that category, then its movie
     * section. A request with fewer items than its count keeps its header but gets no cards.
     */
    List<ContentAdapter.DisplayItem> buildFilmSections(List<FilterRequest> filters) throws Exception {
        List<ContentAdapter.DisplayItem> sections = new ArrayList<>();
        for (FilterRequest filter : filters) {
            sections.add(new GenreItem(filter.title, createGenreClickListener(filter)));
            sections.addAll(buildSection(filter.items, filter.category, filter.count));
        }
        return sections;
    }

    /**
     * Replaces the whole main list with the built sections and rebinds the secondary adapter;
     * addLoadedFilms appends to this same list afterwards.
     */
    void showFilmList(List<DisplayItem> filmItems) {
        progressBar.setVisibility(View.GONE);
        this.items.clear();
        this.items.addAll(filmItems);

        views.secondaryAdapter.setItems(this.items);
    }

    /**
     * Stores the category under "KEY_FILM_FILTER_TYPE"; onCreate reads it through
     * readFilterArguments, and getTitle shows it as the screen title.
     */
    public static FilmsFragment newInstanceWithFilter(String filter) {
        FilmsFragment fragment = newInstance();

        Bundle args = fragment.getArguments();
        args.putString("KEY_FILM_FILTER_TYPE", filter);

        return fragment;
    }

    /**
     * Genres sit at the left edge, so the dropdown gets zero left margin. The adapter is swapped
     * in before showing because all four dropdowns share dropDownFilmsFilterRV.
     */
    void toggleGenresDropDown(View view) {
        if (genresDropDownOpen) {
            hideGenresDropDown();
        } else {
            dropDownFilmsFilterRV.setAdapter(views.topAdapter);
            applyLeftMargin(0);
            showGenresDropDown();
            dropDownFilmsFilterRV.scrollToPosition(0);
            // Genres always pass false here, while the other toggles pass their checkOpen
            // argument.
            adjustTabletWidth(getActivity(), false);
        }
    }

    /**
     * Each known radio id sets the flags, saves the matching key under "best_films_sort" and
     * reloads the best-films block; restoreSortOrder reads that key on the next onCreate. Unknown
     * ids change nothing.
     */
    void onSortChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.imbd_rating:
                imdbSortEnabled = true;
                kinopoiskSortEnabled = false;
                AppPreferences.getInstance(getActivity()).saveString("best_films_sort", "imdbR");
                loadFilms();
                break;
            case R.id.kinopoisk_rating:
                imdbSortEnabled = false;
                kinopoiskSortEnabled = true;
                AppPreferences.getInstance(getActivity()).saveString("best_films_sort", "kinopR");
                loadFilms();
                break;
            case R.id.user_rating:
                imdbSortEnabled = false;
                kinopoiskSortEnabled = false;
                AppPreferences.getInstance(getActivity()).saveString("best_films_sort", "rating");
                loadFilms();
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes to the supplied filter source on an io thread and passes the emitted list to
     * applyFilmList on the main thread; errors are only logged.
     */
    void resetFilters(rx.Observable<java.util.List<SelectableItem>> filters, View view) {
        subscriptions.add(filters.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(genres -> applyFilmList(genres), FilmsFragment::logFilterUpdateError));
    }

    /**
     * Offsets the shared dropdown by getCountryDropDownWidth before showing it; checkOpen is
     * passed on to adjustTabletWidth.
     */
    void toggleCountriesDropDown(boolean checkOpen, View view) {
        if (countriesDropDownOpen) {
            hideCountriesDropDown();
        } else {
            dropDownFilmsFilterRV.setAdapter(views.listAdapter);
            applyLeftMargin(getCountryDropDownWidth());
            showCountriesDropDown();
            dropDownFilmsFilterRV.scrollToPosition(0);
            adjustTabletWidth(getActivity(), checkOpen);
        }
    }

    /**
     * Hides the spinner and logs; the main list keeps whatever items it already held.
     */
    void showLoadError(Throwable throwable)
    {
        progressBar.setVisibility(View.GONE);
        timber.log.Timber.e(throwable, "Error loading movies");
    }

    /**
     * Error callback of loadGenreFilters; the dropdown lists stay as they were.
     */
    static void logGenreFilterError(Throwable throwable)
    {
        timber.log.Timber.e(throwable, "Can't get genre filter data");
    }

    /**
     * Handles the reset button. It rebuilds all four filter lists from the fresh genre list,
     * closes every dropdown, hides the reset icon, the no-result views and the spinner, and
     * returns to the main list. It then empties the results and resets the button labels and the
     * category argument through resetFilterState.
     */
    void applyFilmList(java.util.List<SelectableItem> filmList)
    {
        // Dropping the saved state stops onFiltersChanged from restoring the old selections after
        // this reset.
        savedInstanceState = null;
        if(isFilterActive()) {
            showMainList();
        }
        updateFilterLists(filmList);

        hideGenresDropDown();
        hideCountriesDropDown();
        hideYearsDropDown();
        hideRatingDropDown();

        filterReset.setVisibility(View.GONE);
        noResultText.setVisibility(View.GONE);
        noResultImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        showMainList();

        // Clearing resultItems empties the list the primary adapter holds, so the results grid is
        // empty before resetFilterState runs.
        resultItems.clear();
        resetFilterState();
    }

    /**
     * On the first load each empty list is filled, genres from the source and the rest from the
     * build helpers, and handed to its adapter. On later loads the lists are kept with their
     * selections and only the button labels are refreshed from the selected items, so a repeated
     * emission does not wipe the user's choices.
     */
    void onGenreFiltersLoaded(List<SelectableItem> genres) {
        if (this.genreFilters.isEmpty()) {
            this.genreFilters = genres;
            views.topAdapter.setItems(this.genreFilters);
        } else {
            setSelectedFilterText(this.genreFilters, R.string.filter_genre, filterGenresButton);
        }
        if (countryFilters.isEmpty()) {
            countryFilters = buildCountryFilters();
            views.listAdapter.setItems(countryFilters);
        } else {
            setSelectedFilterText(countryFilters, R.string.filter_country, filterCountriesButton);
        }
        if (yearFilters.isEmpty()) {
            yearFilters = buildYearFilters();
            views.footerAdapter.setItems(yearFilters);
        } else {
            setSelectedFilterText(yearFilters, R.string.filter_year, filterYearsButton);
        }
        if (ratingFilters.isEmpty()) {
            ratingFilters = buildRatingFilters();
            views.gridAdapter.setItems(ratingFilters);
        } else {
            setSelectedFilterText(ratingFilters, R.string.filter_rating, filterRatingButton);
        }
    }

    /**
     * Opens a new FilmsFragment filtered by the given title; the cast requires the host activity
     * to be MainActivity.
     */
    void openFilmsWithFilter(String filter) {
        filterReset.setVisibility(View.GONE);
        ((MainActivity) getActivity()).openFragment(newInstanceWithFilter(filter));
    }

    /**
     * Restores the sort first, because the "Лучшее" branch builds orderBy from the stored sort
     * key. For a known category key it fills whereClause, selectionArgs and orderBy only while
     * orderBy is still null. Any other key is treated as a genre title: that branch always
     * rebuilds the clause with the escaped title and orders by _id.
     */
    protected void readFilterArguments() {
        restoreSortOrder();
        if (getArguments() != null) {
            filterType = getArguments().getString("KEY_FILM_FILTER_TYPE", null);
            if (filterType != null) {
                switch (filterType) {
                    case "Сделано в России":
                        if (orderBy == null) {
                            whereClause = "server_id not in (select distinct(movie_server_id) from movie_to_bundle) and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) and sDate < ?  and eDate > ?  and bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%'";
                            whereClause = "server_id in (select mg.movie_server_id from movie_to_genre mg  where mg.genre_server_id in ( select server_id from movie_genre where title = "
                                    + DatabaseUtils.sqlEscapeString(filterType)
                                    + ")) and bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%'";
                            orderBy = "display_genres desc";
                        }
                        break;
                    case "Новинки":
                        if (orderBy == null) {
                            // The clause holds four ? placeholders, so the selectionArgs set next
                            // must supply one value for each, in order.
                            whereClause = "server_id not in (select distinct(movie_server_id) from movie_to_bundle) and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) and sDate < ?  and eDate > ?  and bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%'";
                            selectionArgs = DatabaseQueries.DEFAULT_ARGS;
                            orderBy = "newDays desc";
                        }
                        break;
                    case "Возьми в дорогу":
                        if (orderBy == null) {
                            whereClause = "server_id not in (select distinct(movie_server_id) from movie_to_bundle) and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) and sDate < ?  and eDate > ?  and bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%' and upload = 1";
                            selectionArgs = DatabaseQueries.DEFAULT_ARGS;
                            orderBy = "newDays desc";
                        }
                        break;
                    case "Популярные":
                        if (orderBy == null) {
                            whereClause = "server_id not in (select distinct(movie_server_id) from movie_to_bundle) and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) and sDate < ?  and eDate > ?  and bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%'";
                            selectionArgs = DatabaseQueries.DEFAULT_ARGS;
                            orderBy = "kinopR desc";
                        }
                        break;
                    case "Лучшее":
                        if (orderBy == null) {
                            whereClause = "server_id not in (select distinct(movie_server_id) from movie_to_bundle) and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) and sDate < ?  and eDate > ?  and bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%'";
                            selectionArgs = DatabaseQueries.DEFAULT_ARGS;
                            // The stored sort key doubles as the column name, so "imdbR" gives
                            // "imdbR desc".
                            orderBy = AppPreferences.getInstance(getActivity()).get("best_films_sort", "") + " desc";
                        }
                        break;
                    default:
                        // sqlEscapeString wraps the title in single quotes and doubles any quote
                        // inside, so a title with an apostrophe stays a single SQL literal.
                        whereClause = "server_id in (select mg.movie_server_id from movie_to_genre mg  where mg.genre_server_id in ( select server_id from movie_genre where title = "
                                + DatabaseUtils.sqlEscapeString(filterType)
                                + ")) and bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%'";
                        orderBy = "_id";
                        break;
                }
            }
        }
    }

    /**
     * Asks filterRepository for the filter lists of the current category and feeds them to
     * onGenreFiltersLoaded.
     */
    protected void loadFilmsForType()
    {
        String selectedType = this.filterType;
        loadGenreFilters(filterRepository.observeFilms(selectedType));
    }

    protected void clearFilterType() {
        if(getArguments() != null) {
            // Storing null makes getTitle fall back to R.string.Films and makes
            // isNavigationEnabled return true, because Bundle.getString with a default returns the
            // default for a null value.
            getArguments().putString("KEY_FILM_FILTER_TYPE", null);
        }
    }

    /**
     * Skips the rebuild when the main list already holds items, for example when the view is
     * recreated for an instance that kept them.
     */
    protected void loadFilterDataIfEmpty()
    {
        if (items.size() == 0) {
            loadFilterData();
        }
    }

    /**
     * Puts the default labels back on all four buttons and drops the category argument. Only when
     * results are still showing does it also clear the main items and rebuild the page.
     */
    protected void resetFilterState()
    {
        filterGenresButton.setText(getString(R.string.filter_genre));
        filterCountriesButton.setText(getString(R.string.filter_country));
        filterYearsButton.setText(getString(R.string.filter_year));
        filterRatingButton.setText(getString(R.string.filter_rating));

        clearFilterType();

        if (isFilterActive()) {
            clearResults();
            loadFilterData();
        }
    }

    /**
     * Destroys loader 28, the only loader this fragment starts; onDestroyView calls this before
     * the views go away.
     */
    public void cancelLoading()
    {
        getLoaderManager().destroyLoader(28);
    }

    /**
     * The null check allows calls before ButterKnife has bound the views.
     */
    public void focusGenresFilter() {
        if (filterGenresLayout != null) {
            filterGenresLayout.requestFocus();
        }
    }

    /**
     * Called by the sync broadcast receiver; rebuilds the whole main page.
     */
    protected void reloadMovies()
    {
        loadFilterData();
    }

    /**
     * Offsets the shared dropdown by getYearDropDownWidth before showing it.
     */
    final void toggleYearsDropDown(boolean checkOpen, View view) {
        if (yearsDropDownOpen) {
            hideYearsDropDown();
        } else {
            dropDownFilmsFilterRV.setAdapter(views.footerAdapter);
            applyLeftMargin(getYearDropDownWidth());
            showYearsDropDown();
            dropDownFilmsFilterRV.scrollToPosition(0);
            adjustTabletWidth(getActivity(), checkOpen);
        }
    }

    /**
     * Shows the reset icon even when the tap keeps the current choice. Only a newly selected year
     * relabels the button, pushes the list to its adapter, switches to the results grid and
     * restarts loader 28 so that onCreateLoader builds a new query.
     */
    void onYearSelected(int position) {
        filterReset.setVisibility(View.VISIBLE);

        if (selectFilterItem(yearFilters, position)) {
            filterYearsButton.setText(yearFilters.get(position).getName());
            views.footerAdapter.setItems(yearFilters);
            showResults();

            getLoaderManager().restartLoader(28, null, this);
        }
    }

    /**
     * Same flow as onYearSelected, for the country list.
     */
    void onCountrySelected(int position) {
        filterReset.setVisibility(View.VISIBLE);

        if(selectFilterItem(countryFilters, position)) {
            filterCountriesButton.setText(countryFilters.get(position).getName());
            views.listAdapter.setItems(countryFilters);
            showResults();

            getLoaderManager().restartLoader(28, null, this);
        }
    }

    /**
     * Offsets the shared dropdown by getRatingDropDownWidth before showing it.
     */
    final void toggleRatingDropDown(boolean checkOpen, View view) {
        if (ratingDropDownOpen) {
            hideRatingDropDown();
        } else {
            dropDownFilmsFilterRV.setAdapter(views.gridAdapter);
            applyLeftMargin(getRatingDropDownWidth());
            showRatingDropDown();
            dropDownFilmsFilterRV.scrollToPosition(0);
            adjustTabletWidth(getActivity(), checkOpen);
        }
    }

    /**
     * Same flow as onYearSelected, for the rating list.
     */
    private void onRatingSelected(int position) {
        timber.log.Timber.v("clicked getOnItemClickRatingFilter");
        filterReset.setVisibility(View.VISIBLE);

        if(selectFilterItem(ratingFilters, position)) {
            filterRatingButton.setText(ratingFilters.get(position).getName());
            views.gridAdapter.setItems(ratingFilters);
            showResults();

            getLoaderManager().restartLoader(28, null, this);
        }
    }

    /**
     * Unlike the other selectors, this one clears the category argument before restarting the
     * loader, so a picked genre replaces a category opened through newInstanceWithFilter.
     */
    void onGenreSelected(int position)
    {
        filterReset.setVisibility(View.VISIBLE);
        if(selectFilterItem(genreFilters, position)) {
            String genreCode = genreFilters.get(position).getName();
            filterGenresButton.setText(genreCode);
            views.topAdapter.setItems(genreFilters);
            showResults();

            clearFilterType();
            getLoaderManager().restartLoader(28, null, this);
        }
    }

    /**
     * Linear search by exact name that returns the first match, or -1 when none matches.
     * restoreFilterSelections passes saved button labels here and skips a filter on -1.
     */
    protected int findIndexByName(List<SelectableItem> filters, String name)
    {
        for (int i = 0; i < filters.size(); i++) {
            SelectableItem f = filters.get(i);
            if (f.getName().equals(name)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Error callback of resetFilters; the current filters stay in place.
     */
    static void logFilterUpdateError(Throwable throwable)
    {
        timber.log.Timber.e(throwable, "Can't update dropdown filters");
    }

    /**
     * The observable is created once, when the listener is made, and subscribed again on each
     * click.
     */
    protected View.OnClickListener createSubscribeListener(rx.Observable<java.util.List<SelectableItem>> filters)
    {
        return view -> resetFilters(filters, view);
    }

    /**
     * Keeps the choice single. Tapping an unselected item clears every flag, selects that item and
     * returns true; tapping the already selected item returns false and changes nothing. Every
     * call closes all four dropdowns, so callers do not need to.
     */
    private boolean selectFilterItem(List<SelectableItem> filterList, int position) {
        boolean changed = false;
        SelectableItem selectedItem = filterList.get(position);

        if (!selectedItem.isSelected()) {
            for (SelectableItem item : filterList) {
                item.setSelected(false);
            }

            filterList.get(position).setSelected(true);
            changed = true;
        }

        hideGenresDropDown();
        hideCountriesDropDown();
        hideYearsDropDown();
        hideRatingDropDown();

        return changed;
    }

    /**
     * Click handler of the surface view shown behind an open dropdown, so a tap outside the list
     * closes it.
     */
    void closeDropDowns(View view) {
        hideRatingDropDown();
        hideCountriesDropDown();
        hideGenresDropDown();
        hideYearsDropDown();
        filterSurfaceView.setVisibility(View.GONE);
    }

    /**
     * Records the poster click with the movie's subtitle, routes to the content screen by id, and
     * switches the visible list back with updateDropDownPadding(true).
     */
    protected void openMovie(MovieItem movie)
    {
        trackPosterClick(movie.getSubtitle());
        filterReset.setVisibility(View.GONE);
        router.openContent((MainActivity)getActivity(), movie.getId());
        updateDropDownPadding(true);
    }

    /**
     * Opens a new instance with the request's category key, which readFilterArguments then maps to
     * a query.
     */
    void openFilterType(FilterRequest filterRequest)
    {
        filterReset.setVisibility(View.GONE);
        getMainActivity().openFragment(FilmsFragment.newInstanceWithFilter(filterRequest.category));
    }

    /**
     * Opens search through the router; onCreateOptionsMenu wires this only on a TV in landscape.
     */
    void openSelectedFilter(View view)
    {
        router.openSearch(getMainActivity());
    }

    private GenreItem.OnGenreClickListener createGenreClickListener(FilterRequest filterRequest)
    {
        return () -> openFilterType(filterRequest);
    }

    protected ActionItem.Action createTitleAction(final String title)
    {
        return () -> openFilmsWithFilter(title);
    }

    protected MovieCardItem.OnMovieClickListener createMovieClickListener()
    {
        return movie -> openMovie(movie);
    }

    /**
     * Clearing first empties the old list objects, which the DropdownAdapters were built with,
     * before the fields switch to the new lists; setItems then hands each adapter its new list.
     * Only the genre adapter gets an explicit notifyDataSetChanged.
     */
    protected void updateFilterLists(java.util.List<SelectableItem> entities)
    {
        genreFilters.clear();
        countryFilters.clear();
        yearFilters.clear();
        ratingFilters.clear();

        genreFilters = entities;
        countryFilters = buildCountryFilters();
        yearFilters = buildYearFilters();
        ratingFilters = buildRatingFilters();

        views.topAdapter.setItems(genreFilters);
        views.listAdapter.setItems(countryFilters);
        views.footerAdapter.setItems(yearFilters);
        views.gridAdapter.setItems(ratingFilters);

        views.topAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the default label, then overwrites it with the name of the first selected item; with no
     * selection the default stays.
     */
    protected void setSelectedFilterText(List<SelectableItem> filters, int defaultTextRes, Button button) {
        button.setText(defaultTextRes);
        for (SelectableItem filter : filters) {
            if (filter.isSelected()) {
                button.setText(filter.getName());
                break;
            }
        }
    }

    /**
     * Loads the dropdown sources on an io thread and delivers them on the main thread; the
     * subscription joins the shared subscriptions collection.
     */
    protected void loadGenreFilters(rx.Observable<java.util.List<SelectableItem>> filters) {
        subscriptions.add(filters.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(genres -> onGenreFiltersLoaded(genres), FilmsFragment::logGenreFilterError));
    }

    protected DropdownAdapter.OnItemSelectedListener createGenreListener()
    {
        return position -> onGenreSelected(position);
    }

    protected DropdownAdapter.OnItemSelectedListener createYearListener()
    {
        return position -> onYearSelected(position);
    }

    protected DropdownAdapter.OnItemSelectedListener createRatingItemListener()
    {
        return position -> onRatingSelected(position);
    }

    protected DropdownAdapter.OnItemSelectedListener createCountryListener()
    {
        return position -> onCountrySelected(position);
    }

    private RadioGroup.OnCheckedChangeListener createRatingListener() // устанавливает слушателя для радиобаттонов
    {
        return (group, checkedId) -> onSortChecked(group, checkedId);
    }

    /**
     * The three width helpers give applyLeftMargin its offset for each button position; genres use
     * 0.
     */
    protected int getRatingDropDownWidth()
    {
        return ((LayoutSizes.getThreeItemsWidth((Context)(getActivity()), false)));
    }

    protected int getYearDropDownWidth()
    {
        return LayoutSizes.getFourItemsWidth((Context)(getActivity()), false);
    }

    protected int getCountryDropDownWidth()
    {
        return LayoutSizes.getSpanWidth((Context)(getActivity()), false);
    }

    private void disableDescendantFocus(RecyclerView recyclerView)
    {
        recyclerView.setDescendantFocusability(393216);
    }

    private void enableDescendantFocus(RecyclerView recyclerView)
    {
        recyclerView.setDescendantFocusability(262144);
    }

    /**
     * Acts on whichever list is on screen, the results grid while a filter is active and the main
     * list otherwise. The show methods pass false; the hide methods, openMovie and onLoadFinished
     * pass true.
     */
    private void updateDropDownPadding(boolean enabled)
    {
        if (enabled) {
            enableDescendantFocus(isFilterActive() ? filterResultRV : filmsRecyclerView);
        } else {
            disableDescendantFocus(isFilterActive() ? filterResultRV : filmsRecyclerView);
        }
    }

    /**
     * The first argument is the load limit passed to buildSection. Everything after the FilterItem
     * is removed first, so a reload after a sort change replaces the previous best-films block
     * instead of adding a second one.
     */
    void addSectionHeader(int addUpperSeparator, java.util.List<Movie2> movies) {
        removeFilterItems();
        java.util.List<ContentAdapter.DisplayItem> section = buildSection(movies, getString(R.string.bestFilms), addUpperSeparator);
        items.addAll(section);

        views.secondaryAdapter.setItems(items);
    }

    /**
     * Finds the first FilterItem and clears the tail after it through a subList view, which
     * removes those items from items itself. With no FilterItem, or nothing after it, nothing is
     * removed.
     */
    private void removeFilterItems() {
        for (int i = 0; i < items.size(); i++) {
            DisplayItem item = items.get(i);
            if (item instanceof FilterItem) {
                if (i + 1 < items.size()) {
                    items.subList(i + 1, items.size()).clear();
                }
                break;
            }
        }
    }

    /**
     * Restores only while the bundle kept by onCreateView is still set; a reset through
     * applyFilmList clears it.
     */
    @Override
    protected void onFiltersChanged() {
        if(savedInstanceState != null) {
            restoreFilterSelections();
        }
    }

    /**
     * Reapplies the button labels saved in onSaveInstanceState, in the order country, year,
     * rating, genre. A matching name is selected as if tapped, and any match shows the reset icon.
     * The genre branch does not restart the loader itself; the final block switches to results and
     * restarts loader 28 once any filter matched, after all four have been applied.
     */
    protected void restoreFilterSelections() {
        boolean updated = false;
        int countryIndex = findIndexByName(countryFilters, countryFilter);

        if(countryIndex >= 0) {
            if (selectFilterItem(countryFilters, countryIndex)) {
                filterCountriesButton.setText(countryFilters.get(countryIndex).getName());
                views.listAdapter.setItems(countryFilters);
                showResults();
                getLoaderManager().restartLoader(28, null, this);
            }
            filterReset.setVisibility(View.VISIBLE);
            updated = true;
        }

        int yearIndex = findIndexByName(yearFilters, yearFilter);

        if(yearIndex >= 0) {
            if (selectFilterItem(yearFilters, yearIndex)) {
                filterYearsButton.setText(yearFilters.get(yearIndex).getName());
                views.footerAdapter.setItems(yearFilters);
                showResults();
                getLoaderManager().restartLoader(28, null, this);
            }
            filterReset.setVisibility(View.VISIBLE);
            updated = true;
        }

        int ratingIndex = findIndexByName(ratingFilters, ratingFilter);

        if(ratingIndex >= 0) {
            if (selectFilterItem(ratingFilters, ratingIndex)) {
                filterRatingButton.setText(ratingFilters.get(ratingIndex).getName());
                views.gridAdapter.setItems(ratingFilters);
                showResults();
                getLoaderManager().restartLoader(28, null, this);
            }
            filterReset.setVisibility(View.VISIBLE);
            updated = true;
        }

        int genreIndex = findIndexByName(genreFilters, genreFilter);

        if(genreIndex >= 0) {
            if(selectFilterItem(genreFilters, genreIndex)) {
                filterGenresButton.setText(genreFilters.get(genreIndex).getName());
                views.topAdapter.setItems(genreFilters);
            }
            filterReset.setVisibility(View.VISIBLE);
            updated = true;
        }

        if (updated) {
            showResults();
            getLoaderManager().restartLoader(28, null, this);
        }
    }

    /**
     * The other three dropdowns are hidden first because they share dropDownFilmsFilterRV, the
     * fade layout and the surface view; hiding them after this would make the shared views
     * invisible again. The arrow turns 180 degrees, and the button is marked selected.
     */
    private void showGenresDropDown() {
        hideCountriesDropDown();
        hideYearsDropDown();
        hideRatingDropDown();

        dropDownFilmsFilterRV.setVisibility(View.VISIBLE);
        fadeFilterMovieLayout.setVisibility(View.VISIBLE);
        genresImageFilter.setRotation(180);

        genresDropDownOpen = true;

        filterSurfaceView.setVisibility(View.VISIBLE);
        filterGenresLayout.setSelected(true);

        updateDropDownPadding(false);
    }

    /**
     * Uses INVISIBLE for the shared list and fade, so they keep their layout space, but GONE for
     * the surface view; also turns the arrow back and clears the button's selected state.
     */
    protected void hideGenresDropDown() {
        dropDownFilmsFilterRV.setVisibility(View.INVISIBLE);
        fadeFilterMovieLayout.setVisibility(View.INVISIBLE);
        genresImageFilter.setRotation(0);

        genresDropDownOpen = false;

        filterSurfaceView.setVisibility(View.GONE);
        filterGenresLayout.setSelected(false);
        updateDropDownPadding(true);
    }

    /**
     * Same order as showGenresDropDown, for the country dropdown.
     */
    protected void showCountriesDropDown() {
        hideGenresDropDown();
        hideYearsDropDown();
        hideRatingDropDown();

        dropDownFilmsFilterRV.setVisibility(View.VISIBLE);
        fadeFilterMovieLayout.setVisibility(View.VISIBLE);
        countriesImageFilter.setRotation(180);

        countriesDropDownOpen = true;

        filterSurfaceView.setVisibility(View.VISIBLE);
        filterCountriesLayout.setSelected(true);

        updateDropDownPadding(false);
    }

    protected void hideCountriesDropDown() {
        dropDownFilmsFilterRV.setVisibility(View.INVISIBLE);
        fadeFilterMovieLayout.setVisibility(View.INVISIBLE);
        countriesImageFilter.setRotation(0);

        countriesDropDownOpen = false;

        filterSurfaceView.setVisibility(View.GONE);
        filterCountriesLayout.setSelected(false);
        updateDropDownPadding(true);
    }

    /**
     * Same order as showGenresDropDown, for the year dropdown.
     */
    protected void showYearsDropDown() {
        hideGenresDropDown();
        hideCountriesDropDown();
        hideRatingDropDown();

        dropDownFilmsFilterRV.setVisibility(View.VISIBLE);
        fadeFilterMovieLayout.setVisibility(View.VISIBLE);
        yearsImageFilter.setRotation(180);

        yearsDropDownOpen = true;

        filterSurfaceView.setVisibility(View.VISIBLE);
        filterYearsLayout.setSelected(true);

        updateDropDownPadding(false);
    }

    protected void hideYearsDropDown() {
        dropDownFilmsFilterRV.setVisibility(View.INVISIBLE);
        fadeFilterMovieLayout.setVisibility(View.INVISIBLE);
        yearsImageFilter.setRotation(0);

        yearsDropDownOpen = false;

        filterSurfaceView.setVisibility(View.GONE);
        filterYearsLayout.setSelected(false);

        updateDropDownPadding(true);
    }

    /**
     * Same order as showGenresDropDown, for the rating dropdown.
     */
    protected void showRatingDropDown() {
        hideGenresDropDown();
        hideYearsDropDown();
        hideCountriesDropDown();

        dropDownFilmsFilterRV.setVisibility(View.VISIBLE);
        fadeFilterMovieLayout.setVisibility(View.VISIBLE);
        ratingImageFilter.setRotation(180);

        ratingDropDownOpen = true;
        filterSurfaceView.setVisibility(View.VISIBLE);

        filterRatingLayout.setSelected(true);
        updateDropDownPadding(false);
    }

    protected void hideRatingDropDown() {
        dropDownFilmsFilterRV.setVisibility(View.INVISIBLE);
        fadeFilterMovieLayout.setVisibility(View.INVISIBLE);

        ratingImageFilter.setRotation(0);
        ratingDropDownOpen = false;

        filterSurfaceView.setVisibility(View.GONE);
        filterRatingLayout.setSelected(false);

        updateDropDownPadding(true);
    }

    /**
     * Rebuilds the main page. The requests from buildGenreFilters go to
     * filmsInteractor.applyFilters, and each emitted list is turned into display items inside
     * flatMap before observeOn moves delivery to the main thread.
     */
    public void loadFilterData()
    {
        progressBar.setVisibility(View.VISIBLE);
        // showFilmList replaces the items with the genre sections. Only on completion does
        // addLoadedFilms append the search, label, rating filter and best films. An error hides
        // the spinner through showLoadError.
        rx.Subscription loadCall = filmsInteractor.applyFilters(buildGenreFilters())
                .flatMap(filters -> createFilterObservable(filters))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(sections -> showFilmList(sections), error -> showLoadError(error), () -> addLoadedFilms());
        subscriptions.add(loadCall);
    }

    protected void setButtonText(String title, Button button)
    {
        button.setText(title);
    }

    /**
     * Each item asks for its own span count, capped at the grid's column count; an item asking for
     * 6 spans in a 4-column grid gets 4.
     */
    protected void configureSpanLookup(final GridLayoutManager layoutManager, final ContentAdapter adapter)
    {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.min(((ContentAdapter.DisplayItem) adapter.getItems().get(position))
                                .getSpanCount(getActivity()),
                        layoutManager.getSpanCount());
            }
        });
    }

    /**
     * Only on tablets, sets the dropdown and fade width to two item widths plus one item width,
     * then requests layout so the new width takes effect; showAll is passed to both LayoutSizes
     * helpers.
     */
    public void adjustTabletWidth(Context context, boolean showAll) {
        Resources r = context.getResources();
        boolean isTablet = r.getBoolean(R.bool.isTablet);

        if (isTablet) {
            int availWidth = LayoutSizes.getTwoItemsWidth(context, showAll) + LayoutSizes.getItemWidth(context, showAll);

            ViewGroup.LayoutParams params = dropDownFilmsFilterRV.getLayoutParams();
            params.width = availWidth;
            ViewGroup.LayoutParams paramsFade = fadeFilterMovieLayout.getLayoutParams();
            paramsFade.width = availWidth;

            dropDownFilmsFilterRV.requestLayout();
            fadeFilterMovieLayout.requestLayout();
        }
    }

    /**
     * Builds the results query over MovieUri.uri with all columns. With a category set, it uses
     * whereClause, selectionArgs and orderBy from readFilterArguments. Without one, it clears
     * selectionArgs and uses buildFilterQuery for the argument text, or only the common conditions
     * when that returns null. Every branch adds is_unvisible = 0 and the window sDate < now <
     * eDate, where now is SQLite's strftime('%s','now') in seconds times 1000, that is,
     * milliseconds. Any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> cursorLoader;

        switch (id) {
            case 28:
                if(filterType==null){
                    selectionArgs = null;
                }
                // Bundle.getString without a default returns null when the key is missing or was
                // cleared, so buildFilterQuery may receive null here instead of the empty string.
                String genre_text = "";
                if (getArguments() != null) {
                    genre_text = getArguments().getString("KEY_FILM_FILTER_TYPE");
                }
                // The spinner shows and the no-result views hide as soon as a load starts, before
                // any cursor arrives.
                progressBar.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
                noResultImage.setVisibility(View.GONE);
                cursorLoader = new CursorLoader(getActivity(),
                        MovieUri.uri,
                        null,
                        filterType == null
                                ? (buildFilterQuery(genre_text) != null
                                        ? buildFilterQuery(genre_text)
                                                + " and bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%' and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) "
                                        : "bundle = '0' and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%' and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ")
                                : whereClause
                                        + " and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ",
                        selectionArgs,
                        orderBy);
                break;
            default:
                cursorLoader = null;
                break;
        }
        return cursorLoader;
    }

    /**
     * Rebinds the primary adapter to resultItems when loader 28 is reset; the cursor is not
     * touched here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case 28:
                views.primaryAdapter.setItems(resultItems);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the flag before switching views, so isFilterActive and updateDropDownPadding target the
     * results grid from now on.
     */
    protected void showResults()
    {
        showingResults = true;
        filmsRecyclerView.setVisibility(View.GONE);
        filterResultRV.setVisibility(View.VISIBLE);
        banners.setVisibility(View.GONE);
    }

    /**
     * Inverse of showResults: main list and banner visible, results grid gone.
     */
    protected void showMainList()
    {
        showingResults = false;
        filmsRecyclerView.setVisibility(View.VISIBLE);
        banners.setVisibility(View.VISIBLE);
        filterResultRV.setVisibility(View.GONE);
    }

    /**
     * Clears the main list items, not resultItems.
     */
    protected void clearResults()
    {
        items.clear();
    }

    /**
     * Reads the static auto-scroll flag; the main grid's canScrollVertically uses it to block
     * manual scrolling while auto scrolling runs.
     */
    public boolean isScrollingAllowed() {
        return !AutoScrolledRelativeLayoutFilms.autoScrolling;
    }

    /**
     * Acts only on an open cursor. It either shows the empty-state views, when there are no rows
     * while a filter is active, or rebuilds resultItems from the cursor. An empty cursor with no
     * active filter takes the second path and shows just the filler items. Both paths then restore
     * focus, hide the spinner and size the results grid.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 28:
                // filterType is consumed here. The first result after opening with a filter
                // labels the genre button, and later loads take the filterType == null branch
                // of onCreateLoader.
                if(!cursor.isClosed()) {
                    cursor.moveToFirst();
                    if(filterType != null){
                        setButtonText(filterType, filterGenresButton);
                    }
                    filterType = null;

                    // The grid is hidden while the list is rebuilt. The else branch shows it
                    // again, and the empty branch leaves it invisible.
                    filterResultRV.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (cursor.getCount() == 0 && isFilterActive()) {
                        resultItems.clear();
                        views.primaryAdapter.setItems(resultItems);
                        noResultText.setVisibility(View.VISIBLE);
                        noResultImage.setVisibility(View.VISIBLE);
                    } else {
                        resultItems.clear();
                        resultItems.addAll(readMovies(cursor));

                        // Pad the last grid row with empty items
                        int filledGap = (spanCount - resultItems.size() % spanCount) % spanCount + 1;
                        // With spanCount 4 and 10 movies, 10 % 4 = 2, (4 - 2) % 4 = 2, and adding
                        // 1 gives 3 fillers, 13 items in all. With 8 movies the formula gives 1,
                        // so at least one filler is always added.
                        for (int i = 0; i < filledGap; i++) {
                            resultItems.addLast(new GenreItem(""));
                        }

                        // For each selected genre, every movie card's main genre is overwritten
                        // with that genre's name; selectFilterItem keeps one genre selected, so
                        // all cards show the chosen genre.
                        for(SelectableItem genre : genreFilters) {
                            if(genre.isSelected()) {
                                for(DisplayItem currentItem : resultItems) {
                                    if (currentItem instanceof MovieCardItem) {
                                        MovieCardItem movie = (MovieCardItem)currentItem;
                                        ((Movie2)movie.getMovie().movie).setDisplayMainGenre(genre.getName());
                                    }
                                }
                            }
                        }

                        views.primaryAdapter.setItems(resultItems);

                        noResultText.setVisibility(View.GONE);
                        noResultImage.setVisibility(View.GONE);
                        filterResultRV.setVisibility(View.VISIBLE);
                    }

                    updateDropDownPadding(true);
                    // The cursor belongs to the loader, which closes it, so it is left open here.
                    progressBar.setVisibility(View.GONE);
                    ScreenUtils.setRecyclerHeight(getActivity(), filterResultRV, views.primaryAdapter, spanCount);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener captures checkOpen, which reaches adjustTabletWidth; onCreateView passes false
     * for all three such listeners.
     */
    protected View.OnClickListener createRatingsClickListener(boolean checkOpen)
    {
        return view -> toggleRatingDropDown(checkOpen, view);
    }

    protected View.OnClickListener createYearsClickListener(boolean checkOpen)
    {
        return view -> toggleYearsDropDown(checkOpen, view);
    }

    protected View.OnClickListener createCountriesClickListener(boolean checkOpen)
    {
        return view -> toggleCountriesDropDown(checkOpen, view);
    }

    protected View.OnClickListener createGenresDropDownListener()
    {
        return view -> toggleGenresDropDown(view);
    }

    /**
     * Only on TV, shifts the shared dropdown and the fade layout right by the given width; on
     * other devices the margins stay as laid out.
     */
    protected void applyLeftMargin(int width)
    {
        if (isTv())
        {
            RelativeLayout.LayoutParams leftDropDownLayoutParams = (RelativeLayout.LayoutParams) dropDownFilmsFilterRV.getLayoutParams();
            leftDropDownLayoutParams.leftMargin = width;
            RelativeLayout.LayoutParams leftFadeLayoutParams = (RelativeLayout.LayoutParams) fadeFilterMovieLayout.getLayoutParams();
            leftFadeLayoutParams.leftMargin = width;

            dropDownFilmsFilterRV.setLayoutParams(leftDropDownLayoutParams);
            fadeFilterMovieLayout.setLayoutParams(leftFadeLayoutParams);
        }
    }

    /**
     * Shows the stored category key. The default applies when there are no arguments or the key is
     * absent or null.
     */
    @Override
    protected String getTitle() {
        final String defValue = getResources().getString(R.string.Films);

        Bundle args = getArguments();
        if (args == null)
        {
            return defValue;
        }

        return args.getString("KEY_FILM_FILTER_TYPE", defValue);
    }

    @Override
    public boolean isNavigationEnabled() {
        Bundle args = getArguments();
        if (args == null || args.getString("KEY_FILM_FILTER_TYPE") == null)
        {
            return true;
        }
        return false;
    }

    @Override
    public int getScreenNameResId () {
        return R.string.analytics_films_screen;
    }

    @Override
    public MenuItem2 getMenuItem () {
        return MenuItem2.FILMS;
    }

    /**
     * readFilterArguments runs before injection, which works because it reads only the arguments,
     * AppPreferences and static query helpers, none of the injected fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readFilterArguments();
        setHasOptionsMenu(true);
        getActivityComponent().plus(new FilmsModule()).inject(this);
    }

    /**
     * Wires the search action's surface view only on a TV in landscape; elsewhere the inflated
     * item keeps its default behaviour.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_films, menu);
        MenuItem item = menu.findItem(R.id.custom_search_item);
        if (item != null) {
            if (!DeviceInfo.isPortrait(getActivity()) && isTv()) {
                View view = item.getActionView().findViewById(R.id.surface_view);
                view.setOnClickListener(clicked -> openSelectedFilter(clicked));
            }
        }
    }

    /**
     * Binds the views, reads the four saved button labels, builds the layout managers, adapters
     * and listeners, and embeds the banner. It then picks the starting mode: a category starts
     * results mode and loader 28 at once, no earlier results shows the main list, and earlier
     * results show the results grid with the reset icon.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View filmsFragmentLayout = inflater.inflate(R.layout.fragment_films, container, false);
        ButterKnife.bind(this, filmsFragmentLayout);
        // Kept for onFiltersChanged, which restores the saved selections only while this is
        // non-null.
        this.savedInstanceState = savedInstanceState;
        if(savedInstanceState != null) {
            genreFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_GENRE");
            countryFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_COUNTRY");
            yearFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_YEAR");
            ratingFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_RATING");
        }
        // A fresh ViewCache for each view creation, since its adapters and layout managers belong
        // to the new views.
        views = new ViewCache();

        fadeLayout = filmsFragmentLayout.findViewById(R.id.fade_layout);

        spanCount = LayoutSizes.getGridItemsCount(getActivity());

        views.gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), spanCount);
        // The main grid refuses vertical scrolling while isScrollingAllowed is false, in addition
        // to the normal check.
        views.recyclerLayout = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return isScrollingAllowed() && super.canScrollVertically();
            }
        };

        filmsRecyclerView.setLayoutManager(views.recyclerLayout);
        views.secondaryAdapter = new ContentAdapter(getActivity());
        views.secondaryAdapter.setItems(items);
        configureSpanLookup(views.recyclerLayout, views.secondaryAdapter);

        topPadding = getResources().getDimensionPixelSize(R.dimen.films_top_padding);

        filmsRecyclerView.setAdapter(views.secondaryAdapter);
        filmsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            // The field is read when the listener is created, so setLayoutManager must run before
            // addOnScrollListener; the cast works because GridLayoutManager extends
            // LinearLayoutManager.
            LinearLayoutManager layoutManager = ((LinearLayoutManager) FilmsFragment.this.filmsRecyclerView.getLayoutManager());

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (!AutoScrolledRelativeLayoutFilms.autoScrolling) {
                    // The fade is hidden only when the very last item is completely visible, that
                    // is, at the end of the list.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        FilmsFragment.this.fadeLayout.setVisibility(View.GONE);
                    } else {
                        FilmsFragment.this.fadeLayout.setVisibility(View.VISIBLE);
                    }
                }

                if(filmsRecyclerView != null && filmsRecyclerView.getChildCount() > 0) {
                    // The banner follows the first visible child's top minus topPadding, so it
                    // scrolls with the list; a child top of 40 with topPadding 40 places it at y
                    // 0.
                    bannerScrollOffset = FilmsFragment.this.filmsRecyclerView.getChildAt(0).getTop() - topPadding;
                    FilmsFragment.this.banners.setY(bannerScrollOffset);
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        filterResultRV.setLayoutManager(views.gridLayoutManager);
        views.primaryAdapter = new ContentAdapter(getActivity());
        views.primaryAdapter.setItems(resultItems);
        filterResultRV.setAdapter(views.primaryAdapter);
        filterResultRV.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) FilmsFragment.this.filterResultRV.getLayoutManager());

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (!AutoScrolledRelativeLayoutFilms.autoScrolling) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        FilmsFragment.this.fadeLayout.setVisibility(View.GONE);
                    } else {
                        FilmsFragment.this.fadeLayout.setVisibility(View.VISIBLE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        views.linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dropDownFilmsFilterRV.setLayoutManager(views.linearLayoutManager);

        // Each DropdownAdapter starts with the live filter list and that filter's selector:
        // listAdapter holds countries, gridAdapter ratings, footerAdapter years and topAdapter
        // genres.
        views.listAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, countryFilters, createCountryListener());
        views.gridAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, ratingFilters, createRatingItemListener());
        views.footerAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, yearFilters, createYearListener());
        views.topAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, genreFilters, createGenreListener());
        dropDownFilmsFilterRV.setAdapter(views.topAdapter);

        filterGenresLayout.setOnClickListener(createGenresDropDownListener());
        filterCountriesLayout.setOnClickListener(createCountriesClickListener(false));
        filterYearsLayout.setOnClickListener(createYearsClickListener(false));
        filterRatingLayout.setOnClickListener(createRatingsClickListener(false));
        // observeFilms(null) is created once here; each tap on the reset layout subscribes to it
        // again, and applyFilmList resets everything.
        filterResetLayout.setOnClickListener(createSubscribeListener(filterRepository.observeFilms(null)));
        filterSurfaceView.setOnClickListener(view -> closeDropDowns(view));

        // Обработка баннера ipad
        BannerFragment bannerFragment = BannerFragment.newInstance("IPAD_VIDEO_H");
        replaceChildFragment(bannerFragment, R.id.banner1);

        if (filterType != null) {
            showResults();
            filterReset.setVisibility(View.VISIBLE);
            filterGenresButton.setText(filterType);
            getLoaderManager().restartLoader(28, null, this);

        }
        else if(resultItems.size() == 0) {
            showMainList();
        } else {
            showResults();
            clearResults();
            filterReset.setVisibility(View.VISIBLE);
        }

        return filmsFragmentLayout;
    }

    /**
     * The loader is destroyed before the views go, so onLoadFinished is not delivered to views
     * that no longer exist.
     */
    @Override
    public void onDestroyView()
    {
        cancelLoading();
        super.onDestroyView();
    }

    /**
     * Runs after onViewCreated, so the category's filter lists are requested before the main page
     * load starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFilterDataIfEmpty();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFilmsForType();
    }

    /**
     * Every broadcast with either registered action rebuilds the main page through reloadMovies;
     * it receives only between onResume and onPause.
     */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            reloadMovies();
        }
    };

    /**
     * Unregisters the receiver registered in onResume; unregistering one that is not registered
     * throws, so the two calls must stay paired. In landscape the keyboard mode switches to resize
     * here and back to pan in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(syncReceiver);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_MOVIES_LOADED");
        intentFilter.addAction("LOADING_DATA_FINISHED");
        getActivity().registerReceiver(syncReceiver, intentFilter);
    }

    /**
     * Saves the four button labels, which show the selected item names; onCreateView reads them
     * back and restoreFilterSelections matches them by name. Nothing is saved when any button is
     * null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (filterGenresButton != null && filterCountriesButton != null && filterYearsButton != null && filterRatingButton != null) {
            outState.putString("KEY_FILM_FILTER_TYPE_GENRE", filterGenresButton.getText().toString());
            outState.putString("KEY_FILM_FILTER_TYPE_COUNTRY", filterCountriesButton.getText().toString());
            outState.putString("KEY_FILM_FILTER_TYPE_YEAR", filterYearsButton.getText().toString());
            outState.putString("KEY_FILM_FILTER_TYPE_RATING", filterRatingButton.getText().toString());
        }
    }
}
