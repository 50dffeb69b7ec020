/*
 * Supplies AppsSource and AppsPresenter for the apps feature. The presenter's AppsSource argument
 * comes from provideInteractor, while ThreadSwitcher and AppRouter must come from other bindings.
 */
package com.tordaria.zabava.di.apps;

import com.tordaria.zabava.model.apps.AppsSource;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.apps.presenter.AppsPresenter;
import com.tordaria.zabava.ui.common.AppRouter;

import dagger.Module;
import dagger.Provides;

@Module
public class AppsModule {
    @Provides
    AppsSource provideInteractor() {
        return new AppsSource();
    }

    @Provides
    AppsPresenter providePresenter(AppsSource interactor, ThreadSwitcher repository, AppRouter resolver) {
        return new AppsPresenter(interactor, repository, resolver);
    }
}
