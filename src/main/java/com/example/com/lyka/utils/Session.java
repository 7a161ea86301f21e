/*
 * Holds no state; its constructor takes a context and ignores it.
 */
package com.example.com.lyka.utils;

import android.content.Context;

public class Session {

    public Session(Context context) {
    }
}
