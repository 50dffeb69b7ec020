/*
 * Routes navigation requests from the main screen to movie, series, TV guide card and search
 * fragments. Movie and series requests first go through navigateWhenLoaded, which compares the
 * content's age bundle with the configured age-limit and access-level bundles. Depending on that
 * comparison it shows access denied, shows a PIN dialog carrying a deep-link event and arguments,
 * or runs the opening action directly. TV guide requests check accessChecker's region flag and
 * network state before opening an EpgFragment, and report success as a boolean. The four
 * collaborators are shared by all instance methods and are set only by the four-argument
 * constructor.
 */
package com.taltaria.quadenex.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.Genre;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieDetails;
import com.taltaria.quadenex.database.model.Subject;
import com.taltaria.quadenex.fragments.EpgFragment;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.fragments.SerieDetailsFragment;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.search.result.view.SearchResultFragment;
import com.tordaria.zabava.ui.search.suggest.view.SearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.NoSuchElementException;

public class EpgNavigator {
    private QuadenexQueries database;
    private DialogHelper router;
    /**
     * Used only through isNetworkConfigOutOfRussia(), which sends the user to region selection
     * instead of the requested screen.
     */
    private PreferenceStorage accessChecker;
    private AnalyticsTracker analytics;

    /**
     * Leaves all four dependencies null, so any method that reaches the database, dialogs, region
     * check or analytics needs the four-argument constructor.
     */
    public EpgNavigator() {

    }

    public EpgNavigator(QuadenexQueries database,
                       DialogHelper router,
                       PreferenceStorage accessChecker,
                       AnalyticsTracker analytics) {
        this.database = database;
        this.router = router;
        this.accessChecker = accessChecker;
        this.analytics = analytics;
    }

    /**
     * Looks up three bundles by serverId. Access is denied only when all three are found and the
     * requested bundle's sort exceeds that of the one matched by getAgeLimitServerId(). Above the access level's sort
     * the PIN dialog is shown, and it opens deepEventName with deepLinkArgs after the right PIN. Every other path runs
     * action on the calling thread.
     */
    private void navigateWhenLoaded(Activity activity, long id, Runnable action, String deepEventName, Bundle deepLinkArgs) {
        // Bundles are re-read on every call, so the check always uses the current age-limit and
        // access-level settings.
        ArrayList<Subject> allBundles = database.getAllBundles(activity);

        Subject needed = null;
        Subject smallest = null;
        Subject biggest = null;

        long serverId;
        serverId = QuadenexApp.getSettings().getAccessLevelServerId();
        long longestid = QuadenexApp.getSettings().getAgeLimitServerId();

        // Plain equality on serverId; if several bundles share an id, the last one in the list
        // wins for each role.
        for (Subject bundle : allBundles) {
            if (bundle.serverId == id) {
                needed = bundle;
            }
            if (bundle.serverId == longestid) {
                biggest = bundle;
            }
            if (bundle.serverId == serverId) {
                smallest = bundle;
            }

        }

        if (needed == null) {
            action.run();
        } else {

            if (biggest == null) {
                action.run();
            } else {
                if (smallest == null) {
                    action.run();
                } else {

                    // The age-limit bundle is the hard ceiling: with needed.sort 5 and
                    // biggest.sort 3 the user only gets the access-denied dialog, posted to the UI
                    // thread.
                    if (needed.sort > biggest.sort) {
                        activity.runOnUiThread(() -> refreshActivity(activity));
                    } else {

                        // Above the access level the PIN is asked first; the dialog then opens the card.
                        if (needed.sort > smallest.sort) {
                            // Example: needed.sort 2 with smallest.sort 1 lands here, and both
                            // bundles go to the dialog so it can compare the entered PIN against
                            // this case.
                            router.showMessageDialogWithOptions((DataLoadingActivity) activity, activity.getString(R.string.EnterPin), null, null, false, deepEventName, deepLinkArgs, needed, smallest);
                        } else {
                            action.run();
                        }
                    }
                }
            }
        }

    }

