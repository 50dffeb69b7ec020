// Stand-in for io.fabric.sdk.android.Fabric (the Fabric SDK is not served): starts the kits it
// is given on the calling thread and reports the outcome to the initialization callback. Nothing
// is sent anywhere; the kits keep what they are given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;
    private final InitializationCallback<Fabric> callback;

    private Fabric(Context context, List<Kit> kits, InitializationCallback<Fabric> callback) {
        this.context = context;
        this.kits = kits;
        this.callback = callback;
    }

    public static Fabric with(Fabric fabric) {
        synchronized (Fabric.class) {
            if (singleton != null) {
                return singleton;
            }
            singleton = fabric;
        }
        try {
            for (Kit kit : fabric.kits) {
                kit.start(fabric.context);
            }
        } catch (RuntimeException e) {
            if (fabric.callback != null) fabric.callback.failure(e);
            return fabric;
        }
        if (fabric.callback != null) fabric.callback.success(fabric);
        return fabric;
    }

    /** The started kit of the given type, or null when Fabric.with has not been given one. */
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        if (fabric == null) return null;
        for (Kit kit : fabric.kits) {
            if (type.isInstance(kit)) return type.cast(kit);
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private final List<Kit> kits = new ArrayList<>();
        private InitializationCallback<Fabric> callback;

        public Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder kits(Kit... kits) {
            this.kits.addAll(Arrays.asList(kits));
            return this;
        }

        public Builder initializationCallback(InitializationCallback<Fabric> callback) {
            this.callback = callback;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, Collections.unmodifiableList(new ArrayList<>(kits)), callback);
        }
    }
}
