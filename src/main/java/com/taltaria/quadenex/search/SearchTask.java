package com.taltaria.quadenex.search;

import android.content.Context;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Abstract search task
 *
 * @param <T> raw result type
 */
public abstract class SearchTask<T> {

    /**
     * database, api and preferences are filled by the members injectors, not by a constructor, and
     * stay null until injection.
     */
    QuadenexQueries database;

    QuadenexApi api;

    AnalyticsTracker preferences;

    private Callback callback;
    /**
     * Strings passed to submitQuery feed the chain built in execute.
     */
    private rx.subjects.PublishSubject<String> queryRelay = rx.subjects.PublishSubject.create();

    protected abstract void clearResults(Context context);

    protected abstract T search(String query, Context context);

    protected abstract void saveResults(T data, Context context);

    /**
     * Executes search
     *
     * @param callback results will be delivered to this object
     */
    public rx.Subscription execute(Callback callback) {
        // Only one callback is kept; calling execute again replaces it.
        setCallback(callback);
        // Subscribed on the calling thread, so a query submitted right after execute is not lost;
        // the search itself runs on the debounce's thread.
        return queryRelay
                .distinctUntilChanged()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .flatMap((rx.functions.Func1) query -> createSearchObservable((String) query))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribe((rx.functions.Action1) result -> handleResponse(result),
                        (rx.functions.Action1) error -> handleError((Throwable) error));
    }

    /**
     * Submits a new search query
     *
     * @param query search query string
     */
    public void submitQuery(String query) {
        // The raw string is forwarded; it is validated later in createSearchObservable.
        queryRelay.onNext(query);
    }

    /**
     * Handles search response
     *
     * @param rawResult raw result received
     */
    private void handleResponse(Object rawResult) {
        Timber.d("search response received");
        @SuppressWarnings("unchecked") final T result = (T) rawResult;
        saveResults(result, QuadenexApp.getInstance());
    }

    /**
     * Performs search
     *
     * @param query      search query string
     * @param subscriber subscriber handling the response
     */
    private void performSearch(String query, rx.Subscriber subscriber) {
        try {
            // Emits the search result and then completion; an exception goes to the subscriber
            // instead and is logged.
            subscriber.onNext(search(query, QuadenexApp.getInstance()));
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
        // FAIL always comes with an empty list, never null.
        notifyCallback(Status.FAIL, new ArrayList<SearchResult>());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected void notifyCallback(Status status, List<SearchResult> result) {
        // Without a callback, results are dropped silently.
        if (callback != null) {
            callback.onResult(status, result);
            Timber.d("Callback results delivered, status: %s", status.name());
        }
    }

    /**
     * Checks whether the search query is valid.
     *
     * @param queryString search query string
     * @return true if the query is valid, otherwise false
     */
    public static boolean isValidQuery(String queryString) {
        // Needs more than 2 characters after trimming: "ab " is invalid, "abc" is valid.
        return queryString != null && queryString.trim().length() > 2;
    }

    /**
     * Creates an RX observable for the current query
     *
     * @param queryString The search query string
     * @return observable which can be subscribed to
     */
    private rx.Observable createSearchObservable(String queryString) {
        if (isValidQuery(queryString)) {
            Timber.d("subject: %s", queryString);
            return rx.Observable.create((rx.Observable.OnSubscribe) subscriber -> performSearch(queryString, (rx.Subscriber) subscriber));
        } else {
            return rx.Observable.empty();
        }
    }

    /**
     * Creates a new empty search result list
     *
     * @return List object containing SearchResult objects
     */
    protected List<SearchResult> createResultList() {
        return new ArrayList<>();
    }

    protected int getLimit() {
        // With no callback the limit is 0, so subclasses still write rows but deliver an empty
        // list.
        return callback == null ? 0 : callback.getLimit();
    }

    /**
     * Callback invoked when a search is finished
     */
    public interface Callback {
        /**
         * Invoked when results are ready
         *
         * @param status search operation status
         * @param result list of results or empty list in case of any other status
         */
        void onResult(Status status, List<SearchResult> result);

        int getLimit();
    }

    /**
     * Search operation final status
     */
    public enum Status {
        DONE, FAIL
    }
}
