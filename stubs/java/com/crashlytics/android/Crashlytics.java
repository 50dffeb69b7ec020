// Stand-in for com.crashlytics.android.Crashlytics (not served): the kit through which the app
// sets user details and keys; they are kept by its CrashlyticsCore (see that stand-in).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public final CrashlyticsCore core;

    public Crashlytics() {
        this.core = new CrashlyticsCore();
    }

    /** The kit started by Fabric.with, or null before that. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    private static CrashlyticsCore startedCore() {
        Crashlytics crashlytics = getInstance();
        if (crashlytics == null) {
            throw new IllegalStateException("Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics.getInstance()");
        }
        return crashlytics.core;
    }

    public static void setUserIdentifier(String identifier) {
        startedCore().setUserIdentifier(identifier);
    }

    public static void setUserName(String name) {
        startedCore().setUserName(name);
    }

    public static void setString(String key, String value) {
        startedCore().setString(key, value);
    }
}
