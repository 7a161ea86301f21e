/*
 * Fetches policy entries from the server and lists them. findViews binds the views and makes the
 * back image finish the activity. It then attaches an adapter over a shared static list and calls
 * getPolicy at once. getPolicy adds the API key to the params it is given and shows loading. When
 * the status is "true", it replaces the list contents and refreshes the adapter. Fonts are applied
 * in onCreate after findViews returns, so only after the request has been sent.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.PolicyAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Policy;
import com.example.com.lyka.SetGet.PolicyDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class PolicyActivity extends BaseActivity {

        private LinearLayout Mainlayout;
        private ImageView backButtan;
        ListView listPolicy;
        /**
         * Static, so one list is shared by all instances of this activity. onSuccess clears it
         * before adding, so a reload replaces the entries rather than appending to them.
         */
        public static ArrayList<PolicyDetail> Policyarray = new ArrayList<PolicyDetail>();
        PolicyAdepter policyAdepter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);
        findViews();
        DinamicApi.overrideFonts(getApplicationContext(), Mainlayout);
    }

    private void findViews() {
        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listPolicy = (ListView)findViewById(R.id.lstPolicy);
        policyAdepter = new PolicyAdepter(this,Policyarray);
        listPolicy.setAdapter(policyAdepter);
        // The client and params fields are passed straight through. Unlike the order screen, no
        // new RequestParams is built here; getPolicy adds the key to that same object.
        getPolicy(client,params,DinamicApi.api+"Policy/GetPolicy");

    }

    private void getPolicy(AsyncHttpClient client, RequestParams params, String api) {
        params.put("X-API-KEY", "YOUR_API_KEY");
        startLoading();
        client.get(api, params, new BaseJsonHttpResponseHandler<Policy>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Policy response) {
                stopLoading();
                // The status string must equal "true". Any other value shows the same "No Policy
                // Found" toast as an empty result and leaves the previous entries in place.
                if(response.getStatus().equals("true"))
                {
                    Policyarray.clear();
                    Policyarray.addAll(response.getData());
                    policyAdepter.notifyDataSetChanged();

                    if(Policyarray.size() == 0)
                    {
                        Toast.makeText(PolicyActivity.this,"No Policy Found",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(PolicyActivity.this,"No Policy Found",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Policy errorResponse) {
                // stopLoading runs on failure as well as on success, so the indicator started
                // before the request always gets closed.
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Policy parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The body is parsed with Gson into a Policy; a parse exception leaves this method
                // uncaught, since it declares Throwable.
                return gsonUtils.getGson().fromJson(rawJsonData, Policy.class);

            }
        });

    }
}
