/*
 * Drives the cartoons screen, which has two grids: a main grid fed through RxJava from
 * movieRepository and a results grid fed by the CursorLoader with id 28. loadFilms fills items for
 * the main grid's secondaryAdapter through populateFilms, showCartoons and mapToItems.
 * onLoadFinished fills resultItems for primaryAdapter. Both grids use the spanCount set in
 * onCreateView, so that method has to run before either path does its row math. A filter arrives
 * as the bundle argument KEY_CARTOON_FILTER_TYPE: readFilterArguments turns it into whereClause
 * and orderBy, which onCreateLoader uses while filterType is set, and clearFilterType blanks it
 * again.
 */
package com.taltaria.quadenex.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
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

import butterknife.ButterKnife;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.DropdownAdapter;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.adapter.item.ActionItem;
import com.taltaria.quadenex.adapter.item.GenreItem;
import com.taltaria.quadenex.adapter.item.MovieCardItem;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.model.SelectableItem;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.ScreenUtils;
import com.taltaria.quadenex.view.AutoScrolledRelativeLayoutFilms;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentFragment
        extends SerialsFragment {

    /**
     * Overlay that is hidden once the last item of either grid is fully visible and shown
     * otherwise; it is looked up in onCreateView.
     */
    private View fadeLayout;
    /**
     * Static, so every instance of this fragment shares the last banner offset: the first visible
     * child's top minus topPadding.
     */
    private static int scrollOffset = 0;

    /**
     * Always attaches an empty Bundle, so getArguments() is non-null for fragments built here and
     * newInstance2 can write into it.
     */
    public static ContentFragment newInstance() {
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Used as the flatMap step of loadFilms; the result comes from observeCartoonsAll() whatever
     * list is passed in.
     */
    Observable createEmptyObservable(List list) {
        return movieRepository.observeCartoonsAll();
    }

    /**
     * Rebuilds items from scratch. With at least count films it adds a header, one card per film
     * and, after the last card, an ActionItem for that same film whose action applies the header
     * title as a filter; with fewer films, items stays empty. Example: count 7 and 10 films give 1
     * header, 7 cards and 1 action item, 9 entries.
     */
    void populateFilms(int count, List list) {
        items.clear();

        if (list.size() >= count) {
            items.add(new GenreItem(getString(R.string.road_movies)));

            for (int i = 0; i < count; i++) {
                Movie2 film = (Movie2)list.get(i);

                items.add(new MovieCardItem(new com.taltaria.quadenex.adapters.MovieItem(film), createMovieClickListener()));
                if (i == count - 1) {
                    items.add(new ActionItem(String.format(getString(R.string.watch_all_lastItem), getString(R.string.road_movies).toLowerCase()),
                            new com.taltaria.quadenex.adapters.MovieItem(film),
                            createHeader(getString(R.string.road_movies))));
                }
            }
        }
    }

    /**
     * Appends to items without clearing, so it builds on whatever populateFilms left there. With
     * spanCount 3, 5 mapped items all go under one Cartoons header; 10 mapped items put the first
     * 6 under a NewVideos header and the other 4 under Cartoons.
     */
    void showCartoons(List o) {
        if (((List<Movie2>) o).size() > 0) {
            progressBar.setVisibility(View.GONE);
            List<ContentAdapter.DisplayItem> allItems = mapToItems((List<Movie2>) o);
            if ( allItems.size() < spanCount * 2 ) {
                items.add(new GenreItem(getString(R.string.Cartoons)));
                items.addAll(allItems);
            } else {
                items.add(new GenreItem(getString(R.string.NewVideos)));
                items.addAll(allItems.subList(0, spanCount * 2));
                items.add(new GenreItem(getString(R.string.Cartoons)));
                items.addAll(allItems.subList(spanCount * 2, allItems.size()));
            }
            views.secondaryAdapter.setItems(items);
        } else {
            // With an empty list the progress bar is hidden only when offline; while online it
            // stays visible.
            if (!NetworkUtils.isOnline()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int specialCase, Bundle bundle) {
        // Only id 28 builds a loader; any other id returns null.
        CursorLoader loader = null;
        switch (specialCase) {
            // Without a filter type the argument filter is combined with a genre pattern and
            // selectionArgs; otherwise whereClause from readFilterArguments is used and the args are
            // dropped. Both keep visible items whose sDate to eDate window contains now, in
            // seconds times 1000 to match millisecond columns.
            case 28:
                // Shows progress and hides any earlier no-result views before the query starts.
                progressBar.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
                noResultImage.setVisibility(View.GONE);
                // A missing bundle gives an empty string, while a bundle without the key gives
                // null; either value goes to buildFilterQuery.
                String arg = getArguments() != null ? getArguments().getString("KEY_CARTOON_FILTER_TYPE")
                        : "";
                loader = new CursorLoader(getActivity(), MovieUri.uri,
                        null, filterType == null ?
                        buildFilterQuery(arg)  + " and display_genres like '%\u0443\u043b\u044c\u0442%'" + " and is_unvisible = 0 " +
                                " and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) " : (whereClause + " and is_unvisible = 0 "  + " and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) " ),
                        filterType == null ? selectionArgs : null, orderBy);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 28:
                // A closed cursor is skipped entirely, leaving the progress bar and all
                // visibilities as they were.
                if (!cursor.isClosed()) {
                    cursor.moveToFirst();
                    // The button takes the filter's title, then filterType is cleared, so a later
                    // restart of loader 28 builds its query from buildFilterQuery and
                    // selectionArgs instead of whereClause.
                    if (filterType != null) {
                        setButtonText(filterType, filterGenresButton);
                    }
                    filterType = null;
                    filterResultRV.setVisibility(View.INVISIBLE);
                    // An empty result counts as "no result" only while a filter is active;
                    // otherwise the else branch runs and, with 0 movies, adds a single blank cell.
                    if (cursor.getCount() == 0 && isFilterActive()) {
                        noResultText.setVisibility(View.VISIBLE);
                        noResultImage.setVisibility(View.VISIBLE);
                        resultItems.clear();
                        views.primaryAdapter.setItems(resultItems);
                    } else {
                        resultItems.clear();
                        resultItems.addAll(readMovies(cursor));
                        // blank cells complete the last grid row, plus one more
                        int blankCount = (spanCount - resultItems.size() % spanCount) % spanCount + 1;
                        for (int i = 0; i < blankCount; i++) {
                            resultItems.addLast(new GenreItem(""));
                        }
                        views.primaryAdapter.setItems(resultItems);
                        noResultText.setVisibility(View.GONE);
                        noResultImage.setVisibility(View.GONE);
                        filterResultRV.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                    // Called after setItems in both branches, so it sees the adapter's updated
                    // contents.
                    ScreenUtils.setRecyclerHeight(getActivity(), filterResultRV, views.primaryAdapter, spanCount);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects quoted titles that end in a comma, such as 'A','B', and cuts everything from the
     * last comma on. A string with no comma makes substring(0, -1) throw
     * StringIndexOutOfBoundsException. The query selects movies linked through movie_to_genre to a
     * genre with one of those titles.
     */
    @Override
    protected String buildGenreFilter(String genres) {
        String query = "server_id in (select mg.movie_server_id from movie_to_genre mg "
                + " where mg.genre_server_id in ( select server_id from movie_genre where title in ( "
                + genres.substring(0, genres.lastIndexOf(",")) + ")))";
        return query;
    }


    /**
     * Follows the same trailing-comma rule as buildGenreFilter; the names are matched in
     * access_levels to select movies by ageLevel.
     */
    @Override
    protected String buildAgeLevelFilter(String countries) {
        String query = "(ageLevel in (select server_id from access_levels where name in ("
                + countries.substring(0, countries.lastIndexOf(",")) + ")))";
        return query;
    }

    /**
     * True when there is no bundle or the filter key is absent or null, so only an instance with a
     * filter value reports navigation as disabled.
     */
    @Override
    public boolean isNavigationEnabled() {
        return getArguments() == null || getArguments().getString("KEY_CARTOON_FILTER_TYPE") == null;
    }

    /**
     * Two paths feed showCartoons. When downloads are available, observeCartoons(spanCount * 2 -
     * 1) first lets populateFilms rebuild items, then flatMap switches to observeCartoonsAll.
     * Otherwise observeCartoonsAll is used directly and items is only appended to. Example:
     * spanCount 4 requests 7.
     */
    private void loadFilms() {
        final int specialCase = spanCount * 2 - 1;

        // RxJava honours the subscribeOn closest to the source, so in this branch observeCartoons
        // is subscribed on the main thread and the later subscribeOn(io) does not move it.
        Observable films =
                firebaseConfig.isDownloadAvailable() ? movieRepository
                .observeCartoons((specialCase))
                .doOnNext(FilmsPageAction.create(this, specialCase))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .flatMap(FilmsListMapper2.create(this)) :
                movieRepository.observeCartoonsAll();

        // Results and errors both arrive on the main thread; CartoonsErrorAction only logs errors.
        Subscription cartoons = films
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FilmsResultAction.create(this), CartoonsErrorAction.getInstance());
        subscriptions.add(cartoons);
    }

    @Override
    protected com.taltaria.quadenex.adapters.MovieItem readMovie(Cursor cursor) {
        return new com.taltaria.quadenex.adapters.MovieItem(Movie2.fromCursor(cursor));
    }

    /**
     * Returns an empty list when there are fewer films than the count_list_films resource.
     * Otherwise it stops at the first film whose id is 0, and the entry at index spanCount * 2 - 1
     * becomes an ActionItem instead of a card. With spanCount 3, index 5 is therefore the last
     * entry of showCartoons' first block of 6.
     */
    private List<ContentAdapter.DisplayItem> mapToItems(List<Movie2> films) {
        List<ContentAdapter.DisplayItem> list = new LinkedList<>();
        if ( films.size() >= getResources().getInteger(R.integer.count_list_films) ) {

            for( int i = 0; i < films.size(); i++ ) {
                Movie2 item = films.get(i);
                if (item.id == 0L) {
                    break;
                }
                if ( i == spanCount * 2 - 1 ) {
                    ActionItem.Action action = createTitleAction("\u0421\u0435\u0440\u0438\u0430\u043b\u044b");
                    com.taltaria.quadenex.adapters.MovieItem movie = new com.taltaria.quadenex.adapters.MovieItem(item);
                    list.add(new ActionItem(String.format(getString(R.string.watch_all_lastItem), getString(R.string.top_new_films).toLowerCase()),
                            movie,
                            action));
                } else {
                    MovieCardItem item2 = new MovieCardItem(new com.taltaria.quadenex.adapters.MovieItem(item), createMovieClickListener());
                    list.add(item2);
                }
            }
        }
        return list;
    }

    @Override
    public MenuItem2 getMenuItem() {
        return MenuItem2.CARTOONS;
    }

    @Override
    protected void openMovie(com.taltaria.quadenex.adapters.MovieItem item) {
        // Records the click under the item's subtitle, then opens the movie by id; getActivity()
        // must be a MainActivity or the cast throws ClassCastException.
        trackPosterClick(item.getSubtitle());
        router.openMovie((MainActivity) getActivity(), item.getId());
    }

    void onSurfaceClick(View view) {
        router.openSearch(getMainActivity());
    }

    @Override
    public int getScreenNameResId() {
        return R.string.analytics_cartoons_screen;
    }

    @Override
    public void focusGenresFilter() {
        if (filterCountriesLayout != null) {
            filterGenresLayout.requestFocus();
        }
    }

    @Override
    protected String buildSelectedGenres() {
        // Each selected name is escaped, quoted and prepended, so selecting A then B yields
        // 'B','A', before buildGenreFilter strips the trailing comma. With nothing selected it
        // uses a fixed title pattern instead of buildGenreFilter, which would throw on a string
        // with no comma.
        String s = "";
        for (SelectableItem selectable : genreFilters) {
            s = selectable.isSelected() ? "'" + escapeSql(selectable.getName()) + "'," + s : s;
        }
        if (s.equals("")) {
            s = "server_id in (select mg.movie_server_id from movie_to_genre mg "
                    + " where mg.genre_server_id in ( select server_id from movie_genre where title like '%\u0443\u043b\u044c\u0442%'))";
        } else {
            s = buildGenreFilter(s);
        }
        return s;
    }

    // doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected String getTitle() {
        Bundle args = getArguments();
        // The title also falls back to the default when the key is absent or holds null, as after
        // clearFilterType.
        if (args == null) {
            return getResources().getString(R.string.Multfilms);
        } else {
            return getArguments().getString("KEY_CARTOON_FILTER_TYPE", getResources().getString(R.string.Multfilms));
        }
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();

        // Also destroys loader 28, so a pending results query no longer reports to onLoadFinished
        // after cancelling.
        getLoaderManager().destroyLoader(28);
    }

    static void logLoadError(Throwable thr) {
        timber.log.Timber.e(thr, "Can't load cartoons");
    }

    @Override
    protected void reloadMovies() {
        loadFilms();
    }

    void resetFilters(View view) {
        // Closes all four dropdowns and hides the surface that SurfaceClickListener is attached
        // to.
        hideGenresDropDown();
        hideCountriesDropDown();
        hideYearsDropDown();
        hideRatingDropDown();
        filterSurfaceView.setVisibility(View.GONE);
    }

    @Override
    protected void loadFilmsForType() {
        // Genre options come from filterRepository for the current filterType, which may be null.
        loadGenreFilters(filterRepository.observeCartoons(filterType));
    }

    final void onActionClick() {
        // The new instance's filter value matches one of the named cases in readFilterArguments,
        // so it gets a preset where clause and sort order.
        filterReset.setVisibility(View.GONE);
        ((MainActivity) getActivity()).openFragment(ContentFragment.newInstance2("\u041d\u043e\u0432\u0438\u043d\u043a\u0438"));
    }

    final void applyFilter(String s) {
        // A title that matches none of the named cases in readFilterArguments becomes a
        // genre-title filter there.
        filterReset.setVisibility(View.GONE);
        ((MainActivity) getActivity()).openFragment(ContentFragment.newInstance2(s));
    }

    private ActionItem.Action createHeader(String title) {
        return FilterApplyAction.create(this, title);
    }

    @Override
    protected void clearFilterType() {
        if (getArguments() != null) {
            // Stores null rather than removing the key; isNavigationEnabled then returns true and
            // getTitle falls back to its default.
            getArguments().putString("KEY_CARTOON_FILTER_TYPE", null);
        }
    }

    @Override
    protected void resetFilterState() {
        // Labels and the stored filter argument are reset on every call, but results are cleared
        // and the main list reloaded only while a filter is active.
        filterGenresButton.setText(getString(R.string.filter_genre));
        filterCountriesButton.setText(getString(R.string.filter_country));
        filterYearsButton.setText(getString(R.string.filter_year));
        filterRatingButton.setText(getString(R.string.filter_rating));
        clearFilterType();
        if (isFilterActive()) {
            clearResults();
            loadFilms();
        }
    }

    @Override
    protected Cursor loadFilterCursor() {
        // Feeds the filter lists from database.queryCountries, restricted to movies linked to one
        // fixed genre title.
        Cursor cursor = database.queryCountries(getActivity(),
                "server_id in (select mg.movie_server_id from movie_to_genre mg "
                        + " where mg.genre_server_id in ( select server_id from movie_genre where title = '\u041c\u0443\u043b\u044c\u0442\u0444\u0438\u043b\u044c\u043c\u044b'))");
        return cursor;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);
    }

    @Override
    protected ActionItem.Action createTitleAction(String se) {
        return FragmentActionRunnable.create(this);
    }

    @Override
    protected void loadFilterDataIfEmpty() {
        // Guarded because the fallback path of loadFilms appends to items; running it again on a
        // full list would add a second set of headers and cards.
        if (items.size() == 0) {
            loadFilms();
        }
    }

    /**
     * Depends on newInstance() always setting a bundle.
     */
    public static ContentFragment newInstance2(String serial) {
        ContentFragment fragment = newInstance();
        Bundle args = fragment.getArguments();
        // readFilterArguments, getTitle and isNavigationEnabled all read this same key.
        args.putString("KEY_CARTOON_FILTER_TYPE", serial);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem item = menu.findItem(R.id.custom_search_item);
        // Nothing is wired in portrait or when the menu lacks the search item; on TV the item's
        // surface view gets a FragmentClickListener2.
        if (item == null || DeviceInfo.isPortrait(getActivity())) {
            return;
        }

        if (isTv()) {
            final View searchView = item.getActionView();
            final View surfaceView = searchView.findViewById(R.id.surface_view);
            surfaceView.setOnClickListener(FragmentClickListener2.create(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;

        // Filter strings saved under four keys are restored before the views are built; with no
        // saved state the fields keep their current values.
        if (savedInstanceState != null) {
            genreFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_GENRE");
            countryFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_COUNTRY");
            yearFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_YEAR");
            ratingFilter = savedInstanceState.getString("KEY_FILM_FILTER_TYPE_RATING");
        }

        final View rootView = inflater.inflate(R.layout.fragment_cartoons, container, false);
        ButterKnife.bind(this, rootView);

        views = new MoviesFragment.ViewCache();

        // spanCount has to be set before both GridLayoutManagers are built and before loadFilms or
        // showCartoons use it for row math.
        spanCount = LayoutSizes.getGridItemsCount((Context) getActivity());

        // The main grid shows items through secondaryAdapter; the results grid below shows
        // resultItems through primaryAdapter.
        views.secondaryAdapter = new ContentAdapter(getActivity());
        views.secondaryAdapter.setItems(items);
        views.recyclerLayout = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        configureSpanLookup(views.recyclerLayout, views.secondaryAdapter);

        filmsRecyclerView.setLayoutManager(views.recyclerLayout);
        filmsRecyclerView.setAdapter(views.secondaryAdapter);

        fadeLayout = rootView.findViewById(R.id.fade_layout);

        topPadding = getResources().getDimensionPixelSize(R.dimen.films_top_padding);

        filmsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The cast holds because GridLayoutManager extends LinearLayoutManager; the field is
            // read once, when the listener is created, after setLayoutManager above.
            LinearLayoutManager manager = (LinearLayoutManager)filmsRecyclerView.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items, a last fully visible position of 19 hides the fade.
                if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    fadeLayout.setVisibility(View.GONE);
                } else {
                    fadeLayout.setVisibility(View.VISIBLE);
                }
                if (filmsRecyclerView != null && filmsRecyclerView.getChildCount() > 0) {
                    View view = filmsRecyclerView.getChildAt(0);
                    int currentScroll = view.getTop();
                    // Banners follow the first visible child. Example: a child top of 40 and
                    // topPadding of 100 move the banners to y = -60.
                    scrollOffset = currentScroll - topPadding;
                    banners.setY(scrollOffset);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        views.primaryAdapter = new ContentAdapter(getActivity());
        views.primaryAdapter.setItems(resultItems);
        views.gridLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        configureSpanLookup(views.gridLayoutManager, views.primaryAdapter);

        filterResultRV.setAdapter(views.primaryAdapter);
        filterResultRV.setLayoutManager(views.gridLayoutManager);

        filterResultRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager manager = (LinearLayoutManager)filterResultRV.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While AutoScrolledRelativeLayoutFilms reports an automatic scroll, the fade is
                // left as it is.
                if (!AutoScrolledRelativeLayoutFilms.autoScrolling) {
                    if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                        fadeLayout.setVisibility(View.GONE);
                    } else {
                        fadeLayout.setVisibility(View.VISIBLE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        views.linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        dropDownFilmsFilterRV.setLayoutManager(views.linearLayoutManager);

        // One dropdown adapter per filter list; only the genre adapter is attached to the dropdown
        // at first.
        views.topAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, genreFilters, createGenreListener());
        views.listAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, countryFilters, createCountryListener());
        views.footerAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, yearFilters, createYearListener());
        views.gridAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_list_item_layout, ratingFilters, createRatingItemListener());

        dropDownFilmsFilterRV.setAdapter(views.topAdapter);

        filterGenresLayout.setOnClickListener(createGenresDropDownListener());
        filterCountriesLayout.setOnClickListener(createCountriesClickListener(true));
        filterYearsLayout.setOnClickListener(createYearsClickListener(true));
        filterRatingLayout.setOnClickListener(createRatingsClickListener(true));
        // The reset control subscribes to the unfiltered filter source, observeCartoons(null).
        filterResetLayout.setOnClickListener(createSubscribeListener(filterRepository.observeCartoons(null)));
        filterSurfaceView.setOnClickListener(SurfaceClickListener.create(this));


        replaceChildFragment(BannerFragment.newInstance("IPAD_MAIN_H"), R.id.banner1);

        // Three start states. A pending filterType shows the results grid and restarts loader 28.
        // No filter and no kept results shows the main list. Kept results with no filter show
        // those results and clear the main list's items.
        if (filterType != null) {
            showResults();
            filterReset.setVisibility(View.VISIBLE);
            filterGenresButton.setText(filterType);
            getLoaderManager().restartLoader(28, null, this);
        } else if (resultItems.size() == 0) {
            showMainList();
        } else {
            showResults();
            items.clear();
            filterReset.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    protected void readFilterArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // The three named types preset where and order only while orderBy is null, so an
            // order already set survives later reads. Any other value is taken as a genre title,
            // escaped, and resets orderBy to null.
            filterType = args.getString("KEY_CARTOON_FILTER_TYPE", null);
            // where is only a local copy; onCreateLoader reads whereClause. A null filterType
            // leaves whereClause and orderBy as they were.
            String where = null;
            if (filterType != null) {
                switch (filterType) {
                    case "\u0412\u043e\u0437\u044c\u043c\u0438 \u0432 \u0434\u043e\u0440\u043e\u0433\u0443":
                        if (orderBy == null) {
                            where = "display_genres like '%\u0443\u043b\u044c\u0442%' and upload = 1";
                            whereClause = where;
                            orderBy = "newDays desc";
                        }
                        break;

                    case "\u041f\u043e\u043f\u0443\u043b\u044f\u0440\u043d\u044b\u0435":
                        if (orderBy == null) {
                            where = "display_genres like '%\u0443\u043b\u044c\u0442%'";
                            whereClause = where;
                            orderBy = "kinopR desc";
                        }
                        break;

                    case "\u041d\u043e\u0432\u0438\u043d\u043a\u0438":
                        if (orderBy == null) {
                            where = "display_genres like '%\u0443\u043b\u044c\u0442%'";
                            whereClause = where;
                            orderBy = "newDays desc";
                        }
                        break;

                    default:
                        where = "server_id in (select mg.movie_server_id from movie_to_genre mg "
                                + " where mg.genre_server_id in ( select server_id from movie_genre where title = '" + escapeSql(filterType)
                                + "')) and display_genres like '%\u0443\u043b\u044c\u0442%'";
                        whereClause = where;
                        orderBy = null;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
