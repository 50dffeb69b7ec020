/*
 * Keeps a local set of favourite channel ids in step with the remote API. Add and remove change
 * the local set at once and queue a FavouriteAction. Every public call then goes through
 * syncFavourites, which does nothing while the cache is fresh and the queue is empty. Otherwise it
 * fetches the remote list, uploads it with the queued actions applied, and rebuilds the local set
 * from the result. lastSyncTime, localFavourites and pendingActions are state shared by these
 * steps.
 */
package com.tordaria.zabava.favourites;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.GetFavouriteChannel;
import com.taltaria.quadenex.api.responses.content.FavouriteChannel;
import com.taltaria.quadenex.exceptions.JsonConversionException;
import util.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class FavouritesRepository {

    /**
     * Ten minutes, or 600000 ms. Because lastSyncTime starts at 0, the first check always counts
     * as expired.
     */
    private static final long CACHE_TTL = TimeUnit.MINUTES.toMillis(10);

    private long lastSyncTime = 0;
    private final QuadenexApi apiClient;
    private Set<Long> localFavourites = new HashSet<Long>();

    /**
     * Actions the server has not yet accepted. Copy-on-write means the loop in applyPendingActions
     * walks a snapshot while pushPendingActions removes entries.
     */
    private List<FavouriteAction> pendingActions = new CopyOnWriteArrayList<>();

    public FavouritesRepository(QuadenexApi apiClient) {
        this.apiClient = apiClient;
    }

    public Observable<List<Long>> getFavoriteChannels() {
        return syncFavourites()
                .map(this::getLocalFavourites);
    }

    /**
     * The Boolean sync outcome is ignored, so a sync that resolved to false still yields the
     * current local set. The set is copied into a new list, so callers cannot change
     * localFavourites.
     */
    private List getLocalFavourites(Boolean noError) {
        Logger.debug("getFavoriteChannels returning %s", localFavourites);
        return new ArrayList(localFavourites);
    }

    /**
     * The local set changes before any network call, so reads made in between already include the
     * new favourite.
     */
    public Observable<Boolean> addFavourite(long channelId) {

        localFavourites.add(channelId);
        pendingActions.add(FavouriteAction.createAdd(channelId));

        Logger.debug("add favorite called, local favourites now: %s", localFavourites.toString());
        Logger.debug("has %d pending actions", pendingActions.size());

        return syncFavourites();
    }

    public Observable<Boolean> syncFavourites() {

        Observable<Boolean> observable = null;

        if (needsSync()) {

            Logger.debug("need to sync favourites:");
            if (isCacheExpired()) {
                Logger.debug("- local data expired or not exists");
            }

            if (hasPendingActions()) {
                Logger.debug("- has pending actions");
            }

            // Fetch, merge queued actions and upload, then replace the local set. An IOException
            // at any step becomes false through handleSyncError.
            observable = loadFavouritesRemote()
                    .flatMap(this::pushPendingActions)
                    .map(this::applySyncResult)
                    .onErrorResumeNext(FavouritesRepository::handleSyncError);

        } else {
            Logger.debug("sync isn't needed, can use local favourites");
            observable = Observable.just(true);
        }

        return observable;
    }

    private Observable<Set<Long>> loadFavouritesRemote() {
        Logger.debug("loadFavourites called");
        return apiClient.getFavouriteChannels()
                .map(this::parseFavourites)
                .onErrorResumeNext(err -> hasPendingActions()
                        ? Observable.<Set<Long>>error(err)
                        : fallbackOnError(err));
    }

    private static Observable fallbackOnError(Throwable err) {

        Throwable cause = err.getCause();

        // an unparseable response counts as an empty favourites list
        if (cause != null
                && cause instanceof JsonConversionException
                ) {
            Set<Long> set = new HashSet<>();
            return Observable.just(set);
        }

        return Observable.error(err);
    }

    private Observable<Set<Long>> pushPendingActions(Set set) {
        if (hasPendingActions()) {
            // An identity set records exactly the instances being sent. An equal action queued
            // while the request runs is a different instance, so removeAll keeps it and it goes
            // out on the next sync.
            final Set<FavouriteAction> sent = Collections.newSetFromMap(new IdentityHashMap<>());
            sent.addAll(pendingActions);
            // applyPendingActions changes the fetched set in place before upload. The queue is
            // trimmed only when the upload emits a result.
            return apiClient.setFavouriteChannels(applyPendingActions(set))
                    .doOnNext(result -> pendingActions.removeAll(sent));
        } else {
            return Observable.just(set);
        }
    }

    private Set<Long> applyPendingActions(Set<Long> remoteSet) {

        for (FavouriteAction action : pendingActions) {
            action.applyTo(remoteSet);
        }

        return remoteSet;
    }

    private boolean needsSync() {
        return hasPendingActions() || isCacheExpired();
    }

    private boolean hasPendingActions() {
        return !(pendingActions.isEmpty());
    }

    private boolean isCacheExpired() {
        return (System.currentTimeMillis() - lastSyncTime) > CACHE_TTL;
    }

    /**
     * channelId is boxed to Long, which matches the Long elements that getLocalFavourites copies
     * out.
     */
    static Boolean containsChannel(long channelId, List localFavourites) {
        return localFavourites.contains(channelId);
    }

    private Boolean applySyncResult(Set remoteFavourites) {

        // Sent pending actions are cleared in pushPendingActions; this is the only place lastSyncTime
        // advances. Until it runs, every call still syncs.
        localFavourites.clear();
        // Actions still queued here, added after the upload started, are replayed over the server
        // result so those local changes are not lost.
        localFavourites.addAll(remoteFavourites);
        applyPendingActions(localFavourites);
        Logger.debug("synced local favourites %s", localFavourites);

        lastSyncTime = System.currentTimeMillis();

        return true;
    }

    private Set<Long> parseFavourites(GetFavouriteChannel fc) {
        Set<Long> channelIds = new HashSet<>();

        // Only the first row is read. An id that fails to parse keeps the value 0 and is dropped,
        // like a literal 0, so "42" gives 42 while "x" is skipped.
        if (fc.favouriteChannelsRows != null && fc.favouriteChannelsRows.size() > 0) {
            List<FavouriteChannel> channelList = fc.favouriteChannelsRows.get(0).favouriteChannels;

            if (channelList != null) {

                for (FavouriteChannel fChannel : channelList) {

                    Long id = 0L;
                    try {
                        id = Long.parseLong(fChannel.channelId);
                    } catch (Exception e) {
                    }

                    if (id != 0) {
                        channelIds.add(id);
                    }
                }
            }
        }

        return channelIds;
    }

    public Observable<Boolean> removeFavourite(long channelId) {

        // Mirrors addFavourite: the id leaves the local set at once and the removal waits in the
        // queue for the next upload.
        localFavourites.remove(channelId);
        pendingActions.add(FavouriteAction.createRemove(channelId));

        Logger.debug("remove favorite called, local favourites now: %s", localFavourites.toString());
        Logger.debug("has %d pending actions", pendingActions.size());

        return syncFavourites();
    }

    public Observable<Boolean> isFavourite(long channelId) {

        // Goes through a sync first, so this may hit the network when the cache has expired or
        // actions are queued.
        return getFavoriteChannels()
                .map((favourites) -> containsChannel(channelId, favourites));
    }

    private static Observable<Boolean> handleSyncError(Throwable err) {
        Observable<Boolean> observable;
        // IOException gives Observable.just(false) rather than the error. Anything else is logged as an
        // error and passed to Observable.error unchanged.
        if (err instanceof IOException) {
            Logger.debug("sync failed due to network error");
            observable = Observable.just(false);
        } else {
            Logger.error(err, "sync failed due to unknown error");
            observable = Observable.error(err);
        }
        return observable;
    }
}
