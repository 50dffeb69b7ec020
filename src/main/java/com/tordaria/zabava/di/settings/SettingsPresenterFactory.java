package com.tordaria.zabava.di.settings;

import com.tordaria.zabava.profile.ProfileManager;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

/**
 * Every get() asks interactorProvider for a ProfileManager and builds a new SettingsPresenter
 * around it.
 */
public final class SettingsPresenterFactory implements b_2 {
    private final SettingsModule module;

    private final a_2<ProfileManager> interactorProvider;

    private final a_2<ThreadSwitcher> routerProvider;

    private final a_2<AppRouter> uiProvider;

    public SettingsPresenterFactory(SettingsModule module, a_2<ProfileManager> interactorProvider, a_2<ThreadSwitcher> routerProvider, a_2<AppRouter> uiProvider) {
        // With assertions off these null checks are skipped, and a null provider fails only inside
        // get().
        assert module != null;
        this.module = module;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert uiProvider != null;
        this.uiProvider = uiProvider;
    }

    public static b_2<SettingsPresenter> create(SettingsModule module, a_2<ProfileManager> interactorProvider, a_2<ThreadSwitcher> routerProvider, a_2<AppRouter> uiProvider) {
        return new SettingsPresenterFactory(module, interactorProvider, routerProvider, uiProvider);
    }

    public SettingsPresenter get() {
        return c_2.a(
                module.provideSettingsPresenter(interactorProvider.b(), routerProvider.b(), uiProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns exactly what get() returns, typed as Object.
     */
    @Override
    public Object b() {
        return get();
    }
}
