/*
 * Reads the app's local catalogue of movies, series, bundles, channels, packages and purchases
 * through the ContentResolver. Each public method builds a selection against one contract URI.
 * Values go in either as ? placeholders bound from a String array or written straight into the SQL
 * text. Some methods return the Cursor for the caller to read and close; the rest walk it, map
 * each row with the model's fromCursor, close it and return objects, ids or null. Private helpers
 * feed public ones: channel package ids feed getPackageForChannel, and findBundle fills the four
 * asset slots in getMovieDetails. The only write is markPurchasesActive.
 */
package com.taltaria.quadenex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.contract.AccessLevelsUri;
import com.taltaria.quadenex.database.contract.AssetUri;
import com.taltaria.quadenex.database.contract.AssetsUri;
import com.taltaria.quadenex.database.contract.BundleUri;
import com.taltaria.quadenex.database.contract.ChannelUri;
import com.taltaria.quadenex.database.contract.EpgUri;
import com.taltaria.quadenex.database.contract.ExecutedInappUri;
import com.taltaria.quadenex.database.contract.MovieGenreUri;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.contract.PurchaseUri;
import com.taltaria.quadenex.database.contract.SearchResultUri;
import com.taltaria.quadenex.database.contract.SerieGenreUri;
import com.taltaria.quadenex.database.contract.SerieUri;
import com.taltaria.quadenex.database.contract.ServiceTerminalUri;
import com.taltaria.quadenex.database.contract.ServiceUri;
import com.taltaria.quadenex.database.uri.join.BundleToSerieUri;
import com.taltaria.quadenex.database.uri.join.MovieToBundleUri;
import com.taltaria.quadenex.database.uri.join.MovieToPackageUri;
import com.taltaria.quadenex.database.model.Asset2;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.Genre;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieAssets;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.database.model.Purchase2;
import com.taltaria.quadenex.database.model.SearchResult;
import com.taltaria.quadenex.database.model.MovieDetails;
import com.taltaria.quadenex.database.model.StateEntry;
import com.taltaria.quadenex.database.model.Subject;
import com.taltaria.quadenex.database.model.Subscription;
import com.taltaria.quadenex.util.FormatUtils;
import com.taltaria.quadenex.util.DatabaseQueries;
import com.taltaria.quadenex.util.StreamUrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the singleton reference; each query takes its Context from the argument
 * or from QuadenexApp.getInstance().
 */
public class QuadenexQueries {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, not a partly published one.
     */
    private static volatile QuadenexQueries instance;

    /**
     * Private so the only way to obtain an instance is getInstance.
     */
    private QuadenexQueries() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static QuadenexQueries getInstance() {
        if (instance == null) {
            synchronized (QuadenexQueries.class) {
                if (instance == null) {
                    instance = new QuadenexQueries();
                }
            }
        }
        return instance;
    }

