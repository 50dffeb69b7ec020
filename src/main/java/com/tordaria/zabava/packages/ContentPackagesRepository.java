/*
 * Exposes package screens as observables by combining streams from the movie repository, program
 * data source and channel store into bundle objects, then handing each bundle to a builder.
 * getAllPackages rebuilds the channel package rows whenever any of its three sources emits.
 * getChannelPackages pairs VOD subscriptions with entries one emission at a time and groups them
 * into ItemGroups. Purchased movies are passed through unchanged.
 */
package com.tordaria.zabava.packages;

import com.taltaria.quadenex.adapters.PagedItems;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.database.model.Subscription;
import com.taltaria.quadenex.model.ItemGroup;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.content.ProgramDataSource;

import java.util.List;

import rx.Observable;

public class ContentPackagesRepository {

    private MovieRepository packagesRepo;
    private ProgramDataSource optionsRepo;
    private ChannelStore catalog;
    private ChannelPackageBuilder channelPackageBuilder;
    private VodAbonementBuilder vodAbonementBuilder;

    public ContentPackagesRepository(MovieRepository packagesRepo,
                                     ProgramDataSource programs,
                                     ChannelStore catalog,
                                     ChannelPackageBuilder channelPackageBuilder,
                                     VodAbonementBuilder vodAbonementBuilder) {
        this.packagesRepo = packagesRepo;
        this.optionsRepo = programs;
        this.catalog = catalog;
        this.channelPackageBuilder = channelPackageBuilder;
        this.vodAbonementBuilder = vodAbonementBuilder;
    }

    final PackagesBundle createPackages(List<Subscription> packages,
                                        List<ProductOption> vodAbonements,
                                        List<Channel2> channels) {
        return new PackagesBundle(packages, vodAbonements, channels);
    }

    final VodBundle createVodAbonements(List<Movie2> vodAbonements, List<ProductOption> packages) {
        return new VodBundle(vodAbonements, packages);
    }

    private Observable loadPackages(final PackagesBundle bundle) {
        // fromCallable defers the build until subscription, and an exception thrown by the builder
        // reaches the subscriber as an error rather than being thrown here.
        return Observable.fromCallable(() -> buildPackages(bundle));
    }

    private Observable loadVodAbonements(VodBundle bundle) {
        return Observable.fromCallable(() -> buildVodAbonements(bundle));
    }

    private List buildPackages(PackagesBundle bundle) throws Exception {
        return channelPackageBuilder.buildItems(bundle);
    }

    private List buildVodAbonements(VodBundle bundle) throws Exception {
        return vodAbonementBuilder.groupVodAbonements(bundle);
    }

    // Public API

    public Observable<List<Movie2>> getVodAbonements()  {
        return packagesRepo.observePurchasedMovies();
    }

    public Observable<List<PagedItems>> getAllPackages() {
        // combineLatest waits until each source has emitted once, then emits a bundle on every
        // later emission from any of them. Each bundle is built into rows via loadPackages, and
        // flatMap merges the results.
        return Observable
                .combineLatest(optionsRepo.observePrograms(),
                        optionsRepo.observeEntries(),
                        catalog.observeChannelDetails(),
                        this::createPackages)
                .flatMap(this::loadPackages);
    }

    public Observable<List<ItemGroup>> getChannelPackages(){
        // zip pairs the n-th subscription list with the n-th entries list, so it emits only as
        // often as the slower source and ends when either completes.
        return Observable
                .zip(packagesRepo.observeVodSubscription(),
                        optionsRepo.observeEntries(),
                        this::createVodAbonements)
                .flatMap(this::loadVodAbonements);
    }

}
