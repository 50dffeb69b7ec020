/*
 * Searches the database for programs and exposes the search as an RxJava Observable. getPrograms
 * builds a LoadTask that calls back into queryPrograms, so the query runs at subscription time and
 * not when getPrograms is called.
 */
package com.tordaria.zabava.cache;

import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.SearchResult;

import java.util.List;

import rx.Observable;

public class ProgramLoader {

    private QuadenexQueries database;

    public ProgramLoader(QuadenexQueries database) {
        this.database = database;
    }

    /**
     * Package-private so that LoadTask can reach it. Any exception from the database propagates to
     * the Observable as an error.
     */
    final List<SearchResult> queryPrograms(String query) throws Exception {
        return database.getPackages(query);
    }

    public Observable<List<SearchResult>> getPrograms(final String query) {
        return Observable.fromCallable(LoadTask.create(this, query));
    }
}
