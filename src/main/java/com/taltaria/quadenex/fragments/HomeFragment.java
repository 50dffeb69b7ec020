/*
 * Builds the home screen: a horizontal strip of TV channel packages at the top, then grids of
 * movies, series, cartoons and, when remote config allows downloads, road movies, all inside one
 * vertical ScrollView. Two data paths feed it. Cursor loaders over content URIs (channel packages,
 * series list, cartoon genre) report to onLoadFinished, and RxJava streams from the injected
 * repositories report to the show methods on the main thread. The new/popular radio filter sets
 * isNewVideos and isPopular, which both the Rx queries and the loader sort orders read, and then
 * reloads the blocks. A broadcast receiver, registered in onCreateView and removed in
 * onDestroyView, reloads blocks when background sync reports new data. The grids never scroll
 * themselves, so each data change is followed by an explicit height update based on row count.
 */
package com.taltaria.quadenex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.ContentAdapter;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapters.MovieAdapter;
import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.adapters.TvChannelsAdapter;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.contract.SerieUri;
import com.taltaria.quadenex.database.contract.ServiceTerminalUri;
import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieDetails;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.feedback.ErrorHandler;
import com.taltaria.quadenex.feedback.ErrorType;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.ViewUtils;
import com.taltaria.quadenex.view.AutoScrolledRelativeLayout;
import com.taltaria.quadenex.view.SmoothScrollingLLM;
import com.tordaria.zabava.R;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.epg.EpgRepository;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.util.SnackbarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the callbacks for three cursor loaders, as the scroll listener of its ScrollView, and
 * as the adapter listener that supplies genre EPG data. Injection in onCreate has to run before
 * onCreateView, because view setup reads remoteConfig.
 */
public class HomeFragment extends ActivityCallbackFragment implements LoaderManager.LoaderCallbacks<Cursor>, ViewTreeObserver.OnScrollChangedListener, ContentAdapter.Listener {

    /**
     * These are loader ids.
     */
    private static final int MOVIE_PACKAGE_LOADER_ID = 5;
    /**
     * The ids are the switch keys in onCreateLoader, onLoadFinished and onLoaderReset. The series
     * loader is started in onActivityCreated and the other two in initLoaders; releaseLoaders
     * destroys all three.
     */
    private static final int MOVIE_SERIES_LIST_LOADER = 8;
    private static final int MOVIE_ANIMATION_GENRE_LOADER = 31;

    /**
     * Edge shades over the promo strip. The scroll listener in initPromoBlock toggles them
     * according to whether the first or last card is fully visible.
     */
    @BindView(R.id.fade_layout_left)
    View fadeLayoutLeft;

    @BindView(R.id.fade_layout_right)
    View fadeLayoutRight;

    /**
     * Both controls of the promo error area get click handlers in onCreateView: this text view
     * starts a call and the button sends a feedback report.
     */
    @BindView(R.id.cannot_take_call)
    TextView makeCallLoadErrorView;

    @BindView(R.id.no_network_connection)
    Button btnSendErrorMessage;

    /**
     * Shown when loadPromoBlock starts, and hidden by setPromoVisible whether the load succeeds,
     * fails or finds nothing.
     */
    @BindView(R.id.pb_tvpromo)
    ProgressBar loadingTvProgress;

    @BindView(R.id.lt_tv_load_error)
    View homeTvLoadErrorView;

    @Inject
    QuadenexQueries database;
    @Inject
    EpgNavigator router2;
    @Inject
    MovieRepository contentApi;
    @Inject
    EpgRepository genreRepository;
    @Inject
    RemoteConfigManager remoteConfig;
    @Inject
    FeedbackSender errorReporter;
    @Inject
    DataLoader dataLoader;

    /**
     * scrollView and scrollContent, its last child, feed the bottom-gap check in onScrollChanged.
     */
    private ScrollView scrollView;
    private View scrollContent;
    private RecyclerView promoRecyclerView;
    /**
     * Kept as a field so the promo scroll listener can ask for the first and last fully visible
     * positions.
     */
    private LinearLayoutManager promoLayoutManager;

    /**
     * Grid column count from LayoutSizes, set in onCreateView. It drives the item limits, the row
     * count behind each block height and the lone-item trimming in the show methods.
     */
    private int columnCount;
    /**
     * Lazy holder of view lookups. It is replaced on every onCreateView so lookups from an earlier
     * view hierarchy are not reused, and releaseLoaders sets it to null.
     */
    private ViewCache viewCache = new ViewCache();

    /**
     * Bottom fade, shown while more content lies below the visible part of the ScrollView.
     */
    private View fadeLayout = null;

    /**
     * Each factory returns a method reference that binds one grid to its click handler; series
     * clicks go to onPromoItemClicked.
     */
    private MovieAdapter.OnMovieClickListener createMoviesCallbacks() {
        return this::onMovieClicked;
    }

    private MovieAdapter.OnMovieClickListener createRoadMoviesCallbacks() {
        return this::onRoadMovieClicked;
    }

    private MovieAdapter.OnMovieClickListener createCartoonsCallbacks() {
        return this::onCartoonClicked;
    }

    private MovieAdapter.OnMovieClickListener createSeriesCallbacks() {
        return this::onPromoItemClicked;
    }

    /**
     * Per-block item caps, each equal to count_list_films rows times columnCount and set in
     * onCreateView. For example, 2 rows over 4 columns caps a block at 8 items. They stay zero
     * before onCreateView sets them.
     */
    private int moviesLimit = 0;
    private int seriesLimit = 0;
    private int cartoonsLimit = 0;

    /**
     * Filter flags, flipped together in onFilterChanged, with new videos as the default. They
     * choose the repository query, the cursor sort order and the section opened from the footer
     * item.
     */
    public boolean isNewVideos = true;
    public boolean isPopular = false;

