/*
 * Holds the per-activity helpers that subclasses use directly, all built in onCreate, so a
 * subclass must call super.onCreate before touching them. The helpers are an HTTP client, a JSON
 * parser, preferences, fonts, a progress dialog and a permission helper. startLoading and
 * stopLoading show and hide a modal dialog around requests. Two contact actions use the help
 * number: a WhatsApp chat gated by a contacts permission check, and a prefilled new-contact
 * screen. The nested download task saves each image URL to external storage, shows progress in a
 * second dialog, and passes the saved file URIs to a subclass's share step.
 */
package com.example.com.lyka.Base;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.FontUtils;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.LogUtils;
import com.example.com.lyka.utils.MarshMallowPermission;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app's activities: the same shared helpers as BaseFragment, built in onCreate, plus
 * the help-number and image-share actions that several screens start.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final String TAG = "BaseActivity";
    /** The help line that the inquiry and the saved contact use. */
    public static final String HELP_NUMBER = "+915550100001";

    /**
     * One client per activity instance, reused for all of that screen's requests.
     */
    public AsyncHttpClient client;

    public GsonUtils gsonUtils;
    public Context context;
    public Preferences pref;
    public Typeface font, fontBold;
    public Connectivity cd;
    public ProgressDialog progress, dialog;
    /**
     * Screens may replace this with a fresh RequestParams for each request, as LoginActivity does.
     */
    public RequestParams params;
    public LogUtils logUtils;
    public MarshMallowPermission marshMallowPermission;

    /**
     * Not assigned here; each subclass sets it from its own layout before using it.
     */
    public TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is this activity, so the dialogs and preferences built below are tied to it.
        context = this;

        client = new AsyncHttpClient();
        client.setTimeout(120000);  // 120 seconds
        params = new RequestParams();
        pref = new Preferences(context);
        cd = new Connectivity();
        font = FontUtils.createTypeface(context, false);
        fontBold = FontUtils.createTypeface(context, true);
        gsonUtils = GsonUtils.getInstance();
        logUtils = new LogUtils(getClass());
        progress = new ProgressDialog(context);
        marshMallowPermission = new MarshMallowPermission(this);
    }

    /**
     * Applies the chosen face to every view in the group through FontUtils.
     */
    protected void setFont(ViewGroup group, boolean isBold) {
        FontUtils.setFont(group, isBold ? fontBold : font);
    }

    protected void setFont(View v, boolean isBold) {
        // Views that are not TextViews are left unchanged.
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(isBold ? fontBold : font);
        }
    }

    protected void startLoading() {
        // A call made before onCreate finds progress null and does nothing.
        if (progress != null) {
            progress.setMessage("Loading...");
            progress.setIndeterminate(true);
            // The dialog cannot be cancelled by the user, so it stays on screen until stopLoading
            // runs.
            progress.setCancelable(false);
            progress.show();
        }
    }

    protected void stopLoading() {
        // The dialog is dismissed only while it is showing, so a second call, or a call without
        // startLoading, does nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /** Opens a WhatsApp chat with the help number. */
    public void SendInqiery() {
        SendInqieryWhatsApp1(HELP_NUMBER);
    }

    public void SendInqieryWhatsApp1(String smsNumber) {
        // If checkPermissionForContect fails, only the request is made and nothing is sent. The
        // user has to tap again after granting.
        if (!marshMallowPermission.checkPermissionForContect()) {
            marshMallowPermission.requestPermissionForContect();
        } else {


            boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
            if (isWhatsappInstalled) {

                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                sendIntent.setType("text/plain");
                // Targets the Conversation activity directly, so the chat opens without a chooser.
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(smsNumber) + "@s.whatsapp.net");

                startActivity(sendIntent);

            } else {
                // When the package is absent, a toast is shown and the store page for that package
                // opens instead.
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                Toast.makeText(getApplicationContext(), "WhatsApp not Installed",
                        Toast.LENGTH_SHORT).show();


                startActivity(goToMarket);
            }
        }
    }


    /**
     * The argument is a package name. NameNotFoundException means the package is not installed.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /** Opens the contacts app's insert screen filled with the help number. */
    public void SaveNumberHelp() {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // The contact's name is this app's visible label followed by " Help".
        intent.putExtra(ContactsContract.Intents.Insert.NAME, getApplicationInfo().loadLabel(getPackageManager()) + " Help");
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, HELP_NUMBER);
        startActivity(intent);
    }

    /** Downloads the images to external storage, as the adapters' EncodingTask does, then shares them. */
    abstract class DownloadShareTask extends AsyncTask<Void, String, Void> {
        List<String> img;
        /**
         * Only files that were saved successfully add a URI, so failed downloads are left out of
         * the share.
         */
        ArrayList<Uri> tempArray = new ArrayList<>();

        DownloadShareTask(List<String> productImage) {
            img = productImage;
        }

        @Override
        protected void onPreExecute() {
            // This uses the inherited dialog field, not progress, so this bar does not disturb the
            // spinner that startLoading shows.
            dialog = new ProgressDialog(context);
            dialog.setTitle("Downloading images...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The maximum is the image count, and progress runs from 1 to that count as each
            // download starts.
            dialog.setMax(img.size());
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/MyImage");
            // All images go into one MyImage folder under external storage.
            dir.mkdirs();
            for (int i = 0; i < img.size(); i++) {
                try {
                    // Files are named by index (0.jpeg, 1.jpeg and so on), and any old file with
                    // that name is deleted first, so a new share overwrites the previous share's
                    // files.
                    File file1 = new File(dir, i + ".jpeg");
                    file1.delete();
                    // Progress is published before the download starts, so for three images the
                    // bar reads 1, 2, then 3 as each one begins.
                    publishProgress(String.valueOf(i + 1));
                    HttpURLConnection connection = (HttpURLConnection) new URL(img.get(i)).openConnection();
                    // Only an HTTP 200 response is saved; any other code skips that image.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        FileOutputStream out = new FileOutputStream(file1);
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((len = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        inputStream.close();
                        tempArray.add(Uri.fromFile(file1));
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // A failure on one image is logged, and the loop goes on to the next image.
                    logUtils.LOGE("download " + e);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Progress values travel as strings, so they are parsed back to the int the bar needs.
            dialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();
            // Sends every saved file as a JPEG stream; if nothing was saved, the list is empty.
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.setType("image/jpeg");
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
            share(share);
        }

        /**
         * Each subclass decides where the prepared intent goes.
         */
        abstract void share(Intent share);
    }

    /** Shares the downloaded images to WhatsApp; the text follows when the screen resumes. */
    public class ShareImageTask extends DownloadShareTask {
        public ShareImageTask(List<String> productImage) {
            super(productImage);
        }

        @Override
        void share(Intent share) {
            // Setting the package sends the intent straight to WhatsApp; when it is absent,
            // startActivity throws and the toast below shows.
            share.setPackage("com.whatsapp");
            try {
                startActivity(share);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Shares the downloaded images to any app the user picks. */
    public class OtherShare extends DownloadShareTask {
        public OtherShare(List<String> productImage) {
            super(productImage);
        }

        @Override
        void share(Intent share) {
            // The chooser lets the user pick the target app.
            startActivity(Intent.createChooser(share, "Share"));
        }
    }
}
