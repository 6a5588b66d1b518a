// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private final String name;

    public AppPreferences(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return AppApplication.appContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    protected void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    protected String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
