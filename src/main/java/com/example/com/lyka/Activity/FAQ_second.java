/*
 * Lists the questions of one FAQ category. onCreate reads the category name from the "position"
 * extra and rebuilds the static categoryFaqArraylist from FAQ.faqArraylist, keeping the entries
 * whose category equals that name. Only then does findViews build the adapter on that list. It
 * reuses the FAQ screen's layout: the back button closes it and the fab sends the "whatsappShare"
 * broadcast.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Adepter.FNQ_second_Adepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.FaqDetail;

import java.util.ArrayList;

public class FAQ_second extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    private ListView lstFaq;
    private ImageView fab;
    FNQ_second_Adepter fnq_adepter;
    public static ArrayList<FaqDetail> categoryFaqArraylist = new ArrayList<>();
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);

        name = getIntent().getStringExtra("position");
        // Cleared first because the list is static and would otherwise still hold questions from a
        // category opened earlier; if FAQ has loaded nothing yet, the result is empty.
        categoryFaqArraylist.clear();
        for (int i = 0; i < FAQ.faqArraylist.size(); i++) {
            // The match is exact, case-sensitive string equality; for example, with questions in
            // categories "Payment", "Payment" and "Shipping", a name of "Payment" keeps two
            // entries.
            if (FAQ.faqArraylist.get(i).getFaqcategory().equals(name)) {
                categoryFaqArraylist.add(FAQ.faqArraylist.get(i));
            }
        }
        findViews();
    }

    private void findViews() {
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstFaq = (ListView) findViewById(R.id.lstFaq);
        fab = (ImageView) findViewById(R.id.fab);
        // The adapter is built only after the filtering in onCreate, so it shows the filtered list
        // from the start.
        fnq_adepter = new FNQ_second_Adepter(this, categoryFaqArraylist);
        lstFaq.setAdapter(fnq_adepter);
        fab.setOnClickListener(this);
        backButtan.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButtan:
                finish();
                break;

            case R.id.fab:

                Intent i = new Intent();
                i.setAction("whatsappShare");
                sendBroadcast(i);

                break;

        }

    }

}
