/*
 * Creates sans-serif typefaces and applies one to every TextView in a view tree.
 */
package com.example.com.lyka.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {

    public static Typeface createTypeface(Context context, boolean bold) {
        return Typeface.create(Typeface.SANS_SERIF, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Recurses depth-first into nested groups, so TextViews at any depth get the typeface and
     * other views are skipped; createTypeface ignores its context.
     */
    public static void setFont(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup) {
                setFont((ViewGroup) v, typeface);
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        }
    }
}
