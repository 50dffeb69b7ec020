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
import org.robolectric.android.controller.ServiceController;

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
        services.clear();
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
        return start(launch, Robolectric.setupService(InAppBillingService.class));
    }

    /** As start(Intent), with the given store billing service (e.g. a test's paid store) bound. */
    public static MainActivity start(Intent launch, Service store) {
        installStore(store);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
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

    /**
     * Lets the device's clock run for the given time (the main looper's delayed work, such as the
     * player's), 10 ms at a time, with real time between the steps for background threads;
     * started services and activities are run as in settle().
     */
    public static void advance(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            pump(Activity.class);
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

    private static final java.util.Map<Class<?>, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private static int startId;

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("implicit service intent ignored: " + intent);
            return;
        }
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // One instance per service class until it stops itself, as the system keeps it.
            ServiceController<? extends Service> service = services.get(cls);
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                service = Robolectric.buildService(cls, intent).create();
                services.put(cls, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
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

    /**
     * Each item of the list as its adapter binds it, laid out or not (a closed drawer, rows off
     * screen): the item's texts joined by " | ", a nested list's (GridView) items included.
     */
    public static List<String> itemTexts(android.support.v7.widget.RecyclerView list) {
        List<String> items = new ArrayList<>();
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            collectItem(holder.itemView, texts);
            items.add(String.join(" | ", texts));
        }
        return items;
    }

    private static void collectItem(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) collect(view, texts);
        if (view instanceof android.widget.AdapterView && ((ViewGroup) view).getChildCount() == 0) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collectItem(adapter.getView(i, null, (ViewGroup) view), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectItem(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Taps a side-menu row as the user does (MenuFragment → MenuPresenter → AppRouter), first
     * tapping "My" when the row sits in its collapsed part; then runs the work it starts.
     */
    public static void openFromMenu(MainActivity main, com.tordaria.zabava.ui.menu.view.MenuItem2 item) {
        com.tordaria.zabava.ui.menu.view.MenuFragment menu = (com.tordaria.zabava.ui.menu.view.MenuFragment)
                main.getSupportFragmentManager().findFragmentById(com.tordaria.zabava.R.id.menu_fragment_container);
        android.support.v7.widget.RecyclerView rows = menu.getView().findViewById(com.tordaria.zabava.R.id.menu_items_recycler);
        List<com.tordaria.zabava.ui.menu.view.MenuItem2> items = ((com.tordaria.zabava.ui.menu.view.MenuAdapter) rows.getAdapter()).getItems();
        if (!items.contains(item)) {
            menu.onItemClick(rows, items.indexOf(com.tordaria.zabava.ui.menu.view.MenuItem2.MY));
            items = ((com.tordaria.zabava.ui.menu.view.MenuAdapter) rows.getAdapter()).getItems();
        }
        menu.onItemClick(rows, items.indexOf(item));
        settle();
    }

    /** Taps the toolbar's navigation button (drawer or Up), then runs what it starts, a slide included. */
    public static void tapNavigation(MainActivity main) {
        View button = null;
        for (int i = 0; i < main.getToolbar().getChildCount(); i++) {
            if (main.getToolbar().getChildAt(i) instanceof android.widget.ImageButton) button = main.getToolbar().getChildAt(i);
        }
        if (button == null) throw new AssertionError("the toolbar shows no navigation button");
        button.performClick();
        slideDrawer(main);
    }

    /** Runs the phone drawer's slide: Robolectric draws no frames, and drawing is what moves it. */
    public static void slideDrawer(MainActivity main) {
        android.support.v4.widget.DrawerLayout drawer = main.findViewById(com.tordaria.zabava.R.id.drawer_layout);
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Forgets the singletons (the app's own and LocalBroadcastManager) that keep a Context,
     * preferences or receivers of an earlier test in this sandbox, so the next start is a fresh
     * install (call right after backend()).
     */
    public static void freshInstall() {
        String[] singletons = {"com.taltaria.quadenex.util.PreferencesStore", "com.taltaria.quadenex.util.AppPreferences",
                "com.taltaria.quadenex.preferences.PreferenceStorage", "com.taltaria.quadenex.database.QuadenexQueries",
                "com.taltaria.quadenex.util.DialogHelper", "com.taltaria.quadenex.util.CatalogLoader",
                "com.taltaria.quadenex.util.EpgTimeline", "com.tordaria.zabava.util.PaletteColorLoader",
                "android.support.v4.content.LocalBroadcastManager#mInstance",
                "com.taltaria.quadenex.analytics.AnalyticsProvider", "com.quadenex.viewrightplayer.services.VmxService",
                // the outside libraries' stand-ins, which a new process would start afresh too
                "io.fabric.sdk.android.Fabric#singleton", "com.google.firebase.FirebaseApp",
                "com.google.firebase.remoteconfig.FirebaseRemoteConfig", "com.google.firebase.iid.FirebaseInstanceId",
                "com.google.android.gms.analytics.GoogleAnalytics"};
        for (String name : singletons) {
            try {
                String[] parts = (name + "#instance").split("#");
                java.lang.reflect.Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Drops the roots FileProvider keeps in a static cache: each test has its own data directory,
     * so a root cached by an earlier test in the same sandbox would refuse this test's files.
     */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the device in by account number and PIN the way the login screen does (AuthorizeStarter:
     * AuthorizeService's Interactive TV intent), then runs the reload that the login starts.
     */
    public static void loginByAccount(String account, String pin) {
        Application app = RuntimeEnvironment.getApplication();
        new com.tordaria.zabava.authorize.AuthorizeStarter(app, null).authorizeWithLogin(account, pin);
        settle();
    }
}
