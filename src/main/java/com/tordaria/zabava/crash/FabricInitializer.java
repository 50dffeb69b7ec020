/*
 * Sets up Fabric with the Crashlytics core, Crashlytics and Answers kits, and the rest happens in
 * the init callback. On success it tags crash reports with the user's login, a device id and the
 * build version, then routes Timber output to Crashlytics through CrashLogTree. Nothing happens
 * until initialize() is called. On failure only an error is logged and no tree is planted, so
 * Timber output never reaches Crashlytics.
 */
package com.tordaria.zabava.crash;

import android.content.Context;

import com.taltaria.quadenex.BuildConfig;
import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.PreferencesStore;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.tordaria.zabava.logging.CrashLogTree;

import timber.log.Timber;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.InitializationCallback;

public class FabricInitializer {
    private Context context;
    private PreferencesStore preferences;

    public FabricInitializer(Context context, PreferencesStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * initialize() passes it to the builder.
     */
    private InitializationCallback<Fabric> crashCallback = new InitializationCallback<Fabric>() {
        @Override
        public void success(Fabric kit) {
            Timber.d("Fabric initialization success");
            applyUserDetails();
            // Planted only after the user details are set; Timber calls made before success are
            // not forwarded to Crashlytics.
            Timber.plant(new CrashLogTree());
        }

        @Override
        public void failure(Exception e) {
            Timber.e(e, "Fabric initialization failure");
        }
    };

    public void initialize() {

        Fabric kit = new Fabric.Builder(context)
                .initializationCallback(crashCallback)
                .kits(
                        new CrashlyticsCore(),
                        new Crashlytics(),
                        new Answers()
                )
                .build();
        Fabric.with(kit);
    }


    private void applyUserDetails() {
        Timber.d("setCrashUserDetails");
        // States 2 and 3 take the login from the app-wide preferences and state 4 takes the
        // account number from the injected store. Any other state sets no user name, but the
        // identifier and version below are still set.
        switch (AuthorizeStateHelper.getAuthorizeState()) {
            case 3:
            case 2:
                // This reads QuadenexApp's preferences, not the injected store; a missing key
                // yields an empty string.
                Crashlytics.setUserName(QuadenexApp.getPreferences().get("zabava_login", ""));
                break;
            case 4:
                Crashlytics.setUserName(preferences.getString("itv_login_acc_number", ""));
                break;
        }
        Crashlytics.setUserIdentifier(DeviceInfo.getOrCreateUid());
        // The build version name is stored under the custom key "QA".
        Crashlytics.setString("QA", BuildConfig.VERSION_NAME);
    }
}
