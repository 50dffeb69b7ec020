/*
 * Declares the activity-level injection surface. Nine inject overloads fill the fields of an
 * already-created MainActivity, fragment or developer screen. Fourteen plus methods each open a
 * child component for one feature. To reach a feature's bindings, a caller builds that feature's
 * module and passes it to plus, receiving the matching injector or component.
 */
package com.tordaria.zabava.di.activity;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.taltaria.quadenex.fragments.EpgFragment;
import com.taltaria.quadenex.fragments.HomeFragment;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.fragments.SerieDetailsFragment;
import com.taltaria.quadenex.fragments.TvFragment;
import com.taltaria.quadenex.ui.developer.DeveloperFragment;
import com.taltaria.quadenex.ui.developer.purchasecheck.PurchaseCheckFragment;
import com.tordaria.zabava.di.apps.AppsInjector;
import com.tordaria.zabava.di.apps.AppsModule;
import com.tordaria.zabava.di.badregion.BadRegionInjector;
import com.tordaria.zabava.di.badregion.BadRegionModule;
import com.tordaria.zabava.di.mychannels.MyChannelsInjector;
import com.tordaria.zabava.di.mychannels.MyChannelsModule;
import com.tordaria.zabava.di.menu.MenuComponent;
import com.tordaria.zabava.di.menu.MenuModule;
import com.tordaria.zabava.di.films.FilmsInjector;
import com.tordaria.zabava.di.films.FilmsModule;
import com.tordaria.zabava.di.filter.FilterInjector;
import com.tordaria.zabava.di.filter.FilterModule;
import com.tordaria.zabava.di.help.HelpInjector;
import com.tordaria.zabava.di.help.HelpModule;
import com.tordaria.zabava.history.di.HistoryFragmentInjector;
import com.tordaria.zabava.history.di.HistoryModule;
import com.tordaria.zabava.login.di.LoginFragmentInjector;
import com.tordaria.zabava.login.di.LoginModule;
import com.tordaria.zabava.developer.logs.api.di.LogsApiInjector;
import com.tordaria.zabava.developer.logs.api.di.LogsApiModule;
import com.tordaria.zabava.di.multiscreen.MultiScreenInjector;
import com.tordaria.zabava.di.multiscreen.MultiScreenModule;
import com.tordaria.zabava.purchases.di.PurchasesFragmentInjector;
import com.tordaria.zabava.purchases.di.PurchasesModule;
import com.tordaria.zabava.di.search.SearchComponent;
import com.tordaria.zabava.di.search.SearchModule;
import com.tordaria.zabava.di.settings.SettingsComponent;
import com.tordaria.zabava.di.settings.SettingsModule;

/**
 * Injection entry points for the activity scope. The inject methods fill members of objects that
 * already exist. The plus methods each open a feature subcomponent from that
 * feature's own module.
 */
public interface ActivityComponent {
    /**
     * Each inject overload is chosen by the argument's compile-time type. Passing a reference
     * declared as BaseFragment therefore resolves to inject(BaseFragment) whatever its runtime
     * class, and only the members that type declares or inherits are filled.
     */
    void inject(TvFragment target);

    void inject(BaseFragment target);

    void inject(SerieDetailsFragment target);

    void inject(MovieInfoFragment target);

    void inject(HomeFragment target);

    void inject(EpgFragment target);

    /**
     * MainActivity is the only activity target here. ActivityModule also holds a MainActivity,
     * which ActivityFactory exposes to the graph.
     */
    void inject(MainActivity target);

    /**
     * DeveloperFragment and PurchaseCheckFragment come from the developer UI package, unlike the
     * other fragment targets.
     */
    void inject(DeveloperFragment target);

    void inject(PurchaseCheckFragment target);

    /**
     * These plus overloads differ only in the module parameter type. Each module
     * type can appear at most once here, because the return type alone cannot tell two overloads
     * apart.
     */
    FilterInjector plus(FilterModule module);

    /**
     * SettingsComponent, SearchComponent and MenuComponent carry Component in their names while
     * the rest are Injectors. The plus signatures treat them alike, each taking only its feature
     * module.
     */
    SettingsComponent plus(SettingsModule module);

    AppsInjector plus(AppsModule module);

    SearchComponent plus(SearchModule module);

    FilmsInjector plus(FilmsModule module);

    LoginFragmentInjector plus(LoginModule module);

    MyChannelsInjector plus(MyChannelsModule module);

    MultiScreenInjector plus(MultiScreenModule module);

    MenuComponent plus(MenuModule module);

    HelpInjector plus(HelpModule module);

    PurchasesFragmentInjector plus(PurchasesModule module);

    BadRegionInjector plus(BadRegionModule module);

    LogsApiInjector plus(LogsApiModule module);

    HistoryFragmentInjector plus(HistoryModule module);
}
