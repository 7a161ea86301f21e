/*
 * Shows a full-screen splash for 1.5 seconds, then opens the main screen or the login screen
 * depending on a stored flag, finishing itself so Back does not return to it.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;
import com.example.com.lyka.utils.Session;

public class SpeshScreenActivity extends AppCompatActivity {

    private ImageView imglogo;
    private TextView txtShreeFashion, txtReseller;
    Preferences pref;
    private Session session;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new Session(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Title removal and full-screen flags are set before setContentView, since window features
        // must be requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.spech_screen_activity);
        findViews();

        DinamicApi.overrideFontsBolt(getApplicationContext(), txtShreeFashion);
        DinamicApi.overrideFontsGost(getApplicationContext(), txtReseller);
        // Created on the main thread, so the delayed run can start activities directly.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing opens once the user has left the splash.
                if (isFinishing()) return;
                // Reads the boolean stored under the key "false", defaulting to false, so with
                // nothing stored the login screen opens.
                if (pref.getBoolean("false", false)) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                } else {

                    Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                    startActivity(intent);
                    finish();



                }

            }
        }, 1500);
    }

    private void findViews() {
        // Preferences is created here because the delayed check reads it, so findViews must run
        // before that runnable fires.
        pref = new Preferences(getApplicationContext());
        imglogo = (ImageView) findViewById(R.id.imglogo);

        txtReseller = (TextView) findViewById(R.id.txtReseller);


    }



}
