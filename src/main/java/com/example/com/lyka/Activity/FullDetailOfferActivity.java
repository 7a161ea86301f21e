/*
 * Shows one offer's full detail. It reads a list index from the launching intent, then reads
 * title, description and image name for that index from the static
 * OfferActivity.newsFeedArrayList. The offer must already be in that list when this screen opens.
 * The image loads asynchronously through Picasso. The back icon only closes the screen.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

public class FullDetailOfferActivity extends AppCompatActivity {

    private static final String TAG = "FullDetailOfferActivity";
    private LinearLayout mainlayout;
    private ImageView imgBack;
    private TextView txtTitle;
    private ImageView imgOfferLogo;
    private TextView txtOfferText;

    /**
     * Index into OfferActivity.newsFeedArrayList. It is set once in onCreate before findViews
     * reads it.
     */
    int position;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_detail_offer_activity);

// A missing "position" extra falls back to 0, so the first offer in the list is shown.
position = getIntent().getIntExtra("position",0);
        findViews();

        // This runs after findViews because mainlayout is only assigned there; called earlier, it
        // would receive null.
        DinamicApi.overrideFonts(getApplicationContext(),mainlayout);
    }

    private void findViews() {
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgOfferLogo = (ImageView) findViewById(R.id.imgOfferLogo);
        txtOfferText = (TextView) findViewById(R.id.txtOfferText);


        // An empty title leaves the text the layout already holds. The description and image
        // checks below follow the same rule.
        if (!OfferActivity.newsFeedArrayList.get(position).getTitle().equals("")){
            txtTitle.setText(OfferActivity.newsFeedArrayList.get(position).getTitle());
        }
        if (!OfferActivity.newsFeedArrayList.get(position).getDescription().equals("")){

            txtOfferText.setText(OfferActivity.newsFeedArrayList.get(position).getDescription());
        }
        if (!OfferActivity.newsFeedArrayList.get(position).getNewsimage().equals(""))
        {

            // Logs the full image URL at error level. It is the base DinamicApi.apiImage followed
            // by the offer's image name.
            Log.e(TAG, "findViews: "+ DinamicApi.apiImage+OfferActivity.newsFeedArrayList.get(position).getNewsimage() );
            // color3 shows while the image downloads and color5 replaces it if the load fails.
            Picasso.with(getApplicationContext())
                    .load(DinamicApi.apiImage+OfferActivity.newsFeedArrayList.get(position).getNewsimage())
                    .placeholder(R.color.color3)
                    .error(R.color.color5) .into(imgOfferLogo);
        }


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }
}
