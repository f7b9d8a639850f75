// Stand-in for the push library's local store, on the app's own SharedPreferences.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

public class OSSharedPreferences {
    private final SharedPreferences preferences;

    public OSSharedPreferences(Context context) {
        preferences = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
    }

    public boolean getBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
