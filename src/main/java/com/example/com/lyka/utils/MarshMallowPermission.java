/*
 * Wraps runtime permission checks and requests for one Activity. The checks compare
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. The requests start the system prompt,
 * whose answer returns to that activity's onRequestPermissionsResult with code 1 for contacts or 2
 * for a list.
 */
package com.example.com.lyka.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class MarshMallowPermission {

    public static final int CONTACT_PERMISSION_REQUEST_CODE = 1;
    public static final int MULTIPLE_PERMISSIONS_REQUEST_CODE = 2;

    private Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionForContect() {
        return granted(Manifest.permission.WRITE_CONTACTS);
    }

    public void requestPermissionForContect() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CONTACTS},
                CONTACT_PERMISSION_REQUEST_CODE);
    }

    /**
     * The list is copied into an array in its order; every permission shares code 2, so the
     * callback tells them apart by its permissions array.
     */
    public void requestMultiPemissions(List<String> permissions) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]),
                MULTIPLE_PERMISSIONS_REQUEST_CODE);
    }
}
