/*
 * Writes error-level log messages tagged with the given class's simple name.
 */
package com.example.com.lyka.utils;

import android.util.Log;

public class LogUtils {

    private final String tag;

    public LogUtils(Class<?> cls) {
        tag = cls.getSimpleName();
    }

    public void LOGE(String message) {
        Log.e(tag, message);
    }
}
