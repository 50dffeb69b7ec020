/*
 * Fixes a set of three app entries, each with a title, a description, an icon resource, a color
 * string, a target string and an internal flag. Values are set once in the constructor and only
 * read through getters.
 */
package com.tordaria.zabava.model.apps;

import com.tordaria.zabava.R;

/**
 * Declaration order is the order AppsSource emits the entries in.
 */
public enum  AppItem {
    /**
     * This is the only entry with internal set to true, and its target is a package-style
     * identifier rather than a web address.
     */
    CABINET_RT("Единый личный кабинет", "Управление своими услугами", R.drawable.apps_lk, "#CCAD5B", "com.dartit.RTcabinet", true),
    PEREVOD("Денежные переводы", "Переводы с карты на карту", R.drawable.apps_card_to_card, "#339D02", "http://transfers.example/perevod", false),
    GAMES_RT("Портал games.example", "Играй с друзьями", R.drawable.apps_games_rt, "#0395CA", "https://games.example/", false);

    private String title;
    private String description;
    /**
     * Drawable resource id taken from R at compile time.
     */
    private int iconRes;
    /**
     * Kept as a '#'-prefixed hex string; nothing here parses it.
     */
    private String color;
    private String url;
    private boolean internal;

    AppItem(String title, String description, int iconRes, String color, String url, boolean isInternal) {
        this.title = title;
        this.description = description;
        this.iconRes =iconRes;
        this.color = color;
        this.url = url;
        this.internal = isInternal;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getColor() {
        return color;
    }

    public String getUrl() {
        return url;
    }

    public boolean isInternal() {
        return internal;
    }
}
