/*
 * Shows and edits the user's payout details in two tabs: a bank account form and a second form
 * made of edtPaytmNumber and edtPaytmName. onCreate binds the views, then WebServiceCall fetches
 * the saved record and copies its first entry into pref and the static BankdetailArray.
 * getPrefrenceValue then fills both forms from pref. Either submit button checks only its own tab,
 * then WebServiceCallInsert posts every field of both tabs plus the cropped image held in file.
 * The account type is kept in paymentMethod, which only the radio group listener sets, and a save
 * answered with status "true" closes the screen.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Bank;
import com.example.com.lyka.SetGet.BankDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Relies on members inherited from BaseActivity (params, client, pref, context, gsonUtils,
 * startLoading and stopLoading) for requests, stored values and the loading indicator; this class
 * handles every click through a single onClick.
 */
public class BankDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BankDetailActivity";
    private LinearLayout mainlayout, llBankDetail, llPaytm;
    private Toolbar toolbar;
    private ImageView backButtan, imgCheckPhoto;
    private TextView txtTitle, btnBankDetail, btnPaytm;
    private Button btnSubmitBankDetail, btnSubmitPaytm;
    private View viewBankDetail, viewPaytm;
    private EditText edtAccountNumber, edtConformAccountNumber, edtAccountName, edtBankName,
            edtBranch, edtIFSCcode, edtPaytmNumber, edtPaytmName;

    private ScrollView scrollBankDetail, ScrollPaytm;
    /**
     * Empty until the radio group reports a check, and validate rejects the bank form while it is
     * still empty.
     */
    String paymentMethod = "";
    private RadioGroup rgpaymentMethod;
    private RadioButton rbSaving, rbCurrent;
    /**
     * Static, so it outlives this screen; each successful fetch clears it and refills it with the
     * server's data list.
     */
    public static ArrayList<BankDetail> BankdetailArray = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_detail_activity);
        // Views must be bound before the fetch starts, because its callbacks write into these
        // fields through getPrefrenceValue.
        findViews();
        WebServiceCall();
        // Runs after the layout is inflated, so the font override reaches every view under
        // mainlayout.
        DinamicApi.overrideFonts(getApplicationContext(), mainlayout);
    }

    private void findViews() {
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        llBankDetail = (LinearLayout) findViewById(R.id.llBankDetail);
        btnBankDetail = (TextView) findViewById(R.id.btnBankDetail);
        viewBankDetail = findViewById(R.id.viewBankDetail);

        llPaytm = (LinearLayout) findViewById(R.id.llPaytm);
        btnPaytm = (TextView) findViewById(R.id.btnPaytm);
        viewPaytm = findViewById(R.id.viewPaytm);

        scrollBankDetail = (ScrollView) findViewById(R.id.scrollBankDetail);
        edtAccountNumber = (EditText) findViewById(R.id.edtAccountNumber);
        edtConformAccountNumber = (EditText) findViewById(R.id.edtConformAccountNumber);
        edtAccountName = (EditText) findViewById(R.id.edtAccountName);
        edtBankName = (EditText) findViewById(R.id.edtBankName);

        edtBranch = (EditText) findViewById(R.id.edtBranch);
        rgpaymentMethod = (RadioGroup) findViewById(R.id.rgpaymentMethod);
        rbSaving = (RadioButton) findViewById(R.id.rbSaving);
        rbCurrent = (RadioButton) findViewById(R.id.rbCurrent);

        edtIFSCcode = (EditText) findViewById(R.id.edtIFSCcode);
        imgCheckPhoto = (ImageView) findViewById(R.id.imgCheckPhoto);
        btnSubmitBankDetail = (Button) findViewById(R.id.btnSubmitBankDetail);
        ScrollPaytm = (ScrollView) findViewById(R.id.ScrollPaytm);

        edtPaytmNumber = (EditText) findViewById(R.id.edtPaytmNumber);
        edtPaytmName = (EditText) findViewById(R.id.edtPaytmName);
        btnSubmitPaytm = (Button) findViewById(R.id.btnSubmitPaytm);

        backButtan.setOnClickListener(this);
        llBankDetail.setOnClickListener(this);
        llPaytm.setOnClickListener(this);
        btnSubmitBankDetail.setOnClickListener(this);
        btnSubmitPaytm.setOnClickListener(this);
        imgCheckPhoto.setOnClickListener(this);
        // Also fires when getPrefrenceValue checks a button in code, so loaded data sets
        // paymentMethod without a user tap.
        rgpaymentMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbSaving) {
                    paymentMethod = "Saving";
                } else {
                    paymentMethod = "Currunt";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two tab headers swap which scroll view is visible and recolour their underline and
        // label, accent for the active tab and gray for the other.
        switch (v.getId()) {
            case R.id.backButtan:
                finish();
                break;
            case R.id.llBankDetail:
                scrollBankDetail.setVisibility(View.VISIBLE);
                ScrollPaytm.setVisibility(View.GONE);
                viewBankDetail.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                btnBankDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                viewPaytm.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                btnPaytm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                break;
            case R.id.llPaytm:
                scrollBankDetail.setVisibility(View.GONE);
                ScrollPaytm.setVisibility(View.VISIBLE);
                viewBankDetail.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                btnBankDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                viewPaytm.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                btnPaytm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                break;
            case R.id.imgCheckPhoto:
                // Opens the image chooser; the result comes back through onActivityResult, which
                // then starts the crop step.
                CropImage.startPickImageActivity(this);
                break;
            case R.id.btnSubmitBankDetail:
                // Both submit paths end in the same request, which sends the fields of both tabs
                // whichever tab is showing.
                if (validate()) {
                    WebServiceCallInsert();
                }
                break;
            case R.id.btnSubmitPaytm:
                if (validatePaytm()) {
                    WebServiceCallInsert();
                }
                break;
        }
    }

    /**
     * Returns true only when all six bank fields are non-empty, an account type is chosen and the
     * two account numbers match.
     */
    public boolean validate() {
        boolean valid = true;
        String accountNumber = edtAccountNumber.getText().toString().trim();
        String ConfirmaccountNumber = edtConformAccountNumber.getText().toString().trim();
        String ifscCode = edtIFSCcode.getText().toString().trim();
        String branchName = edtBranch.getText().toString().trim();
        String bankName = edtBankName.getText().toString().trim();
        String accountName = edtAccountName.getText().toString().trim();
        // Clears the old errors first, including those on the other tab, so a fixed field no
        // longer shows a stale message.
        edtAccountNumber.setError(null);
        edtConformAccountNumber.setError(null);
        edtIFSCcode.setError(null);
        edtBranch.setError(null);
        edtBankName.setError(null);
        edtPaytmNumber.setError(null);
        edtPaytmName.setError(null);
        edtAccountName.setError(null);

        // The else-if chain flags only the first problem in this order, so at most one error is
        // shown per tap.
        if (accountNumber.isEmpty()) {
            edtAccountNumber.setError("Enter Account Number");
            valid = false;
        } else if (ConfirmaccountNumber.isEmpty()) {
            edtConformAccountNumber.setError("Enter confirm Account Number");
            valid = false;
        } else if (ifscCode.isEmpty()) {
            edtIFSCcode.setError("Enter IFSC Code");
            valid = false;
        } else if (branchName.isEmpty()) {
            edtBranch.setError("Enter branch name");
            valid = false;
        } else if (bankName.isEmpty()) {
            edtBankName.setError("Enter Bank name");
            valid = false;
        } else if (accountName.isEmpty()) {
            edtAccountName.setError("Enter Account Name ");
            valid = false;
        } else if (paymentMethod.equals("")) {
            Toast.makeText(context, "Select Account Type", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (!accountNumber.equals(ConfirmaccountNumber)) {
            edtConformAccountNumber.setError("Account number and confirm account number does not match");
            valid = false;
        }
        return valid;
    }

    /**
     * Checks the other tab in the same way, only for non-empty number and name; the bank fields
     * are not looked at.
     */
    public boolean validatePaytm() {
        boolean valid = true;
        String paytmNumber = edtPaytmNumber.getText().toString().trim();
        String paytmName = edtPaytmName.getText().toString().trim();
        edtPaytmNumber.setError(null);
        edtPaytmName.setError(null);

        if (paytmNumber.isEmpty()) {
            edtPaytmNumber.setError("Enter Paytm Number");
            valid = false;
        } else if (paytmName.isEmpty()) {
            edtPaytmName.setError("Enter Paytm Name ");
            valid = false;
        }
        return valid;
    }

    /**
     * Set only after a successful crop, so a save made before any crop sends whatever file held
     * until then.
     */
    File file;
    Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The first pass handles the chooser result and immediately starts the crop screen with
        // guidelines and a rectangular shape.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setCropShape(CropImageView.CropShape.RECTANGLE).start(this);
        }
        // The second pass handles the crop result; on success it keeps the cropped file for upload
        // and shows its bitmap in the preview.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    file = new File(resultUri.getPath());
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    imgCheckPhoto.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the saved details for the stored user_id with a GET on the same endpoint that
     * WebServiceCallInsert posts to.
     */
    public void WebServiceCall() {
        startLoading();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("userid", pref.getString("user_id"));
        try {
            // Connect timeout in milliseconds, 50000 being 50 seconds.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "BankInfo/BankInfo", params, new BaseJsonHttpResponseHandler<Bank>() {
                @Override
                protected Bank parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    stopLoading();
                    Log.e(TAG, "parseResponse() called with: isFailure = [" + isFailure + "]");
                    if (!isFailure) {
                        try {
                            if (!rawJsonData.isEmpty())
                                return gsonUtils.getGson().fromJson(rawJsonData, Bank.class);
                        } catch (Exception e) {
                        }
                    }
                    return null;
                }


                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Bank response) {
                    stopLoading();
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "]");

                    try {
                        // A null response from parseResponse throws here and is caught and logged,
                        // so the form stays empty.
                        if (response.getStatus().equals("true")) {
                            // If data is an empty list, get(0) below throws after the clear and
                            // the catch logs it, leaving the list empty and pref unchanged.
                            BankdetailArray.clear();
                            BankdetailArray.addAll(response.getData());
                            pref.putString("AccountName", BankdetailArray.get(0).getAccname());
                            pref.putString("AccountNumber", BankdetailArray.get(0).getAccno());
                            pref.putString("AccountType", BankdetailArray.get(0).getAcctype());
                            pref.putString("AccountCheckImage", BankdetailArray.get(0).getImage());
                            pref.putString("PaytmName", BankdetailArray.get(0).getPaytmname());
                            pref.putString("PaytmNumber", BankdetailArray.get(0).getPaytmno());
                            pref.putString("BankName", BankdetailArray.get(0).getBankname());
                            pref.putString("Branch", BankdetailArray.get(0).getBranch());
                            pref.putString("IFSC", BankdetailArray.get(0).getIfsccode());
                            // Overwrites the raw account type stored just above with one of two
                            // fixed values: anything other than exactly "Saving" becomes
                            // "Currunt".
                            if("Saving".equals(BankdetailArray.get(0).getAcctype()))
                            {
                                pref.putString("AccountType","Saving");
                            }
                            else
                            {
                                pref.putString("AccountType","Currunt");
                            }
                            // Fills the form only after pref is written, because it reads every
                            // value back from pref, not from the response.
                            getPrefrenceValue();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Bank errorResponse) {
                    stopLoading();
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception exception) {
        }
    }

    /**
     * Sends all fields of both tabs together with the type, customer id and image, so one record
     * holds the bank and the second-tab details.
     */
    public void WebServiceCallInsert() {
        startLoading();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("accname", edtAccountName.getText().toString().trim());
        params.put("bankname", edtBankName.getText().toString().trim());
        params.put("accno", edtAccountNumber.getText().toString().trim());
        params.put("ifsccode", edtIFSCcode.getText().toString().trim());
        params.put("branch", edtBranch.getText().toString().trim());
        // Still empty when submitted from the second tab if no type was ever chosen or loaded,
        // because validatePaytm does not check it.
        params.put("acctype", paymentMethod);
        params.put("paytmname", edtPaytmName.getText().toString().trim());
        params.put("paytmno", edtPaytmNumber.getText().toString().trim());
        params.put("customerid", pref.getString("user_id"));
        try {
            // Attaches the cropped file as a multipart part; FileNotFoundException is only logged
            // and the request still goes out.
            params.put("image",file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            client.setConnectTimeout(50000);
            // Handles the body the same way as the fetch: parseResponse stops the loader and
            // returns a Bank or null.
            client.post(DinamicApi.api + "BankInfo/BankInfo", params, new BaseJsonHttpResponseHandler<Bank>() {
                @Override
                protected Bank parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    stopLoading();
                    Log.e(TAG, "parseResponse() called with: isFailure = [" + isFailure + "]");
                    if (!isFailure) {
                        try {
                            if (!rawJsonData.isEmpty())
                                return gsonUtils.getGson().fromJson(rawJsonData, Bank.class);
                        } catch (Exception e) {
                        }
                    }
                    return null;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Bank response) {
                    stopLoading();
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "]");
                    try {
                        // Only a status of "true" closes the screen; any other status, or a null
                        // response caught below, leaves the form open with nothing shown to the
                        // user.
                        if (response.getStatus().equals("true")) {
                            finish();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e);
                    }

                }

                // Failures stop the loader and are logged. The form stays as entered.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Bank errorResponse) {
                    stopLoading();
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                }
            });
        } catch (Exception exception) {
        }
    }

    /**
     * Copies the stored values into both tabs, so it shows only what the last successful fetch
     * saved into pref.
     */
    public void getPrefrenceValue() {
        try {

            edtAccountName.setText(pref.getString("AccountName"));
            edtAccountNumber.setText(pref.getString("AccountNumber"));
            // Puts the same number into the confirm field so a reload followed by a submit passes
            // the match check in validate.
            edtConformAccountNumber.setText(pref.getString("AccountNumber"));
            edtBankName.setText(pref.getString("BankName"));
            edtBranch.setText(pref.getString("Branch"));
            edtIFSCcode.setText(pref.getString("IFSC"));
            edtPaytmNumber.setText(pref.getString("PaytmNumber"));
            edtPaytmName.setText(pref.getString("PaytmName"));


            // Checking a button here also fires the group listener, which sets paymentMethod to
            // match.
            if (pref.getString("AccountType").equals("Saving")) {
                rbSaving.setChecked(true);
                rbCurrent.setChecked(false);
            } else {
                rbSaving.setChecked(false);
                rbCurrent.setChecked(true);
            }

            // Loads the stored image location into the preview, showing color1 while it loads and
            // white if it fails; any exception in this method is silently dropped.
            Picasso.with(context)
                    .load(pref.getString("AccountCheckImage"))
                    .placeholder(R.color.color1)
                    .error(R.color.white)
                    .into(imgCheckPhoto);

        } catch (Exception exception) {

        }

    }

}
