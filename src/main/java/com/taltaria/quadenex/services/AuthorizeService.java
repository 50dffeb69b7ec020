/*
 * Runs authorization work on the IntentService worker thread. The static factories build intents
 * that carry an action string and extras, and onHandleIntent maps each known action to one call on
 * the injected AuthManager. The CheckNetworkConfig action takes a separate path. It fetches the
 * network config, stores it, broadcasts an inside/outside code locally and, for the inside case,
 * asks DownloadMovieService to resume a remembered download. The injected fields stay null until
 * onCreate runs, and Android calls onCreate before any intent reaches onHandleIntent.
 */
package com.taltaria.quadenex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.NetworkConfigResponse;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.f.a.AuthManager;
import timber.log.Timber;

public class AuthorizeService extends IntentService {
    QuadenexApi apiClient;
    PreferenceStorage settingsManager;
    AppPreferences authManager;

    AuthManager authInteractor;

    public AuthorizeService() {
        // Android creates services through the no-arg constructor. The name passed on is what
        // IntentService uses for its worker thread.
        this("AuthorizeService");
    }

    public AuthorizeService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must follow super.onCreate(). apiClient, settingsManager, authManager and
        // authInteractor are all null until this call.
        QuadenexApp.getInstance().getAppComponent().inject(this);
    }

    /**
     * Login and password travel as KEY_LOGIN and KEY_PASS. onHandleIntent reads them back under
     * the same keys, so the keys must stay in sync.
     */
    public static Intent createZabavaPermanentIntent(Context context, String login, String pass) {
        Intent intent = new Intent(context, AuthorizeService.class);
        intent.setAction("com.taltaria.quadenex.services.ZabavaPermanent");
        intent.putExtra("KEY_LOGIN", login);
        intent.putExtra("KEY_PASS", pass);
        return intent;
    }

    public static Intent createInteractiveTvIntent(Context context, String accNumber, String pin) {
        Intent intent = new Intent(context, AuthorizeService.class);
        intent.setAction("com.taltaria.quadenex.services.AuthorizationInteractiveTV");
        intent.putExtra("KEY_ACC_NUMB", accNumber);
        intent.putExtra("KEY_PIN", pin);
        return intent;
    }

    /**
     * The flag travels as KEY_IGNORE_RELOADING_DATA and reaches depersonalize. A missing extra
     * reads as false.
     */
    public static Intent createAuthorizeIntent(Context context, boolean ignoreReloading) {
        Intent intent = new Intent(context, AuthorizeService.class);
        intent.setAction("com.taltaria.quadenex.services.Authorization");
        intent.putExtra("KEY_IGNORE_RELOADING_DATA", ignoreReloading);
        return intent;
    }

    /**
     * No extras are set here. For intents built by this factory, the KEY_ALREADY_LOG_OUTED flag
     * read in onHandleIntent is therefore false unless the sender adds it.
     */
    public static Intent createLogoutIntent(Context context) {
        Intent intent = new Intent(context, AuthorizeService.class);
        intent.setAction("com.taltaria.quadenex.services.AuthorizationLogout");
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only. Returning null means no client can bind to it.
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Unknown actions fall to default and do nothing. The CheckNetworkConfig action also
            // falls to default and is then caught by the separate if below.
            switch (intent.getAction()) {
                case "com.taltaria.quadenex.services.Authorization":
                    authInteractor.depersonalize(
                            intent.getBooleanExtra("KEY_IGNORE_RELOADING_DATA", false));
                    break;
                case "com.taltaria.quadenex.services.AuthorizationLogout":
                    authInteractor.logout(intent.getBooleanExtra("KEY_ALREADY_LOG_OUTED", false));
                    break;
                case "com.taltaria.quadenex.services.ZabavaPermanent":
                    authInteractor.loginZabava(intent.getStringExtra("KEY_LOGIN"),
                            intent.getStringExtra("KEY_PASS"));
                    break;
                case "com.taltaria.quadenex.services.AuthorizationInteractiveTV":
                    authInteractor.loginInteractiveTv(intent.getStringExtra("KEY_ACC_NUMB"),
                            intent.getStringExtra("KEY_PIN"));
                    break;
                default:
                    break;
            }
            if ("com.taltaria.quadenex.services.CheckNetworkConfig".equals(intent.getAction())) {
                checkNetworkConfig();
            }
        }
    }

    private void checkNetworkConfig() {
        Timber.d("onCheckNetworkConfig");
        // The request runs synchronously on the worker thread. Whatever comes back, null included,
        // is saved before the checks below.
        NetworkConfigResponse.Data data = apiClient.getNetworkConfig(null);
        settingsManager.saveNetworkConfig(data);
        // The location prefix and current MRF change only when at least one frontend entry exists,
        // and only the first entry is used. A null or empty list keeps the old values.
        if (data != null && data.frontend != null && data.frontend.length > 0) {
            authManager.setLocationPrefix(data.frontend[0]);
            authManager.setCurMrf(data.curMrf);
        }
        // 2 - outside of Russia, 1 - inside
        int responseCode = settingsManager.isNetworkConfigOutOfRussia() ? 2 : 1;
        // The broadcast reuses the action string, so local receivers registered for it get the
        // code under KEY_RESPONSE_CODE.
        Intent intent = new Intent("com.taltaria.quadenex.services.CheckNetworkConfig");
        intent.putExtra("KEY_RESPONSE_CODE", responseCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Only the inside case restarts downloads. DownloadMovieService ignores every command
        // while the stored config says outside.
        if (responseCode == 1) {
            Intent resumeIntent = new Intent(this, DownloadMovieService.class);
            resumeIntent.setAction("ACTION_RESUME_IF_EXIST");
            startService(resumeIntent);
        }
    }
}
