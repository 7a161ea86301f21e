/*
 * Shows a list of news entries, fetched from the server when the device is online and restored
 * from a locally saved copy when it is not. onCreate binds the views, applies fonts and reads
 * "mainOpenOrNot", then branches on Connectivity.isConnected. WebServiceCall shows a blocking
 * progress dialog and issues a GET. On success it fills the static list, refreshes the adapter and
 * saves the list under the "OfferArray" key, which is the same key the offline branch reads next
 * time. Because the adapter is created once over the static list, any change to that list appears
 * after notifyDataSetChanged.
 */
package com.example.com.lyka.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.OfferActivityAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.NewsFeed;
import com.example.com.lyka.SetGet.NewsFeedDetail;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.GsonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class OfferActivity extends BaseActivity {



    ListView lstOffer;
    private ImageView imgBack;
    private TextView txtTitle;
    private LinearLayout mainlayout;
    /**
     * Static and shared across instances of this activity. Each fill path clears the list before
     * adding, so entries are never doubled.
     */
    public static ArrayList<NewsFeedDetail> newsFeedArrayList = new ArrayList<>();
    OfferActivityAdepter offerActivityAdepter;
    GsonUtils gsonUtils;
    ProgressDialog mProgressDialog;
    Connectivity cd;
    String mainOpen;
    private static final String TAG = "OfferActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_activity);
        findViews();
        DinamicApi.overrideFonts(getApplicationContext(), mainlayout);
        mainOpen = getIntent().getStringExtra("mainOpenOrNot");
        if (Connectivity.isConnected(getApplicationContext())) {
            // The list is cleared here and again in onSuccess, so entries left from an earlier
            // visit are dropped before new data arrives.
            newsFeedArrayList.clear();
            WebServiceCall();
        } else {
            SaveArraySatGet saveArraySatGet = savearray.getPersistAppUser(getApplicationContext(), "OfferArray");
            // Both checks are needed because the snapshot may never have been saved, or may have
            // been saved without a list. In either case the list keeps what it held and the
            // adapter is not refreshed.
            if (saveArraySatGet != null && saveArraySatGet.getNewsFeedarray() != null) {
                newsFeedArrayList.clear();
                newsFeedArrayList.addAll(saveArraySatGet.getNewsFeedarray());
                lstOffer.setAdapter(offerActivityAdepter);
                offerActivityAdepter.notifyDataSetChanged();
            }
        }
    }

    private void findViews() {

        gsonUtils = GsonUtils.getInstance();
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        lstOffer = (ListView) findViewById(R.id.lstOffer);
        offerActivityAdepter = new OfferActivityAdepter(getApplicationContext(), newsFeedArrayList);
        lstOffer.setAdapter(offerActivityAdepter);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void WebServiceCall() {

        // The dialog cannot be cancelled by the user. It closes only through the cancel calls in
        // parseResponse, onSuccess or onFailure.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params1 = new RequestParams();
        params1.put("X-API-KEY", "YOUR_API_KEY");

        // The try covers only configuring and submitting the request, and any exception there is
        // ignored. Handling of the response happens later, in the callbacks.
        try {
            // The connect timeout is given in milliseconds, so 50000 means 50 seconds.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "NewsUpdate/NewsUpdate", params1, new BaseJsonHttpResponseHandler<NewsFeed>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NewsFeed response) {
                    // The list is cleared before the status is checked, so a null or non-"true"
                    // response leaves it empty. The adapter is notified only inside the status
                    // branch.
                    newsFeedArrayList.clear();

                    mProgressDialog.cancel();
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {
                        // response is null whenever parseResponse returned null; the list then
                        // stays empty and the empty-list toast shows.
                        if (response != null && response.getStatus().equals("true")) {
                            newsFeedArrayList.addAll(response.getData());
                            offerActivityAdepter.notifyDataSetChanged();
                            // The list is saved only after a non-null response with status "true",
                            // so the offline copy holds the most recent successfully fetched list,
                            // which may be empty.
                            SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
                            saveArraySatGet.setNewsFeedarray(newsFeedArrayList);
                            savearray.persistAppUser(saveArraySatGet, getApplicationContext(), "OfferArray");
                        }
                        if (newsFeedArrayList.size() == 0) {
                            Toast.makeText(OfferActivity.this, "No News available", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while filling, refreshing or saving the list is logged at
                        // debug level and swallowed, so the empty-list toast may be skipped.
                        Log.d(TAG, "onSuccess: " + e);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NewsFeed errorResponse) {

                    mProgressDialog.cancel();
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");

                }

                @Override
                protected NewsFeed parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                    // Cancelling here closes the dialog as soon as the body arrives, before
                    // onSuccess or onFailure runs.
                    mProgressDialog.cancel();
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    try {
                        // Returns null for a failure response, an empty body or any Gson parse
                        // error; only a successful, non-empty, parseable body yields a NewsFeed.
                        if (!isFailure) {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, NewsFeed.class);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    return null;
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {

        // Only whether the extra is present matters. When it is, MainActivity is started and this
        // activity is finished before the default back handling also runs.
        if (mainOpen!=null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

}
