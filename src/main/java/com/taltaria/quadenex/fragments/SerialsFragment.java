/*
 * Series screen built on FilmsFragment. It shows a main grid of series and, while a filter is in
 * use, a separate grid of filter results. Loader 30 appends a fixed newest-first query to items
 * for the main grid. Loader 28 fills resultItems for the results grid, using either the
 * argument-derived whereClause or buildFilterQuery. The filter-type string stored in the arguments
 * drives the title, navigation and readFilterArguments, and onLoadFinished clears filterType after
 * one use. A broadcast receiver, active only between onResume and onPause, clears the main list
 * and reloads it.
 */
package com.taltaria.quadenex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.DropdownAdapter;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.adapter.item.ActionItem;
import com.taltaria.quadenex.adapter.item.GenreItem;
import com.taltaria.quadenex.adapter.item.MovieCardItem;
import com.taltaria.quadenex.database.contract.SerieUri;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieDetails;
import com.taltaria.quadenex.model.SelectableItem;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.ScreenUtils;
import com.taltaria.quadenex.view.AutoScrolledRelativeLayoutFilms;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import java.util.LinkedList;

public class SerialsFragment extends FilmsFragment {
    /**
     * Static, so every instance shares it. Whenever the main grid has children, its scroll
     * listener overwrites the accumulated dy with the first child's top minus topPadding, so the
     * running sum only matters while the grid is empty.
     */
    private static int scrollOffset= 0;

