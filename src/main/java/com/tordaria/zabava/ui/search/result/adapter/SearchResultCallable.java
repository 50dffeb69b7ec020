package com.tordaria.zabava.ui.search.result.adapter;

import rx.b.e_2;

/**
 * Builds the request at call time, so it uses the filter that is current then.
 */
final class SearchResultCallable implements e_2 {
    private final SearchResultPresenter presenter;

    private SearchResultCallable(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    public static e_2 create(SearchResultPresenter presenter) {
        return new SearchResultCallable(presenter);
    }

    @Override
    public Object call() {
        return presenter.createSearchRequest();
    }
}
