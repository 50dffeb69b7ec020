/*
 * Supplies BadRegionPresenter from an AppRouter and a PreferenceStorage. Dagger must resolve both
 * from other bindings, since this module provides neither.
 */
package com.tordaria.zabava.di.badregion;

import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.ui.badregion.presenter.BadRegionPresenter;
import com.tordaria.zabava.ui.common.AppRouter;

import dagger.Module;
import dagger.Provides;

@Module
public class BadRegionModule {
    @Provides
    public BadRegionPresenter providePresenter(AppRouter resolver, PreferenceStorage preferenceStorage) {
        return new BadRegionPresenter(resolver, preferenceStorage);
    }
}
