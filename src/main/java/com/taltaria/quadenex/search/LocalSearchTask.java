/*
 * Searches the local movie table for titles that contain the query and copies the hits into the
 * search result table, tagged VOD or SERIAL. SearchTask calls search, which records an analytics
 * event and returns a cursor, and then saveResults. saveResults reads every row, inserts them all
 * in one bulk call, reports the first getLimit() rows to the callback and closes the cursor.
 */
package com.taltaria.quadenex.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.contract.SearchResultUri;
import com.taltaria.quadenex.database.model.Genre;
import com.taltaria.quadenex.database.model.SearchResult;
import com.tordaria.zabava.R;

import java.util.List;

import timber.log.Timber;

/**
 * Local VOD data search task
 */
public class LocalSearchTask extends SearchTask {
    public LocalSearchTask() {
        // Injects database connector and other necessary classes
        QuadenexApp.getInstance().getComponent().inject(this);
    }

    /**
     * Blank or null input becomes an empty pattern, so like '%%' matches every visible row within
     * its date window; only a non-blank query is tracked.
     */
    @Override
    protected Cursor search(String query, Context context) {
        if (query == null || query.trim().isEmpty()) {
            query = "";
        } else {
            createSearchObservable(query);
        }

        // The query is trimmed, upper-cased and has its single quotes doubled before it is spliced
        // into the SQL literal, so o'hara becomes like '%O''HARA%'. strftime('%s','now') gives
        // seconds, and multiplying by 1000 lets it be compared with millisecond sDate and eDate,
        // which keeps only rows whose window contains the current time.
        return context.getContentResolver().query(
                MovieUri.uri,
                new String[]{
                        "server_id",
                        "name",
                        "name_upper",
                        "display_main_genre",
                        "display_genres",
                        "logo",
                        "year",
                        "bundle",
                        "is_unvisible"
                },
                "name_upper like '%" + query.trim().toUpperCase().replace("'", "''") + "%' and "
                        + "is_unvisible = 0  " +
                        "and sDate < (strftime('%s', 'now') * 1000) " +
                        "and eDate > (strftime('%s', 'now') * 1000) ",
                null, "_id ASC"
        );
    }

    /**
     * Records a search-start event that carries the query, through the AnalyticsTracker held in
     * preferences.
     */
    private void createSearchObservable(String queryString) {
        preferences.trackEventByResource(R.string.analytics_category_search, R.string.analytics_event_search_start, queryString);
    }

    @Override
    protected void clearResults(Context context) {
        // Removes both VOD and SERIAL rows but leaves the EPG rows written by EpgSearchTask.
        context.getContentResolver().delete(
                SearchResultUri.uri,
                "type=? or type=?", new String[]{
                        SearchResult.SearchResultType.VOD.getValue(),
                        SearchResult.SearchResultType.SERIAL.getValue()
                });
    }

    @Override
    protected void saveResults(Object result, Context context) {
        saveResults((Cursor) result, context);
    }

    /**
     * Saves the result to the database
     *
     * @param data    query result cursor
     * @param context current context
     */
    protected void saveResults(Cursor data, Context context) {
        Timber.d("saving received local search results ");
        final List<SearchResult> results = createResultList();
        clearResults(context);

        if (data != null && data.getCount() > 0) {
            // The array is sized to the cursor count, so every row is stored even though only the
            // first getLimit() rows reach the callback.
            ContentValues[] contentValues = new ContentValues[data.getCount()];
            int i = 0;
            while (data.moveToNext()) {
                Timber.d("found %d entries", data.getCount());
                long serverId = data.getLong(data.getColumnIndex("server_id"));
                // A movie for which getBundleForMovie returns a bundle is typed SERIAL; one
                // without a bundle is typed VOD.
                Genre genre = database.getBundleForMovie(QuadenexApp.getInstance(), serverId);
                ContentValues channelProgramValues = new ContentValues();
                channelProgramValues.put("name", data.getString(
                        data.getColumnIndex("name")));
                channelProgramValues.put("server_id", serverId);
                // Local movies have no channel, so channel_id is 0.
                channelProgramValues.put("channel_id", 0);
                channelProgramValues.put("type",
                        genre == null ?
                                SearchResult.SearchResultType.VOD.getValue() :
                                SearchResult.SearchResultType.SERIAL.getValue());
                channelProgramValues.put("year",
                        data.getInt(data.getColumnIndex("year")));
                channelProgramValues.put("logo", data.getString(
                        data.getColumnIndex("logo")));

                String genres = data.getString(data.getColumnIndex("display_main_genre"));
                // Falls back to display_genres when display_main_genre is null or empty;
                // getColumnIndex returns -1 for an absent column, and that is checked before
                // reading.
                if (org.apache.commons.lang3.StringUtils.isEmpty(genres)) {
                    int genresIndex = data.getColumnIndex("display_genres");
                    if (genresIndex != -1) {
                        genres = data.getString(genresIndex);
                    }
                }

                channelProgramValues.put("genres", genres);
                contentValues[i] = channelProgramValues;

                if (i < getLimit()) {
                    results.add(SearchResult.fromContentValues(channelProgramValues));
                }

                i++;
            }

            context.getContentResolver().bulkInsert(
                    SearchResultUri.uri,
                    contentValues
            );
        } else {
            Timber.d("no entries found");
        }

        // The cursor returned by search is closed here, after the bulk insert, and also when it
        // was empty.
        if (data != null) {
            data.close();
        }

        notifyCallback(Status.DONE, results);
    }
}
