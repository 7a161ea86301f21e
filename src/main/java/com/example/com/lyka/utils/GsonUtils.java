package com.example.com.lyka.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static GsonUtils instance;
    // plain Gson: fields without @Expose (e.g. the cart quantity) are kept too
    private final Gson gson = new Gson();

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