    /**
     * The orderBy argument is passed in the selection position and sortOrder as its selection
     * arguments, so no sort is applied. Each row becomes a Subscription stored as a Product;
     * getAllItems passes null for both and gets every row.
     */
    private ArrayList<Product> queryContentList(Context context, String orderBy, String[] sortOrder) {
        ArrayList<Product> result = new ArrayList<Product>();
        Cursor cursor = context.getContentResolver().query(
                ServiceUri.uri,
                null,
                orderBy,
                sortOrder,
                null);

        // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs and
        // an empty list is returned.
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result.add(Subscription.fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * Same pattern as queryContentList but on ServiceTerminalUri, and every element is a
     * ProductOption, which the cast in getPackageForChannel depends on.
     */
    private ArrayList<Product> queryUnitList(Context context, String orderBy, String[] sortOrder) {
        ArrayList<Product> result = new ArrayList<Product>();
        Cursor cursor = context.getContentResolver().query(
                ServiceTerminalUri.uri,
                null,
                orderBy,
                sortOrder,
                null);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result.add(ProductOption.fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * Reads the channel-to-package join, where chl and ctp are the table aliases behind
     * channelToPackageUri. Rows come back ordered by package server id, then channel number. A
     * null cursor yields an empty list.
     */
    private List<Long> getPackageIdsForChannel(long channelId) {
        List<Long> packageIds = new ArrayList<Long>();

        String[] projection = new String[]{
                "chl.bcid",
                "ctp.package_server_id"
        };

        // channelId is a long, so the concatenated text can only hold digits and a leading minus
        // sign.
        String selection = "chl.bcid=" + channelId;

        Cursor cursor = QuadenexApp.getInstance().getContentResolver().query(ChannelUri.channelToPackageUri,
                projection, selection, null, "ctp.package_server_id, chl.num");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The column is looked up by its bare name package_server_id, the name SQLite
                // reports for the aliased ctp column in the result.
                packageIds.add(cursor.getLong(cursor.getColumnIndex("package_server_id")));
            }
            cursor.close();
        }
        return packageIds;
    }

    /**
     * Caller owns the returned cursor; findBundle is the only user and closes it.
     */
    private Cursor queryBundleByServerId(Context context, long bundleId) {
        return context.getContentResolver().query(
                AssetUri.uri,
                null,
                "server_id = ?",
                new String[]{String.valueOf(bundleId)},
                null);
    }

    /**
     * Returns the first asset row with the given server id as an Asset2, or null when none
     * matches, because moveToFirst on an empty cursor leaves it after the last row.
     */
    private Asset2 findBundle(Context context, long bundleId) {
        Cursor cursor = queryBundleByServerId(context, bundleId);
        cursor.moveToFirst();
        Asset2 bundle = null;
        if (!cursor.isAfterLast()) {
            bundle = Asset2.fromCursor(cursor);
        }
        cursor.close();
        return bundle;
    }

    /**
     * Index 0 is the only projected column, the distinct serie id. When no link exists for the
     * bundle, moveToFirst is false and 0 is returned.
     */
    public long getSerieServerId(long bundleId, Context context) {
        Cursor cursor = context.getContentResolver().query(
                BundleToSerieUri.uri,
                new String[]{"distinct(serie_server_id)"},
                "bundle_server_id  = ? ",
                new String[]{String.valueOf(bundleId)},
                null);
        long serieId = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        cursor.close();
        return serieId;
    }

    /**
     * Returns one row per bundle that holds at least one movie; the caller must close the cursor.
     */
    public Cursor getBundleServerIds(Context context) {
        return context.getContentResolver().query(
                MovieToBundleUri.uri,
                new String[]{"distinct(bundle_server_id)"},
                null,
                null,
                null);
    }

    // Visible movies outside bundles, active packages and unfinished purchases, within their date range
    public Cursor queryAvailableMovies(Context context, String sort) {
        // The four placeholders are filled from DatabaseQueries.DEFAULT_ARGS in this order: service
        // state, purchase type, the sDate bound and the eDate bound. Reordering the clauses means
        // reordering that array. The 'now' check multiplies SQLite's epoch seconds by 1000 to
        // compare against millisecond columns; for example, 1700000000 s becomes 1700000000000 ms.
        return context.getContentResolver().query(
                MovieUri.uri,
                null,
                "server_id not in (" +
                        "select distinct(movie_server_id) from movie_to_bundle)" +
                        " and (" +
                        "server_id not in (" +
                        "select mp.movie_server_id from movie_to_package mp " +
                        " where mp.package_server_id in( " +
                        "select s.server_id from service s " +
                        " where s.serviceState = ?" +
                        ")" +
                        ")" +
                        ")" +
                        " and (" +
                        "server_id not in (" +
                        "select distinct(pu.server_id) from purchase pu " +
                        "where type = ? and state = 0)" +
                        ")" +
                        " and sDate < ? " +
                        " and eDate > ? " +
                        " and is_unvisible = 0 " +
                        " and sDate < (strftime('%s', 'now') * 1000) and " +
                        "eDate > (strftime('%s', 'now') * 1000) ",
                DatabaseQueries.DEFAULT_ARGS,
                sort
        );
    }

    /**
     * Builds a quoted IN list from the type names, for example ("A", "B") gives type in ( 'A','B'
     * ). Matching terminal rows come back newest _id first; the caller closes the cursor.
     */
    public Cursor queryByTypes(Context context, String... typeNames) {
            StringBuilder typeNamesOption = new StringBuilder();
        for (int i = 0; i < typeNames.length; i++) {
            if (i > 0) {
                typeNamesOption.append(",");
            }
            typeNamesOption.append("'").append(typeNames[i]).append("'");
        }
        String selectionByNames = "type in"
                + " ( " + typeNamesOption.toString() + " )";

        return context.getContentResolver().query(
                ServiceTerminalUri.uri, null, selectionByNames,
                null, "_id desc ");

    }

    /**
     * The subquery picks the bundles linked to the movie in movie_to_bundle. The first resulting
     * row is mapped to a Genre, or null when the movie is in no bundle.
     */
    public Genre getBundleForMovie(Context context, long movieId) {
        Cursor cursor = context.getContentResolver().query(BundleUri.uri, null, "server_id in(select " +
                "bundle_server_id from movie_to_bundle" +
                " where movie_server_id = ? )",
                new String[]{String.valueOf(movieId)}, null);
        cursor.moveToFirst();
        Genre genre = null;
        if (!cursor.isAfterLast()) {
            genre = Genre.fromCursor(cursor);
        }
        cursor.close();
        return genre;
    }

    /**
     * Loads the ProductOptions for every package the channel belongs to and returns the first
     * available one. If none is available, the loop ends holding the last option in provider
     * order. If there are no options, null is returned.
     */
    public ProductOption getPackageForChannel(long channelId) {
        ProductOption item = null;
        List<Long> packageIds = getPackageIdsForChannel(channelId);
        ArrayList<Product> products = queryUnitList(QuadenexApp.getInstance(), "server_id in (" +
                FormatUtils.joinList(",", packageIds) + ")", null);
        for (Product product : products) {
            // The cast holds because queryUnitList only ever adds ProductOption objects.
            item = (ProductOption) product;
            if (item.isAvailable()) {
                break;
            }
        }
        return item;
    }

    /**
     * queryString is used directly as the selection on SearchResultUri. Each row becomes a
     * SearchResult, and a null cursor gives an empty list.
     */
    public List<SearchResult> getPackages(String queryString) {
        List<SearchResult> getPackages = new ArrayList<SearchResult>();
        Cursor cursor = QuadenexApp.getInstance().getContentResolver().query(SearchResultUri.uri, null, queryString, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchResult channel = SearchResult.fromCursor(cursor);
                getPackages.add(channel);
            }
            cursor.close();
        }
        return getPackages;
    }

    /**
     * Builds an IN list such as server_id in (3,7,9). An empty array skips the query and returns
     * an empty list. Rows come back in provider order, not the order of channelIds, and ids with
     * no row are simply absent.
     */
    public List<Epg> getChannelsByIds(long[] channelIds) {
        List<Epg> result = new ArrayList<Epg>(channelIds.length);
        if (channelIds.length > 0) {
            // Starting capacity allows one character per id plus a comma between each, for example
            // 3 ids give 5, and the builder grows for longer ids. The length check above keeps
            // this from becoming -1 for an empty array.
            StringBuilder ids = new StringBuilder(channelIds.length * 2 - 1);
            for (int i = 0; i < channelIds.length; i++) {
                ids.append(channelIds[i]);
                if (i < channelIds.length - 1) {
                    ids.append(',');
                }
            }

            Cursor cursor = QuadenexApp.getInstance().getContentResolver().query(EpgUri.uri, null, "server_id in (" + ids.toString() + ")", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Epg channel = Epg.fromCursor(cursor);
                    result.add(channel);
                }
                cursor.close();
            }
        }

        return result;
    }

