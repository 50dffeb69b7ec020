/*
 * Application class that keeps a static reference to itself and hands out the app's preferences
 * and dependency graph. The reference is set in attachBaseContext, so it exists before onCreate
 * runs. onCreate builds the graph, which also fills the injected fields. It then starts Stetho in
 * debug builds, then crash reporting, Firebase, remote config, and the image loader with cache
 * sizes from MemoryCacheSizes. A static flag records whether an activity is visible, as its
 * callers set it.
 */
package com.taltaria.quadenex;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.crash.FabricInitializer;
import com.tordaria.zabava.di.AppComponent;
import com.tordaria.zabava.di.AppComponentImpl;
import com.tordaria.zabava.di.AppModule2;
import com.tordaria.zabava.di.app.AppModule;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.util.MemoryCacheSizes;
import com.tordaria.zabava.util.StorageHelper;

import javax.inject.Inject;

public class QuadenexApp extends Application {

    /**
     * Null until attachBaseContext runs; the static getters below return null before then.
     */
    private static QuadenexApp instance;

    /**
     * Changed only through setActivityVisible; nothing in this class sets it itself.
     */
    private static boolean activityVisible;

    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    RemoteConfigManager remoteConfigManager;
    @Inject
    StorageHelper storageHelper;
    @Inject
    MemoryCacheSizes memoryCacheSizes;
    @Inject
    FabricInitializer fabricInitializer;
    @Inject
    ApiLogBuffer apiLogBuffer;

    /**
     * The outer graph, built by AppComponentImpl; component below is the subgraph it creates, and
     * only that subgraph is handed out.
     */
    private AppComponent appComponent;

    private com.tordaria.zabava.di.app.AppComponent component;

    public static QuadenexApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * These four getters each call AppPreferences.getInstance with the application.
     */
    public static AppPreferences getPreferences() {
        return AppPreferences.getInstance(instance);
    }

    public static AppPreferences getPrefs() {
        return AppPreferences.getInstance(instance);
    }

    public static AppPreferences getSession() {
        return AppPreferences.getInstance(instance);
    }

    public static AppPreferences getSettings() {
        return AppPreferences.getInstance(instance);
    }

    public static boolean isAppVisible() {
        return activityVisible;
    }

    public static void setActivityVisible(boolean visible) {
        activityVisible = visible;
    }

    /**
     * The graph is built on first use: receivers declared in the manifest may be created (and
     * inject themselves) before onCreate runs.
     */
    public synchronized com.tordaria.zabava.di.app.AppComponent getAppComponent() {
        if (component == null) {
            // The fields are injected before the subgraph is created, and component is assigned
            // last. If either step throws, component stays null and the next call builds the graph
            // again.
            appComponent = AppComponentImpl.builder().appModule(new AppModule2(this)).build();
            appComponent.inject(this);
            component = appComponent.createAppComponent(new AppModule());
        }
        return component;
    }

    public com.tordaria.zabava.di.app.AppComponent getComponent() {
        return getAppComponent();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Builds the graph, or reuses one a receiver already built, before the injected fields
        // below are used; without this call fabricInitializer and the other fields would still be
        // null.
        getAppComponent();

        if (BuildConfig.DEBUG) {
            Stetho.initializeWithDefaults(this);
        }
        fabricInitializer.initialize();
        FirebaseApp.initializeApp(this);
        remoteConfigManager.init();
        // The cache sizes come from MemoryCacheSizes; the image loader must be initialised this
        // way before any image is displayed through it.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .memoryCacheSize(memoryCacheSizes.getMemoryCacheSize())
                .diskCacheSize(memoryCacheSizes.getDiskCacheSize())
                .build());
    }
}
