/*
 * Collects login credentials, checks them locally for emptiness, then posts them and routes the
 * user on the server's answer. onClick trims both fields and posts only when both are non-empty;
 * the register link opens RegistationActivity instead. login shows the shared progress dialog, and
 * both the success and failure callbacks dismiss it. parseResponse turns the body into a
 * Registation, and onSuccess then either stores the session and moves on, or shows the server's
 * message.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Registation;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Logs in with an email or mobile number and a password through Users/Login. On status "true" the
 * user id is stored and the boolean the splash screen reads (key "false") is set, then MainActivity
 * opens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout Mainlayout;
    private EditText etEmail, etPassword;
    private Button btnLogin;
    private TextView btnRagisterNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        findViews();
        DinamicApi.overrideFonts(getApplicationContext(), Mainlayout);
    }

    private void findViews() {
        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRagisterNow = (TextView) findViewById(R.id.btnRagisterNow);

        btnLogin.setOnClickListener(this);
        btnRagisterNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Both fields are trimmed, so input of only spaces counts as empty and is rejected
                // below.
                String email = etEmail.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // Email is checked first, so when both fields are empty only the email toast
                // shows.
                if (email.isEmpty()) {
                    Toast.makeText(context, "Enter email or mobile number", Toast.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    Toast.makeText(context, "Enter password", Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh RequestParams replaces the inherited one, so no fields from an
                    // earlier attempt are sent.
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("email", email);
                    params.put("password", password);
                    // The single "email" field carries either an email or a mobile number,
                    // whichever the user typed.
                    login(client, params, DinamicApi.api + "Users/Login");
                }
                break;
            case R.id.btnRagisterNow:
                Intent intent = new Intent(getApplicationContext(), RegistationActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void login(AsyncHttpClient client, RequestParams params, String api) {
        startLoading();
        client.post(api, params, new BaseJsonHttpResponseHandler<Registation>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Registation response) {
                stopLoading();
                // Status is compared as the string "true", not as a boolean.
                if (response.getStatus().equals("true")) {
                    pref.putString("user_id", response.getUserid());
                    pref.putBoolean("false", true);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // finish takes login off the back stack, so Back from MainActivity does not
                    // return to this screen.
                    finish();
                } else {
                    // The "" prefix makes a null message show as the text "null" instead of
                    // throwing.
                    Toast.makeText(LoginActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Registation errorResponse) {
                stopLoading();
                // A network or HTTP failure only logs the raw body; nothing is shown to the user.
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Registation parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Gson fills a Registation from the raw JSON, and the library passes the result to
                // onSuccess or onFailure.
                return gsonUtils.getGson().fromJson(rawJsonData, Registation.class);
            }
        });
    }
}
