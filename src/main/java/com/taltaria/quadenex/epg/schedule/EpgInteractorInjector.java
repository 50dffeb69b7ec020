package com.taltaria.quadenex.epg.schedule;

import com.tordaria.zabava.data.api.EpgApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EpgInteractorInjector implements MembersInjector<EpgInteractor> {
    private final Provider<EpgApi> apiProvider;

    public EpgInteractorInjector(Provider<EpgApi> apiProvider) {
        // Checked only when assertions are enabled.
        assert apiProvider != null;

        this.apiProvider = apiProvider;
    }

    public static MembersInjector<EpgInteractor> create(Provider<EpgApi> apiProvider) {
        return new EpgInteractorInjector(apiProvider);
    }

    @Override
    public void injectMembers(EpgInteractor instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // A new get() call is made for each injected instance.
            instance.epgApi = this.apiProvider.get();
        }
    }
}
