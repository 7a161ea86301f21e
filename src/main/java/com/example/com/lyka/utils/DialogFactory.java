/*
 * Builds and shows an AlertDialog with a title, a message and a positive button, and returns the
 * shown dialog.
 */
package com.example.com.lyka.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {

    public static AlertDialog alertDialog(Context context, String title, String message, String positive, String negative,
                                          DialogInterface.OnClickListener positiveListener,
                                          DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener);
        // The negative button is added only for a non-null, non-empty label, so null or "" gives a
        // one-button dialog and negativeListener is ignored.
        if (negative != null && !negative.isEmpty()) {
            builder.setNegativeButton(negative, negativeListener);
        }
        return builder.show();
    }
}
