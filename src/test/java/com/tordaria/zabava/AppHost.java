package com.tordaria.zabava;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * Plays the part of the device for tests and the start: the backend stand-in on loopback, the
 * store's billing service bound by its intent, and the system's work of running the services and
 * activities that the app starts.
 */
public final class AppHost {

    private AppHost() {
    }

    /** The backend stand-in, reset to its data file, with the JVM's plain http routed to it. */
    public static BackendServer backend() {
        BackendServer server = BackendServer.shared().routeJvmHttpHere();
        server.reset();
        return server;
    }

    /** Registers the store's billing service stand-in for the bind intent the app uses. */
    public static void installStore(Service store) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", store.getClass().getName()), store.onBind(bind));
    }

    public static void installStore() {
        installStore(Robolectric.setupService(InAppBillingService.class));
    }

    /** Launches the app from its launcher activity and returns the main screen it opens. */
    public static MainActivity start(Intent launch) {
        installStore();
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        MainActivity main = runUntil(MainActivity.class, 20000);
        if (main == null) throw new AssertionError("the main screen did not open");
        return main;
    }

    public static MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /**
     * Runs the main looper, the started services and the started activities until an activity of
     * the given type is open (or the time is up); returns it, or null.
     */
    public static <T extends Activity> T runUntil(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        T found = null;
        while (System.currentTimeMillis() < end) {
            T next = pump(type);
            if (next != null) found = next;
            if (found != null && !busy()) return found;
        }
        return found;
    }

    /** Runs pending work for about a second of real time (background threads included). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end || busy()) {
            pump(Activity.class);
            if (System.currentTimeMillis() > end + 10000) break;
        }
    }

    private static boolean pending;

    private static boolean busy() {
        return pending;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T pump(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        pending = false;
        T opened = null;
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            pending = true;
            runService(service);
        }
        Intent activity;
        while ((activity = shadowOf(app).getNextStartedActivity()) != null) {
            pending = true;
            Activity started = openActivity(activity);
            if (started != null && type.isInstance(started)) opened = (T) started;
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return opened;
    }

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("implicit service intent ignored: " + intent);
            return;
        }
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity openActivity(Intent intent) {
        if (intent.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!Activity.class.isAssignableFrom(cls) || cls.getName().startsWith("com.android.vending")) return null;
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The texts a person sees on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
