/*
 * Builds the menu from one layout and binds all nine rows to a single click handler that switches
 * on the view id. Most rows start an activity. The save-number row only sends a broadcast with no
 * extras. The logout row clears the stored user and restarts at LoginActivity in a new task.
 */
package com.example.com.lyka.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.BankDetailActivity;
import com.example.com.lyka.Activity.FAQ;
import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.MyBankDetailActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.PolicyActivity;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.utils.DinamicApi;

/**
 * The More tab: a menu of rows that open the other screens, save the help number through
 * MainActivity's "numbersave" receiver, or log out.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the layout, passed to overrideFonts so every text view under it gets the app font.
     */
    private LinearLayout Mainlayout;
    /**
     * Each row is found in findViews and routed to onClick through `this`.
     */
    private TextView txtMyOrder, txtOffers, txtFaq, txtPolicy, txtBankDetail, txtPaymentOption, txtContactUs, txtSaveNumber, txtLogout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.more_fragment, container, false);
        findViews(rootview);
        // Runs after findViews, so the views it restyles already exist.
        DinamicApi.overrideFonts(getActivity(), Mainlayout);
        return rootview;
    }

    private void findViews(View rootview) {
        Mainlayout = (LinearLayout) rootview.findViewById(R.id.Mainlayout);
        txtMyOrder = (TextView) rootview.findViewById(R.id.txtMyOrder);
        txtOffers = (TextView) rootview.findViewById(R.id.txtOffers);
        txtFaq = (TextView) rootview.findViewById(R.id.txtFaq);
        txtPolicy = (TextView) rootview.findViewById(R.id.txtPolicy);
        txtBankDetail = (TextView) rootview.findViewById(R.id.txtBankDetail);
        txtPaymentOption = (TextView) rootview.findViewById(R.id.txtPaymentOption);
        txtContactUs = (TextView) rootview.findViewById(R.id.txtContactUs);
        txtSaveNumber = (TextView) rootview.findViewById(R.id.txtSaveNumber);
        txtLogout = (TextView) rootview.findViewById(R.id.txtLogout);

        // One listener for all rows; the id switch in onClick picks the action, and an id not
        // listed there does nothing.
        txtMyOrder.setOnClickListener(this);
        txtOffers.setOnClickListener(this);
        txtFaq.setOnClickListener(this);
        txtPolicy.setOnClickListener(this);
        txtBankDetail.setOnClickListener(this);
        txtPaymentOption.setOnClickListener(this);
        txtContactUs.setOnClickListener(this);
        txtSaveNumber.setOnClickListener(this);
        txtLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtMyOrder:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.txtOffers:
                startActivity(new Intent(getActivity(), OfferActivity.class));
                break;
            case R.id.txtFaq:
                startActivity(new Intent(getActivity(), FAQ.class));
                break;
            case R.id.txtPolicy:
                startActivity(new Intent(getActivity(), PolicyActivity.class));
                break;
            // The bank details row and the payment option row open different activities:
            // BankDetailActivity here and MyBankDetailActivity below.
            case R.id.txtBankDetail:
                startActivity(new Intent(getActivity(), BankDetailActivity.class));
                break;
            case R.id.txtPaymentOption:
                startActivity(new Intent(getActivity(), MyBankDetailActivity.class));
                break;
            // Contact us opens the same profile screen as the logo tap on the home list.
            case R.id.txtContactUs:
                startActivity(new Intent(getActivity(), LykaProfileActivity.class));
                break;
            case R.id.txtSaveNumber:
                // Action only, no data; whatever listens for "numbersave" decides what number to
                // save.
                Intent intent = new Intent();
                intent.setAction("numbersave");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.txtLogout:
                // Clears what the splash screen and the requests read, so the next start asks for
                // a log-in again.
                pref.putString("user_id", "");
                // The key is literally "false", as stored here.
                pref.putBoolean("false", false);
                Intent login = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from the
                // login screen cannot return into the app.
                login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);
                // Finishes this host activity as well, although CLEAR_TASK already removes it.
                getActivity().finish();
                break;
        }
    }
}
