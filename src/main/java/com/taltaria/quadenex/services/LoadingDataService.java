/*
 * Runs data loads on the IntentService worker thread. Each recognised action picks a priority, a
 * numeric action code and a completion callback. startLoad hands these, with the shared error
 * handler, to the injected DataLoader. The full start data and purchases loads use priority
 * 999999, and the partial start load uses 200. StartDataCallback and PurchasesCallback lead back
 * to static hooks here that have empty bodies.
 */
package com.taltaria.quadenex.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.sync.DataLoader;
import timber.log.Timber;

public class LoadingDataService extends IntentService {

    DataLoader loader;

    public LoadingDataService() {
        this("LoadingDataService");
    }

    public LoadingDataService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");
        QuadenexApp.getInstance().getAppComponent().inject(this);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing extra reads as false, which selects action code 0, and true selects 1. The
            // purchases-only load ignores the flag and always passes 2.
            boolean versionUpdated = intent.getBooleanExtra("KEY_VERSION_UPDATED", false);
            if ("com.taltaria.quadenex.services.LoadStartData".equals(intent.getAction())) {
                startLoad(loader,
                        999999,
                        false,
                        versionUpdated ? 1 : 0,
                        StartDataCallback.getInstance());
            } else if ("com.taltaria.quadenex.services.LoadPurchasesOnly".equals(intent.getAction())) {
                startLoad(loader,
                        999999,
                        false,
                        2,
                        PurchasesCallback.getInstance());
            } else if ("com.taltaria.quadenex.services.LoadPartStartData".equals(intent.getAction())) {
                // The partial load's callback receives this service and the version flag.
                startLoad(loader, 200,
                        false,
                        versionUpdated ? 1 : 0,
                        LoadingServiceRefreshAction.create(this, versionUpdated));

            }
        }

    }


    // action: 0 - start data, 1 - start data after version update, 2 - purchases only
    private void startLoad(DataLoader loader, int priority, boolean forFirstTime,
                           int action, rx.functions.Action0 callback) {

        // Errors from every load go to the shared LoadingErrorHandler.
        loader.loadData(getApplicationContext(),
                forFirstTime,
                action,
                LoadingErrorHandler.getInstance(),
                callback,
                priority);

    }

    /**
     * Package-private. Within this file it is the only load that passes forFirstTime as true, and
     * it completes through LoadingCompleteAction.
     */
    final void loadAppData(boolean versionUpdated) {
        startLoad(loader, 999999, true,
                versionUpdated ? 1 : 0,
                LoadingCompleteAction.getInstance());
    }


    /**
     * Hooks with empty bodies. StartDataCallback calls this one and PurchasesCallback calls
     * onPurchasesLoaded, so reaching them has no further effect.
     */
    static void onStartDataLoaded() {

    }

    static void onPurchasesLoaded() {

    }

    static void onPartDataLoaded() {

    }

    /**
     * Logs the failure at error level with the message loadingData.
     */
    static void logLoadError(Throwable e) {

        Timber.e(e, "loadingData");

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
