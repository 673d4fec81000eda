/*
 * App-wide lazy singleton over the private preferences file "ruanfan", opened with the context
 * from RuanFanApplication.getInstance(). Getters fall back to defaults, and each write uses apply,
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.cyvirex.ruanfan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvirex.ruanfan.base.RuanFanApplication;

/**
 * 全局的SharedPreferences，取不到的字符串为""，布尔为false
 */
public class SharedPreferencesUtils {

    private static SharedPreferencesUtils instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences("ruanfan", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils(RuanFanApplication.getInstance());
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key in this file, not just those written through this class.
        sp.edit().clear().apply();
    }
}