    /**
     * A grid's height comes from its row count passed to LayoutSizes.getRowWidth; 7 items over 4
     * columns give ceil(1.75) = 2 rows. Only done when downloads are enabled, because otherwise
     * setupGrid never gives the road-movies grid an adapter.
     */
    private void updateRoadMoviesHeight() {
        if (remoteConfig.isDownloadAvailable()) {
            getRoadMoviesList().getLayoutParams().height = LayoutSizes.getRowWidth(
                    getActivity().getApplicationContext(),
                    (int) Math.ceil((float) getRoadMoviesAdapter().getItemCount() / columnCount));
            // requestLayout is needed for the changed LayoutParams height to take effect.
            getRoadMoviesList().requestLayout();
        }
    }

    /**
     * Same row-count sizing as the road-movies grid. It is needed because the grid's layout
     * manager refuses vertical scrolling, so the grid must be tall enough to show every row inside
     * the ScrollView.
     */
    private void updateMoviesHeight() {
        getMoviesList().getLayoutParams().height = LayoutSizes.getRowWidth(
                getActivity().getApplicationContext(),
                (int) Math.ceil((float) getMoviesAdapter().getItemCount() / columnCount));
        getMoviesList().requestLayout();
    }

    private void updateSeriesHeight() {
        getSeriesList().getLayoutParams().height = LayoutSizes.getRowWidth(
                getActivity().getApplicationContext(),
                (int) Math.ceil((float) getSeriesAdapter().getItemCount() / columnCount));
        getSeriesList().requestLayout();
    }

    private void updateCartoonsHeight() {
        getCartoonsList().getLayoutParams().height = LayoutSizes.getRowWidth(
                getActivity().getApplicationContext(),
                (int) Math.ceil((float) getCartoonsAdapter().getItemCount() / columnCount));
        getCartoonsList().requestLayout();
    }

    /**
     * Adapters are read back from the RecyclerView rather than stored, so they always follow what
     * setupGrid installed for the current view.
     */
    private MovieAdapter getMoviesAdapter() {
        return (MovieAdapter) getMoviesList().getAdapter();
    }

    private MovieAdapter getRoadMoviesAdapter() {
        return (MovieAdapter) getRoadMoviesList().getAdapter();
    }

    private MovieAdapter getSeriesAdapter() {
        return (MovieAdapter) getSeriesList().getAdapter();
    }

    private MovieAdapter getCartoonsAdapter() {
        return (MovieAdapter) getCartoonsList().getAdapter();
    }

    /**
     * Called from onDestroyView. Destroying the loaders stops further onLoadFinished calls into a
     * view hierarchy that is going away.
     */
    private void releaseLoaders() {
        getLoaderManager().destroyLoader(MOVIE_SERIES_LIST_LOADER);
        getLoaderManager().destroyLoader(MOVIE_ANIMATION_GENRE_LOADER);
        getLoaderManager().destroyLoader(MOVIE_PACKAGE_LOADER_ID);

        viewCache = null;
    }

    /**
     * The cartoon loader uses initLoader and so keeps existing data. The package loader is
     * restarted, so channel packages are queried again each time the view is created.
     */
    private void initLoaders() {
        getLoaderManager().initLoader(MOVIE_ANIMATION_GENRE_LOADER, null, this);
        getLoaderManager().restartLoader(MOVIE_PACKAGE_LOADER_ID, null, this);
    }

    /**
     * Smooth-scrolls the promo strip to adapter position 6; postPromoLoad posts this after a promo
     * click.
     */
    final void scrollPromoToStart() {
        promoRecyclerView.smoothScrollToPosition(6);
    }

    /**
     * Fills the watch_all_lastItem format with the lowercased popular label and appends the
     * lowercased section title. Used as footer text in popular mode.
     */
    private String buildWatchAllTitle(String title) {
        return String.format(getString(R.string.watch_all_lastItem), getString(R.string.popularFilms).toLowerCase()) + " " + title.toLowerCase();
    }

    /**
     * Reads rows from the cursor's current position, so the caller must already have moved it to
     * the first row. It stops at the end, at limit items, or at the first row whose _ID is 0. The
     * details object only selects the parser: a Movie2 makes each row parse as Movie2, a
     * MovieDetails as basic details.
     */
    private ArrayList<MovieItem> loadItemsFromCursor(Cursor items, Entity details, int limit, boolean goToHeader) {
        ArrayList<MovieItem> result = new ArrayList();
        while (!items.isAfterLast() && result.size() < limit && items.getLong(items.getColumnIndex(BaseColumns._ID)) != 0) {
            MovieItem movieItem = null;

            if (details instanceof Movie2) {
                Movie2 movie = Movie2.fromCursor(items);
                movieItem = new MovieItem(movie);

            } else if (details instanceof MovieDetails) {
                MovieDetails movieDetails = MovieDetails.fromCursorBasic(items);
                movieItem = new MovieItem(movieDetails);
            }

            result.add(movieItem);

            items.moveToNext();

        }

        return result;
    }

    /**
     * Copies at most limit movies, in list order, into adapter items; a limit of 0 or less gives
     * an empty list.
     */
    private ArrayList<MovieItem> toItems(List<Movie2> movies, int limit) {
        ArrayList<MovieItem> result = new ArrayList();
        for (int i = 0; i < movies.size(); i++) {
            if (i >= limit) {
                break;
            }
            Movie2 item = movies.get(i);
            result.add(new MovieItem(item));
        }
        return result;
    }

