/*
 * Wraps one boolean entry of a SharedPreferences under a fixed key. Reads fall back to
 * defaultValue when the key is absent. Writes and removals use apply, so they show up in memory at
 * once and reach disk asynchronously.
 */
package com.taltaria.quadenex.preferences;

import android.content.SharedPreferences;

public class BooleanPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public void setValue(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getValue() {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean hasValue() {
        // True once any value is written, even one equal to defaultValue, and false again only
        // after remove.
        return preferences.contains(key);
    }

    public void remove() {
        preferences.edit().remove(key).apply();
    }
}
