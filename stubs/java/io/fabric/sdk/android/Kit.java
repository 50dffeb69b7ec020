// Stand-in for Fabric's Kit (the Fabric/Crashlytics SDK is not served): a component that Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    private Context context;

    /** Called by Fabric.with when the kit starts. */
    void start(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
