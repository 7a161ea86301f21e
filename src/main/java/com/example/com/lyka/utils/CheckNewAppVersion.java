/*
 * Asks the server's Store/Details endpoint for the published version code of this package and
 * hands it, with the installed versionCode, to a listener. execute() sends the GET with the
 * package name as id. The success and failure callbacks both end in complete(), which builds a
 * Result only when a listener is set. Any unusable reply counts as version 0, which never exceeds
 * an installed code of 0 or more.
 */
package com.example.com.lyka.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Reads the published version (Store/Details) and compares it with the installed versionCode.
 * The listener runs on the thread that called execute() (the main thread).
 */
public class CheckNewAppVersion {

    public interface ITaskComplete {
        void onTaskComplete(Result result);
    }

    private final Context context;
    /**
     * Read only when the reply arrives, so it may be set after execute() as long as that is before
     * the response; with none set the result is dropped.
     */
    private ITaskComplete listener;

    public CheckNewAppVersion(Context context) {
        this.context = context;
    }

    public CheckNewAppVersion setOnTaskCompleteListener(ITaskComplete listener) {
        this.listener = listener;
        return this;
    }

    public void execute() {
        RequestParams params = new RequestParams();
        params.put("id", context.getPackageName());
        new AsyncHttpClient().get(DinamicApi.api + "Store/Details", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Stays 0 when status is not "true", versioncode is missing or it is not an
                // integer. For example, "versioncode":" 12 " trims to 12, and with 11 installed
                // hasNewVersion() is true.
                int newVersionCode = 0;
                try {
                    JSONObject json = new JSONObject(responseString);
                    if ("true".equals(json.optString("status"))) {
                        newVersionCode = Integer.parseInt(json.getString("versioncode").trim());
                    }
                } catch (Exception ignored) {
                }
                complete(newVersionCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network and HTTP errors also report 0, so they never offer an update.
                complete(0);
            }
        });
    }

    private void complete(int newVersionCode) {
        if (listener != null) {
            listener.onTaskComplete(new Result(newVersionCode, installedVersionCode()));
        }
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the manager cannot find counts as installed version 0.
            return 0;
        }
    }

    /**
     * Inner rather than static, so openUpdateLink() can use the outer context.
     */
    public class Result {
        private final int newVersionCode;
        private final int installedVersionCode;

        Result(int newVersionCode, int installedVersionCode) {
            this.newVersionCode = newVersionCode;
            this.installedVersionCode = installedVersionCode;
        }

        public boolean hasNewVersion() {
            // Strictly greater, so equal codes mean no update.
            return newVersionCode > installedVersionCode;
        }

        public int getNewVersionCode() {
            return newVersionCode;
        }

        public void openUpdateLink() {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            // Needed because the stored context may not be an Activity, and starting an activity
            // from any other context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
