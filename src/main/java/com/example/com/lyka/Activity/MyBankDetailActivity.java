/*
 * Menu of payment methods. Bank transfer and Paytm both open MyBankDetailFullDetail, telling it
 * which details to show through a "method" extra. Credit card opens an external payment web page.
 * The back icon closes the screen.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;

public class MyBankDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mainlayout;
    private ImageView imgBack;
    private TextView txtTitle;
    private RelativeLayout layoutBanktransfer;
    private RelativeLayout layoutCreditCard;
    private RelativeLayout layoutPayTm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyka_bamk_detaol);
        findViews();
    }

    private void findViews() {
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        layoutBanktransfer = (RelativeLayout) findViewById(R.id.layoutBanktransfer);
        layoutPayTm = (RelativeLayout) findViewById(R.id.layoutPayTm);
        layoutCreditCard = (RelativeLayout) findViewById(R.id.layoutCreditCard);

        layoutBanktransfer.setOnClickListener(this);
        layoutCreditCard.setOnClickListener(this);
        layoutPayTm.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // Applies the app fonts to every view under mainlayout. This runs after the lookups so
        // mainlayout is not null.
        setFont(mainlayout, false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.imgBack:
                finish();
                break;

            case R.id.layoutBanktransfer:
                // MyBankDetailFullDetail chooses its content by the "method" string. "bankdetail"
                // here and "paytm" below must match what that screen expects.
                Intent intent = new Intent(getApplicationContext(), MyBankDetailFullDetail.class);
                intent.putExtra("method","bankdetail");
                startActivity(intent);
                break;

            case R.id.layoutPayTm:
                Intent intent1 = new Intent(getApplicationContext(), MyBankDetailFullDetail.class);
                intent1.putExtra("method","paytm");
                startActivity(intent1);
                break;

            case R.id.layoutCreditCard:
                // The credit card option leaves the app: ACTION_VIEW hands the fixed URL to a
                // browser.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.payumoney.com/customer/users/paymentOptions/#/YOUR_MERCHANT_KEY/YOUR_MERCHANT_NAME/YOUR_MERCHANT_ID"));
                startActivity(i);


                break;
        }
    }
}