    /**
     * One row per distinct country among movies, in descending order; the caller closes the
     * cursor.
     */
    public Cursor queryAllCountries(Context context) {
        return context.getContentResolver().query(
                MovieUri.uri,
                new String[]{
                        "distinct(country)"},
                null,
                null,
                "country desc");
    }

    /**
     * One row per movie that appears in at least one bundle.
     */
    public Cursor getMovieServerIds(Context context) {
        return context.getContentResolver().query(
                MovieToBundleUri.uri,
                new String[]{
                        "distinct(movie_server_id)"},
                null,
                null,
                null);
    }

    /**
     * Lists the channels of one package by channel number. IFNULL maps a null ottURL to '' so that
     * both null and empty URLs fail the != '' test and those channels are left out.
     */
    public Cursor queryChannelsOfPackage(Context context, long package_id) {
        return context.getContentResolver().query(
                ChannelUri.channelToPackageUri,
                new String[]{"chl._id",
                             "chl.bcid",
                             "chl.bcname",
                             "chl.logo",
                             "chl.logo2",
                             "chl.num",
                             "chl.ottURL",
                             "chl.ottDvr"},
                "package_server_id" +
                        "= ? and  IFNULL(ottURL, '') != ''",
                new String[]{package_id+""},
                "chl.num");
    }

