/*
 * A static policy screen: it inflates its layout, applies the app fonts to the root layout and
 * closes when the back icon is tapped.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.utils.DinamicApi;

public class LoginPolicyActivity extends BaseActivity {

    private ImageView backButtan;
    private LinearLayout Mainlayout;
    private TextView txtTitle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_policy_activity);

        findViews();
        // Must follow findViews, which assigns Mainlayout; otherwise overrideFonts would get a
        // null root.
        DinamicApi.overrideFonts(getApplicationContext(),Mainlayout);

    }

    private void findViews() {
        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);



        // Tapping back only finishes this activity, so control returns to whichever screen opened
        // it.
        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }
}
