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
import com.tordaria.zabava.di.channels.ChannelsInjector;
import com.tordaria.zabava.di.channels.ChannelsModule;
import com.tordaria.zabava.di.details.DetailsInjector;
import com.tordaria.zabava.di.details.DetailsModule;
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
import com.tordaria.zabava.di.profile.ProfileInjector;
import com.tordaria.zabava.di.profile.ProfileModule;
import com.tordaria.zabava.purchases.di.PurchasesFragmentInjector;
import com.tordaria.zabava.purchases.di.PurchasesModule;
import com.tordaria.zabava.di.search.SearchComponent;
import com.tordaria.zabava.di.search.SearchModule;
import com.tordaria.zabava.di.settings.SettingsComponent;
import com.tordaria.zabava.di.settings.SettingsModule;

/**
 * Injection entry points for the activity scope. The inject methods fill members of objects that
 * already exist. The createSubcomponent methods each open a feature subcomponent from that
 * feature's own module.
 */
public interface ActivityComponent {
    /**
     * The target is passed in already built. Only its injectable members are filled; nothing is
     * constructed for it.
     */
    void injectTvFragment(TvFragment target);

    void injectBaseFragment(BaseFragment target);

    void injectSerieDetailsFragment(SerieDetailsFragment target);

    void injectMovieInfoFragment(MovieInfoFragment target);

    void injectHomeFragment(HomeFragment target);

    void injectEpgFragment(EpgFragment target);

    void injectActivity(MainActivity target);

    void injectDeveloperFragment(DeveloperFragment target);

    void injectDeveloperItem(PurchaseCheckFragment target);

    /**
     * These createSubcomponent overloads differ only in the module parameter type. Each module
     * type can appear at most once here, because the return type alone cannot tell two overloads
     * apart.
     */
    FilterInjector createSubcomponent(FilterModule module);

    SettingsComponent createSubcomponent(SettingsModule module);

    AppsInjector createSubcomponent(AppsModule module);

    SearchComponent createSubcomponent(SearchModule module);

    FilmsInjector createSubcomponent(FilmsModule module);

    LoginFragmentInjector createSubcomponent(LoginModule module);

    ChannelsInjector createSubcomponent(ChannelsModule module);

    ProfileInjector createSubcomponent(ProfileModule module);

    DetailsInjector createSubcomponent(DetailsModule module);

    HelpInjector createSubcomponent(HelpModule module);

    PurchasesFragmentInjector createSubcomponent(PurchasesModule module);

    BadRegionInjector createSubcomponent(BadRegionModule module);

    LogsApiInjector createSubcomponent(LogsApiModule module);

    HistoryFragmentInjector createSubcomponent(HistoryModule module);
}
