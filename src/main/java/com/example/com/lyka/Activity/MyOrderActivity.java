/*
 * Loads the signed-in user's orders from the server and shows them in a list. findViews binds the
 * views and attaches the adapter to a shared static list. It then sends a GET at once, carrying
 * the user id read from pref. The response handler parses the body with Gson, replaces the list
 * contents and refreshes the adapter. The "mainOpenOrNot" extra is read after findViews, and only
 * onBackPressed consults it.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.OrderAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Order;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

    private RelativeLayout Mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    private ListView lstOrder;
    /**
     * Static, so one list is shared by every instance of this activity and outlives it. onSuccess
     * clears it before adding, so a reload replaces the entries rather than appending to them.
     */
    public static ArrayList<OrderDetail> Orderarray = new ArrayList<OrderDetail>();
    OrderAdepter orderAdepter;
    String mainOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_activity);
        findViews();
        mainOpen = getIntent().getStringExtra("mainOpenOrNot");
    }

    private void findViews() {

        Mainlayout = (RelativeLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstOrder = (ListView) findViewById(R.id.lstOrder);
        orderAdepter = new OrderAdepter(this, Orderarray);
        lstOrder.setAdapter(orderAdepter);
        // A new RequestParams is built on each findViews call, carrying the API key and the user
        // id as request parameters.
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("userid", pref.getString("user_id"));
        getOrder(client, params, DinamicApi.api + "Order/Order");
        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               onBackPressed();
            }
        });
    }


    private void getOrder(AsyncHttpClient client, RequestParams params, String api) {
        startLoading();
        // startLoading above is paired with stopLoading in both onSuccess and onFailure, so the
        // loading indicator ends on either outcome.
        client.get(api, params, new BaseJsonHttpResponseHandler<Order>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Order response) {

                stopLoading();
                // status is a string compared with "true". Any other value shows the same "No
                // Order Found" toast as an empty list, and the list keeps its previous contents.
                if (response.getStatus().equals("true")) {

                    Orderarray.clear();
                    Orderarray.addAll(response.getData());
                    orderAdepter.notifyDataSetChanged();

                    if (Orderarray.size() == 0) {
                        Toast.makeText(MyOrderActivity.this, "No Order Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyOrderActivity.this, "No Order Found", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Order errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Order parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Any Gson parse exception is thrown out of this method, which declares Throwable,
                // rather than being caught here.
                return gsonUtils.getGson().fromJson(rawJsonData, Order.class);

            }
        });

    }

    @Override
    public void onBackPressed() {

        // Only the extra's presence matters, not its value. When it is present, MainActivity is
        // started and this activity is finished, and then the normal back handling still runs.
        if (mainOpen!=null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

}
