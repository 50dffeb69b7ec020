package com.tordaria.zabava.crash;

import android.content.Context;

import com.taltaria.quadenex.BuildConfig;
import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.PreferencesStore;
import com.b.a.c.f;
import com.tordaria.zabava.logging.CrashLogTree;

import e.a.a_2;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.InitializationCallback;

/**
 * Sets up the crash-reporting kits and, once they start, attaches the user identity and
 * CrashLogTree.
 */
public class FabricInitializer {
    private Context context;
    private PreferencesStore preferences;

    public FabricInitializer(Context context, PreferencesStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Identity and CrashLogTree are applied only in success, so nothing is sent to the kits if
     * initialization fails.
     */
    private InitializationCallback<Fabric> crashCallback = new InitializationCallback<Fabric>() {
        @Override
        public void success(Fabric kit) {
            a_2.b("Fabric initialization success");
            applyUserDetails();
            a_2.a(new CrashLogTree());
        }

        @Override
        public void failure(Exception e) {
            a_2.c(e, "Fabric initialization failure");
        }
    };

    public void initialize() {

        // The kits are all passed to one Builder and started together by Fabric.with.
        Fabric kit = new Fabric.Builder(context)
                .initializationCallback(crashCallback)
                .kits(
                        new f(),
                        new com.b.a.a_2(),
                        new com.b.a.a.a_2()
                )
                .build();
        Fabric.with(kit);
    }


    /**
     * Runs only from the success callback. Authorize states 2 and 3 send the stored login, and
     * state 4 sends the account number. Any other state sends no user id, but the device uid and
     * version are still set.
     */
    private void applyUserDetails() {
        a_2.b("setCrashUserDetails");
        switch (AuthorizeStateHelper.getAuthorizeState()) {
            case 3:
            case 2:
                // This reads QuadenexApp's preferences, not the injected store; a missing key
                // yields an empty string.
                com.b.a.a_2.b(QuadenexApp.getPreferences().getString("zabava_login", ""));
                break;
            case 4:
                com.b.a.a_2.b(preferences.getString("itv_login_acc_number", ""));
                break;
        }
        com.b.a.a_2.a(DeviceInfo.getOrCreateUid());
        // The build's version name is reported under the key "QA".
        com.b.a.a_2.a("QA", BuildConfig.VERSION_NAME);
    }
}
