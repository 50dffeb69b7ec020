/*
 * Stores one Serializable value under a SharedPreferences key as the letter string Serializer
 * produces, and decodes it again on each read. A serialization failure in setValue is logged,
 * nothing is written, and the previously stored value stays.
 */
package com.taltaria.quadenex.preferences;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;

import timber.log.Timber;

/**
 * An object preference stores any serializable object
 *
 */
public class ObjectPreference<T extends Serializable> {
    private final SharedPreferences preferences;
    private final String key;

    public ObjectPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /**
     * Returns null when the key is absent, empty, or fails to deserialize. Decode errors go to
     * Timber.e and are not rethrown.
     */
    public T getValue() {
        String string = preferences.getString(key, "");
        T object = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                //noinspection unchecked
                object = (T) Serializer.deserialize(string);
            } catch (Exception e) {
                Timber.e(e, "deserialization error");
            }
        }

        return object;
    }

    public void setValue(T object) {
        try {
            // Setting null writes an empty string, which getValue then reads back as null.
            preferences.edit().putString(key, Serializer.serialize(object)).apply();
        } catch (Exception e) {
            Timber.e(e, "serialization error");
        }
    }

    public boolean hasValue() {
        // A key that holds an empty or undecodable string counts as having no value, and the check
        // decodes the string to find out.
        return preferences.contains(key) && getValue() != null;
    }

    public void remove() {
        preferences.edit().remove(key).apply();
    }

    @Override
    public String toString() {
        // When a value exists, the stored string is decoded twice: once in hasValue and once in
        // getValue.
        return "ObjectPreference{" +
                "key='" + key + '\'' +
                "value='" + (hasValue() ? getValue() : "null") + '\'' +
                '}';
    }
}
