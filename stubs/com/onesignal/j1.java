// Stand-in for the push library's local store, on the app's own SharedPreferences.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

public class j1 {
    private final SharedPreferences preferences;

    public j1(Context context) {
        preferences = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
