/*
 * Wraps one private SharedPreferences file, chosen by name, as a map of strings. save writes
 * through apply, which updates memory at once and disk later; load returns null for a key never
 * saved.
 */
package com.valrovan.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps text values under a name, in the app's private preferences.
 */
public class CacheStore {

    private final SharedPreferences preferences;

    public CacheStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String load(String key) {
        return preferences.getString(key, null);
    }
}
