/*
 * Home screen with five tabs: Home, Popular, Category, Cart and More. Each tab is a fragment in a
 * ViewPager, with a custom bottom bar that mirrors the selected page. The tab order in
 * setupViewPager fixes the indices used by onPageSelected, onClick and the broadcast receivers, so
 * all of them must change together. Other screens steer this activity with local broadcasts:
 * "finish" and "tabchange" switch tabs, and "numbersave" and "whatsappShare" run actions from the
 * superclass. Every time the screen starts or resumes, it checks for an app update and requests
 * missing permissions.
 */
package com.example.com.lyka.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.CartFragment;
import com.example.com.lyka.Fragment.CategoryFragment;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.Fragment.MoreFragment;
import com.example.com.lyka.Fragment.PopulerFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.utils.CheckNewAppVersion;
import com.example.com.lyka.utils.DialogFactory;
import com.example.com.lyka.utils.MarshMallowPermission;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout Mainlayout;
    private ViewPager viewpager;
    private View viewBlank;
    private LinearLayout tabbar;
    public  static  boolean SharOrNot=false;
    public static String shareText = "";

    private LinearLayout layoutHome;
    private ImageView imghome;
    private TextView txtHome;
    private LinearLayout layoutpopluer;
    private ImageView imgpopular;
    private TextView txtPopulaer;
    private LinearLayout layoutCetegory;
    private ImageView imgCategory;
    private TextView txtCategory;
    private LinearLayout layoutCart;
    private ImageView imgcart;
    private TextView txtcart;
    private LinearLayout layoutMore;
    private ImageView imgMore;
    private TextView txtMore;
    private ImageView fab;
 


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All four receivers are registered here and unregistered in onDestroy. Add and remove a
        // receiver in both places, because unregistering one that was never registered throws
        // IllegalArgumentException.
        registerReceiver(finishActivity, new IntentFilter("finish"));
        registerReceiver(receiver, new IntentFilter("tabchange"));
        registerReceiver(whatsappShare, new IntentFilter("whatsappShare"));
        registerReceiver(numbersave, new IntentFilter("numbersave"));

        findViews();
        // Resets the saved category selection on each launch: "categoryid" becomes "1" and
        // "SubcategoryId" becomes "-1".
        pref.putString("categoryid","1");
        pref.putString("SubcategoryId","-1");
    }

    @SuppressLint("ResourceType")
    private void findViews() {

        Mainlayout = (RelativeLayout) findViewById(R.id.Mainlayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewBlank = findViewById(R.id.viewBlank);
        tabbar = (LinearLayout) findViewById(R.id.tabbar);
        layoutHome = (LinearLayout) findViewById(R.id.layoutHome);
        imghome = (ImageView) findViewById(R.id.imghome);
        txtHome = (TextView) findViewById(R.id.txtHome);
        layoutpopluer = (LinearLayout) findViewById(R.id.layoutpopluer);
        imgpopular = (ImageView) findViewById(R.id.imgpopular);
        txtPopulaer = (TextView) findViewById(R.id.txtPopulaer);
        layoutCetegory = (LinearLayout) findViewById(R.id.layoutCetegory);
        imgCategory = (ImageView) findViewById(R.id.imgCategory);
        txtCategory = (TextView) findViewById(R.id.txtCategory);
        layoutCart = (LinearLayout) findViewById(R.id.layoutCart);
        imgcart = (ImageView) findViewById(R.id.imgcart);
        txtcart = (TextView) findViewById(R.id.txtcart);
        layoutMore = (LinearLayout) findViewById(R.id.layoutMore);
        imgMore = (ImageView) findViewById(R.id.imgMore);
        txtMore = (TextView) findViewById(R.id.txtMore);
        fab = (ImageView) findViewById(R.id.fab);
   

        // Must be created here in onCreate because Permition, called from onStart, uses it, and
        // onStart always runs after onCreate.
        marshMallowPermission = new MarshMallowPermission(this);


        // The ripple backgrounds are set only on API 22 (LOLLIPOP_MR1) and newer; older devices
        // keep the layout's own backgrounds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {


            layoutCart.setBackgroundResource(R.drawable.ripple_effect_mainactivity);
            layoutCetegory.setBackgroundResource(R.drawable.ripple_effect_mainactivity);
            layoutHome.setBackgroundResource(R.drawable.ripple_effect_mainactivity);
            layoutMore.setBackgroundResource(R.drawable.ripple_effect_mainactivity);
            layoutpopluer.setBackgroundResource(R.drawable.ripple_effect_mainactivity);

        }

        layoutMore.setOnClickListener(this);
        layoutCetegory.setOnClickListener(this);
        layoutHome.setOnClickListener(this);
        layoutpopluer.setOnClickListener(this);
        layoutCart.setOnClickListener(this);

        fab.setOnClickListener(this);



        setupViewPager(viewpager);

        // With five pages, a limit of 4 keeps all the other pages alive, so switching tabs never
        // recreates a fragment.
        viewpager.setOffscreenPageLimit(4);
        // The page listener is added after this call, so selecting page 0 here does not go through
        // onPageSelected.
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onPageSelected(int position) {

                // First resets all five tabs to the unselected style, then the switch highlights
                // only the tab for the new page. This leaves exactly one tab highlighted.
                NormalBaground();

                switch (position) {
                    case 0:
                        imghome.setImageResource(R.drawable.home_selected_tab_ic);
                        txtHome.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
                        break;
                    case 1:
                        imgpopular.setImageResource(R.drawable.popular__selected_tab_ic);
                        txtPopulaer.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
                        break;
                    case 2:
                        imgCategory.setImageResource(R.drawable.categories_selected_tab_ic);
                        txtCategory.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
                        break;
                    case 3:
                        imgcart.setImageResource(R.drawable.cart_selected_tab_ic);
                        txtcart.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
                        break;
                    case 4:
                        imgMore.setImageResource(R.drawable.more_selected_tab_ic);
                        txtMore.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * The order of addFrag calls sets page indices 0 to 4. Home, Popular, Category, Cart and More
     * map to 0, 1, 2, 3 and 4.
     */
    private void setupViewPager(ViewPager viewpager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new HomeFragment(), "Home");
        adapter.addFrag(new PopulerFragment(), "Popular");
        adapter.addFrag(new CategoryFragment(), "Category");
        adapter.addFrag(new CartFragment(), "Cart");
        adapter.addFrag(new MoreFragment(), "More");
        viewpager.setAdapter(adapter);
    }



    /**
     * Resets every tab icon and label to its unselected image and color.
     */
    public void NormalBaground() {


        imgMore.setImageResource(R.drawable.more_tab_ic);
        imgCategory.setImageResource(R.drawable.categories_tab_ic);
        imghome.setImageResource(R.drawable.home_tab_ic);
        imgpopular.setImageResource(R.drawable.popular__tab_ic);
        imgcart.setImageResource(R.drawable.cart_tab_ic);

        txtMore.setTextColor(getResources().getColor(R.color.tabTextColor));
        txtCategory.setTextColor(getResources().getColor(R.color.tabTextColor));
        txtHome.setTextColor(getResources().getColor(R.color.tabTextColor));
        txtPopulaer.setTextColor(getResources().getColor(R.color.tabTextColor));
        txtcart.setTextColor(getResources().getColor(R.color.tabTextColor));
    }


    /**
     * On the "finish" broadcast, this jumps to page 3, the Cart tab; it does not close the
     * activity.
     */
    public BroadcastReceiver finishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewpager.setCurrentItem(3);
        }
    };


 
    /**
     * On the "tabchange" broadcast, this returns to page 0, the Home tab.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewpager.setCurrentItem(0);
        }
    };

    /**
     * On the "numbersave" broadcast, this runs SaveNumberHelp.
     */
    public BroadcastReceiver numbersave = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SaveNumberHelp();
        }
    };


  
    /**
     * On the "whatsappShare" broadcast, this runs SendInqiery, the same action as the fab.
     */
    public BroadcastReceiver whatsappShare = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SendInqiery();
        }
    };

    /**
     * Holds the fragments and their titles in two parallel lists, filled in the order addFrag is
     * called.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored at setup. FragmentPagerAdapter calls getItem only when
            // the fragment manager does not already hold the fragment for that position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    @Override
    protected void onResume() {
      
        // The update check runs only when a connection is available; otherwise a toast is shown
        // and nothing else happens.
        if(cd.isConnected(getApplicationContext())){
            new CheckNewAppVersion(context).setOnTaskCompleteListener(new CheckNewAppVersion.ITaskComplete() {
                @Override
                public void onTaskComplete(CheckNewAppVersion.Result result) {
                    // The dialog appears only when the check reports a newer version. Its "Update"
                    // button opens the update link.
                    if (result.hasNewVersion()) {
                        DialogFactory.alertDialog(context, "New Version", "Version " + result.getNewVersionCode() + " is available on the Play Store.", "Update", "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.openUpdateLink();
                            }
                        }, null);
                    }
                }
            }).execute();
        }
        else
        {
            Toast.makeText(this, "Internet not available", Toast.LENGTH_SHORT).show();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
       // Runs on every start, so the permission request repeats whenever the screen becomes
       // visible again while a permission is still missing.
       Permition();
    }

    

    public void Permition() {
        // Collects only the permissions not yet granted. If both are granted, no request is made.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (!marshMallowPermission.checkPermissionForContect()) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!marshMallowPermission.checkPermissionForWriteExternalStorage()) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            marshMallowPermission.requestMultiPemissions(listPermissionsNeeded);
        }
    }



    @Override
    public void onBackPressed() {       super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Every receiver registered in onCreate is released here before the activity is destroyed.
        unregisterReceiver(finishActivity);
        unregisterReceiver(receiver);
        unregisterReceiver(whatsappShare);
        unregisterReceiver(numbersave);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each bottom-bar id maps to the page index set in setupViewPager. The page listener then
        // updates the tab styles.
        switch (v.getId())
        {
            case R.id.layoutHome:
                viewpager.setCurrentItem(0);
                break;

            case R.id.layoutpopluer:
                viewpager.setCurrentItem(1);
                break;

            case R.id.layoutCetegory:
                viewpager.setCurrentItem(2);
                break;

            case R.id.layoutCart:
                viewpager.setCurrentItem(3);
                break;
            case R.id.layoutMore:
                viewpager.setCurrentItem(4);
                break;

            case R.id.fab:
                SendInqiery();
                break;




        }
    }
}
