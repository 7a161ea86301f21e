/*
 * Shows one of two payment-detail panels, chosen by the "method" intent extra, and lets the user
 * copy single bank fields or jump to an external payment app. onCreate reads the extra and then
 * calls findViews, which binds every view and routes all clicks to this activity. Only after that
 * does it set the title and reveal the matching scroll view, because those fields are null until
 * findViews runs. onClick switches on the clicked view's id. Back closes the screen, each bank row
 * puts a fixed string on the clipboard, and the app button either launches the installed app or
 * opens its store page, with AppInstallOrNot choosing between the two.
 */
package com.example.com.lyka.Activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;

public class MyBankDetailFullDetail extends BaseActivity implements View.OnClickListener {

    private LinearLayout Mainlayout;
    private LinearLayout layoutBankName;
    private LinearLayout layoutAccountName;
    private LinearLayout layoutAccountNumber;
    private LinearLayout layoutIFSCCodde;
    private LinearLayout layoutBrand;
    private ImageView backButtan;
    private TextView txtTitle;
    /**
     * Set once in onCreate from the "method" extra; only two exact literals select a panel.
     */
    String paymentMethod;
    private ScrollView scrollBankDetail;
    private TextView textView;
    private ScrollView ScrollPaytm;
    private ImageView imgpaytm;
    private Button btnPaytm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_detal_fulldetail);
        paymentMethod = getIntent().getStringExtra("method");
        findViews();

        // equals is called on the extra itself, so the extra must be present. The comparison is
        // case-sensitive, and a value matching neither literal sets no title and changes neither
        // panel's visibility.
        if (paymentMethod.equals("paytm")){
            txtTitle.setText("Paytm Detail");
            ScrollPaytm.setVisibility(View.VISIBLE);

        }else if (paymentMethod.equals("bankdetail")){
            txtTitle.setText("Bank Detail");
            scrollBankDetail.setVisibility(View.VISIBLE);
        }
        setFont(Mainlayout,false);

    }

        /**
         * Registers this activity as the click listener on the back image, the five bank rows and
         * the app button, so that a single onClick handles all seven views.
         */
        private void findViews() {

            Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
            backButtan = (ImageView) findViewById(R.id.imgBack);
            txtTitle = (TextView) findViewById(R.id.txtTitle);
            scrollBankDetail = (ScrollView) findViewById(R.id.scrollBankDetail);

            layoutBankName = (LinearLayout) findViewById(R.id.layoutBankName);
            layoutAccountName = (LinearLayout) findViewById(R.id.layoutAccountName);
            layoutAccountNumber = (LinearLayout) findViewById(R.id.layoutAccountNumber);
            layoutIFSCCodde = (LinearLayout) findViewById(R.id.layoutIFSCCodde);
            layoutBrand  = (LinearLayout) findViewById(R.id.layoutBrand);
            textView = (TextView) findViewById(R.id.textView);
            ScrollPaytm = (ScrollView) findViewById(R.id.ScrollPaytm);
            imgpaytm = (ImageView) findViewById(R.id.imgpaytm);
            btnPaytm = (Button) findViewById(R.id.btnPaytm);
            btnPaytm.setOnClickListener(this);
            layoutAccountName.setOnClickListener(this);
            layoutAccountNumber.setOnClickListener(this);
            layoutBankName.setOnClickListener(this);
            layoutBrand.setOnClickListener(this);
            layoutIFSCCodde.setOnClickListener(this);
            backButtan.setOnClickListener(this);

        }

    @Override
    public void onClick(View v) {
        // The clipboard manager is fetched on every click, including back and the app button,
        // though only the five copy cases use it; clip is assigned only inside those cases.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;
        switch (v.getId()){

                case R.id.imgBack:
                    finish();
                    break;

                case R.id.layoutBankName:

                    // Each copy case builds a plain-text clip whose label matches its toast text,
                    // shows the toast, and then sets the clip as the primary clip, replacing
                    // whatever the clipboard held before.
                    clip = ClipData.newPlainText("Bank Name Copy To ClipBoard", "IDBI Bank");
                    Toast.makeText(this, "Bank Name Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                    break;

                case R.id.layoutAccountName:

                    clip = ClipData.newPlainText("Account Name Copy To ClipBoard", "Sample Traders Ltd");
                    Toast.makeText(this, "Account Name Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                    break;

                case R.id.layoutAccountNumber:

                    clip = ClipData.newPlainText("Account Number Copy To ClipBoard", "0000000000000000");
                    Toast.makeText(this, "Account Number Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                    break;

                case  R.id.layoutIFSCCodde:

                    clip = ClipData.newPlainText("IFSC Code Copy To ClipBoard", "IBKL0000051");
                    Toast.makeText(this, "IFSC Code Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                    break;

                case  R.id.layoutBrand:

                    clip = ClipData.newPlainText("Branch Copy To ClipBoard", "Ghod dod Branch");
                    Toast.makeText(this, "Branch Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                    break;

                case R.id.btnPaytm:

                    // AppInstallOrNot picks the path. If the package is found, its launch intent
                    // is started; otherwise a "not installed" toast appears and a market: URI view
                    // intent is tried instead.
                    if (AppInstallOrNot("net.one97.paytm") == true) {
                        //open apps if already installed
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("net.one97.paytm");
                        startActivity(launchIntent);
                    } else {
                        //installing apps
                        Uri uri = Uri.parse("market://details?id=net.one97.paytm");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(getApplicationContext(), "Paytm not Installed", Toast.LENGTH_SHORT).show();
                        // When no activity handles the market: scheme, ActivityNotFoundException
                        // is caught and nothing more happens, so the user sees only the toast.
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    break;
            }

        }
    /**
     * Returns true only when the package manager finds the named package. GET_ACTIVITIES only
     * shapes the returned info, which is discarded here.
     */
    private boolean AppInstallOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            // Reaching the next line is itself the proof that the package exists; any other
            // outcome lands in the NameNotFoundException branch.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