    /**
     * A null whereClause falls back to queryAllCountries, which uses the same projection and order
     * without a filter.
     */
    public Cursor queryCountries(Context context, String whereClause) {
        if(whereClause != null) {
            return context.getContentResolver().query(
                    MovieUri.uri,
                    new String[]{"distinct(country)"},
                    whereClause,
                    null,
                    "country desc");
        } else {
            return queryAllCountries(context);
        }
    }

    /**
     * Same IN-list construction as queryByTypes, but against ServiceUri instead of
     * ServiceTerminalUri.
     */
    public Cursor queryTypeItems(Context context, String... typeNames) {
        StringBuilder typeNamesOption = new StringBuilder();
        for (int i = 0; i < typeNames.length; i++) {
            if (i > 0) {
                typeNamesOption.append(",");
            }
            typeNamesOption.append("'").append(typeNames[i]).append("'");
        }
        String selectionByNames = "type in"
                + " ( " + typeNamesOption.toString() + " )";

        return context.getContentResolver().query(
                ServiceUri.uri, null, selectionByNames,
                null, "_id desc ");

    }

    /**
     * Passes channelId to getMovieDetails as the movie server id and builds a URL from the
     * resolved ottContentAsset. It returns null when there is no assets row or no OTT content
     * asset.
     */
    public String getChannelLogo(long channelId) {
        MovieAssets details = getMovieDetails(QuadenexApp.getInstance(), channelId);
        if (details != null && details.ottContentAsset != null) {
            return StreamUrlBuilder.buildUrlFromItem(details.ottContentAsset);
        }
        return null;
    }


