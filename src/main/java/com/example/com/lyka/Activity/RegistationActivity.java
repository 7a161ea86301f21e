/*
 * Collects sign-up details from a form, checks them on the device and posts them to the server's
 * user registration endpoint. findViews, run from onCreate, binds the widgets and sends their
 * clicks to onClick. The sign-up button goes through validate, and calls signup only when validate
 * returns true. signup reads the same fields again, adds the Firebase instance token and sends
 * them with AsyncHttpClient. The response handler turns the JSON into a Registation, shows the
 * server's message, and empties the form on a "true" status. The request parameters, loading
 * indicator and JSON parser used here are inherited from BaseActivity.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Registation;
import com.example.com.lyka.utils.DinamicApi;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class RegistationActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView imgBack;
    /**
     * These fields are read twice, once by validate and again by signup, so the request carries
     * whatever they hold when the sign-up button passes validation.
     */
    private EditText etFullname, etEmailAddress, etPassword, etConfirmPassword, etMobilenumber, etlatName , etGstNumber , etBusinessName , etCity , etinstapagelink , etfbpagelink;
    private Button btnSingUp;
    private TextView txtPolicy;
    private TextView btnLoginNow;
     /**
      * Package-private; validate refuses sign-up while this box is unchecked.
      */
     CheckBox checkBoxPolicy;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before findViews, because every findViewById there searches this layout.
        setContentView(R.layout.ragister);
        findViews();
    }
    /**
     * Binds each widget by id and makes this activity the click listener for the four clickable
     * views. The edit texts and the check box get no listener; they are only read during
     * validation and sign-up.
     */
    private void findViews()
    {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        etFullname = (EditText) findViewById(R.id.etFullname);
        etfbpagelink= (EditText) findViewById(R.id.etfbpagelink);
        etinstapagelink= (EditText) findViewById(R.id.etinstapagelink);
        etlatName = (EditText) findViewById(R.id.etlatName);
        etEmailAddress = (EditText) findViewById(R.id.etEmailAddress);
        etMobilenumber = (EditText) findViewById(R.id.etMobilenumber);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btnSingUp = (Button) findViewById(R.id.btnSingUp);
        btnLoginNow = (TextView) findViewById(R.id.btnLoginNow);
        txtPolicy= (TextView) findViewById(R.id.txtPolicy);
        checkBoxPolicy = (CheckBox) findViewById(R.id.checkBoxPolicy);
        etBusinessName= (EditText) findViewById(R.id.etBusinessName);
        etGstNumber= (EditText) findViewById(R.id.etGstNumber);
        etCity= (EditText) findViewById(R.id.etCity);

        btnSingUp.setOnClickListener(this);
        btnLoginNow.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtPolicy.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
        // Every button but back is gated on this check; when it fails, the only effect is the
        // toast below.
        if (v.getId() == R.id.imgBack || cd.isConnected(getApplicationContext()))
        {
            switch (v.getId())
            {
                // The request is made only when validate returns true; a failed validation has
                // already shown its own toast.
                case R.id.btnSingUp:
                    if (validate())
                    {
                        signup();
                    }
                    break;
                case R.id.btnLoginNow:
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    break;
                case R.id.imgBack:
                    finish();
                    break;
                case R.id.txtPolicy:
                    Intent intentPolicy = new Intent(getApplicationContext(), LoginPolicyActivity.class);
                    startActivity(intentPolicy);
                    break;
            }
        } else
        {
            Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Checks the fields in a fixed order: first name, last name, email, password, mobile, password
     * match, business name, city, then the policy box. Two independent link checks follow, so up
     * to two more toasts can come after the first one. Returns false if any check failed.
     */
    public boolean validate()
    {
        boolean valid = true;
        String fname = etFullname.getText().toString().trim();
        String lname = etlatName.getText().toString().trim();
        String email = etEmailAddress.getText().toString().trim();
        String mobile = etMobilenumber.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String cpassword = etConfirmPassword.getText().toString().trim();
        String ebusinessname = etBusinessName.getText().toString().trim();
        String egstno = etGstNumber.getText().toString().trim();
        String ecity = etCity.getText().toString().trim();
        String instapage = etinstapagelink.getText().toString().trim();
        String fbpage = etfbpagelink.getText().toString().trim();
        // Clears earlier error markers on these four fields; the checks below report through
        // toasts, not setError.
        etFullname.setError(null);
        etEmailAddress.setError(null);
        etMobilenumber.setError(null);
        etPassword.setError(null);
        // Only the first failing field is reported
        if (fname.isEmpty() || fname.length() < 3)
        {
            Toast.makeText(context, "First name at least 3 characters", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (lname.isEmpty() || lname.length() < 3)
        {
            Toast.makeText(context, "Last Name at least 3 characters", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches())
        {
            Toast.makeText(context, "Enter a valid email address", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (password.isEmpty() || password.length() < 6 || password.length() > 16)
        {
            Toast.makeText(context, "between 4 to 16 alphanumeric characters", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (mobile.isEmpty() || mobile.length() > 10)
        {
            Toast.makeText(context, "Enter a valid mobile nummber", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if(!(password.equals(cpassword))){
            Toast.makeText(context, "Password and Confirm Password does not match", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if(ebusinessname.isEmpty() || ebusinessname.length() < 3 || ebusinessname.length() > 20){
            Toast.makeText(context, "Enter Business name at least 3 characters", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if(ecity.isEmpty() || ecity.length() < 4 || ecity.length() > 15){
            Toast.makeText(context, "Enter city at least 3 characters ", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if(!checkBoxPolicy.isChecked()){
            Toast.makeText(context, "Please Check Terms & Conditions", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if(!instapage.isEmpty()){
            if(!URLUtil.isValidUrl(instapage)){
                Toast.makeText(context, "Enter valid Instagram page link ", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }
        if(!fbpage.isEmpty()){
            if(!URLUtil.isValidUrl(fbpage)){
                Toast.makeText(context, "Enter valid facebook page link ", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }
        return valid;
    }
    /**
     * Shows the loading indicator, then posts every form value plus the push token to
     * Users/RagisterUser. The indicator is stopped in parseResponse or in onFailure.
     */
    public void signup()
    {
        startLoading();
        AsyncHttpClient client = new AsyncHttpClient();
        try
        {
            String email = etEmailAddress.getText().toString().trim();
            String pass = etPassword.getText().toString().trim();
            String name = etFullname.getText().toString().trim();
            String lname = etlatName.getText().toString().trim();
            String mobile = etMobilenumber.getText().toString().trim();
            String eBusinessName = etBusinessName.getText().toString().trim();
            String egstno = etGstNumber.getText().toString().trim();
            String ecity = etCity.getText().toString().trim();
            String instapage = etinstapagelink.getText().toString().trim();
            String fbpage = etfbpagelink.getText().toString().trim();
            // Fills the inherited params object; the API key travels as an ordinary form
            // parameter.
            params.put("X-API-KEY", "YOUR_API_KEY");
            params.put("fname", name);
            params.put("lname", lname);
            params.put("email", email);
            params.put("mobile", mobile);
            params.put("password", pass);
            params.put("businessname", eBusinessName);
            params.put("gstno", egstno);
            params.put("city", ecity);
            params.put("fbpage", fbpage);
            params.put("instapage", instapage);
            // grouplink carries the same Facebook link as fbpage.
            params.put("grouplink", fbpage);
            // userid is always sent as "0" from this screen.
            params.put("userid", "0");
            // getToken returns null until a Firebase instance token has been generated.
            params.put("token", FirebaseInstanceId.getInstance().getToken());
            try
            {
                // The timeout is in milliseconds: 500000 ms is about 8 minutes.
                client.setConnectTimeout(500000);
                client.post(DinamicApi.api + "Users/RagisterUser", params, new BaseJsonHttpResponseHandler<Registation>()
                {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Registation response)
                    {
                        Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                        try
                        {
                            // A null response from parseResponse makes getStatus throw here; the
                            // catch below only prints the trace, so no toast appears.
                            if (response.getStatus().equals("true"))
                            {
                                etEmailAddress.setText("");
                                etPassword.setText("");
                                etFullname.setText("");
                                etlatName.setText("");
                                etMobilenumber.setText("");
                                etConfirmPassword.setText("");
                                etGstNumber.setText("");
                                etCity.setText("");
                                etBusinessName.setText("");
                                etfbpagelink.setText("");
                                etinstapagelink.setText("");

                                Toast.makeText(RegistationActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();
                            } else if (response.getMassage().equals("Registration Sucessfully, Login after that aproved by Administrator."))
                            {
                                Toast.makeText(RegistationActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();
                            } else
                            {
                                Toast.makeText(RegistationActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Registation errorResponse)
                    {
                        // Only stops the indicator and logs; the user gets no toast on a failed
                        // request.
                        stopLoading();
                        Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                    }
                    @Override
                    protected Registation parseResponse(String rawJsonData, boolean isFailure) throws Throwable
                    {
                        Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                        stopLoading();
                        try
                        {
                            // A null rawJsonData throws on isEmpty; the catch turns that into a
                            // null result.
                            if (!isFailure && !rawJsonData.isEmpty())
                                return gsonUtils.getGson().fromJson(rawJsonData, Registation.class);
                        } catch (Exception e)
                        {
                        }
                        return null;
                    }
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                    }
                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } catch (Exception e)
        {
        }
    }
}
