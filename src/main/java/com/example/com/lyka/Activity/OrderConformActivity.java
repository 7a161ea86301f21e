/*
 * Binds the order list that CustumerDetailActivity left in its static orderDetail field. It then
 * replaces the stored cart with an empty list and broadcasts "finish". The Home button returns to
 * an existing MainActivity and closes this screen.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Adepter.OrderAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.utils.DinamicApi;

import java.util.ArrayList;

/**
 * Shows the order CustumerDetailActivity just placed, empties the stored cart and closes the
 * checkout screens through the "finish" broadcast.
 */
public class OrderConformActivity extends BaseActivity {

    private LinearLayout Mainlayout;
    private ListView lstOrder;
    private Button btnHome;
    OrderAdepter orderAdepter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_conform_activity);
        // findViews runs before the fonts are applied because Mainlayout is assigned there.
        findViews();
        DinamicApi.overrideFonts(getApplicationContext(), Mainlayout);

        // An empty list stored under the cart key makes CartFragment show its empty state.
        SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
        saveArraySatGet.setAddtocart(new ArrayList<AddtoCart>());
        savearray.persistAppUser(saveArraySatGet, context, "AddtoCartArray");

        Intent intent = new Intent();
        intent.setAction("finish");
        sendBroadcast(intent);
    }

    private void findViews() {
        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstOrder = (ListView) findViewById(R.id.lstOrder);
        btnHome = (Button) findViewById(R.id.btnHome);
        // The adapter takes CustumerDetailActivity's static list directly, so it shows whatever
        // that list holds at this time.
        orderAdepter = new OrderAdepter(this, CustumerDetailActivity.orderDetail);
        lstOrder.setAdapter(orderAdepter);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP closes every screen above a running
                // MainActivity and hands it this intent instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
