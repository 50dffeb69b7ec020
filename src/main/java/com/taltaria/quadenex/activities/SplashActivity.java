/*
 * Runs the launcher's startup steps in order and shows their progress on the percent line.
 * onCreate subscribes on the main thread to the auth events and to checkNetworkConfig, which
 * starts AuthorizeService and completes once its broadcast arrives. onNetworkConfig then starts
 * authorisation, and onAuthEvent handles the result. The load broadcasts then reach
 * onBroadcastReceived. A failed authorisation and the finished load both end in openMainScreen. It
 * forwards the launch extras, plus the out-of-region flag, to the phone or tablet screen and
 * closes this one.
 */
package com.taltaria.quadenex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.responses.NetworkConfigResponse;
import com.taltaria.quadenex.services.AuthorizeService;
import com.taltaria.quadenex.view.PercentLineView;
import com.tordaria.zabava.R;
import com.tordaria.zabava.f.a.AuthEvent;
import com.tordaria.zabava.f.a.AuthManager;

/**
 * Launcher screen: checks the network config, authorises the device (which starts the catalogue
 * load), shows the progress of the three, then opens the phone or tablet main screen with the
 * extras it was started with.
 */
public class SplashActivity extends DataLoadingActivity {

    /**
     * The same string is both the action of the intent sent to AuthorizeService and the filter the
     * one-shot receiver listens on.
     */
    private static final String ACTION_CHECK_NETWORK_CONFIG = "com.taltaria.quadenex.services.CheckNetworkConfig";

    @BindView(R.id.line_percent)
    PercentLineView linePercent;

    AuthManager authEvents;

    /**
     * Set once the config arrives and read only in openMainScreen, so an auth failure before the
     * config would open the main screen without it.
     */
    private boolean outOfRegion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuadenexApp.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this);
        linePercent.setPercent(0);

        // This subscription is made before the config check starts. So it is in place before
        // onNetworkConfig starts any authorise request.
        subscriptions.add(authEvents.getAuthEvents()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SplashResultAction.create(this), SplashStartupErrorAction.getInstance()));
        subscriptions.add(checkNetworkConfig()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SplashConfigAction.create(this), SplashFailureAction.getInstance()));
    }

    /**
     * Asks AuthorizeService to fetch and store the network config and emits the stored config
     * once the service has broadcast its result.
     */
    private rx.Observable<NetworkConfigResponse.Data> checkNetworkConfig() {
        // Each subscriber gets its own receiver and its own service start. The first matching
        // broadcast emits one value and completes.
        return rx.Observable.create(subscriber -> {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering on the first broadcast keeps a later broadcast with the same
                    // action from emitting to a completed subscriber.
                    broadcastManager.unregisterReceiver(this);
                    // The broadcast's extras are not read. The emitted config is whatever
                    // analyticsTracker.getNetworkConfig() holds at that moment.
                    subscriber.onNext(analyticsTracker.getNetworkConfig().getValue());
                    subscriber.onCompleted();
                }
            };
            // Registering before startService means a quick reply from the service cannot arrive
            // while no receiver is registered.
            broadcastManager.registerReceiver(receiver, new IntentFilter(ACTION_CHECK_NETWORK_CONFIG));
            // Unsubscribing before any broadcast, for example when the screen's subscriptions are
            // cleared, also removes the receiver.
            subscriber.add(rx.subscriptions.Subscriptions.create(() -> broadcastManager.unregisterReceiver(receiver)));
            Intent intent = new Intent(this, AuthorizeService.class);
            intent.setAction(ACTION_CHECK_NETWORK_CONFIG);
            startService(intent);
        });
    }

    void onNetworkConfig(NetworkConfigResponse.Data data) {
        // 25 percent marks the first of the steps: config done, authorisation not yet started.
        linePercent.setPercent(25);
        outOfRegion = analyticsTracker.isNetworkConfigOutOfRussia();
        // Authorisation starts only after the config has arrived, because this is the only place
        // in the screen that requests it.
        startService(AuthorizeService.createAuthorizeIntent(this, false));
    }

    /**
     * A successful authorisation starts the catalogue load, which the progress then follows
     * (onBroadcastReceived); a failed one loads nothing, so the main screen opens at once.
     */
    void onAuthEvent(AuthEvent event) {
        // On success the bar stops at 50. The screen then waits for the load broadcasts handled in
        // onBroadcastReceived.
        if (event.isSuccess()) {
            linePercent.setPercent(50);
            return;
        }
        if (event.message != null) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
        // A failed authorisation jumps straight to 100, since no load broadcast will follow to
        // finish the bar.
        linePercent.setPercent(100);
        openMainScreen();
    }

    @Override
    public void onBroadcastReceived(Intent intent, int requestCode, String action) {
        super.onBroadcastReceived(intent, requestCode, action);
        // The check uses the intent's own action, not the action argument. The two fixed strings
        // mark 75 percent and the end of loading.
        if ("BROADCAST_SERVICES_LOADED".equals(intent.getAction())) {
            linePercent.setPercent(75);
        } else if ("LOADING_DATA_FINISHED".equals(intent.getAction())) {
            linePercent.setPercent(100);
            openMainScreen();
        }
    }

    private void openMainScreen() {
        // openMainScreen can be reached from both a failed auth event and the finished-load
        // broadcast. After finish() the check keeps a second call from starting another main
        // screen.
        if (isFinishing()) {
            return;
        }
        // The isTablet boolean resource picks the main screen class, so the choice follows the
        // device's resource qualifiers.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        Intent intent = new Intent(this, isTablet ? TabletActivity.class : PhoneActivity.class);
        // Reminder, movie, bad-region and purchases extras go on to MainActivity.handleLaunchIntent.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Added after the copied extras, so this true value replaces any GO_TO_BAD_REGION extra
        // the launch intent carried.
        if (outOfRegion) {
            intent.putExtra("GO_TO_BAD_REGION", true);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    static void logAuthError(Throwable error) {
        timber.log.Timber.e(error, "Auth events error");
    }

    static void logNetworkConfigError(Throwable error) {
        timber.log.Timber.e(error, "Network config error");
    }
}
