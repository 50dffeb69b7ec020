/*
 * Assembles a ContentPackagesRepository for Dagger from five providers, which are stored at
 * construction and only resolved inside get. Each get pulls a MovieRepository, ProgramDataSource,
 * ChannelStore, ChannelPackageBuilder and VodAbonementBuilder and hands them to
 * PurchasesModule.provideInteractor, so every repository receives whatever those providers return
 * at that moment, including new builder objects unless a provider caches them.
 */
package com.tordaria.zabava.purchases.di;

import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.content.ProgramDataSource;
import com.tordaria.zabava.packages.ChannelPackageBuilder;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.packages.VodAbonementBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InteractorFactory implements Factory<ContentPackagesRepository> {
    private final PurchasesModule module;

    /**
     * The field names differ from the types they supply; what matters is the order in get, which
     * must match provideInteractor's parameters: MovieRepository, ProgramDataSource, ChannelStore,
     * ChannelPackageBuilder, VodAbonementBuilder.
     */
    private final Provider<MovieRepository> profileRepositoryProvider;

    private final Provider<ProgramDataSource> subscriptionRepositoryProvider;

    private final Provider<ChannelStore> purchaseRepositoryProvider;

    private final Provider<ChannelPackageBuilder> contextManagerProvider;

    private final Provider<VodAbonementBuilder> contextHelperProvider;

    public InteractorFactory(
            PurchasesModule module,
            Provider<MovieRepository> profileRepositoryProvider,
            Provider<ProgramDataSource> subscriptionRepositoryProvider,
            Provider<ChannelStore> purchaseRepositoryProvider,
            Provider<ChannelPackageBuilder> contextManagerProvider,
            Provider<VodAbonementBuilder> contextHelperProvider) {
        // These asserts take effect only with Java assertions enabled; with them off a null
        // provider is kept and surfaces as a NullPointerException when get calls it.
        assert module != null;
        this.module = module;
        assert profileRepositoryProvider != null;
        this.profileRepositoryProvider = profileRepositoryProvider;
        assert subscriptionRepositoryProvider != null;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        assert purchaseRepositoryProvider != null;
        this.purchaseRepositoryProvider = purchaseRepositoryProvider;
        assert contextManagerProvider != null;
        this.contextManagerProvider = contextManagerProvider;
        assert contextHelperProvider != null;
        this.contextHelperProvider = contextHelperProvider;
    }

    @Override
    public ContentPackagesRepository get() {
        // Java evaluates the arguments left to right, so the providers are called in field order,
        // each once per get; the factory keeps no reference to the result, and a null from
        // provideInteractor makes checkNotNull throw a NullPointerException carrying the message
        // below.
        return Preconditions.checkNotNull(
                module.provideInteractor(
                        profileRepositoryProvider.get(),
                        subscriptionRepositoryProvider.get(),
                        purchaseRepositoryProvider.get(),
                        contextManagerProvider.get(),
                        contextHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry equivalent to the constructor, with parameters in the same order; it holds no
     * state of its own.
     */
    public static Factory<ContentPackagesRepository> create(
            PurchasesModule module,
            Provider<MovieRepository> profileRepositoryProvider,
            Provider<ProgramDataSource> subscriptionRepositoryProvider,
            Provider<ChannelStore> purchaseRepositoryProvider,
            Provider<ChannelPackageBuilder> contextManagerProvider,
            Provider<VodAbonementBuilder> contextHelperProvider) {
        return new InteractorFactory(
                module,
                profileRepositoryProvider,
                subscriptionRepositoryProvider,
                purchaseRepositoryProvider,
                contextManagerProvider,
                contextHelperProvider);
    }
}