    /**
     * Fires for the series-loaded action only while the fragment is resumed, because registration
     * happens in onResume and removal in onPause.
     */
    private final BroadcastReceiver seriesLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadSeries();
        }
    };

    /**
     * Clearing first is required: loader 30's result is appended to items, so without it the
     * headers and tiles would appear twice.
     */
    private void reloadSeries() {
        items.clear();
        // restartLoader discards any earlier loader 30 and its data, so a fresh query always runs
        // even if one already finished.
        getLoaderManager().restartLoader(30, null, this);
    }

    @Override
    protected MovieCardItem.OnMovieClickListener createMovieClickListener() {
        return MovieSelectCallback.create(this);
    }

    @Override
    protected ActionItem.Action createTitleAction(String filter) {
        // The filter argument is ignored, so every title action this screen creates, including the
        // one from loadSeriesList, leads to showNewReleases.
        return NewReleasesCallback.create(this);
    }

    /**
     * Pushes a fresh SerialsFragment whose filter type is the new-releases key;
     * readFilterArguments turns that key into year-descending order when no order is set yet.
     */
    final void showNewReleases() {
        filterReset.setVisibility(View.GONE);
        ((MainActivity) getActivity()).openFragment(newInstance("Новинки"));
    }

    /**
     * The clicked view is not used; only the main activity is passed to the router.
     */
    void openSearch(View view) {
        router.openSearch(getMainActivity());
    }

    /**
     * Closes every filter drop-down plus the surface that takes taps outside them; the view
     * argument is not used.
     */
    void closeFilterDropDowns(View view) {
        hideRatingDropDown();
        hideYearsDropDown();
        hideCountriesDropDown();
        hideGenresDropDown();
        filterSurfaceView.setVisibility(View.GONE);
    }

    /**
     * Hides the reset control, then delegates to onMovieSelected, which records the poster click
     * and opens the series.
     */
    protected void openMovie(MovieItem movieItem) {
        filterReset.setVisibility(View.GONE);
        onMovieSelected(movieItem);
    }

    /**
     * Depends on the Bundle that newInstance() attaches, so getArguments is never null here.
     */
    public static SerialsFragment newInstance(String filterType) {
        SerialsFragment fragment = newInstance();

        Bundle bundle = fragment.getArguments();
        bundle.putString("KEY_SERIAL_FILTER_TYPE", filterType);

        return fragment;
    }

    /**
     * Always attaches an empty Bundle, so newInstance(String) and clearFilterType can write into
     * the arguments.
     */
    public static SerialsFragment newInstance() {
        SerialsFragment fragment = new SerialsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getScreenNameResId() {
        return R.string.analytics_series_screen;
    }

    @Override
    public MenuItem2 getMenuItem() {
        return MenuItem2.SERIALS;
    }

    /**
     * The two named types set ordering only when no orderBy exists yet, and they clear
     * whereClause. Any other value is treated as a genre name. Its single quotes are doubled so it
     * stays one SQL string literal, and orderBy is left untouched.
     */
    @Override
    protected void readFilterArguments() {
        if (getArguments() != null) {
            filterType = getArguments().getString("KEY_SERIAL_FILTER_TYPE", null);

            if (filterType != null) {
                // A switch on a String compares with equals, so only exact, case-sensitive matches
                // count as the two named types.
                switch (filterType) {
                    case "Новинки":
                        // If orderBy already has a value, neither whereClause nor orderBy changes
                        // for this type.
                        if (orderBy == null) {
                            whereClause = null;
                            orderBy = "year desc";
                        }
                        break;
                    case "Популярные":
                        if (orderBy == null) {
                            whereClause = null;
                            orderBy = "kinopR desc";
                        }
                        break;
                    // For example, a filter type of O'Neil reaches the query as name = 'O''Neil'.
                    default:
                        // Any other filter type is a genre name
                        whereClause = "server_id in (select sg.serie_server_id from serie_to_genre sg " +
                                " where sg.genre_server_id in ( select server_id from serie_genre where name = '" + filterType.replace("'", "''") + "'))";
                        break;
                }
            }
        }
    }

    /**
     * Storing null makes isNavigationEnabled() return true and makes getTitle() fall back to the generic
     * series title, because Bundle.getString with a default also returns the default for a null
     * value.
     */
    @Override
    protected void clearFilterType() {
        if (getArguments() != null) {
            getArguments().putString("KEY_SERIAL_FILTER_TYPE", null);
        }
    }

    @Override
    public boolean isNavigationEnabled() {
        // A missing bundle counts as unfiltered, so navigation is enabled. Any stored filter type
        // turns it off.
        Bundle bundle = getArguments();

        return bundle == null || bundle.getString("KEY_SERIAL_FILTER_TYPE") == null;
    }

    @Override
    protected String getTitle() {
        Bundle bundle = getArguments();
        if (bundle == null) return getResources().getString(R.string.Serials);
        // A filtered screen is titled with the filter type itself, for example the genre name.
        return bundle.getString("KEY_SERIAL_FILTER_TYPE", getResources().getString(R.string.Serials));
    }

    @Override
    protected Cursor loadFilterCursor() {
        // The country filter choices for this screen come from querySerieCountries.
        return database.querySerieCountries(getActivity());
    }

    /**
     * The input is a comma-terminated list that is inserted as is, so any quoting must already be
     * present. For example, A,B, becomes name in ( A,B). With no comma at all, lastIndexOf gives
     * -1 and substring throws StringIndexOutOfBoundsException.
     */
    @Override
    protected String buildGenreFilter(String genre) {
        // Drop the trailing separator of the list
        final String genreList = genre.substring(0, genre.lastIndexOf(","));

        return "server_id in (select sg.serie_server_id from serie_to_genre sg " +
                " where sg.genre_server_id in ( select server_id from serie_genre where name in ( " + genreList + ")))";
    }

    @Override
    protected String buildYearFilter(String year) {
        // expandYearRange supplies the comma-separated year list, which goes verbatim into an IN
        // clause. The surrounding parentheses let it be joined with other conditions.
        return "(year in (" + expandYearRange(year) + "))";
    }

    /**
     * Input comes from chained buildCountryLike calls and always ends in " or country LIKE "
     * plus the starting condition, which is cut off here. E.g. A then B from an empty start gives
     * "( country LIKE '%B%' or country LIKE '%A%')".
     */
    @Override
    protected String buildCountryFilter(String country) {
        final String buildCountryFilter = country.substring(0, country.lastIndexOf(" or country LIKE"));

        return "( country LIKE " + buildCountryFilter + ")";
    }

    @Override
    protected String buildAgeLevelFilter(String titleAges) {
        // The same trimming as for genres applies. For example, X,Y, gives name in (X,Y). The
        // match is against access_levels names, and their ids are then compared with age_level.
        final String ageLevels = titleAges.substring(0, titleAges.lastIndexOf(","));

        return "(age_level in (select server_id from access_levels where name in (" + ageLevels + ")))";
    }

    @Override
    protected String buildCountryLike(String filterCondition, SelectableItem item) {
        // Each call puts the new pattern in front of the running condition, so patterns end up in
        // reverse selection order. Doubling single quotes keeps the name inside its literal.
        return "'%" + item.getName().replace("'", "''") + "%' or country LIKE " + filterCondition;
    }

    @Override
    protected void loadFilterDataIfEmpty() {
        // Loader 30 starts only when the main list is empty, because its results are appended and
        // would otherwise appear twice.
        if (items.size() == 0)
            getLoaderManager().restartLoader(30, null, this);
    }

    @Override
    protected void reloadMovies() {}

    @Override
    protected void loadFilmsForType() {
        // The filter options come from the series source for the current filterType and are handed
        // to loadGenreFilters.
        rx.Observable<java.util.List<SelectableItem>> filter = filterRepository.observeSerials(filterType);

        loadGenreFilters(filter);
    }

    @Override
    protected void resetFilterState() {
        filterGenresButton.setText(getString(R.string.filter_genre));
        filterCountriesButton.setText(getString(R.string.filter_country));
        filterYearsButton.setText(getString(R.string.filter_year));
        filterRatingButton.setText(getString(R.string.filter_rating));

        // Removing the stored filter type turns navigation back on and restores the generic series
        // title.
        clearFilterType();

        // Results are cleared and loader 30 restarted only when a filter was in use.
        if (isFilterActive()) {
            clearResults();
            getLoaderManager().restartLoader(30, null, this);
        }
    }

    /**
     * Only ids 28 and 30 produce a loader, and any other id returns null. For 28 without a
     * filterType, the whereClause comes from buildFilterQuery(title) plus the base series
     * restrictions. An empty string is used when buildFilterQuery returns null. With a
     * filterType set, the whereClause from readFilterArguments is used as is, without those
     * restrictions.
     */
    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        android.support.v4.content.Loader<Cursor> moviesLoader = null;

        switch (id) {
            case 28:
                // The spinner is shown and the no-result views are hidden before the query runs;
                // onLoadFinished sets them again.
                progressBar.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
                noResultImage.setVisibility(View.GONE);

                // Stays empty only without arguments. With arguments, getString returns null when
                // no filter type is stored.
                String title = "";

                if (getArguments() != null)
                    title = getArguments().getString("KEY_SERIAL_FILTER_TYPE");

                // The base restrictions leave out series whose display genres contain any of the
                // three patterns. They also keep only series in a bundle with at least one movie
                // row.
                moviesLoader = new android.support.v4.content.CursorLoader(getActivity(), SerieUri.uri, null,
                        filterType == null ?
                                (buildFilterQuery(title) == null ? "" : buildFilterQuery(title) + " and display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%' and server_id" +
                                " in (select distinct(serie_server_id) from bundle_to_serie where bundle_server_id in (select bundle_server_id from movie_to_bundle " +
                                "where (select count(*) from movie where server_id = movie_server_id) > 0))")
                                : whereClause,
                        null,
                        orderBy);

                break;
            case 30:
                progressBar.setVisibility(View.VISIBLE);

                // A fixed query, newest year first, with the same base restrictions. It ignores
                // every filter setting.
                moviesLoader = new android.support.v4.content.CursorLoader(getActivity(), SerieUri.uri, null,
                        "display_genres not LIKE '%Мульт%' and display_genres not LIKE '%мульт%' and display_genres not LIKE '%Disney%' and server_id" +
                                " in (select distinct(serie_server_id) from bundle_to_serie where bundle_server_id in (select bundle_server_id from movie_to_bundle " +
                                "where (select count(*) from movie where server_id = movie_server_id) > 0))",
                        null,
                        "year desc");

                break;
        }

        return moviesLoader;
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 28:
                // A closed cursor ends handling here, leaving the views as onCreateLoader set
                // them.
                if (data.isClosed()) return;
            data.moveToFirst();

            // The genre button shows the filter type taken from the arguments.
            if (filterType != null)
                setButtonText(filterType, filterGenresButton);

            // Reset after copying it to the genre button, so the next loader-28 run uses
            // buildFilterQuery instead of the argument-based whereClause.
            filterType = null;

            // The grid is hidden while the adapter is refilled and shown again only in the
            // non-empty branch.
            filterResultRV.setVisibility(View.INVISIBLE);

            // With no rows and no active filter, the else branch runs and the grid shows only the
            // trailing placeholder.
            if (data.getCount() == 0 && isFilterActive()) {
                noResultText.setVisibility(View.VISIBLE);
                noResultImage.setVisibility(View.VISIBLE);

                resultItems.clear();
                views.primaryAdapter.setItems(resultItems);
            } else {
                resultItems.clear();
                resultItems.addAll(readMovies(data));
                int filterSize = resultItems.size();
                // For example, with spanCount 4 and 10 results, j is 2, so 3 placeholders are
                // added: two fill row three and one sits alone, giving 13 items. With 8 results, j
                // is 0 and one placeholder is added.
                int j = filterSize % spanCount;

                // Fill up the last grid row and add one trailing placeholder
                if (j > 0) {
                    for (int i = 0; i < spanCount - j + 1; i++)
                        resultItems.addLast(new GenreItem(""));
                } else {
                    resultItems.addLast(new GenreItem(""));
                }

                views.primaryAdapter.setItems(resultItems);
                noResultText.setVisibility(View.GONE);
                noResultImage.setVisibility(View.GONE);
                filterResultRV.setVisibility(View.VISIBLE);
            }

            progressBar.setVisibility(View.GONE);
            // The results grid height is recomputed from the adapter and spanCount once the items
            // are in place.
            ScreenUtils.setRecyclerHeight(getActivity(), filterResultRV, views.primaryAdapter, spanCount);
            break;
            case 30:
                // Unlike loader 28, a closed cursor here also hides the spinner.
                if (data.isClosed()) {
                    progressBar.setVisibility(View.GONE);
                    return;
                } else{
                    data.moveToFirst();
                }

                if (data.getCount() > 0) {
                    progressBar.setVisibility(View.GONE);

                    // loadSeriesList returns an empty list when there are fewer rows than
                    // count_list_films, so only the Serials header is then added.
                    LinkedList<ContentAdapter.DisplayItem> displayItems = loadSeriesList(data);

                    // With spanCount 4, 5 items go under one Serials header and 8 go all under
                    // NewVideos. With 12, the first 8 go under NewVideos and the other 4 under
                    // Serials.
                    if (displayItems.size() < spanCount * 2) {
                        items.add(new GenreItem(getString(R.string.Serials)));
                        items.addAll(displayItems);
                    } else {
                        items.add(new GenreItem(getString(R.string.NewVideos)));
                        items.addAll(displayItems.subList(0, spanCount * 2));

                        if (displayItems.size() > spanCount * 2) {
                            items.add(new GenreItem(getString(R.string.Serials)));
                            items.addAll(displayItems.subList(spanCount * 2, displayItems.size()));
                        }
                    }

                    // items is only appended to here, never cleared, so every caller that restarts
                    // loader 30 on a filled list must clear it first, as reloadSeries does.
                    views.secondaryAdapter.setItems(items);
                } else {
                    // An empty result keeps the spinner visible while online; it is hidden only
                    // when offline.
                    if (!NetworkUtils.isOnline()) progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
        // Each handled id rebinds its adapter to the same backing list instead of emptying it.
        switch (loader.getId()) {
            case 28:
                views.primaryAdapter.setItems(resultItems);
                break;
            case 18:
                views.secondaryAdapter.setItems(items);
                break;
        }
    }

    protected void onMovieSelected(MovieItem movie) {
        // The subtitle is tracked before routing; the host activity must be a MainActivity or the
        // cast throws.
        trackPosterClick(movie.getSubtitle());
        router.openSerieById((MainActivity) getActivity(), movie.getId());
    }

    @Override
    public void cancelLoading() {
        // Destroying both series loaders stops a late result from refilling either grid.
        super.cancelLoading();
        getLoaderManager().destroyLoader(28);
        getLoaderManager().destroyLoader(30);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The up arrow is enabled only when the activity has a support action bar.
        if (getMainActivity().getSupportActionBar() != null)
            getMainActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_serials, menu);

        final MenuItem searchIcon = menu.findItem(R.id.custom_search_item);

        if (searchIcon != null) {
            // The search click handler is attached only in landscape on a TV; in other cases this
            // method sets no listener.
            if (!DeviceInfo.isPortrait(getActivity()) && isTv()) {
                View searchItem = searchIcon.getActionView();
                searchItem.findViewById(R.id.surface_view).setOnClickListener(SearchClickListener.create(this));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;

        // Restores the four filter selections from saved state. The keys carry the FILM prefix
        // even on this series screen.
        if (savedInstanceState != null) {
            genreFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_GENRE");
            countryFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_COUNTRY");
            yearFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_YEAR");
            ratingFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_RATING");
        }

        View view = inflater.inflate(R.layout.fragment_films, container, false);

        ButterKnife.bind(this, view);

        views = new ViewCache();

        // spanCount drives both grids and the row arithmetic in onLoadFinished and loadSeriesList.
        spanCount = LayoutSizes.getGridItemsCount(getActivity());

        views.secondaryAdapter = new ContentAdapter(getActivity());
        views.recyclerLayout = new GridLayoutManager(getActivity(), spanCount, LinearLayoutManager.VERTICAL, false);

        configureSpanLookup(views.recyclerLayout, views.secondaryAdapter);
        filmsRecyclerView.setLayoutManager(views.recyclerLayout);
        filmsRecyclerView.setAdapter(views.secondaryAdapter);

        views.primaryAdapter = new ContentAdapter(getActivity());
        views.gridLayoutManager = new GridLayoutManager(getActivity(), spanCount, LinearLayoutManager.VERTICAL, false);

        configureSpanLookup(views.gridLayoutManager, views.primaryAdapter);
        filterResultRV.setLayoutManager(views.gridLayoutManager);
        filterResultRV.setAdapter(views.primaryAdapter);
        // Binding resultItems at once shows results kept from an earlier view without a new query.
        views.primaryAdapter.setItems(resultItems);

        fadeLayout = view.findViewById(R.id.fade_layout);
        filterResultRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read once when the listener is created, which is after setLayoutManager above, so
            // the cast sees the grid manager.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) filterResultRV.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fade updates are skipped while AutoScrolledRelativeLayoutFilms reports an
                // automatic scroll.
                if (!AutoScrolledRelativeLayoutFilms.autoScrolling) {
                    // The fade overlay disappears only while the last item is fully visible.
                    if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
                        fadeLayout.setVisibility(View.GONE);
                    } else {
                        fadeLayout.setVisibility(View.VISIBLE);
                    }
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        topPadding = getResources().getDimensionPixelSize(R.dimen.films_top_padding);

        filmsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) filmsRecyclerView.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;

                if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
                    fadeLayout.setVisibility(View.GONE);
                } else {
                    fadeLayout.setVisibility(View.VISIBLE);
                }

                // Keep the banners aligned with the first visible row
                if (filmsRecyclerView != null) {
                    if (filmsRecyclerView.getChildCount() > 0) {
                        // For example, a first child top of 40 px and a topPadding of 16 px place
                        // the banners at y 24, so they move up as the list scrolls.
                        scrollOffset = filmsRecyclerView.getChildAt(0).getTop() - topPadding;
                        banners.setY(scrollOffset);
                    }
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        views.linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dropDownFilmsFilterRV.setLayoutManager(views.linearLayoutManager);

        // Four drop-down adapters are built over the shared filter lists, but only the rating
        // adapter is attached at first.
        views.topAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, genreFilters,
                createGenreListener());
        views.listAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, countryFilters,
                createCountryListener());
        views.footerAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, yearFilters,
                createYearListener());
        views.gridAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, ratingFilters,
                createRatingItemListener());

        dropDownFilmsFilterRV.setAdapter(views.gridAdapter);

        filterGenresLayout.setOnClickListener(createGenresDropDownListener());
        filterCountriesLayout.setOnClickListener(createCountriesClickListener(false));
        filterYearsLayout.setOnClickListener(createYearsClickListener(false));
        filterRatingLayout.setOnClickListener(createRatingsClickListener(false));
        // The reset control reloads filter options from the unfiltered series source, with a null
        // filter type.
        filterResetLayout.setOnClickListener(createSubscribeListener(filterRepository.observeSerials(null)));
        filterSurfaceView.setOnClickListener(ResetFilterClickListener.create(this));

        views.secondaryAdapter.setItems(items);

        // There are three start states. A filter type from the arguments shows results and runs
        // loader 28 at once. No stored results show the main list. Stored results show the results
        // pane and then clearResults runs.
        if (filterType != null) {
            showResults();
            filterReset.setVisibility(View.VISIBLE);
            filterGenresButton.setText(filterType);
            getLoaderManager().restartLoader(28, null, this);
        } else if (resultItems.size() == 0) {
            showMainList();
        } else {
            showResults();
            clearResults();
            filterReset.setVisibility(View.VISIBLE);
        }

        // The banner container is filled by a child fragment.
        replaceChildFragment(BannerFragment.newInstance("IPAD_MAIN_H"), R.id.banner1);

        return view;
    }

    /**
     * Reading starts at the cursor's current position, which onLoadFinished sets with moveToFirst.
     */
    protected LinkedList<ContentAdapter.DisplayItem> loadSeriesList(Cursor cursor) {
        LinkedList<ContentAdapter.DisplayItem> movies = new LinkedList<>();

        if (cursor == null)
            return movies;

        final int count = cursor.getCount();
        final int MAX_COUNT_MOVIES = getResources().getInteger(R.integer.count_list_films);

        // Fewer rows than count_list_films produce no tiles at all.
        if (count < MAX_COUNT_MOVIES) return movies;

        int pos = 0;

        // The loop also stops at the first row whose _id is 0.
        while (!cursor.isAfterLast() && movies.size() < count && cursor.getLong(cursor.getColumnIndex("_id")) != 0) {
            // The last item of the first two rows links to the full list
            if (pos == spanCount * 2 - 1) {
                // For example, with spanCount 4, the item at pos 7, the 8th, becomes the watch-all
                // action tile, still carrying that row's movie.
                String sectionTitle = String.format(getString(R.string.watch_all_lastItem),
                        getString(R.string.top_new_films).toLowerCase());
                movies.add(new ActionItem(sectionTitle, new MovieItem(Movie2.fromCursorBasic(cursor)),
                        createTitleAction("Сериалы")));
            } else movies.add(new MovieCardItem(new MovieItem(Movie2.fromCursorBasic(cursor)), createMovieClickListener()));

            cursor.moveToNext();
            pos++;
        }

        return movies;
    }

    @Override
    protected MovieItem readMovie(Cursor cursor) {
        // Filter result rows are read through MovieDetails, while the main list uses Movie2.
        return new MovieItem(MovieDetails.fromCursorBasic(cursor));
    }

    private View fadeLayout;

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so each unregister matches exactly one
        // earlier register.
        getActivity().unregisterReceiver(seriesLoadedReceiver);
    }

    @Override
    public void onResume() {
        // Broadcasts that arrive while the fragment is paused are not received.
        super.onResume();
        IntentFilter intent = new IntentFilter();
        intent.addAction("BROADCAST_SERIES_LOADED");

        getActivity().registerReceiver(seriesLoadedReceiver, intent);
    }
}
