/*
 * Supplies the restartable search: each call asks SearchResultPresenter.createSearchRequest for a
 * new observable, so a restart reads the presenter's current filter.
 */
package com.tordaria.zabava.ui.search.result.adapter;

import rx.functions.Func0;

final class SearchResultCallable implements Func0 {
    private final SearchResultPresenter presenter;

    private SearchResultCallable(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func0 create(SearchResultPresenter presenter) {
        return new SearchResultCallable(presenter);
    }

    @Override
    public Object call() {
        return presenter.createSearchRequest();
    }
}
