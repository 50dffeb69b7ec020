/*
 * Dagger members injector that fills EpgInteractor's epgApi field from a provider; loadPrograms
 * needs that field set before it is called.
 */
package com.taltaria.quadenex.epg.schedule;


import dagger.MembersInjector;
import javax.inject.Provider;

public final class EpgInteractorInjector implements MembersInjector<EpgInteractor> {
    private final Provider<com.tordaria.zabava.epg.EpgRepository> apiProvider;

    public EpgInteractorInjector(Provider<com.tordaria.zabava.epg.EpgRepository> apiProvider) {
        assert apiProvider != null;

        this.apiProvider = apiProvider;
    }

    public static MembersInjector<EpgInteractor> create(Provider<com.tordaria.zabava.epg.EpgRepository> apiProvider) {
        return new EpgInteractorInjector(apiProvider);
    }

    @Override
    public void injectMembers(EpgInteractor instance) {
        // A null target fails at once with a message instead of a later NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on each injection, so whether instances are shared depends on the
            // provider's scope.
            instance.epgApi = this.apiProvider.get();
        }
    }
}
