/*
 * Lets the user pick a buyer and place an order for them. On creation the screen fetches the
 * user's buyers with a GET, marks the first one selected and shows them through the adapter. The
 * add button opens a form dialog that posts a new buyer and puts the returned entries at the top
 * of the list. The done button stores the selected buyer's id in preferences, builds the order
 * request from values already saved in preferences and posts it; a successful reply fills the
 * static order list and opens the confirmation screen. While the activity is alive, a broadcast
 * with action "finish" closes it.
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

import com.example.com.lyka.Adepter.CustumerAddressAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Custumer;
import com.example.com.lyka.SetGet.CustumerDetail;
import com.example.com.lyka.SetGet.Order;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class CustumerDetailActivity extends BaseActivity {

    private RelativeLayout mainlayout;
    private ImageView backButtan;
    private Button addCust;
    private ListView lstCustumer;
    Connectivity cd;
    private TextView imgDone;
    CustumerAddressAdepter custumerAddressAdepter;
    /**
     * Static, so the loaded buyers outlive this activity instance and are shared by every
     * instance; the adapter is built on this same list object, which is why the callbacks change
     * it in place and then notify the adapter instead of replacing it.
     */
    public static ArrayList<CustumerDetail> custumerDetailsArray = new ArrayList<>();
    private TextView txtTitle;
    /**
     * Static holder for the order lines returned by a successful order post; it is refilled just
     * before the confirmation screen is started.
     */
    public static ArrayList<OrderDetail> orderDetail = new ArrayList<>();
    /**
     * Set by the done handler to record whether any buyer in the list is checked when done is
     * pressed.
     */
    boolean SucessOrnot;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custumer_detail_activity);
        findViews();
        setFont(mainlayout, false);
        // The buyer list is requested only after findViews has attached the adapter, because the
        // success callback notifies that adapter.
        WEbServiceCall();
    }

    private void findViews() {

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity; any broadcast with action "finish" closes this screen.
        registerReceiver(finishActivity, new IntentFilter("finish"));

        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        imgDone = (TextView) findViewById(R.id.imgDone);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstCustumer = (ListView) findViewById(R.id.lstCustumer);
        addCust = (Button) findViewById(R.id.addCust);
        custumerAddressAdepter = new CustumerAddressAdepter(CustumerDetailActivity.this, custumerDetailsArray);
        lstCustumer.setAdapter(custumerAddressAdepter);

        addCust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dilog();
            }
        });

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SucessOrnot = false;
                // Every checked buyer overwrites the stored id, so if several are checked the last
                // one in list order is the one sent with the order.
                for (int i = 0; i < custumerDetailsArray.size(); i++) {
                    if (custumerDetailsArray.get(i).isCheck()) {
                        SucessOrnot = true;
                        pref.putString("CustumerId", custumerDetailsArray.get(i).getBuyerid());
                    }
                }
                if (SucessOrnot) {
                    params = new RequestParams();
                    // user_id is stored as text and parsed here; only a positive number lets the
                    // order go out, otherwise the user is told to log in again.
                    int userId = Integer.parseInt(pref.getString("user_id"));
                    if (userId > 0) {
                        params.put("X-API-KEY", "YOUR_API_KEY");
                        params.put("orderitemlist", pref.getString("OrderArrayJson"));
                        params.put("buyerid", pref.getString("CustumerId"));
                        pref.getString("CustumerId");
                        params.put("senderid", pref.getString("SenderId"));
                        pref.getString("SenderId");
                        params.put("userid", pref.getString("user_id"));
                        // Payment type, COD amount and COD charge are sent as fixed values; the
                        // other fields come from preferences written earlier, including the buyer
                        // id just stored by the loop above.
                        params.put("paymenttype", "1");
                        params.put("codamount", "0");
                        pref.getString("codColletableAmount");
                        params.put("totalamount", pref.getString("totalamount"));
                        pref.getString("totalamount");
                        params.put("codcharge", "0");
                        pref.getString("codCharge");
                        params.put("shippingcharge", pref.getString("shippingcharge"));
                        pref.getString("shippingcharge");

                        CallOrderPlace(client, params, DinamicApi.api + "order/order");

                    } else {
                        Toast.makeText(context, "User Not Fount Plz Logout and login", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(context, "Select Any Buyer ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void WEbServiceCall() {
        // With no connection no request is made and only a toast is shown, so the list keeps
        // whatever the static array already holds.
        if (Connectivity.isConnected(getApplicationContext())) {
            // A fresh params object replaces the shared field so keys from an earlier request are
            // not sent again.
            params = new RequestParams();
            params.put("X-API-KEY", "YOUR_API_KEY");
            params.put("userid", pref.getString("user_id"));
            CallCusList(client, params, DinamicApi.api + "Buyer/Buyer");

        } else {
            Toast.makeText(context, "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void CallCusList(AsyncHttpClient client, RequestParams params, String api) {
        startLoading();
        // The request runs asynchronously; the loading indicator started above is stopped in both
        // the success and the failure callback.
        client.get(api, params, new BaseJsonHttpResponseHandler<Custumer>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Custumer response) {
                stopLoading();
                // The server signals success with the string "true" in its status field; any other
                // value leaves the current list untouched.
                if (response.getStatus().equals("true")) {
                    custumerDetailsArray.clear();
                    custumerDetailsArray.addAll(response.getData());

                    // the first buyer is selected by default
                    for (int i = 0; i < custumerDetailsArray.size(); i++) {
                        // For example, with three buyers the loop leaves index 0 checked and
                        // indexes 1 and 2 unchecked, clearing any selection carried over in the
                        // static list; with an empty list nothing is checked and done asks the
                        // user to select a buyer.
                        if (i == 0) {
                            custumerDetailsArray.get(i).setCheck(true);
                        } else {
                            custumerDetailsArray.get(i).setCheck(false);
                        }
                    }
                    custumerAddressAdepter.notifyDataSetChanged();

                } else {
                    Toast.makeText(CustumerDetailActivity.this, "No Sender Detail available", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Custumer errorResponse) {
                stopLoading();
                // Network or parse failures are only logged; the user sees no message and the list
                // keeps its previous contents.
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Custumer parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The same Gson parse of the raw body is used whether the library reports success
                // or failure.
                return gsonUtils.getGson().fromJson(rawJsonData, Custumer.class);
            }
        });
    }

    private void CallOrderPlace(AsyncHttpClient client, RequestParams params, String api) {

        startLoading();
        client.post(api, params, new BaseJsonHttpResponseHandler<Order>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Order response) {
                stopLoading();

                // On status "true" the returned order lines replace the static order list before
                // the confirmation screen is started, so they are in place when it opens.
                if (response.getStatus().equals("true")) {
                    orderDetail.clear();
                    orderDetail.addAll(response.getData());
                    Intent iNext = new Intent(getApplicationContext(), OrderConformActivity.class);
                    startActivity(iNext);
                } else {
                    Toast.makeText(CustumerDetailActivity.this, "No Order place", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Order errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
                // Unlike the buyer requests, a failed order post also tells the user.
                Toast.makeText(CustumerDetailActivity.this, "No Order place", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Order parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Order.class);
            }
        });
    }

    private void AddCusList(AsyncHttpClient client, RequestParams params, String api) {
        startLoading();
        client.post(api, params, new BaseJsonHttpResponseHandler<Custumer>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Custumer response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    // New buyers go to the front of the list and existing check marks are left as
                    // they are, so the previous selection stays in effect.
                    custumerDetailsArray.addAll(0, response.getData());
                    custumerAddressAdepter.notifyDataSetChanged();

                } else {
                    Toast.makeText(CustumerDetailActivity.this, "No Sender Detail available", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Custumer errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Custumer parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Custumer.class);
            }
        });
    }

    /**
     * Builds a new add-buyer dialog on each call; fields are checked in a fixed order and the
     * first empty or invalid one shows a toast and keeps the dialog open.
     */
    public void Dilog() {
        final Dialog dilog = new Dialog(context);
        dilog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the inflated layout's own background define how the
        // dialog looks.
        dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dilog.setContentView(R.layout.custumer_detail_activity_dilog);

        LinearLayout Mainlayout = (LinearLayout) dilog.findViewById(R.id.Mainlayout);
        final EditText edtName = (EditText) dilog.findViewById(R.id.edtName);
        final EditText edtphonenumber = (EditText) dilog.findViewById(R.id.edtphonenumber);

        final EditText edtFletNumber = (EditText) dilog.findViewById(R.id.edtFletNumber);
        final EditText edtSteet = (EditText) dilog.findViewById(R.id.edtSteet);
        final EditText edtCity = (EditText) dilog.findViewById(R.id.edtCity);
        final EditText edtState = (EditText) dilog.findViewById(R.id.edtState);
        final EditText edtPincode = (EditText) dilog.findViewById(R.id.edtPincode);
        Button btnSubmit = (Button) dilog.findViewById(R.id.btnSubmit);

        DinamicApi.overrideFonts(context, Mainlayout);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter customer Name", Toast.LENGTH_SHORT).show();

                } else if (edtphonenumber.getText().toString().trim().isEmpty() || edtphonenumber.getText().toString().trim().length() != 10) {
                    // Reached when the trimmed phone text is empty or not exactly 10 characters: "
                    // 9876543210 " passes, while "98765" or "98765 43210" (11 characters, inner
                    // space kept) is rejected; only the length is checked, not that the characters
                    // are digits.
                    Toast.makeText(context, "Enter Mobile Number ", Toast.LENGTH_SHORT).show();

                } else if (edtFletNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Flat number", Toast.LENGTH_SHORT).show();
                } else if (edtSteet.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Steet ", Toast.LENGTH_SHORT).show();
                } else if (edtCity.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter City", Toast.LENGTH_SHORT).show();
                } else if (edtPincode.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter PinCode", Toast.LENGTH_SHORT).show();
                } else if (edtState.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter state", Toast.LENGTH_SHORT).show();
                } else {
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("userid", pref.getString("user_id"));
                    params.put("buyername", edtName.getText().toString().trim());
                    params.put("contactno", edtphonenumber.getText().toString().trim());
                    params.put("flatno", edtFletNumber.getText().toString().trim());
                    params.put("street", edtSteet.getText().toString().trim());
                    params.put("city", edtCity.getText().toString().trim());
                    params.put("state", edtState.getText().toString().trim());
                    // Country and landmark are always sent empty; every other field is the trimmed
                    // form value.
                    params.put("country", "");
                    params.put("landmark", "");
                    params.put("pincode", edtPincode.getText().toString().trim());

                    AddCusList(client, params, DinamicApi.api + "Buyer/Buyer");
                    // The dialog closes as soon as the request is sent, before any reply arrives,
                    // so a failed post leaves no open form to retry from.
                    dilog.dismiss();
                }

            }
        });

        dilog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in findViews; unregistering here keeps the receiver from
        // outliving the activity.
        unregisterReceiver(finishActivity);
        super.onDestroy();
    }

    //receiver
    public BroadcastReceiver finishActivity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }

    };
}
