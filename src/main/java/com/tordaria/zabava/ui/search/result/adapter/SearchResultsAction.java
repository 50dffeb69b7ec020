/*
 * Delivers loaded search results to the presenter: the untyped Action2 casts its first argument to
 * the view and its second, unchecked, to a list of SearchResult, then forwards both to
 * onResultsLoaded.
 */
package com.tordaria.zabava.ui.search.result.adapter;

import java.util.List;

import com.taltaria.quadenex.database.model.SearchResult;
import com.tordaria.zabava.ui.search.result.view.SearchResultView;

import rx.functions.Action2;

final class SearchResultsAction implements Action2 {
    private final SearchResultPresenter presenter;

    private SearchResultsAction(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action2 create(SearchResultPresenter presenter) {
        return new SearchResultsAction(presenter);
    }

    @Override
    public void call(Object arg1, Object arg2) {
        this.presenter.onResultsLoaded((SearchResultView) arg1, (List<SearchResult>) arg2);
    }
}
