/*
 * Shows the subcategories of the category chosen by the "position" extra and lets the user check
 * any number of them. Save writes the filter to preferences, either the category id with
 * SubcategoryId "-1", or categoryid "-1" with a comma-joined subcategory id list, then clears the
 * home catalogue list and broadcasts "filter" and "tabchange" before closing. Category data is
 * read from CategoryFragment's static array, so that array must already be filled when this screen
 * starts.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.SubcategoryActivityAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.CategoryFragment;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.SubCategoryArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.GsonUtils;

import java.util.ArrayList;

public class SubCategoryActivity extends BaseActivity {

    LinearLayout Mainlayout;
    Toolbar toolbar;
    TextView ToolBarTitle;
    ImageView imgBackButtan;
    private static final String TAG = "SubCategoryActivity";
    ListView lstSubCategory;
    GsonUtils gsonUtils;
    SubcategoryActivityAdepter subCategoryAdepter;
    ArrayList<SubCategoryArray> subCategoryDetail = new ArrayList<SubCategoryArray>();
    int position;
    String categoryname;
    ImageView btnSave;
    String multipleSubCategory = "", categoerid;
    String MultiplaeSubCateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_category);
        // Defaults to 0 when the extra is missing, which takes the shortcut below.
        position = getIntent().getIntExtra("position", 0);
        // Position 0 skips the picker. When online it filters by the whole first category, as Save
        // does with nothing checked, and broadcasts "filter"; it always switches tab and finishes.
        // finish() does not return, so the setup below still runs.
        if (position == 0) {
            if (Connectivity.isConnected(getApplicationContext())) {
                pref.putString("categoryid", CategoryFragment.CategorySubCategoryArray.get(0).getCategoryid());
                pref.putString("SubcategoryId", "-1");
                Intent intent = new Intent();
                intent.setAction("filter");
                sendBroadcast(intent);
            }
            // Sent whether or not the device is online, so offline the tab still switches but the
            // stored filter is left as it was.
            Intent intent = new Intent();
            intent.setAction("tabchange");
            sendBroadcast(intent);
            finish();
        }

        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        DinamicApi.overrideFonts(getApplicationContext(), Mainlayout);

        try {
            // Starts every subcategory unchecked so Save sends only what the user picks on this
            // visit.
            subCategoryDetail.addAll(CategoryFragment.CategorySubCategoryArray.get(position).getSubCategory());
            for (int i = 0; i < subCategoryDetail.size(); i++) {
                subCategoryDetail.get(i).setActive(false);
            }
        } catch (Exception e) {

        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolBarTitle = (TextView) findViewById(R.id.txtTitle);
        ToolBarTitle.setText("Sub Category");
        imgBackButtan = (ImageView) findViewById(R.id.backButtan);
        btnSave = (ImageView) findViewById(R.id.btnSave);
        imgBackButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        categoryname = getIntent().getStringExtra("name");

        lstSubCategory = (ListView) findViewById(R.id.lstSubCategory);
        // Save reads the active flags back from these same list items.
        subCategoryAdepter = new SubcategoryActivityAdepter(getApplicationContext(), subCategoryDetail);
        lstSubCategory.setAdapter(subCategoryAdepter);
        gsonUtils = GsonUtils.getInstance();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Connectivity.isConnected(getApplicationContext())) {
                    // Builds a comma-led list of checked ids; e.g. checked ids 4 and 7 give
                    // ",4,7".
                    for (int i = 0; i < subCategoryDetail.size(); i++) {
                        if (subCategoryDetail.get(i).getActive()) {
                            multipleSubCategory = multipleSubCategory + "," + subCategoryDetail.get(i).getSubcategoryid();
                        }
                    }
                    // Drops the single leading comma, turning ",4,7" into "4,7".
                    String Subcategoriid = multipleSubCategory.replaceFirst("^,", "");
                    MultiplaeSubCateId = Subcategoriid.replaceFirst("^,", "");
                    // With nothing checked the filter is the whole category; otherwise the
                    // category id is set to "-1" and the subcategory list is used instead.
                    if (multipleSubCategory.equals("")) {
                        pref.putString("categoryid", CategoryFragment.CategorySubCategoryArray.get(position).getCategoryid());
                        pref.putString("SubcategoryId", "-1");
                    } else {
                        pref.putString("categoryid", "-1");
                        pref.putString("SubcategoryId", MultiplaeSubCateId);
                    }
                    // The home list is emptied and its adapter notified before the "filter"
                    // broadcast, so no items from the old filter remain listed.
                    HomeFragment.catelogArray.clear();
                    HomeFragment.homeFragmentAdepter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction("filter");
                    sendBroadcast(intent);
                    Intent intent1 = new Intent();
                    intent1.setAction("tabchange");
                    sendBroadcast(intent1);
                    finish();
                } else {
                    // Offline, nothing is stored and the screen stays open so the user can try
                    // again.
                    Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly, and the event still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
