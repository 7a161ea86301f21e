/*
 * Lets the user pick one sender from a server-backed list, or add a new one, before moving on to
 * the customer details screen. On create it loads the list with a GET to the sender endpoint,
 * fills the shared static senderDetailsArray and marks its first entry checked. The add dialog
 * POSTs a name and number to the same endpoint and puts the returned senders at the top. Done
 * stores the checked sender's id in preferences under "SenderId". A "finish" broadcast closes the
 * screen; its receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.SenderAddressAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Sender;
import com.example.com.lyka.SetGet.SenderDetail;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SenderAddressActivity extends BaseActivity {

    private RelativeLayout Mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;

    /**
     * Static, so the list outlives this screen; the adapter is built on this same instance, so
     * every change here must be followed by notifyDataSetChanged.
     */
    public static ArrayList<SenderDetail> senderDetailsArray = new ArrayList<>();
    private ListView lstSender;
    Button addSender;
    SenderAddressAdepter senderAddressAdepter;
    private TextView imgDone;
    /**
     * Set by the Done handler to record whether any row was checked.
     */
    boolean SucessOrnot;
    Connectivity cd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sender_addresh_activity);
        findViews();
        // Listens for the "finish" action while the activity lives; the matching unregister is in
        // onDestroy, which would throw if this registration were skipped.
        registerReceiver(finishActivity, new IntentFilter("finish"));
        setFont(Mainlayout, false);
        WEbServiceCall();

    }
    /**
     * Requests the sender list for the stored user_id only when a connection is up; offline it
     * just shows a toast and the list keeps whatever it already held.
     */
    public void WEbServiceCall() {
        if (Connectivity.isConnected(getApplicationContext()))
        {
            // A fresh params object, so no fields from an earlier request are sent along.
            params = new RequestParams();
            params.put("X-API-KEY", "YOUR_API_KEY");
            params.put("customerid", pref.getString("user_id"));
            CallSenserList(client, params, DinamicApi.api + "sender/sender");

        } else {
            Toast.makeText(context, "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void findViews() {

        Mainlayout = (RelativeLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgDone = (TextView) findViewById(R.id.imgDone);
        addSender = (Button) findViewById(R.id.addSender);
        lstSender = (ListView) findViewById(R.id.lstSender);

        // The adapter wraps the static list directly, so rows appear once the list request fills
        // it and notifies.
        senderAddressAdepter = new SenderAddressAdepter(this, senderDetailsArray);
        lstSender.setAdapter(senderAddressAdepter);

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dilog();
            }
        });
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SucessOrnot = false;
                // Each checked row overwrites "SenderId", so if several are checked the last one
                // wins; e.g. with rows 0 and 2 checked, row 2's id is stored.
                for (int i = 0; i < senderDetailsArray.size(); i++) {
                    if (senderDetailsArray.get(i).isCheck()) {
                        SucessOrnot = true;
                        pref.putString("SenderId", senderDetailsArray.get(i).getSenderid());
                    }
                }
                // Moving on requires at least one checked row, so this fails when the list is
                // empty or no row is checked.
                if (SucessOrnot) {
                    Intent intent = new Intent(getApplicationContext(), CustumerDetailActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Select Any one Sender", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    // CallDilog for Sender address
    public void Dilog() {
        final Dialog dilog = new Dialog(context);
        dilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dilog.setContentView(R.layout.sender_address_activity_dilog);
        LinearLayout mainlayout = (LinearLayout) dilog.findViewById(R.id.mainlayout);
        final EditText edtName = (EditText) dilog.findViewById(R.id.edtName);
        final EditText edtNumber = (EditText) dilog.findViewById(R.id.edtNumber);
        Button btnSubmit = (Button) dilog.findViewById(R.id.btnSubmit);
        DinamicApi.overrideFonts(context, mainlayout);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in order: a blank name is reported first, then a number whose
                // trimmed text is shorter than 10 characters; "98765 4321" passes, since the inner
                // space counts.
                if (edtName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Sender Name", Toast.LENGTH_SHORT).show();

                } else if (edtNumber.getText().toString().trim().isEmpty() ||
                        edtNumber.getText().toString().trim().length() < 10) {
                    Toast.makeText(context, "Enter Sender Number", Toast.LENGTH_SHORT).show();

                } else {
                    // Only the add request keys the user as "userid"; the list request uses
                    // "customerid".
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("userid", pref.getString("user_id"));
                    params.put("sendername", edtName.getText().toString().trim());
                    params.put("senderno", edtNumber.getText().toString().trim());
                    CallSenserAdded(client, params, DinamicApi.api + "sender/sender");
                    // The dialog closes as soon as the request is sent, so a failed add leaves
                    // only the toast and the typed values are gone.
                    dilog.dismiss();
                }
            }
        });
        dilog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishActivity);
        super.onDestroy();
    }

    //BroadcastReceiver for finish Activity
    public BroadcastReceiver finishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the "finish" action closes this screen.
            finish();
        }
    };


    //Sender Detail
    private void CallSenserList(AsyncHttpClient client, RequestParams params, String api) {

        // startLoading is paired with stopLoading in both callbacks, so the indicator clears on
        // success and failure alike.
        startLoading();
        client.get(api, params, new BaseJsonHttpResponseHandler<Sender>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Sender response) {
                stopLoading();
                // The server signals success with the string "true" in status; anything else is
                // treated as no senders and leaves the list unchanged.
                if (response.getStatus().equals("true")) {
                    // Clear then addAll replaces the contents in place rather than the reference,
                    // since the adapter holds this exact instance.
                    senderDetailsArray.clear();
                    senderDetailsArray.addAll(response.getData());
                    // Checks only the first sender so Done has a default choice; e.g. three
                    // senders come back as checked, unchecked, unchecked.
                    for (int i = 0; i < senderDetailsArray.size(); i++) {
                        if (i == 0) {
                            senderDetailsArray.get(i).setCheck(true);

                        } else {
                            senderDetailsArray.get(i).setCheck(false);
                        }
                    }
                    senderAddressAdepter.notifyDataSetChanged();

                } else {
                    Toast.makeText(SenderAddressActivity.this, "No Sender Detail available", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Sender errorResponse) {

                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
                Toast.makeText(SenderAddressActivity.this, rawJsonData, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Sender parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Parses the raw body into a Sender with Gson, for both success and failure
                // responses.
                return gsonUtils.getGson().fromJson(rawJsonData, Sender.class);
            }
        });

    }
    //Sender Detail Added
    private void CallSenserAdded(AsyncHttpClient client, RequestParams params, String api) {
        startLoading();
        // Same endpoint as the list request, but sent as POST, which adds a sender.
        client.post(api, params, new BaseJsonHttpResponseHandler<Sender>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Sender response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    // New senders go to the front and no check flags are changed here, so the
                    // earlier selection is kept.
                    senderDetailsArray.addAll(0, response.getData());
                    senderAddressAdepter.notifyDataSetChanged();

                } else {

                    Toast.makeText(SenderAddressActivity.this, "No Sender added", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Sender errorResponse) {

                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
                // Unlike the list failure, a fixed message is shown here instead of the raw
                // response.
                Toast.makeText(SenderAddressActivity.this, "No Sender added", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Sender parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Sender.class);
            }
        });

    }
}
