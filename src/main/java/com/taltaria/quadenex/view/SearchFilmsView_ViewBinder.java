/*
 * ButterKnife view binder for SearchFilmsView that answers each bind call with a new
 * SearchFilmsViewUnbinder built from the target, finder and source.
 */
package com.taltaria.quadenex.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFilmsView_ViewBinder implements ViewBinder<SearchFilmsView> {
    @Override
    public Unbinder bind(Finder finder, SearchFilmsView target, Object source) {
        return new SearchFilmsViewUnbinder<>(target, finder, source);
    }
}
