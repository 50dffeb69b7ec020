/*
 * Defines the menu entries, each pairing a string resource for its title with a drawable resource
 * for its icon; values() returns them in the declaration order below.
 */
package com.tordaria.zabava.ui.menu.view;

import com.tordaria.zabava.R;

public enum MenuItem2 {
    HOME(R.string.Home, R.drawable.menu_home_selector),
    TV(R.string.Tv, R.drawable.menu_tv_selector),
    FILMS(R.string.Films, R.drawable.menu_films_selector),
    SERIALS(R.string.Serials, R.drawable.menu_serials_selector),
    CARTOONS(R.string.Multfilms, R.drawable.menu_cartoons_selector),
    MULTISCREEN(R.string.Multiscreen, R.drawable.menu_multscreen_selector),
    APPS(R.string.Apps, R.drawable.menu_apps_selector),
    MY_CHANNELS(R.string.MyChannels, R.drawable.menu_my_channel_selector),
    HISTORY(R.string.History, R.drawable.menu_my_history_selector),
    PURCHASES(R.string.MyInApp, R.drawable.menu_my_purchases_selector),
    SETTINGS(R.string.Settings, R.drawable.menu_my_settings_selector),
    HELP(R.string.Help, R.drawable.menu_my_help_selector),
    OFERTA(R.string.Offert, R.drawable.menu_my_oferta_selector),
    /**
     * Shares the settings selector icon with SETTINGS, so these two entries differ only by title.
     */
    DEVELOPER_PAGE(R.string.qa_build, R.drawable.menu_my_settings_selector),
    MY(R.string.My, R.drawable.my),
    LOGIN(R.string.login, R.drawable.menu_my_login_selector),
    LOGOUT(R.string.Logout, R.drawable.my_exit);

    public final int iconRes;
    public final int titleRes;


    /**
     * Arguments arrive title first and icon second, the reverse of the field order above; both are
     * int resource ids, so swapping them at an entry would still compile.
     */
    MenuItem2(int textId, int iconRes) {
        this.titleRes = textId;
        this.iconRes = iconRes;
    }
}
