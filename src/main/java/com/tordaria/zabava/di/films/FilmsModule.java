/*
 * Chains two bindings. provideInteractor builds a FilteredContentRepository from a MovieRepository
 * and a FilterHelper. providePresenter takes that repository, together with a ThreadSwitcher and
 * an AppRouter, to build a FilmsPresenter.
 */
package com.tordaria.zabava.di.films;

import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.filtering.FilteredContentRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.films.presenter.FilmsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class FilmsModule {
    @Provides
    FilteredContentRepository provideInteractor(MovieRepository preferences, FilterHelper filterNavigator) {
        return new FilteredContentRepository(preferences, filterNavigator);
    }

    /**
     * The FilteredContentRepository parameter is satisfied by provideInteractor above.
     */
    @Provides
    FilmsPresenter providePresenter(FilteredContentRepository interactor, ThreadSwitcher repository, AppRouter resolver) {
        return new FilmsPresenter(interactor, repository, resolver);
    }
}
