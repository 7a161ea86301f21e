/*
 * Shows one question and its answer, passed in as the intent extras "Q" and "A"; the question goes
 * into a text view and the answer is rendered as HTML in a WebView.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;

public class FAQ_FullQA  extends BaseActivity implements View.OnClickListener  {
    private LinearLayout mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    String Qus,Ans;
    private TextView txtQus;
    private WebView  txtAns;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_full_qa);
        Qus=getIntent().getStringExtra("Q");
        Ans=getIntent().getStringExtra("A");
        findViews();
    }

    private void findViews() {
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtQus = (TextView) findViewById(R.id.txtQus);
        txtAns = (WebView)findViewById(R.id.txtAns);
            txtAns.setHorizontalScrollBarEnabled(false);
        // An empty base URL, the "text/html" type and UTF-8 encoding are passed, so the answer
        // string is rendered as an HTML page rather than plain text.
        txtAns.loadDataWithBaseURL("", Ans, "text/html", "UTF-8", null);
        txtQus.setText(Qus);
        backButtan.setOnClickListener(this);
        // The font helper is applied only to the question view, not to the WebView.
        setFont(txtQus,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButtan:
                finish();
                break;
        }
    }
}