    /**
     * Collects server ids of CHANNELPACKAGE terminal rows in sort_order. It returns null only when
     * the cursor is null; otherwise the list may be empty.
     */
    public List<Long> getChannelPackageIds() {
        Cursor cursor = QuadenexApp.getInstance().getContentResolver().query(ServiceTerminalUri.uri, null,
                "type= ?", new String[]{"CHANNELPACKAGE"}, "sort_order");
        List<Long> ids = null;
        if (cursor != null) {
            ids = new ArrayList<>(cursor.getCount());
            for(int i = 0; cursor.moveToNext(); i ++){
                ids.add(cursor.getLong(cursor.getColumnIndex("server_id")));
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * Returns every row behind SerieGenreUri unfiltered and unsorted.
     */
    public Cursor queryAllServices(Context context) {
        return context.getContentResolver().query(SerieGenreUri.uri, null, null, null, null);
    }

    /**
     * Movie server ids in local _id order.
     */
    public Cursor getMovieIds(Context context) {
        return context.getContentResolver().query(
                MovieUri.uri,
                new String[]{"server_id"},
                null,
                null,
                "_id");
    }

    /**
     * movieId is concatenated into the selection; being a long it carries only digits and a sign.
     */
    public Cursor queryMovieById(Context context, long movieId) {
        return context.getContentResolver().query(
                MovieUri.uri,
                null,
                "server_id="+ movieId,
                null,
                null);
    }

    /**
     * Maps every channel row to Channel2; a null cursor gives an empty list.
     */
    public List<Channel2> getChannels() {
        List<Channel2> channels = new ArrayList<Channel2>();
        Cursor cursor = QuadenexApp.getInstance().getContentResolver().query(ChannelUri.uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Channel2 channel = Channel2.fromCursor(cursor);
                channels.add(channel);
            }
            cursor.close();
        }
        return channels;
    }

    /**
     * One row per serie that has at least one bundle linked to it.
     */
    public Cursor getSerieServerIds(Context context) {
        return context.getContentResolver().query(
                BundleToSerieUri.uri,
                new String[]{
                        "distinct(serie_server_id)"},
                null,
                null,
                null);
    }

    /**
     * Single-column cursor with the android_id of the movie whose server id matches; empty when no
     * such movie exists.
     */
    public Cursor getMovieAndroidId(Context context, long movieId) {
        return context.getContentResolver().query(
                MovieUri.uri,
                new String[]{
                        "android_id"},
                "server_id = ?",
                new String[]{String.valueOf(movieId)},
                null);
    }

    /**
     * Movies reached either through a package whose service has serviceState "1" or through any
     * type-1 purchase, whatever its state, limited to visible rows and ordered by name.
     */
    public Cursor queryMoviesForSubscriptions(Context context) {
        return context.getContentResolver().query(
                MovieUri.uri,
                null,
                "((" +
                        "server_id in (" +
                        "select mp.movie_server_id from movie_to_package mp " +
                        " where mp.package_server_id in( " +
                        "select s.server_id from service s " +
                        " where s.serviceState = ?" +
                        ")" +
                        ")" +
                        ") or (" +
                        "server_id in (" +
                        "select distinct(pu.server_id) from purchase pu " +
                        "where type = ? " +
                        ") " +
                        ")) " +
                        " and is_unvisible = 0 ",
                new String[]{"1", String.valueOf(1)},
                "name");
    }

    /**
     * Looks up a type-1 purchase by server id and maps the first match to a StateEntry, or returns
     * null when there is none.
     */
    public StateEntry getPurchaseByServerId(Context context, long purchaseId) {
        Cursor cursor = context.getContentResolver().query(PurchaseUri.uri, null, "type = ? and server_id = ? ",
                new String[]{String.valueOf(1), String.valueOf(purchaseId)}, null);
        cursor.moveToFirst();
        StateEntry purchase = null;
        if (!cursor.isAfterLast()) {
            purchase = StateEntry.fromCursor(cursor);
        }
        cursor.close();
        return purchase;
    }

    /**
     * With several package links, the one with the lowest _id wins. The result is 0 when the movie
     * has none.
     */
    public long getPackageIdForMovie(Context context, long movieId) {
        Cursor cursor = context.getContentResolver().query(MovieToPackageUri.uri, null, "movie_server_id = ? ",
                new String[]{String.valueOf(movieId)}, "_id");
        cursor.moveToFirst();
        long packageId = 0;
        if (!cursor.isAfterLast()) {
            packageId = cursor.getLong(cursor.getColumnIndex("package_server_id"));
        }
        cursor.close();
        return packageId;
    }

    /**
     * Returns every row behind MovieGenreUri unfiltered and unsorted.
     */
    public Cursor queryAllEntries(Context context) {
        return context.getContentResolver().query(MovieGenreUri.uri, null, null, null, null);
    }

    /**
     * All package ids linked to the movie in _id order. It returns null when the cursor is null
     * and an empty list when there are no links.
     */
    public List<Long> getPackageIdsForMovie(Context context, long movieId) {

        List<Long> ids = null;
        Cursor cursor = context.getContentResolver().query(MovieToPackageUri.uri, null, "movie_server_id = ? ",
                new String[]{String.valueOf(movieId)}, "_id");
        if(cursor != null) {
            ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndex("package_server_id")));
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * Sets state to 1 on type-1 purchases whose server_id matches a row in the movie table. The
     * purchase clause of queryAvailableMovies only looks at state 0 rows, so updated purchases no
     * longer take part in that check.
     */
    public void markPurchasesActive(Context context) {
        ContentValues values = new ContentValues();
        values.put("state", 1);
        context.getContentResolver().update(PurchaseUri.uri, values, "type = ? " +
                " and server_id in (select distinct(server_id) from movie)", new String[]{String.valueOf(1)});
    }


    /**
     * Subscriptions from ServiceUri come first, followed by ProductOptions from
     * ServiceTerminalUri, all unfiltered.
     */
    public ArrayList<Product> getAllItems(Context context) {
        ArrayList<Product> products = new ArrayList<>();
        products.addAll(queryContentList(context, null, null));
        products.addAll(queryUnitList(context, null, null));
        return products;
    }

    /**
     * The finally block closes the cursor on the early return for no match and also if
     * MovieDetails.fromCursor throws.
     */
    public MovieDetails getSerieById(Context context, long serieId) {
        MovieDetails serieById = null;
        Cursor cursor = context.getContentResolver().query(SerieUri.uri, null, "server_id= ?",
                new String[]{String.valueOf(serieId)}, null);
        try {
            if (!cursor.moveToFirst()) {
                return serieById;
            }
            serieById = MovieDetails.fromCursor(cursor);
        } finally {
            cursor.close();
        }
        return serieById;
    }

    /**
     * Maps the first movie row with the given server id to Movie2, or returns null when none
     * matches.
     */
    public Movie2 getMovie(Context context, long movieId) {
        Cursor cursor = context.getContentResolver().query(MovieUri.uri, null, "server_id = ? ",
                new String[]{String.valueOf(movieId)}, null);
        cursor.moveToFirst();
        Movie2 movie = null;
        if (!cursor.isAfterLast()) {
            movie = Movie2.fromCursor(cursor);
        }
        cursor.close();
        return movie;
    }

    /**
     * Reads the first assets row for the movie, then resolves each of the four asset server ids
     * with findBundle, so one call can run up to five queries. An id of 0 means no asset and
     * leaves the slot null without a query; a nonzero id with no matching asset row also gives
     * null.
     */
    public MovieAssets getMovieDetails(Context context, long movieId) {
        MovieAssets entry = null;
        Cursor cursor = context.getContentResolver().query(AssetsUri.uri, null, "movieServerId = ?", new String[]{String.valueOf(movieId)}, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                entry = MovieAssets.fromCursor(cursor);
                entry.contentAsset = entry.contentAssetServId != 0 ? findBundle(context, entry.contentAssetServId) : null;
                entry.ottContentAsset = entry.ottContentAssetServId != 0 ? findBundle(context, entry.ottContentAssetServId) : null;
                entry.previewAsset = entry.previewAssetServId != 0 ? findBundle(context, entry.previewAssetServId) : null;
                entry.ottPreviewAsset = entry.ottPreviewAssetServId != 0 ? findBundle(context, entry.ottPreviewAssetServId) : null;
            }
            cursor.close();
        }

        return entry;
    }

    /**
     * Every AccessLevelsUri row, newest _id first; the caller closes the cursor.
     */
    public Cursor queryAllLinks(Context context) {
        return context.getContentResolver().query(
                AccessLevelsUri.uri,
                null,
                null,
                null,
                "_id desc");
    }

    /**
     * Maps every ExecutedInappUri row to Purchase2 in provider order; a null cursor gives an empty
     * list.
     */
    public ArrayList<Purchase2> getGenres(Context context) {
        ArrayList<Purchase2> genres = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ExecutedInappUri.uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Purchase2 genre = Purchase2.fromCursor(cursor);
                genres.add(genre);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return genres;
    }

    /**
     * The country column of every serie row, not made distinct, so repeated countries appear more
     * than once.
     */
    public Cursor querySerieCountries(Context context) {
        return context.getContentResolver().query(
                SerieUri.uri,
                new String[]{"country"},
                null,
                null,
                null);
    }

    /**
     * Reads the same AccessLevelsUri rows as queryAllLinks but in provider order, mapping each to
     * a Subject.
     */
    public ArrayList<Subject> getAllBundles(Context context) {
        ArrayList<Subject> subjects = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(AccessLevelsUri.uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Subject subject = Subject.fromCursor(cursor);
                subjects.add(subject);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return subjects;
    }

    /**
     * First Epg row whose server_id matches, or null when there is no row or the cursor is null.
     */
    public Epg getChannelById(Context context, long channelId) {
        Cursor cursor = context.getContentResolver().query(EpgUri.uri, null, "server_id=" + channelId, null, null);
        if (cursor != null) {
            Epg channel = null;
            if (cursor.moveToFirst()) {
                channel = Epg.fromCursor(cursor);
            }
            cursor.close();
            return channel;
        }
        return null;
    }

    /**
     * First channel row whose bcid matches, mapped to Channel2, or null when none.
     */
    public Channel2 getChannelByBcid(Context context, long bcid) {
        Cursor cursor = context.getContentResolver().query(ChannelUri.uri, null, "bcid=" + bcid, null, null);
        if (cursor != null) {
            Channel2 channel = null;
            if (cursor.moveToFirst()) {
                channel = Channel2.fromCursor(cursor);
            }
            cursor.close();
            return channel;
        }
        return null;
    }

    /**
     * The scalar subquery yields the serie linked to the bundle in bundle_to_serie; if several are
     * linked, SQLite uses the first row it returns. The finally block closes the cursor on every
     * path once it is non-null.
     */
    public MovieDetails getSerieForBundle(Context context, long bundleId) {
        Cursor cursor = context.getContentResolver().query(SerieUri.uri, null, "server_id= (select distinct(serie_server_id) from  bundle_to_serie where bundle_server_id = ?)",
                new String[]{String.valueOf(bundleId)}, null);
        if (cursor != null) {
            MovieDetails serieById = null;
            try {
                if (!cursor.moveToFirst()) {
                    return serieById;
                }
                serieById = MovieDetails.fromCursor(cursor);
            } finally {
                cursor.close();
            }
            return serieById;
        }
        return null;
    }
}