    /**
     * Unlike navigateWhenLoaded, a missing match for the age-limit or access-level id does not skip the sort check.
     * Those references fall back to the bundle with the largest serverId.
     */
    public void openChannelEpg(DataLoadingActivity activity, long id, Runnable action, String deepEventName, Bundle deepLinkArgs) {

        // Collections.max throws NoSuchElementException on an empty bundle list; the catch below
        // turns that into an unchecked run of action.
        try {
            ArrayList<Subject> allBundles = database.getAllBundles(activity);

            Subject needed = null;
            Subject smallest = null;
            Subject biggest = null;

            long serverId;
            serverId = QuadenexApp.getSettings().getAccessLevelServerId();
            long longestid = QuadenexApp.getSettings().getAgeLimitServerId();

            // Обе ссылки изначально указывают на пакет с наибольшим serverId
            smallest = Collections.max(allBundles, EpgNavigator::compareChannels);
            biggest = smallest;

            for (Subject bundle : allBundles)
            {
                if (bundle.serverId == id) {
                    needed = bundle;
                }
                if (bundle.serverId == longestid) {
                    biggest = bundle;
                }
                if (bundle.serverId == serverId) {
                    smallest = bundle;
                }

            }

            if (needed == null) {
                action.run();
            } else {

                if (biggest != null && needed.sort > biggest.sort) {
                    // Posted to the UI thread so the dialog is shown there even if this method is
                    // called from a background thread.
                    activity.runOnUiThread(() -> refreshChannelActivity(activity));
                } else {

                    // smallest is always set here, because it was seeded from the non-empty list.
                    // Above the access level the PIN is asked first; the dialog then confirms the card.
                    if (needed.sort > smallest.sort) {
                        router.showMessageDialogWithOptions(activity, activity.getString(R.string.EnterPin), null, null, false, deepEventName, deepLinkArgs, needed, smallest);
                    } else {
                        action.run();
                    }
                }
            }
        }  catch (NoSuchElementException ex) {
            // Reached only when there are no bundles at all, so there is nothing to compare
            // against and the content opens directly.
            action.run();
        }



    }

    static void refreshChannelActivity(DataLoadingActivity activity) {
        DialogHelper.showAccessDenied(activity);
    }

    private static void refreshActivity(Activity activity) {
        DialogHelper.showAccessDenied(activity);
    }


    private void trackSearchNavigation(MainActivity activity, int titleId) {
        String name = titleId == -1 ? null : activity.getString(titleId);
        // A titleId of -1 means the current screen has no title resource, so the event is sent
        // with a null label.
        analytics.trackEventByResource(R.string.analytics_category_navigation, R.string.analytics_event_navigation_search, name);
    }

    public void openSearch(MainActivity activity) {

        activity.openFragment(SearchFragment.newInstance());
    }

    public void openContent(MainActivity activity, long id) {

        openContentById(activity, id, false);
    }

    public void openMovie(MainActivity activity, long id) {
        openContentById(activity, id, false);
    }


    public void openContentById(MainActivity activity, long id, boolean isCartoon) {
        // Nothing happens when ScreenUtils.canPlay refuses the id; no toast or dialog is shown on
        // that path.
        if (ScreenUtils.canPlay(activity, id)) {

            // A movie that belongs to a bundle is opened through that bundle's series record, and
            // the series' age level is what gets checked.
            Genre genre = database.getBundleForMovie(activity, id);

            if (genre != null) {
                MovieDetails serie = database.getSerieForBundle(activity, genre.getServerId());

                if (serie == null) {
                    Toast.makeText(activity, R.string.FilmNotFound, Toast.LENGTH_SHORT).show();
                } else {
                    openMovieWithBundle(activity, serie.getAgeLevel(), id, genre.getServerId(), isCartoon);
                }
            } else {
                Movie2 movie = database.getMovie(activity, id);

                if (movie == null) {
                    Toast.makeText(activity, R.string.FilmNotFound, Toast.LENGTH_SHORT).show();
                } else {
                    // On this path the cartoon flag is derived from the movie's display genres
                    // containing the substring shown, not from the isCartoon argument.
                    boolean isCartoon1 = movie.getDisplayGenres().contains("ульт");
                    openMovie(activity, movie.getAgeLevel(), id, isCartoon1);
                }
            }

        }
    }

