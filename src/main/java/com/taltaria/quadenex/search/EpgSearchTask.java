/*
 * Searches programme-guide entries through the API and stores the hits for the search screen.
 * SearchTask's debounced query stream calls search, which requests up to 20 entries, and then
 * saveResults. saveResults skips entries on channels that are not in the local channel list,
 * writes the rest to the search result and EPG tables, and reports the first getLimit() hits to
 * the callback. If a first response yields no usable hit, saveResults requests up to 100 entries
 * on an io thread and passes that response back through saveResults with requery set, so this
 * fallback runs at most once per query.
 */
package com.taltaria.quadenex.search;

import android.content.ContentValues;
import android.content.Context;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.responses.EpgResponse;
import com.taltaria.quadenex.database.contract.EpgUri;
import com.taltaria.quadenex.database.contract.SearchResultUri;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.SearchResult;
import com.taltaria.quadenex.util.FormatUtils;
import com.tordaria.zabava.content.EpgRepository;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Performs the task of searching TV program
 */
public class EpgSearchTask extends SearchTask {

    /**
     * Turns genre ids into display names in saveResults; EpgSearchTaskMembersInjector sets it.
     */
    EpgRepository analytics;

    public EpgSearchTask() {
        // Dagger injection
        QuadenexApp.getInstance().getComponent().inject(this);
    }

    /**
     * This 20 matches the length check in saveResults that decides whether to retry with a limit
     * of 100.
     */
    @Override
    protected EpgResponse search(String query, Context context) {
        return requestEpg(query, 20);
    }

    /**
     * Runs API request
     *
     * @param query search query string
     * @param limit result limit
     * @return response object or null
     */
    private EpgResponse requestEpg(String query, int limit) {
        // A null id list is sent as an empty string; otherwise the ids are joined with a comma
        // separator.
        final List<Long> channelPackageIds = database.getChannelPackageIds();

        EpgResponse epgResponse = api.searchEpg(query, channelPackageIds == null ? "" : FormatUtils.join(",", channelPackageIds), limit);
        if (epgResponse != null) {
            epgResponse.queryString = query;
        }

        return epgResponse;
    }

    /**
     * Выполняет поиск канала в списке по идентификатору.
     *
     * @param id идентификатор искомого канала
     * @return найденный канал, null - если ничего не найдено
     */
    private Channel2 findChannel(long id, List<Channel2> channels) {
        // Linear scan where the first channel with a matching server id wins; it runs once per
        // response entry.
        for (Channel2 channel : channels) {
            if (channel.getServerId() == id) {
                return channel;
            }
        }

        return null;
    }

    @Override
    protected void clearResults(Context context) {
        // Only EPG rows are deleted, so VOD and serial rows written by LocalSearchTask stay in the
        // table.
        context.getContentResolver().delete(
                SearchResultUri.uri,
                "type=?", new String[]{
                        SearchResult.SearchResultType.EPG.getValue()
                });
    }

    @Override
    protected void saveResults(Object result, Context context) {
        // SearchTask is extended as a raw type, so its saveResults takes Object; this override
        // casts and forwards to the typed overload.
        saveResults((EpgResponse) result, context);
    }

    /**
     * Handles API response
     *
     * @param response API response object
     */
    private void handleSearchResponse(EpgResponse response) {
        Timber.d("search response received");
        // Marking the response as a retry stops saveResults from starting another request.
        response.requery = true;
        saveResults(response, QuadenexApp.getInstance());
    }

    /**
     * Performs search
     *
     * @param query      search query string
     * @param subscriber subscriber handling the response
     */
    private void performSearch(String query, rx.Subscriber subscriber) {
        try {
            subscriber.onNext(requestEpg(query, 100));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
            Timber.e(e, "error performing search: ");
        }
    }

    /**
     * Handles an error notification
     *
     * @param e Throwable caught
     */
    private void handleError(Throwable e) {
        Timber.e(e, "error while search: ");
        notifyCallback(Status.FAIL, new ArrayList<SearchResult>());
    }

    /**
     * Converts the list of content values to an array
     *
     * @param contentValues content values list
     * @return content values array
     */
    private ContentValues[] toContentValuesArray(List<ContentValues> contentValues) {
        ContentValues[] contentValuesArray = new ContentValues[contentValues.size()];
        contentValuesArray = contentValues.toArray(contentValuesArray);

        return contentValuesArray;
    }

    /**
     * Saves received search results to the database
     *
     * @param data    search results
     * @param context current context
     */
    protected void saveResults(EpgResponse data, Context context) {
        Timber.d("saving received epg search results");
        final List<SearchResult> results = createResultList();
        // Clearing first means a search with no usable hits still empties the EPG results.
        clearResults(context);

        if (data.data != null) {
            final List<Channel2> channels = database.getChannels();
            Timber.d("found %d entries", data.data.length);
            final List<ContentValues> epgValues = new ArrayList<>(data.data.length);
            final List<ContentValues> programValues = new ArrayList<>(data.data.length);
            int i = 0;
            for (EpgResponse.Data item : data.data) {
                long channelId;
                try {
                    // A non-numeric channel id maps to 0, and the next check skips it just like an
                    // unknown channel.
                    channelId = Long.parseLong(item.channelId);
                } catch (Exception ignored) {
                    channelId = 0;
                }
                Channel2 channel = findChannel(channelId, channels);
                if (channelId == 0 || channel == null) {
                    continue;
                }
                ContentValues channelProgramValues = item.getSearchResultContentValues();
                item.genre = channelProgramValues.getAsLong("genre_id");

                String genre = analytics.getGenreName(item.genre);
                // The list keeps the same ContentValues reference, so the genre, logo and name
                // puts below still reach the inserted row.
                epgValues.add(channelProgramValues);
                programValues.add(item.getEpgContentValues());
                channelProgramValues.put("genres", genre);
                channelProgramValues.put("channel_logo", channel.getLogo());
                channelProgramValues.put("channel_name", channel.getName());

                // i counts only entries on known channels. All of them are inserted, but only the
                // first getLimit() go to the callback: with a limit of 5 and 8 matches, 5 are sent
                // and 8 are stored.
                if (i < getLimit()) {
                    SearchResult result = SearchResult.fromContentValues(channelProgramValues);
                    result.setGenres(genre);
                    results.add(result);
                }
                i++;
            }

            // A first pass of at most 20 entries with no match, for example 20 entries all on
            // unknown channels, triggers the 100-entry request. This call still reports DONE with
            // an empty list before that response arrives.
            if (!data.requery && data.data.length <= 20 && i == 0) {
                createSearchObservable(data.queryString);
            }

            context.getContentResolver().bulkInsert(
                    SearchResultUri.uri,
                    toContentValuesArray(epgValues)
            );

            context.getContentResolver().bulkInsert(
                    EpgUri.uri,
                    toContentValuesArray(programValues)
            );
        } else {
            Timber.d("no entries found");
        }

        notifyCallback(Status.DONE, results);
    }

    private void createSearchObservable(String queryString) {
        // The request runs on the io scheduler and its result is handled on the main thread;
        // errors report FAIL with an empty list.
        rx.Observable.create((rx.Observable.OnSubscribe) subscriber -> performSearch(queryString, (rx.Subscriber) subscriber))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((rx.functions.Action1) response -> handleSearchResponse((EpgResponse) response),
                        (rx.functions.Action1) error -> handleError((Throwable) error));
    }
}
