/*
 * Holds two construction methods for settings. Each call returns a new ProfileManager or
 * SettingsPresenter and keeps nothing.
 */
package com.tordaria.zabava.di.settings;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.ContentListReader;
import com.tordaria.zabava.profile.ProfileManager;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter;

public class SettingsModule {
    /**
     * Passes its four arguments straight to the ProfileManager constructor in the same order.
     */
    ProfileManager provideSettingsInteractor(ContentListReader config, AppPreferences user, PreferencesStore device,
                                             QuadenexApi api) {
        return new ProfileManager(config, user, device, api);
    }

    /**
     * The ThreadSwitcher is passed in second position, between the ProfileManager and the
     * AppRouter.
     */
    SettingsPresenter provideSettingsPresenter(ProfileManager interactor, ThreadSwitcher router, AppRouter uiRouter) {
        return new SettingsPresenter(interactor, router, uiRouter);
    }
}