    /**
     * label is a string resource id, and its text becomes the event label of the promo-block
     * analytics event.
     */
    private void sendPromoAnalytics(int label) {
        downloadManager.trackEventByResource(R.string.analytics_category_promo, R.string.analytics_event_promo_block, getString(label));
    }

    /**
     * Shows the progress bar, then builds channel groups off the main thread and hands them to
     * showPromoItems, or to onPromoError on failure.
     */
    private void loadPromoBlock(Cursor cursor) {
        loadingTvProgress.setVisibility(View.VISIBLE);

        // Copying first lets the background work read its own snapshot rather than the cursor the
        // loader manages.
        final Cursor promoCursor = copyCursor(cursor);
        Subscription promoSubscription = Observable.<List<TvChannelsAdapter.ChannelGroup>>create(subscriber -> fetchPromoItems(promoCursor, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPromoItems, this::onPromoError);
        // Joining the shared subscriptions collection ties this work to the same lifetime as the
        // other Rx loads.
        subscriptions.add(promoSubscription);
    }

    /**
     * Copies every row into an in-memory MatrixCursor with the same columns and keeps each value's
     * stored type: integers as long, floats as double, blobs as byte arrays, nulls as null,
     * anything else as string. Null input gives null. An empty cursor gives an empty copy with
     * capacity for one row. The copy starts before its first row.
     */
    private static Cursor copyCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        MatrixCursor copy = new MatrixCursor(cursor.getColumnNames(), Math.max(cursor.getCount(), 1));
        if (cursor.moveToFirst()) {
            do {
                Object[] row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row[i] = cursor.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row[i] = cursor.getDouble(i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            row[i] = cursor.getBlob(i);
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row[i] = null;
                            break;
                        default:
                            row[i] = cursor.getString(i);
                            break;
                    }
                }
                copy.addRow(row);
            } while (cursor.moveToNext());
        }
        return copy;
    }

    /**
     * Runs on the io scheduler inside loadPromoBlock, with one cursor row per channel package.
     * Mandatory packages are inserted at the head as bought; the others are appended, with their
     * availability as the bought flag. addPromoItem drops packages that have no channels, so the
     * list can be shorter than the cursor. Any exception, including one from a per-package channel
     * query, goes to onError instead of being thrown.
     */
    void fetchPromoItems(Cursor cursor, Subscriber<? super List<TvChannelsAdapter.ChannelGroup>> subscriber) {
        try {
            List<TvChannelsAdapter.ChannelGroup> itemList = new LinkedList<>();
            if (cursor != null && cursor.moveToFirst()) {
                boolean promoCandidateSelected = false;

                do {
                    final ProductOption terminalServiceInfo = ProductOption.fromCursor(cursor);
                    timber.log.Timber.d("Looking up service %s with sort order %d",
                            terminalServiceInfo.getName(), terminalServiceInfo.getSortOrder());
                    if (terminalServiceInfo.isMandatory()) {
                        addPromoItem(itemList, terminalServiceInfo, true, true);
                        promoCandidateSelected = true;
                    } else {
                        addPromoItem(itemList, terminalServiceInfo, terminalServiceInfo.isAvailable(), false);
                    }
                } while (cursor.moveToNext());

                //we didn't find any mandatory package
                if (!promoCandidateSelected && itemList.size() > 0) {
                    // Picks the first group with more than 100 channels and swaps it to index 0.
                    // For example, groups of 40, 150 and 300 channels make the 150 group the
                    // candidate.
                    Product promoCandidate = null;
                    for (int i = 0; i < itemList.size(); i++) {
                        final TvChannelsAdapter.ChannelGroup channelGroup = itemList.get(i);
                        if (channelGroup.channels.size() > 100) {
                            promoCandidate = channelGroup.promo;
                            // Good package found. Place it in the head of the list.
                            if (i != 0) {
                                Collections.swap(itemList, 0, i);
                            }
                            break;
                        }
                    }

                    if (promoCandidate == null) {
                        // If there isn't any good package, just take the first item on the list.
                        promoCandidate = itemList.get(0).promo;
                    }

                    // The promo candidate is added once more at the head of the list.
                    addPromoItem(itemList, promoCandidate, promoCandidate.isAvailable(), true);
                }
            }
            // Emits one list, empty when the cursor is null or empty. When a candidate was
            // re-added, the list holds it twice, for example [candidate, candidate, others] after
            // a large package was swapped to the front.
            subscriber.onNext(itemList);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Sets up the horizontal promo strip: the scroll listener toggles the edge shades, the layout
     * manager is a SmoothScrollingLLM, and a promo click schedules scrollPromoToStart.
     */
    private void initPromoBlock(View root) {
        promoRecyclerView = (RecyclerView) root.findViewById(R.id.tv_promo_block);
        promoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The left shade hides once item 0 is fully visible. The right shade is removed
                // once the last item is, for example position 4 with 5 groups.
                fadeLayoutLeft.setVisibility(promoLayoutManager.findFirstCompletelyVisibleItemPosition()
                        == 0 ? View.INVISIBLE : View.VISIBLE);
                fadeLayoutRight.setVisibility(promoLayoutManager.findLastCompletelyVisibleItemPosition()
                        == getPromoAdapter().getItemCount() - 1 ? View.GONE : View.VISIBLE);

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        promoLayoutManager = new SmoothScrollingLLM(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        promoRecyclerView.setLayoutManager(promoLayoutManager);
        TvChannelsAdapter adapter = new TvChannelsAdapter(this, getActivity());
        adapter.setClickListener(this::postPromoLoad);
        promoRecyclerView.setAdapter(adapter);
    }

    /**
     * Radio callback. It updates both flags and the footer texts, then reruns the Rx loads and
     * restarts the series loader so onCreateLoader picks the sort order for the new mode.
     * forceLoad makes the restarted loader query at once.
     */
    void onFilterChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.new_videos) {
            isNewVideos = true;
            isPopular = false;
            getMoviesAdapter().setFooterText(buildNewFilmsTitle(getString(R.string.home_filter_films)));
            getSeriesAdapter().setFooterText(buildNewFilmsTitle(getString(R.string.home_filter_serials)));
            getCartoonsAdapter().setFooterText(buildNewFilmsTitle(getString(R.string.home_filter_cartoons)));
        } else if (checkedId == R.id.popular_videos) {
            isNewVideos = false;
            isPopular = true;
            getMoviesAdapter().setFooterText(buildWatchAllTitle(getString(R.string.Films)));
            getSeriesAdapter().setFooterText(buildWatchAllTitle(getString(R.string.Serials)));
            getCartoonsAdapter().setFooterText(buildWatchAllTitle(getString(R.string.Cartoons)));
        }
        reloadMovies();
        reloadSeries();
        reloadRoadMovies();
        getLoaderManager().restartLoader(MOVIE_SERIES_LIST_LOADER, null, this).forceLoad();
    }

    /**
     * Fills one group with the package, its bought flag and the channels queried by the package's
     * server id. loadChannels has to finish reading before the cursor is closed on the next line.
     */
    private void fillPromoItem(TvChannelsAdapter.ChannelGroup item, Product optionInfo, boolean isSubscribed) {
        item.promo = optionInfo;
        item.bought = isSubscribed;

        final Cursor cursor = database.queryChannelsOfPackage(getActivity().getApplicationContext(), optionInfo.serverId);
        item.loadChannels(cursor);
        cursor.close();
    }

    /**
     * Series grid click. The last slot (limit − 1, or the adapter's last position when fewer items
     * loaded) acts as the watch-all footer and opens the series section for the current mode; with
     * limit 8, a click at position 7 opens it. Any other position sends content analytics and
     * opens that series.
     */
    private void onPromoItemClicked(final MovieItem movieItem, int position) {
        if (position == seriesLimit - 1 || (position == getSeriesAdapter().getItemCount() - 1)) {
            if (isNewVideos) {
                getMainActivity().openFragment(SerialsFragment.newInstance("Новинки"));
            } else if (isPopular) {
                getMainActivity().openFragment(SerialsFragment.newInstance("Популярные"));
            }
            sendPromoAnalytics(R.string.Serials);
        } else {
            // open series details
            sendContentAnalytics(movieItem.getId());
            router2.openSerieById((MainActivity) getActivity(), movieItem.getId());
        }
    }

    /**
     * A non-empty list shows the strip and replaces the adapter's groups. An empty list shows the
     * error view only once the DataLoader reports DONE. While sync is still running nothing
     * changes, so the progress bar stays visible until a channel broadcast reloads the packages.
     */
    void showPromoItems(List<TvChannelsAdapter.ChannelGroup> list) {
        if (!list.isEmpty()) {
            setPromoVisible(false);
            getPromoAdapter().setGroups(list);

        } else if (dataLoader.getLoadingState() == DataLoader.LoadingState.DONE) {
            fadeLayoutLeft.setVisibility(View.GONE);
            setPromoVisible(true);
        }
    }

    /**
     * Groups whose package has no channels are skipped; first inserts at index 0, otherwise the
     * group is appended.
     */
    private void addPromoItem(List<TvChannelsAdapter.ChannelGroup> itemList, Product optionInfo, boolean isSubscribed, boolean first) {
        final TvChannelsAdapter.ChannelGroup item = new TvChannelsAdapter.ChannelGroup();
        fillPromoItem(item, optionInfo, isSubscribed);
        if (!item.channels.isEmpty()) {
            if (first) {
                itemList.add(0, item);
            } else {
                itemList.add(item);
            }
        }
    }

    /**
     * The flag means there are no channels. true hides the strip and the right shade and shows the
     * error area; false does the reverse. The progress bar is hidden in both cases.
     */
    private void setPromoVisible(boolean noChannels) {
        promoRecyclerView.setVisibility(noChannels ? View.GONE : View.VISIBLE);
        homeTvLoadErrorView.setVisibility(noChannels ? View.VISIBLE : View.GONE);
        fadeLayoutRight.setVisibility(noChannels ? View.GONE : View.VISIBLE);
        loadingTvProgress.setVisibility(View.GONE);
    }

    /**
     * Footer text in new mode. Like buildWatchAllTitle, but it uses the new-films label and
     * appends the title as given, not lowercased.
     */
    private String buildNewFilmsTitle(String title) {
        return String.format(getString(R.string.watch_all_lastItem), getString(R.string.top_new_films).toLowerCase()) + " " + title;
    }

    /**
     * New mode asks for new movies; otherwise available movies are requested with the kinopR
     * argument. Both are capped at the given count.
     */
    private Observable<List<Movie2>> loadMovies(int movies) {
        return isNewVideos ? contentApi.observeNewMovies(movies) : contentApi.observeAvailableMovies("kinopR", movies);
    }

    /**
     * The event label is the movie's name from the local database, and no event is sent when the
     * id has no local row.
     */
    private void sendContentAnalytics(long movieId) {
        Movie2 movie = database.getMovie(QuadenexApp.getAppContext(), movieId);
        if (movie != null) {
            downloadManager.trackEventByResource(R.string.analytics_category_promo, R.string.analytics_event_promo_content, movie.getName());
        }
    }

    /**
     * Posting defers the scroll until the current click has been handled on the main thread.
     */
    private void postPromoLoad(View root) {
        new Handler().post(this::scrollPromoToStart);
    }

    /**
     * Same footer-or-item rule as onPromoItemClicked, checked against cartoonsLimit and the
     * cartoon adapter; the footer opens ContentFragment for the current mode.
     */
    final void onCartoonClicked(final MovieItem movieItem, int position) {

        if (position == cartoonsLimit - 1
                || position == getCartoonsAdapter().getItemCount() - 1) {
            if (isNewVideos) {
                getMainActivity().openFragment(ContentFragment.newInstance2("Новинки"));
            } else if (isPopular) {
                getMainActivity().openFragment(ContentFragment.newInstance2("Популярные"));
            }
            sendPromoAnalytics(R.string.Cartoons);
        } else {
            // open movie gallery
            sendContentAnalytics(movieItem.getId());
            router2.openMovie((MainActivity) getActivity(), movieItem.getId());
        }
    }

    /**
     * Failure path of the promo load. It reaches the same end state as an empty list after sync,
     * and the error is logged.
     */
    void onPromoError(Throwable ex) {
        fadeLayoutLeft.setVisibility(View.GONE);
        setPromoVisible(true);
        timber.log.Timber.e(ex, "Error while loading tv promo data ");
    }

    /**
     * Caps the list at cartoonsLimit. When fewer items arrived and they would leave one card alone
     * in the last row, that card is dropped: with 4 columns, limit 8 and 5 items, 5 % 4 == 1, so 4
     * are shown. A single item below the limit on a multi-column grid leaves the grid empty. The
     * height is recomputed afterwards.
     */
    void showCartoons(List result) {
        int cartoonsCount = result.size();
        if (cartoonsCount > 0) {
            int count = cartoonsLimit;
            if (cartoonsCount < cartoonsLimit && cartoonsCount % columnCount == 1) {
                count = cartoonsCount - 1;
            }
            getCartoonsAdapter().setMovies(toItems(result, count));
        } else {
            getCartoonsAdapter().setMovies(new ArrayList<MovieItem>());
        }
        updateCartoonsHeight();
    }

    /**
     * Factory that sets an empty arguments bundle.
     */
    public static HomeFragment newInstance() {
        HomeFragment result = new HomeFragment();
        result.setArguments(new Bundle());
        return result;
    }

    /**
     * Error fallback for getGenres: the cause is dropped and an empty list is emitted.
     */
    static List emptyList(Throwable ignored) {
        return new ArrayList();
    }

    /**
     * Feeds showCartoons through reloadSeries. New mode uses observeCartoonsAll with no limit,
     * popular mode uses observeGenreSorted with kinopR and the limit; showCartoons applies the cap
     * in both cases.
     */
    private Observable<List<Movie2>> loadSeries(int limit) {
        return isNewVideos ? contentApi.observeCartoonsAll() : contentApi.observeGenreSorted("kinopR", limit);
    }

    /**
     * Click handler of the search action view set up in onCreateOptionsMenu.
     */
    void openNavigation(View view) {
        router2.openSearch(getMainActivity());
    }

    /**
     * Road-movies click. The footer slot is checked against moviesLimit and opens the films
     * section with its fixed filter label in either mode; other positions open the movie.
     */
    final void onRoadMovieClicked(final MovieItem movieItem, int position) {

        if (position == moviesLimit - 1 || (position == getRoadMoviesAdapter().getItemCount() - 1)) {
            getMainActivity().openFragment(FilmsFragment.newInstanceWithFilter("Возьми в дорогу"));
            sendPromoAnalytics(R.string.road_movies);

        } else {
            // open movie gallery
            sendContentAnalytics(movieItem.getId());
            router2.openMovie((MainActivity) getActivity(), movieItem.getId());
        }
    }

   /**
    * Same lone-last-item trimming as showCartoons, against moviesLimit. updateRoadMoviesHeight
    * does nothing unless downloads are enabled.
    */
   void showRoadMovies(List result) {
        int moviesCount = result.size();
       if (moviesCount > 0) {
           int count = moviesLimit;
           if (moviesCount < moviesLimit && moviesCount % columnCount == 1) {
               count = moviesCount-1;
           }
           getRoadMoviesAdapter().setMovies(toItems(result, count));
       } else {
           getRoadMoviesAdapter().setMovies(new ArrayList<MovieItem>());
       }
        updateRoadMoviesHeight();
    }

    void openMenuSection(View view) {
        getMainActivity().openFragment(new ContentFragment());
    }

    /**
     * Movies click. The footer slot opens the films section for the current mode and sends the
     * films promo event; other positions open the movie.
     */
    final void onMovieClicked(final MovieItem movieItem, int position) {

        if (position == moviesLimit - 1 || (position == getMoviesAdapter().getItemCount() - 1)) {
            if (isNewVideos) {
                getMainActivity().openFragment(FilmsFragment.newInstanceWithFilter("Новинки"));
            } else if (isPopular) {
                getMainActivity().openFragment(FilmsFragment.newInstanceWithFilter("Популярные"));
            }
            sendPromoAnalytics(R.string.Films);
        } else {
            // open movie gallery
            sendContentAnalytics(movieItem.getId());
            router2.openMovie((MainActivity) getActivity(), movieItem.getId());
        }
    }

    /**
     * Same trimming and height update as showCartoons, applied to the movies grid.
     */
    void showMovies(List list) {
        int moviesCount = list.size();
        if (moviesCount > 0) {
            int count = moviesLimit;
            if (moviesCount < moviesLimit && moviesCount % columnCount == 1) {
                count = moviesCount-1;
            }
            getMoviesAdapter().setMovies(toItems(list, count));
        } else {
            getMoviesAdapter().setMovies(new ArrayList<MovieItem>());
        }
        updateMoviesHeight();
    }

    /**
     * Handlers for the section links wired in onCreateView; each opens its fragment through
     * MainActivity.
     */
    final void openFilms(View lt) {
        getMainActivity().openFragment(new FilmsFragment());
    }

    final void openSettings(View lt) {
        getMainActivity().openFragment(new SerialsFragment());
    }

    final void openCollections(View lt) {
        getMainActivity().openFragment(TvFragment.newInstance());
    }

    /**
     * When menuController allows it, sends a feedback report tagged with the TV-channel load
     * error, using an intent starter built for this fragment; otherwise shows a snackbar with the
     * send_message_error text.
     */
    final void onSendErrorMessageClicked(View view) {
        if (menuController.canShareMultiple()) {
            errorReporter.sendFeedback(new ErrorHandler().createScreen(ErrorType.TV_CHANNELS_LOAD_ERROR), HomeFragmentIntentStarter.create(this));
        } else {
            SnackbarHelper.make(getView(), getString(R.string.send_message_error), -1).show();
        }
    }

    /**
     * Leaves the call to menuController.
     */
    final void onMakeCallClicked(View view) {
        menuController.callCallCenter();
    }

    /**
     * ContentAdapter.Listener hook. It loads EPG entries for a genre on the io scheduler and
     * delivers them on the main thread. onErrorReturn turns any upstream error into an empty list,
     * so subscribers get no onError.
     */
    @Override
    public Observable<List<Epg>> getGenres(long genreId) {
        return genreRepository.load(genreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(HomeFragment::emptyList);
    }

    /**
     * Drops uses of loader data: the promo strip goes through the empty-list path and the series
     * grid is emptied. The cartoon loader falls through to default.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        timber.log.Timber.d("onLoaderReset");
        switch (loader.getId()) {
            case MOVIE_PACKAGE_LOADER_ID:
                showPromoItems(new ArrayList());
                break;
            case MOVIE_SERIES_LIST_LOADER: {
                getSeriesAdapter().setMovies(new ArrayList<MovieItem>());
                updateSeriesHeight();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Dispatches cursor results. Packages go to the async promo build, while series and cartoon
     * rows get the same trimming as the Rx lists and are read straight from the cursor. The model
     * built from the first row only tells loadItemsFromCursor which row type to parse.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case MOVIE_PACKAGE_LOADER_ID:
                loadPromoBlock(data);
                break;
            case MOVIE_SERIES_LIST_LOADER:
                timber.log.Timber.d("Test3012 onLoadFinished!");
                // moveToFirst both detects an empty result and positions the cursor for
                // loadItemsFromCursor, which reads from the current row.
                if (data.moveToFirst()) {
                    int count = seriesLimit;
                    if (data.getCount() < seriesLimit && data.getCount() % columnCount == 1) {
                        count = data.getCount()-1;
                    }
                    getSeriesAdapter().setMovies(loadItemsFromCursor(data, MovieDetails.fromCursorBasic(data), count, false));
                } else {
                    getSeriesAdapter().setMovies(new ArrayList<MovieItem>());
                }
                updateSeriesHeight();
                break;
            case MOVIE_ANIMATION_GENRE_LOADER:
                if (data.moveToFirst()) {
                    int count = cartoonsLimit;
                    if (data.getCount() < cartoonsLimit && data.getCount() % columnCount == 1) {
                        count = data.getCount() -1;
                    }
                    getCartoonsAdapter().setMovies(loadItemsFromCursor(data, Movie2.fromCursor(data), count, true));
                } else {
                    getCartoonsAdapter().setMovies(new ArrayList<MovieItem>());
                }
                updateCartoonsHeight();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the CursorLoader for each id; an unknown id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        Uri contentUri;
        String selection;
        String[] selectionArgs;
        String sortField;
        switch (id) {
            case MOVIE_SERIES_LIST_LOADER: {
                timber.log.Timber.d("Test3012 onLoadStarted!");
                contentUri = SerieUri.uri;
                selection = null;
                selectionArgs = null;
                // Series sort: newest year first in new mode, kinopR descending in popular mode,
                // and the provider's default order if neither flag is set.
                sortField = isNewVideos ? "year desc" : isPopular ? "kinopR desc" : null;
                loader = new CursorLoader(
                        getActivity().getApplicationContext(),
                        contentUri,
                        null,
                        selection,
                        selectionArgs,
                        sortField);
                break;
            }
            case MOVIE_ANIMATION_GENRE_LOADER: {
                contentUri = MovieUri.uri;
                // Cartoons are visible movies linked through movie_to_genre to the genre whose
                // title equals the literal below, and whose sDate–eDate window contains now.
                // strftime('%s','now') gives seconds, so it is multiplied by 1000 to compare with
                // the millisecond columns.
                selection = "server_id in (select mg.movie_server_id from movie_to_genre mg "
                        + " where mg.genre_server_id in ( select server_id from movie_genre where title = 'Мультфильмы')) " +
                        "and is_unvisible = 0 " +
                        " and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ";

                selectionArgs = null;
                // New mode sorts by newDays descending, popular mode by kinopR descending.
                sortField = isNewVideos ? "newDays desc" : isPopular ? "kinopR desc" : null;
                loader = new CursorLoader(
                        getActivity().getApplicationContext(),
                        contentUri,
                        null,
                        selection,
                        selectionArgs,
                        sortField);
                break;
            }
            case MOVIE_PACKAGE_LOADER_ID: {
                // Only rows of type CHANNELPACKAGE, ordered by sort_order; fetchPromoItems keeps
                // that order when it appends.
                contentUri = ServiceTerminalUri.uri;
                selection = "type= ?";
                selectionArgs = new String[]{"CHANNELPACKAGE"};
                sortField = "sort_order";
                loader = new CursorLoader(
                        getActivity(),
                        contentUri,
                        null,
                        selection,
                        selectionArgs,
                        sortField
                );
                break;
            }
            default:
                break;
        }
        return loader;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.app_name);
    }

    /**
     * Per-view cache of lookups, filled lazily by the list and loading-view getters below.
     */
    private class ViewCache {
        RecyclerView moviesList;
        RecyclerView seriesList;
        RecyclerView roadMoviesList;
        RecyclerView cartoonsList;
        RecyclerView promoList;
        View moviesLoadingView;
        View seriesLoadingView;
        View cartoonsLoadingView;
    }

    /**
     * Installs a grid with the given column count. Its layout manager reports no vertical
     * scrolling, so the outer ScrollView does all scrolling and the update height methods size the
     * list. titleListItem is the caller-built label, the same kind of text onFilterChanged later
     * sets through setFooterText.
     */
    protected void setupGrid(View root, int id, int columnCount, MovieAdapter.OnMovieClickListener callback, String titleListItem) {
        RecyclerView recyclerView = (RecyclerView) root.findViewById(id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), columnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        MovieAdapter adapter = new MovieAdapter(getActivity().getApplicationContext(), callback, titleListItem);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getTitleResId() {
        return R.string.analytics_home_screen;
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.HOME;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    /**
     * Shows each block's loading area unless ViewUtils reports that block as empty; the cartoon
     * area follows the movies flag.
     */
    public void updateLoadingViews() {
        getMoviesLoadingView().setVisibility(ViewUtils.isNoMoviesBlock() ? View.GONE : View.VISIBLE);
        getSeriesLoadingView().setVisibility(ViewUtils.isNoSeriesBlock() ? View.GONE : View.VISIBLE);
        getCartoonsLoadingView().setVisibility(!ViewUtils.isNoMoviesBlock() ? View.VISIBLE : View.GONE);
    }

    /**
     * Each view is looked up once per view hierarchy through getView, so these getters need the
     * view to exist and viewCache to be non-null.
     */
    public RecyclerView getRoadMoviesList() {
        if (viewCache.roadMoviesList == null) {
            viewCache.roadMoviesList = (RecyclerView) getView().findViewById(R.id.list_road_movies);
        }
        return viewCache.roadMoviesList;
    }

    public RecyclerView getMoviesList() {
        if (viewCache.moviesList == null) {
            viewCache.moviesList = (RecyclerView) getView().findViewById(R.id.list_movies);
        }
        return viewCache.moviesList;
    }

    public RecyclerView getSeriesList() {
        if (viewCache.seriesList == null) {
            viewCache.seriesList = (RecyclerView) getView().findViewById(R.id.list_series);
        }
        return viewCache.seriesList;
    }

    public RecyclerView getCartoonsList() {
        if(viewCache.cartoonsList == null) {
            viewCache.cartoonsList = (RecyclerView) getView().findViewById(R.id.list_cartoons);
        }
        return viewCache.cartoonsList;
    }

    public RecyclerView getPromoList() {
        if (viewCache.promoList == null) {
            viewCache.promoList = (RecyclerView) getView().findViewById(R.id.tv_promo_block);
        }
        return viewCache.promoList;
    }

    public View getMoviesLoadingView() {
        if (viewCache.moviesLoadingView == null) {
            viewCache.moviesLoadingView = getView().findViewById(R.id.lt_films);
        }
        return viewCache.moviesLoadingView;
    }

    public View getSeriesLoadingView() {
        if (viewCache.seriesLoadingView == null) {
            viewCache.seriesLoadingView = getView().findViewById(R.id.lt_series);
        }
        return viewCache.seriesLoadingView;
    }

    public View getCartoonsLoadingView() {
        if (viewCache.cartoonsLoadingView == null) {
            viewCache.cartoonsLoadingView = getView().findViewById(R.id.lt_cartoons);
        }
        return viewCache.cartoonsLoadingView;
    }

    /**
     * The cast holds once initPromoBlock has installed the TvChannelsAdapter.
     */
    public TvChannelsAdapter getPromoAdapter() {
        return (TvChannelsAdapter) getPromoList().getAdapter();
    }

    /**
     * Subscribes to the current mode's movie query. Results reach showMovies on the main thread;
     * errors are only printed, and the grid keeps its previous items.
     */
    public void reloadMovies() {
        Subscription moviesSubscription = loadMovies(moviesLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMovies, Throwable::printStackTrace);
        subscriptions.add(moviesSubscription);
    }

    /**
     * The series loader starts here, after the view exists, and forceLoad makes it query at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(MOVIE_SERIES_LIST_LOADER, null, this).forceLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);

    }

    /**
     * The search action view gets a click handler only on TV devices in landscape.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        final MenuItem customSearchItem = menu.findItem(R.id.custom_search_item);
        if (customSearchItem != null && !DeviceInfo.isPortrait(getActivity()) && isTv()) {
            View actionView = customSearchItem.getActionView();
            View surfaceView = actionView.findViewById(R.id.surface_view);
            surfaceView.setOnClickListener(this::openNavigation);
        }
    }

    /**
     * columnCount is set before the limits, initLoaders and setupGrid, because all of them depend
     * on it. A new ViewCache drops lookups from any earlier view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        viewCache = new ViewCache();

        makeCallLoadErrorView.setOnClickListener(this::onMakeCallClicked);
        btnSendErrorMessage.setOnClickListener(this::onSendErrorMessageClicked);


        RadioGroup newOrPopular = (RadioGroup) view.findViewById(R.id.rg_type_videos);

        fadeLayout = view.findViewById(R.id.fade_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // The last child is the content whose bottom edge onScrollChanged compares against the
        // viewport.
        scrollContent = scrollView.getChildAt(scrollView.getChildCount() -1);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        newOrPopular.setOnCheckedChangeListener(this::onFilterChanged);

        setHasOptionsMenu(true);

        initPromoBlock(view);

        columnCount = LayoutSizes.getGridItemsCount((Context) getActivity());

        moviesLimit = getResources().getInteger(R.integer.count_list_films) * columnCount;
        seriesLimit = getResources().getInteger(R.integer.count_list_films) * columnCount;
        cartoonsLimit = getResources().getInteger(R.integer.count_list_films) * columnCount;

        initLoaders();

        // The road-movies grid exists only when downloads are enabled; otherwise its section is
        // hidden and never gets an adapter.
        if (remoteConfig.isDownloadAvailable()) {
            setupGrid(view, R.id.list_road_movies, columnCount, createRoadMoviesCallbacks(), String.format(getString(R.string.watch_all_lastItem), getString(R.string.road_movies).toLowerCase()));
        } else {
            View loadingView = view.findViewById(R.id.lt_road_movies);
            loadingView.setVisibility(View.GONE);
        }
        setupGrid(view, R.id.list_movies, columnCount, createMoviesCallbacks(), buildNewFilmsTitle(getString(R.string.home_filter_films)));
        setupGrid(view, R.id.list_series, columnCount, createSeriesCallbacks(), buildNewFilmsTitle(getString(R.string.home_filter_serials)));
        setupGrid(view, R.id.list_cartoons, columnCount, createCartoonsCallbacks(), buildNewFilmsTitle(getString(R.string.home_filter_cartoons)));

        // Sync broadcasts handled by loadingReceiver. Registration goes through the activity, so
        // onDestroyView must undo it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_MOVIES_LOADED");
        filter.addAction("BROADCAST_SERIES_LOADED");
        filter.addAction("BROADCAST_CHANNELS_LOADED");
        filter.addAction("LOADING_DATA_STARTED");
        filter.addAction("LOADING_DATA_FINISHED");
        filter.addAction("LOADING_DATA_NO_MOVIES");
        filter.addAction("LOADING_DATA_NO_SERIES");

        getActivity().registerReceiver(loadingReceiver, filter);

        view.findViewById(R.id.lb_tv).setOnClickListener(this::openCollections);
        view.findViewById(R.id.lb_series).setOnClickListener(this::openSettings);
        view.findViewById(R.id.lb_films).setOnClickListener(this::openFilms);
        view.findViewById(R.id.lb_cartoons).setOnClickListener(this::openMenuSection);

        return view;
    }

    /**
     * Tears down in reverse of onCreateView: first the receiver, then the scroll listener, then
     * the loaders and the view cache.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(loadingReceiver);
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        releaseLoaders();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * bottomGap is how far the content extends below the viewport. With content bottom 2000,
     * viewport 800 and scrollY 1195 it is 5, under 10, so the bottom fade hides. The fade is left
     * as it is while an AutoScrolledRelativeLayout is auto-scrolling.
     */
    @Override
    public void onScrollChanged() {
        int bottomGap = (scrollContent.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
        if(!AutoScrolledRelativeLayout.autoScrolling) {
            fadeLayout.setVisibility(bottomGap < 10 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Runs after onCreateView. It sizes every grid for its current item count, swaps in the banner
     * child fragment and starts the Rx loads.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateLoadingViews();
        updateRoadMoviesHeight();
        updateMoviesHeight();
        updateSeriesHeight();
        updateCartoonsHeight();

        replaceChildFragment(BannerFragment.newInstance("IPAD_MAIN_H"), R.id.banner_container);
        reloadMovies();
        reloadSeries();
        reloadRoadMovies();
    }

    /**
     * Road movies come from observeNewAvailable, capped at moviesLimit, and are loaded only when
     * downloads are enabled.
     */
    public void reloadRoadMovies() {
        if (remoteConfig.isDownloadAvailable()) {
            Subscription downloadMoviesSubscription = contentApi.observeNewAvailable(moviesLimit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showRoadMovies, Throwable::printStackTrace);
            subscriptions.add(downloadMoviesSubscription);
        }
    }

    /**
     * Fills the cartoons grid from loadSeries, capped by cartoonsLimit. This and the cartoon
     * cursor loader write into the same adapter, so whichever finishes last is what the grid
     * shows.
     */
    public void reloadSeries() {
        Subscription serialsSubscription = loadSeries(cartoonsLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCartoons, Throwable::printStackTrace);
        subscriptions.add(serialsSubscription);
    }

    /**
     * Reacts to sync broadcasts. Movie data reruns the three Rx loads, series and channel data
     * restart their loaders, loading start refreshes the loading areas, and each no-data action
     * hides one area. LOADING_DATA_FINISHED and unknown actions are ignored.
     */
    private BroadcastReceiver loadingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "BROADCAST_MOVIES_LOADED":
                    reloadMovies();
                    reloadSeries();
                    reloadRoadMovies();
                    break;
                case "BROADCAST_SERIES_LOADED":
                    getLoaderManager().restartLoader(MOVIE_SERIES_LIST_LOADER, null, HomeFragment.this).forceLoad();
                    break;
                case "BROADCAST_CHANNELS_LOADED":
                    getLoaderManager().restartLoader(MOVIE_PACKAGE_LOADER_ID, null, HomeFragment.this).forceLoad();
                    break;
                case "LOADING_DATA_STARTED":
                    updateLoadingViews();
                    break;
                case "LOADING_DATA_NO_MOVIES":
                    getMoviesLoadingView().setVisibility(View.GONE);
                    break;
                case "LOADING_DATA_NO_SERIES":
                    getSeriesLoadingView().setVisibility(View.GONE);
                    break;
                case "LOADING_DATA_FINISHED":
                default:
                    break;
            }

        }
    };
    }
