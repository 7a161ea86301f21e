// Stand-in for Firebase's FirebaseInstanceId (the library is not available here).
// The token is a random id made once per install and kept in SharedPreferences. getInstance() takes no
// Context, so the application context comes from FirebaseInitProvider, which Android creates when the
// app's process starts (it must be declared in the manifest).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    static Context context;
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Null when the app context is not known (FirebaseInitProvider not declared). */
    public synchronized String getToken() {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
