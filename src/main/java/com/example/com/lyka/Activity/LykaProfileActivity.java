/*
 * Contact screen that turns each button tap into an outgoing intent. The two WhatsApp buttons pass
 * a phone number to SendInqieryWhatsApp1. The two call buttons pass the same numbers to callHelp,
 * which opens the dialer. The mail button opens a mail composer. The two page icons open web
 * links. A single onClick handles every button by comparing the tapped view against the stored
 * fields.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.utils.DinamicApi;

public class LykaProfileActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rootview;
    private ImageView backButtan;
    private TextView txtTitle;

    private Button btnhelpWhatsApp1;
    private Button btnCallWhatsApp1;
    private Button btnhelpWhatsApp2;
    private Button btnCallWhatsApp2;
    private Button btnHelpMail;
    private ImageView pageFacebook;
    private ImageView pageInstagram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.lyka_profilepage);
        // rootview is looked up here, not in findViews, because fonts are applied to it before
        // findViews runs.
        rootview = (LinearLayout) findViewById(R.id.rootview);
        DinamicApi.overrideFonts(getApplicationContext(),rootview);
        findViews();
    }

    private void findViews() {
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);


        btnhelpWhatsApp1 = (Button) findViewById(R.id.btnhelpWhatsApp1);
        btnCallWhatsApp1 = (Button) findViewById(R.id.btnCallWhatsApp1);
        btnhelpWhatsApp2 = (Button) findViewById(R.id.btnhelpWhatsApp2);
        btnCallWhatsApp2 = (Button) findViewById(R.id.btnCallWhatsApp2);
        btnHelpMail = (Button) findViewById(R.id.btnHelpMail);
        pageFacebook = (ImageView) findViewById(R.id.btnPageFacebook);
        pageInstagram = (ImageView) findViewById(R.id.btnPageInstagram);



        // All eight views share this activity as listener, so onClick must handle every one of
        // them.
        btnhelpWhatsApp1.setOnClickListener(this);
        btnCallWhatsApp1.setOnClickListener(this);
        btnhelpWhatsApp2.setOnClickListener(this);
        btnCallWhatsApp2.setOnClickListener(this);
        btnHelpMail.setOnClickListener(this);
        backButtan.setOnClickListener(this);
        pageFacebook.setOnClickListener(this);
        pageInstagram.setOnClickListener(this);

    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Views are matched by reference, not by id. A view with no matching branch is ignored.
     */
    @Override
    public void onClick(View v) {
          if (v == btnhelpWhatsApp1)
        {
            SendInqieryWhatsApp1(HELP_NUMBER);
        }
        else if (v== btnCallWhatsApp1){
              callHelp(HELP_NUMBER);
          }
          else if (v==btnhelpWhatsApp2)
        {
            // The second button pair uses a literal number, while the first pair uses HELP_NUMBER.
            // Each WhatsApp/call pair passes the same number to both actions.
            SendInqieryWhatsApp1("+915550100002");
        }
        else if (v== btnCallWhatsApp2){
            callHelp("+915550100002");
        }
        else if (v == btnHelpMail)
        {
            sendMail();

        }
        else if (v == backButtan)
          {
              // Uses onBackPressed rather than finish, so any back handling in the superclass
              // still runs.
              onBackPressed();

          }
          else if (v ==pageFacebook)
        {
            pageFacebook();
        }

        else if (v == pageInstagram)
        {
            pageInstagram();
        }

    }

    private void pageInstagram() {
        // ACTION_VIEW with an https URI lets the system pick a browser or an app that handles the
        // link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
        startActivity(browserIntent);
    }

    private void pageFacebook() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/"));
        startActivity(browserIntent);
    }

    public void sendMail() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:help@mail.example"));
        // Adds FLAG_ACTIVITY_NEW_TASK so the mail app starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);


    }

    public void callHelp(String number) {

        // ACTION_DIAL only fills in the dialer and waits for the user to place the call. For
        // example, "+915550100002" becomes the URI "tel:+915550100002".
        Intent sendIntent = new Intent(Intent.ACTION_DIAL);
        sendIntent.setData(Uri.parse("tel:" + number));
   startActivity(sendIntent);

    }

}
