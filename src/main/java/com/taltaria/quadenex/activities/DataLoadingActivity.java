/*
 * Base activity that sets its layout, listens for data and purchase broadcasts, receives injected
 * services and owns a lazily built BillingHelper. onCreate registers the receiver, injects the
 * fields and then binds billing through the presenter, and onDestroy undoes each of these steps. A
 * matched finished-loading or reload action reloads owned purchases only while the activity is
 * started and the presenter has a billing service. A removal action goes to the onDataRemoved
 * hook. Activity results are routed through the presenter unless request code 1231 sends them
 * straight to the superclass.
 */
package com.taltaria.quadenex.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.R;

import javax.inject.Inject;

@SuppressLint("Registered")
public class DataLoadingActivity extends AppCompatActivity {
    @Inject
    DataLoader dataLoader;
    @Inject
    EpgNavigator sessionManager;
    @Inject
    PreferencesStore profileManager;
    @Inject
    DialogHelper permissionHelper;
    @Inject
    PurchaseManager router;
    @Inject
    PreferenceStorage analyticsTracker;
    @Inject
    AnalyticsTracker configProvider;

    /**
     * Created in onCreate and unsubscribed in onDestroy, so subclasses can add to it only after
     * super.onCreate has run.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;

    private BillingHelper presenter;

    BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The handler reads only the intent, and this receiver always passes 0 and null for
            // the other two arguments.
            onBroadcastReceived(intent, 0, null);
        }
    };

    /**
     * @return ID of layout of current class.
     */
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    public void onBroadcastReceived(Intent intent, int requestCode, String action) {
        if (intent.getAction() == "LOADING_DATA_FINISHED"
                || intent.getAction() == "START_RELOADING_INAPP") {
            // isStarted is false between onStop and onStart, so broadcasts that arrive while the
            // activity is stopped do not reload purchases.
            if (getPresenter().getBillingService() != null && isStarted) {
                router.loadOwnedPurchases(this);
            }
        } else if (intent.getAction() == "LOADED_DATA_REMOVED_OR_IGNORED") {
            onDataRemoved();
        }
    }

    public void onDataRemoved() {

    }

    protected void onDataUpdated() {
    }

    public com.android.vending.billing.IInAppBillingService getSubscriptionInfo() {
        return getPresenter().getBillingService();
    }

    public boolean isActive() {
        return isStarted;
    }

    public EpgNavigator getSessionManager() {
        return sessionManager;
    }

    protected boolean isStarted = true;

    /**
     * Returns instance of {@link BillingHelper}, creating it on first use.
     *
     * @return the presenter {@link BillingHelper}
     */
    protected BillingHelper getPresenter() {
        if (presenter == null) presenter = new BillingHelper(this, router, dataLoader);
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: resultCode 301 in a MainActivity opens settings and then still falls through to
        // the presenter, even when requestCode is 1231. Outside MainActivity, requestCode 1231
        // goes straight to the superclass.
        if (resultCode == 301 && this instanceof MainActivity) {
            DialogHelper.openSettings(this);
        } else if (requestCode == 1231) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The presenter gets the first claim on every other result, and only results it reports as
        // unhandled reach the superclass.
        if (!getPresenter().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        IntentFilter filter = new IntentFilter();
        filter.addAction("LOADING_DATA_FINISHED");
        filter.addAction("BROADCAST_SERVICES_LOADED");
        filter.addAction("START_RELOADING_INAPP");
        filter.addAction("LOADED_DATA_REMOVED_OR_IGNORED");
        registerReceiver(dataReceiver, filter);

        QuadenexApp.getInstance().getAppComponent().inject(this);
        // This must follow injection, because getPresenter builds and caches BillingHelper with
        // router and dataLoader, and both would still be null before inject runs.
        getPresenter().bindBillingService(savedInstanceState);
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dataReceiver);
        // Uses the presenter cached in onCreate, so the same BillingHelper that bound the service
        // also unbinds it.
        getPresenter().unbindBillingService();
        subscriptions.unsubscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }
}
