package com.example.com.lyka.Offline;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.com.lyka.utils.GsonUtils;

/**
 * Keeps a SaveArraySatGet as JSON in SharedPreferences, one entry per key, across restarts.
 */
public class savearray {

    private static final String PREF_NAME = "lyka_offline";

    public static void persistAppUser(SaveArraySatGet saveArraySatGet, Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, GsonUtils.getInstance().getGson().toJson(saveArraySatGet)).apply();
    }

    // null when nothing is stored under key
    public static SaveArraySatGet getPersistAppUser(Context context, String key) {
        String json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return null;
        }
        return GsonUtils.getInstance().getGson().fromJson(json, SaveArraySatGet.class);
    }
}
