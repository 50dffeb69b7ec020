/*
 * Adapts a failed search load to the presenter: the untyped Action2 casts its first argument to
 * the view and its second to a Throwable, then passes both to onLoadError.
 */
package com.tordaria.zabava.ui.search.result.adapter;

import com.tordaria.zabava.ui.search.result.view.SearchResultView;

import rx.functions.Action2;

final class SearchErrorAction implements Action2 {
    private final SearchResultPresenter presenter;

    private SearchErrorAction(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action2 create(SearchResultPresenter presenter) {
        return new SearchErrorAction(presenter);
    }

    @Override
    public void call(Object arg1, Object arg2) {
        this.presenter.onLoadError((SearchResultView) arg1, (Throwable) arg2);
    }
}