    private void openMovieWithBundle(MainActivity activity, long subjectId, final long movieServerId,
                                     final long bundleServerId, final boolean isCartoon) {
        // These arguments travel with the PIN dialog so that, after a correct PIN, the
        // "TYPE_GO_TO_MOVIE_WITH_BUNDLE" event can reopen the same card.
        Bundle args = new Bundle();
        args.putLong("KEY_MOVIE_SERVER_ID", movieServerId);
        args.putLong("KEY_BUNDLE_SERVER_ID", bundleServerId);

        Runnable startLoad = () -> showMovieFragment(activity, movieServerId, bundleServerId,
                isCartoon);
        navigateWhenLoaded(activity, subjectId, startLoad, "TYPE_GO_TO_MOVIE_WITH_BUNDLE", args);
    }

    public void openChannel(MainActivity activity, Channel2 channel) {

        openChannelScreen(activity, channel, false);
    }

    public boolean openEpgByIds(MainActivity activity, long cid, long eid) {
        // The programme is fetched by eid and the channel by cid; both are passed on unchecked,
        // and openTvCardScreen decides what a null means.
        Epg epg = database.getChannelById(activity, eid);
        Channel2 channel = database.getChannelByBcid(activity, cid);

        // Returns true only when the EpgFragment was actually opened.
        return openTvCardScreen(activity, channel, epg);
    }

    public boolean openEpgAtTime(MainActivity activity, long cid, long eid, Date epgDate) {

        return openEpgAtTimeWithFlag(activity, cid, eid, epgDate, false);
    }

    public boolean openEpgAtTimeWithFlag(MainActivity activity, long cid, long eid, Date epgDate, boolean isOpenFullscreen) {
        Epg epg = database.getChannelById(activity, eid);
        Channel2 channel = database.getChannelByBcid(activity, cid);

        return openTvCardAtTime(activity, channel, epg, epgDate, isOpenFullscreen);
    }

    public boolean openEpgOnChannel(MainActivity activity, Channel2 channel, Epg epg, Date time) {

        return openTvCardAtTime(activity, channel, epg, time, false);
    }

    public void openSerieById(MainActivity activity, long id) {
        MovieDetails movie = database.getSerieById(activity, id);

        if (movie != null) {
            openSerie(activity, movie.getAgeLevel(), id);
        }
    }

    public void openSearchFragment(MainActivity activity, String query) {
        
        activity.openFragment(SearchFragment.newInstance(query));
    }

    public void openSearchResults(MainActivity activity, String query) {
        if(accessChecker.isNetworkConfigOutOfRussia()) {
            activity.openRegionSelection();
        } else {
            // The search is logged under the title of the fragment currently on screen, before the
            // results fragment replaces it.
            trackSearchNavigation(activity, activity.getCurrentFragment().getTitleResId());

            activity.openFragment(SearchResultFragment.newInstance(query));
        }
    }

    private void openMovie(MainActivity activity, long subjectId, long id, boolean isCartoon) {
        Bundle args = new Bundle();
        args.putLong("KEY_MOVIE_SERVER_ID", id);
        args.putBoolean("KEY_IS_CARTOON", isCartoon);

        Runnable startLoad = () -> showMovieListFragment(activity, id, isCartoon);
        navigateWhenLoaded(activity, subjectId, startLoad, "GO_TO_MOVIE", args);
    }

    private void openSerie(MainActivity activity, long subjectId, long id) {
        Bundle args = new Bundle();
        args.putLong("KEY_SERIE_SERVER_ID", id);

        Runnable startLoad = () -> showSerieFragment(activity, id);
        navigateWhenLoaded(activity, subjectId, startLoad, "GO_TO_SERIE", args);
    }

