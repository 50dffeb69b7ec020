/*
 * Wraps one private SharedPreferences file in typed getters and setters. It adds helpers for a
 * data version number and for clearing fixed groups of access and billing keys. Stores made by the
 * constructor and by getInstance share the same file.
 */
package com.taltaria.quadenex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltaria.quadenex.QuadenexApp;

public class PreferencesStore {

    private Context context;
    private static PreferencesStore instance;

    public PreferencesStore(Context context) {
        // Only the application context is kept, so a store never holds on to an Activity that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    public static PreferencesStore getInstance() {
        if (instance == null) {
            instance = new PreferencesStore(QuadenexApp.getAppContext());
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("quadenex_data_version", Context.MODE_PRIVATE);
    }

    public int getInt(String prefName, int defaultVal) {
        return getPrefs().getInt(prefName, defaultVal);
    }

    public long getLong(String prefName, long defaultVal) {
        return getPrefs().getLong(prefName, defaultVal);
    }

    public void setDataVersion(Long version) {
        setLong("data_version", version);
    }

    public void remove(String prefName) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.remove(prefName);
        edit.apply();
    }

    /**
     * Each setter opens its own editor and commits with apply, which writes to disk in the
     * background. A null Integer or Long throws when it is unboxed.
     */
    public void setInt(String prefName, Integer val) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putInt(prefName, val);
        edit.apply();
    }

    public void setLong(String prefName, Long val) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putLong(prefName, val);
        edit.apply();
    }

    public void setString(String prefName, String val) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(prefName, val);
        edit.apply();
    }

    public void setBoolean(String prefName, boolean val) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean(prefName, val);
        edit.apply();
    }

    /**
     * Reads 0 when no version has been stored.
     */
    public long getDataVersion() {
        return getLong("data_version", 0);
    }

    public String getString(String prefName, String defaultVal) {
        return getPrefs().getString(prefName, defaultVal);
    }

    public boolean getBoolean(String prefName, boolean defaultVal) {
        return getPrefs().getBoolean(prefName, defaultVal);
    }

    /**
     * Stores 0 instead of removing the key; getDataVersion reads 0 either way.
     */
    public void clearDataVersion() {
        setDataVersion(0l);
    }

    public void clearAccessSettings() {
        // Each remove is its own apply, so the two keys are dropped in separate edits.
        remove("age_limit_server_id");
        remove("access_level_server_id");
    }

    public void clearBillingSettings() {
        remove("personal_bank_account_number");
        remove("billing_number");
        remove("billing_balance");
    }

}
