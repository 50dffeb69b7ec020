/*
 * Takes a provider of MediaPositionRepository when built, and on each injectMembers call writes
 * the provider's value into the saver's package-visible positionRepository field. create is a
 * static factory for the same constructor.
 */
package com.taltaria.quadenex.util;

import com.tordaria.zabava.mediaposition.MediaPositionRepository;

/**
 * Fills the injected field of a MediaPositionSaver.
 */
public final class MediaPositionSaver_MembersInjector implements dagger.MembersInjector<MediaPositionSaver> {

    private final javax.inject.Provider<MediaPositionRepository> positionRepositoryProvider;

    public MediaPositionSaver_MembersInjector(javax.inject.Provider<MediaPositionRepository> positionRepositoryProvider) {
        assert positionRepositoryProvider != null;
        this.positionRepositoryProvider = positionRepositoryProvider;
    }

    public static dagger.MembersInjector<MediaPositionSaver> create(
            javax.inject.Provider<MediaPositionRepository> positionRepositoryProvider) {
        return new MediaPositionSaver_MembersInjector(positionRepositoryProvider);
    }

    @Override
    public void injectMembers(MediaPositionSaver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every call, so whether savers share one repository depends on
        // the provider.
        instance.positionRepository = positionRepositoryProvider.get();
    }
}
