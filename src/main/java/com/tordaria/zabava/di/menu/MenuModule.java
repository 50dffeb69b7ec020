/*
 * Tells Dagger how to build the menu screen's presenter from five dependencies that the rest of
 * the object graph supplies.
 */
package com.tordaria.zabava.di.menu;

import android.content.Context;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter;
import com.tordaria.zabava.util.CallbackList;

import dagger.Module;
import dagger.Provides;

@Module
public class MenuModule {
    /**
     * Not scoped, so each request builds a new presenter; the arguments go straight to the
     * constructor in the same order.
     */
    @Provides
    MenuPresenter providePresenter(Context context, AppRouter navigator, CallbackList eventBus, AnalyticsTracker analytics, PreferenceStorage userSession) {
        return new MenuPresenter(context, navigator, eventBus, analytics, userSession);
    }
}