    static void showMovieFragment(MainActivity activity, long movieId, long bundleId, boolean isCartoon) {
        activity.openFragment(SerieDetailsFragment.newInstance(movieId, bundleId, isCartoon));

    }

    static void showMovieListFragment(MainActivity activity, long movieId, boolean isCartoon) {
        activity.openFragment(MovieInfoFragment.newInstance(movieId, isCartoon));
    }

    static void showSerieFragment(MainActivity activity, long serieId) {
        activity.openFragment(SerieDetailsFragment.newSerieInstance(serieId));
    }

    private boolean openTvCardScreen(MainActivity activity, Channel2 channel2, Epg epg) {
        boolean channelOpen = false;

        // Order matters: the region check wins over everything, then a missing programme is only
        // logged, and only then is the network checked.
        if(accessChecker.isNetworkConfigOutOfRussia()) {
            activity.openRegionSelection();
        } else if (epg == null) {
            timber.log.Timber.w("Cant proceed to tvCardScreen: channel is %s and epg is %s", channel2, epg);
        } else if (NetworkUtils.isOnline()) {
            EpgFragment epgFragment = EpgFragment.newInstance(channel2, epg, epg.getStartDate());
            activity.openFragment(epgFragment);
            channelOpen = true;
        } else {
            router.showNoConnectionDialog(activity);

        }

        return channelOpen;
    }

    private boolean openTvCardAtTime(MainActivity activity, Channel2 channel2, Epg epg, Date time, boolean isOpenFullscreen) {
        boolean epgOpen = false;

        if(accessChecker.isNetworkConfigOutOfRussia()) {
            activity.openRegionSelection();
        } else {
            // Если передали нулевую программу
            if (epg == null || channel2 == null) {
                timber.log.Timber.w("Cant proceed to tvCardScreen: channel is %s and epg is %s", channel2, epg);
            } else {
                if (NetworkUtils.isOnline()) {
                    Bundle args = new Bundle();

                    // Only a programme that has already started gets the fullscreen argument; one
                    // starting an hour from now opens without it.
                    if (epg.getStartDate().getTime() <= System.currentTimeMillis()) {
                        args.putBoolean("arg_open_fullscreen", true);
                    }

                    // With no explicit time the card is positioned at the programme's own start.
                    EpgFragment epgFragment = EpgFragment.newInstance(channel2, epg, time == null ? epg.getStartDate() : time, args);
                    // Opened with a tag taken from the new fragment, unlike openTvCardScreen,
                    // which uses plain openFragment.
                    activity.openFragmentWithTag(epgFragment, epgFragment.getTag());
                    epgOpen = true;
                } else {
                    router.showNoConnectionDialog(activity);

                }
            }
        }

        return epgOpen;
    }

    public void openChannelScreen(MainActivity activity, Channel2 channel, boolean isOpenFullscreen) {

        // Unlike the card methods, the network is checked before the region flag, so offline users
        // see the no-connection dialog even when region selection would apply.
        if (NetworkUtils.isOnline()) {
            if(accessChecker.isNetworkConfigOutOfRussia()) {
                activity.openRegionSelection();
            } else {
                // No programme is passed; the card is positioned at the current moment.
                EpgFragment epgFragment = EpgFragment.newInstance(channel, null, new Date());
                activity.openFragmentWithTag(epgFragment, epgFragment.getTag());
            }
        } else {
            router.showNoConnectionDialog(activity);

        }

    }

    private static int compareChannels(Subject lhs, Subject rhs) {
        // Explicit comparison returns -1, 0 or 1 and avoids the overflow that subtracting two
        // longs and casting to int could cause; Collections.max uses it to find the highest
        // serverId.
        return lhs.serverId < rhs.serverId ? -1 : lhs.serverId == rhs.serverId ? 0 : 1;
    }
}
