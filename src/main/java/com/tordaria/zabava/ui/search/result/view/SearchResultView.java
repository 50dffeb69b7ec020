/*
 * Lets the presenter show a list of results or switch to the empty state.
 */
package com.tordaria.zabava.ui.search.result.view;

import com.taltaria.quadenex.database.model.SearchResult;

import java.util.List;

public interface SearchResultView {
        void showResults(List<SearchResult> searchResults);
        void applyTitleFromResource();

}
