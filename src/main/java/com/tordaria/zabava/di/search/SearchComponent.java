/*
 * Declares two inject methods, one for SearchFragment and one for SearchResultFragment.
 */
package com.tordaria.zabava.di.search;

import com.tordaria.zabava.ui.search.result.view.SearchResultFragment;
import com.tordaria.zabava.ui.search.suggest.view.SearchFragment;

public interface SearchComponent {

    void inject(SearchFragment fragment);
    void inject(SearchResultFragment fragment);
}
