/*
 * Holds the server base address, read from the system property lyka.server with a local default,
 * and the API and image roots built from it once at class load. Its font helpers set a sans-serif
 * typeface on one view or on a whole tree. Each helper ignores its context and passes the view to
 * setTypeface, which hands view groups to FontUtils.setFont.
 */
package com.example.com.lyka.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DinamicApi {

    static final String SERVER = System.getProperty("lyka.server", "http://127.0.0.1:8080/");
    // not final, so tests can point them at another server
    public static String api = SERVER + "api/";
    public static String apiImage = SERVER + "images/";

    public static void overrideFonts(Context context, View v) {
        setTypeface(v, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
    }

    public static void overrideFontsBolt(Context context, View v) {
        setTypeface(v, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }

    public static void overrideFontsGost(Context context, View v) {
        setTypeface(v, Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    // a TextView, or every TextView under a ViewGroup
    private static void setTypeface(View v, Typeface typeface) {
        if (v instanceof ViewGroup) {
            FontUtils.setFont((ViewGroup) v, typeface);
        } else if (v instanceof TextView) {
            ((TextView) v).setTypeface(typeface);
        }
    }
}
