/*
 * Loads the FAQ data and shows its category names. findViews wires the buttons and immediately
 * requests the FAQ endpoint. A reply with status "true" copies every question into the static
 * faqArraylist, which FAQ_second filters by category, and passes the category names to the list
 * adapter. An empty category list or any other status shows "No Faq Found", while request failures
 * are only logged.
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

import com.example.com.lyka.Adepter.FNQ_Adepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Faq;
import com.example.com.lyka.SetGet.FaqDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FAQ extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    private ListView lstFaq;
    private ImageView fab;
    List<String> faqArray;
    FNQ_Adepter fnq_adepter;
    /**
     * Static so FAQ_second can read the full set of questions after this screen loads them; it is
     * cleared before each refill so entries do not pile up across loads.
     */
    public static ArrayList<FaqDetail> faqArraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);

        findViews();
    }

    private void findViews() {
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstFaq = (ListView) findViewById(R.id.lstFaq);
        fab = (ImageView) findViewById(R.id.fab);
        fab.setOnClickListener(this);

        backButtan.setOnClickListener(this);
        getFaq(client, params, DinamicApi.api + "Faq/GetFaq");
    }

    private void getFaq(AsyncHttpClient client, RequestParams params, String api) {
        // The API key is the only parameter this request adds.
        params.put("X-API-KEY", "YOUR_API_KEY");
        startLoading();
        client.get(api, params, new BaseJsonHttpResponseHandler<Faq>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Faq response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    faqArraylist.clear();
                    faqArraylist.addAll(response.getData());
                    // The category names, not the questions, drive this list; the full question
                    // list is kept only in faqArraylist.
                    faqArray = response.getCategory();
                    if (faqArray.size() == 0) {
                        Toast.makeText(FAQ.this, "No Faq Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new adapter is created on each successful load rather than refreshing
                        // an existing one.
                        fnq_adepter = new FNQ_Adepter(FAQ.this, faqArray);
                        lstFaq.setAdapter(fnq_adepter);
                        fnq_adepter.notifyDataSetChanged();
                    }
                }else{
                    Toast.makeText(FAQ.this, "No Faq Found", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Faq errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);

            }

            @Override
            protected Faq parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Faq.class);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButtan:
                finish();
                break;

            case R.id.fab:

                // Sharing is not handled here: an implicit broadcast with action "whatsappShare"
                // is sent for whatever receiver is registered for it.
                Intent i = new Intent();
                i.setAction("whatsappShare");
                sendBroadcast(i);

                break;
        }

    }

}
