/*
 * Serves movie lists for filtering by delegating to MovieRepository. applyFilters runs one load
 * per FilterRequest and picks the source from the request's category. It stores the loaded page on
 * the request itself and keeps only requests whose page reached the requested count. The other
 * public methods return listings of a fixed size or a given category.
 */
package com.tordaria.zabava.filtering;

import com.taltaria.quadenex.database.model.Movie2;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.ui.filter.FilterGroup;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import util.log.Logger;

import java.util.List;

import rx.Observable;

public class FilteredContentRepository {

    private MovieRepository contentRepository;
    private FilterHelper filterSettings;

    public FilteredContentRepository(MovieRepository contentRepository, FilterHelper filterSettings) {
        this.contentRepository = contentRepository;
        this.filterSettings = filterSettings;
    }

    public Observable<List<Movie2>> loadDefaultContent() {
        return contentRepository.observeNewMovies(20);
    }

    public Observable<List<Movie2>> loadByCategory(String category, int count) {
        return contentRepository.observeAvailableMovies(category, count);
    }

    public Observable<List<FilterRequest>> applyFilters(List<FilterRequest> pagingRequests) {

        // flatMap merges the loads as they finish, so the resulting list follows completion order
        // rather than input order. A request that falls short, such as count 10 with 7 items, is
        // left out.
        return Observable.from(pagingRequests)
                .flatMap(request -> loadFilterPage(request))
                .filter(request -> hasEnoughItems(request))
                .toList();
    }

    final Observable<FilterRequest> loadFilterPage(FilterRequest request) {

        Observable<List<Movie2>> movie;

        // category must be non-null, because a switch on a null String throws
        // NullPointerException. Two fixed names pick dedicated sources, and any other value is
        // treated as a genre.
        switch (request.category) {
            case "Новинки":
                movie = contentRepository.observeNewMovies(request.count);
                break;

            case "Возьми в дорогу":
                movie = loadContentPage(request.count);
                break;

            default:
                movie = contentRepository.observeGenreMovies(request.category, request.count);
                break;
        }

        // Observable.just emits once, so zipWith pairs only the first page with the request and
        // then completes.
        return movie.zipWith(Observable.just(request), FilteredContentRepository::appendPage);
    }

    private Observable<List<Movie2>> loadContentPage(int pageSize) {
        return contentRepository.observeNewAvailable(pageSize);
    }

    private static Boolean hasEnoughItems(FilterRequest request) {
        return (request.items != null && request.items.size() >= request.count);
    }

    static FilterRequest appendPage(List<Movie2> pageItems, FilterRequest request) {
        // Mutates and returns the same request object rather than a copy, so the caller's request
        // now carries the page.
        request.items = pageItems;
        return request;
    }

    public Observable<List<Movie2>> loadFilteredContent(List<FilterGroup> filterGroups) {

        // The selected ids for each tab type are only logged. The returned list is the 15 newest
        // movies whatever filterGroups holds.
        Logger.debug(filterSettings.getSelectedIds(filterGroups, FilterFragment.FilterTabType.GENRES));
        Logger.debug(filterSettings.getSelectedIds(filterGroups, FilterFragment.FilterTabType.COUNTRIES));
        Logger.debug(filterSettings.getSelectedIds(filterGroups, FilterFragment.FilterTabType.YEARS));
        Logger.debug(filterSettings.getSelectedIds(filterGroups, FilterFragment.FilterTabType.AGE));

        return contentRepository.observeNewMovies(15);
    }

}
