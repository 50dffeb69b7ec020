/*
 * Wraps one private SharedPreferences file behind a lazily created process-wide instance, with
 * typed save and get helpers and named accessors for session values such as account numbers,
 * location prefix and profile name. Each save opens its own editor and commits with apply(), so
 * writes are asynchronous and every call is a separate edit. The age-limit and access-level server
 * ids go through PreferencesStore instead of this file.
 */
package com.taltaria.quadenex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltaria.quadenex.preferences.PreferenceStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the private "quadenex" SharedPreferences file. The age-limit and access-level ids
 * are kept in PreferencesStore instead.
 */
public class AppPreferences {
    private static AppPreferences instance;

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive.
     */
    private Context context;

    private AppPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context creates the instance; contexts passed on later calls are ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached; Android returns the same SharedPreferences
     * object for a given name within a process.
     */
    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("quadenex", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public String getLocationPrefix() {
        return get("location_prefix", null);
    }

    public void setAgeLimitServerId(Long id) {
        PreferencesStore.getInstance().setLong("age_limit_server_id", id);
    }

    public void saveInt(String name, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putInt(name, value);
        editor.apply();
    }

    /**
     * putLong unboxes the Long, so passing null throws NullPointerException.
     */
    public void saveLong(String name, Long value) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putLong(name, value);
        editor.apply();
    }

    public void saveString(String name, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putString(name, value);
        editor.apply();
    }

    public void saveBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putBoolean(name, value);
        editor.apply();
    }

    /**
     * Returns false both when the key holds false and when it is absent.
     */
    public boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public String getCurMrf() {
        return get("cur_mrf", null);
    }

    public String get(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public void setAccessLevelServerId(Long id) {
        PreferencesStore.getInstance().setLong("access_level_server_id", id);
    }

    public void setLocationPrefix(String prefix) {
        saveString("location_prefix", prefix);
    }

    public String getProductOfferId() {
        return get("product_offer_id", null);
    }

    public void setCurMrf(String mrf) {
        saveString("cur_mrf", mrf);
    }

    public String getProfileName() {
        return get("profile_name", null);
    }

    public void setAccessLevelPin(String pin) {
        saveString("access_level_pin", pin);
    }

    public String getLocationId() {
        return get("location_id", null);
    }

    public String getTerminalType() {
        return get("terminalType", null);
    }

    public String getServiceAccountNumber() {
        return get("service_account_number", null);
    }

    public String getSecondServiceAccountNumber() {
        return get("second_service_account_number", null);
    }

    public String getResourceId() {
        // getOrCreateUid() is evaluated as the default argument on every call, even when a
        // resource id is already stored.
        return get("resource_id", DeviceInfo.getOrCreateUid());
    }

    /**
     * Empties the "quadenex" file and then PreferenceStorage. Values written through
     * PreferencesStore are not cleared by this method.
     */
    public void clearAll() {
        SharedPreferences.Editor editor = instance.getPrefs().edit();
        editor.clear();
        editor.apply();
        PreferenceStorage.getInstance(context).clear();
    }

    public String getAccessLevelPin() {
        // Returns "0000" until a pin has been saved.
        return get("access_level_pin", "0000");
    }

    public long getAgeLimitServerId() {
        return PreferencesStore.getInstance().getLong("age_limit_server_id", 0L);
    }

    public long getAccessLevelServerId() {
        return PreferencesStore.getInstance().getLong("access_level_server_id", 0L);
    }

    /**
     * The primary number is always added, even when null, and the secondary only when non-null.
     * The list therefore has one or two entries; for example, primary "A" with no secondary gives
     * ["A"].
     */
    public List<String> getServiceAccountNumbers(){
        List<String> listServiceAccountNumbers = new ArrayList<>();
        listServiceAccountNumbers.add(getServiceAccountNumber());
        if (getSecondServiceAccountNumber() != null) {
            listServiceAccountNumbers.add(getSecondServiceAccountNumber());
        }
        return listServiceAccountNumbers;
    }
}
