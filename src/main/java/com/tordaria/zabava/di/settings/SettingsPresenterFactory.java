/*
 * Builds a SettingsPresenter from a ProfileManager, a ThreadSwitcher and an AppRouter through
 * SettingsModule.provideSettingsPresenter. The providers are stored at construction and read again
 * on each get(). If interactorProvider is a SettingsInteractorFactory, every presenter also gets
 * its own new ProfileManager.
 */
package com.tordaria.zabava.di.settings;

import com.tordaria.zabava.profile.ProfileManager;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
    private final SettingsModule module;

    private final Provider<ProfileManager> interactorProvider;

    private final Provider<ThreadSwitcher> routerProvider;

    private final Provider<AppRouter> uiProvider;

    /**
     * Only stores references; the asserts catch null arguments only when assertions are enabled.
     */
    public SettingsPresenterFactory(SettingsModule module, Provider<ProfileManager> interactorProvider, Provider<ThreadSwitcher> routerProvider, Provider<AppRouter> uiProvider) {
        assert module != null;
        this.module = module;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert uiProvider != null;
        this.uiProvider = uiProvider;
    }

    public static Factory<SettingsPresenter> create(SettingsModule module, Provider<ProfileManager> interactorProvider, Provider<ThreadSwitcher> routerProvider, Provider<AppRouter> uiProvider) {
        return new SettingsPresenterFactory(module, interactorProvider, routerProvider, uiProvider);
    }

    /**
     * The three providers are called in argument order, and a null result from the module leads
     * checkNotNull to throw a NullPointerException.
     */
    public SettingsPresenter get() {
        return Preconditions.checkNotNull(
                module.provideSettingsPresenter(interactorProvider.get(), routerProvider.get(), uiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
