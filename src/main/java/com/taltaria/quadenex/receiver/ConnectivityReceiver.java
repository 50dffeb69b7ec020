/*
 * Reacts to connectivity-change broadcasts by starting background work. Each onReceive first
 * injects its dependencies through the app component, so the injected fields are null until the
 * first broadcast arrives. When NetworkUtils.isWifiOrLte holds, it starts authorization if the
 * data loader has not started, and it requests a network-config check from AuthorizeService when
 * the AuthStateProvider reports authorized. When online, it starts LocationService and syncs
 * favourites on the io scheduler.
 */
package com.taltaria.quadenex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.services.AuthorizeService;
import com.taltaria.quadenex.services.LocationService;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.NetworkUtils;
import com.tordaria.zabava.favourites.FavouritesRepository;

import timber.log.Timber;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Consulted on every broadcast to decide whether the network-config check is started.
     */
    public interface AuthStateProvider {
        boolean isAuthorized();
    }

    final AuthStateProvider listener;

    // Set by ConnectivityReceiver_MembersInjector
    PreferenceStorage preferenceStorage;
    FavouritesRepository favouriteChannelsSync;
    DataLoader dataLoader;

    public ConnectivityReceiver(AuthStateProvider listener) {
        this.listener = listener;
    }

    /**
     * The returned filter matches only CONNECTIVITY_ACTION and is meant for registering this
     * receiver.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive: %s", intent.getAction());

        // Must come before any use of dataLoader or favouriteChannelsSync, because injection is
        // what fills them in.
        QuadenexApp.getInstance().getAppComponent().inject(this);

        if (NetworkUtils.isWifiOrLte(context)) {
            // Authorization starts only in the NOT_STARTED state; any other loading state skips it
            // on this broadcast.
            if (dataLoader.getLoadingState() == DataLoader.LoadingState.NOT_STARTED) {
                context.startService(AuthorizeService.createAuthorizeIntent(context, false));
            }

            if (this.listener.isAuthorized()) {
                Intent checkNetworkConfig = new Intent(context, AuthorizeService.class);
                checkNetworkConfig.setAction("com.taltaria.quadenex.services.CheckNetworkConfig");
                context.startService(checkNetworkConfig);
            }
        }

        // Runs independently of the Wi-Fi/LTE branch above, so both branches can run for the same
        // broadcast.
        if (NetworkUtils.isOnline()) {
            context.startService(new Intent(context, LocationService.class));
            // The returned subscription is not kept; both the result and the error are handled on
            // the io scheduler.
            favouriteChannelsSync.syncFavourites()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(ConnectivityReceiver::onFavouriteSyncSuccess, ConnectivityReceiver::onFavouriteSyncError);
        }
    }

    /**
     * The success result is ignored; only errors are passed on, to Timber.e.
     */
    private static void onFavouriteSyncSuccess(Boolean ignored) {
    }

    /**
     * Logs the failure only, without retrying; the next connectivity broadcast starts another
     * sync.
     */
    private static void onFavouriteSyncError(Throwable error) {
        Timber.e(error, "error syncing favourite channels");
    }
}
