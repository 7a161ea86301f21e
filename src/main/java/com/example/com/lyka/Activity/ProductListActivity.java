/*
 * Shows the products of one catalogue in a list, under a header that describes the catalogue and
 * has download and share buttons. onCreate copies the chosen catalogue from one of three static
 * lists, picked by the "activityname" and "position" extras, into catelogArray and builds its
 * description. WebServiceCall then fetches that catalogue's products into the static productArray,
 * which the list adapter reads. Download and share both open Dilog, where a fixed or percentage
 * margin is added to the price; OK stores the share text in MainActivity.shareText and starts an
 * image task, and onResume later sends that stored text.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.ProductListAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.Fragment.PopulerFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.SetGet.Product;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {
    RelativeLayout Mainlayout;
    int position;
    private ImageView backButtan;
    private ImageView fab;
    private ImageView imgCopyHeder;
    private LinearLayout MainlayoutHeder, MainlayoutHedare;
    private TextView txtTitle, txtDecribtionHeder;
    /**
     * Static list shared with ProductListAdepter by reference. It is cleared in onCreate and again
     * on each successful response, and Dilog reads the base rate from it.
     */
    public static ArrayList<ProductArray> productArray = new ArrayList<>();
    private ListView lstProductList;
    View header;
    /**
     * Describtion is overwritten by both description builders and by the dialog's OK handler, so
     * it always holds whichever text was built last.
     */
    String catlogName, Describtion = "", CName, CSize, Clenth, CWork, Cfabric, Ctype, Coccation, Cwachcare, Cavelible, Cdescribtion, Cprice, activity;
    public static boolean SharOrNot = false, ShareHomeFragment = false, ShareCatlog = false;
    /**
     * After a successful onCreate this list holds exactly one entry, the chosen catalogue, which
     * both description builders read at index 0.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    String productId;
    ProductListAdepter productListAdepter;
    TextView txtDownload, txtShare;
    private static final String TAG = "ProductListActivity";
    Connectivity cd;
    // closes this screen when a "finish" broadcast is sent
    public BroadcastReceiver finishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            finish();

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list);
        // Registered here and unregistered in onDestroy; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay paired.
        registerReceiver(finishActivity, new IntentFilter("finish"));
        // Read outside the try, so WebServiceCall still gets the catalogue id even if the setup
        // below fails; a missing extra gives null.
        productId = getIntent().getStringExtra("CatlogId");
        // Any exception in this block, such as a missing "activityname" extra (null.equals throws)
        // or a position beyond the source list, is caught below and sets backpress.
        try {

            catlogName = getIntent().getStringExtra("CategoryName");
            activity = getIntent().getStringExtra("activityname");
            position = getIntent().getIntExtra("position", 0);

            findViews();

            // Cleared first so that index 0 is always the catalogue chosen on this visit.
            catelogArray.clear();
            // Any value other than "search" or "populer" falls through to HomeFragment's list.
            if (activity.equals("search")) {
                catelogArray.add(SearchCatlogActivity.catelogArray.get(position));
            } else if (activity.equals("populer")) {
                catelogArray.add(PopulerFragment.catelogArray.get(position));
            } else {
                catelogArray.add(HomeFragment.catelogArray.get(position));
            }


            // Built before the header is inflated so the text is ready to show. For example,
            // fabric "Silk", an empty size and length "5.5 m" give "Fabric : Silk\nLength : 5.5
            // m\n".
            Describtion = CreateDescribtion();

            header = getLayoutInflater().inflate(R.layout.product_decribtion, null);
            MainlayoutHeder = (LinearLayout) header.findViewById(R.id.MainlayoutHeder);
            txtDecribtionHeder = (TextView) header.findViewById(R.id.txtDecribtionHeder);
            txtDownload = (TextView) header.findViewById(R.id.btnDownload);
            txtShare = (TextView) header.findViewById(R.id.btnShare);
            imgCopyHeder = (ImageView) header.findViewById(R.id.imgCopyHeder);
            lstProductList.addHeaderView(header);
            txtDecribtionHeder.setText("" + Describtion);
            txtTitle.setText(catlogName);
            DinamicApi.overrideFontsBolt(getApplicationContext(), MainlayoutHeder);
            imgCopyHeder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Rebuilt on each click rather than read from Describtion, because the
                    // dialog's OK handler overwrites that field with the share text.
                    ClipData clip = ClipData.newPlainText("Copy To ClipBoard", CreateDescribtion());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), "Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                }
            });
            txtDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked here before the dialog opens, and again in the
                    // dialog's OK handler.
                    if (cd.isConnected(getApplicationContext())) {
                        // Position 0 makes the dialog read the rate from the first product and the
                        // images from the single catalogue entry.
                        Dilog(0, "other");
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cd.isConnected(getApplicationContext())) {
                        Dilog(0, "whatsapp");
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            // Marks the screen as not set up, so a back press sends the user to MainActivity.
            backpress = true;
            Log.d(TAG, "onCreate: " + e);
        }
        // Runs outside the try, so the list starts empty and the products are requested even when
        // the header setup failed.
        productArray.clear();

        WebServiceCall();

        setFont(Mainlayout, false);
    }


    /**
     * Builds the header text as one "Label : value" line for each non-empty field, in a fixed
     * order: fabric, size, length, work, type, availability, occasion, wash care. Wash care gets
     * no trailing newline. Each getter must return non-null, or equals throws.
     */
    public String CreateDescribtion() {

        Describtion = "";

        CName = catelogArray.get(0).getCataloguename();
        CSize = catelogArray.get(0).getSize();
        Clenth = catelogArray.get(0).getLenght();
        CWork = catelogArray.get(0).getWork();
        Cfabric = catelogArray.get(0).getFebricname();
        Ctype = catelogArray.get(0).getType();
        Coccation = catelogArray.get(0).getOccasion();
        Cwachcare = catelogArray.get(0).getWashcare();
        Cavelible = catelogArray.get(0).getIsAvailability();
        Cdescribtion = catelogArray.get(0).getDescription();
        Cprice = catelogArray.get(0).getRate();

        if (!Cfabric.equals("")) {
            Describtion = Describtion + "Fabric : " + Cfabric + "\n";
        }

        if (!CSize.equals("")) {
            Describtion = Describtion + "Size : " + CSize + "\n";
        }

        if (!Clenth.equals("")) {
            Describtion = Describtion + "Length : " + Clenth + "\n";
        }


        if (!CWork.equals("")) {
            Describtion = Describtion + "Work : " + CWork + "\n";
        }
        if (!Ctype.equals("")) {
            Describtion = Describtion + "Type : " + Ctype + "\n";
        }
        if (!Cavelible.equals("")) {
            Describtion = Describtion + "Availability : " + Cavelible + "\n";
        }
        if (!Coccation.equals("")) {
            Describtion = Describtion + "Occasion : " + Coccation + "\n";
        }
        if (!Cwachcare.equals("")) {
            Describtion = Describtion + "Wash care : " + Cwachcare;
        }


        return Describtion;
    }

    /**
     * Builds the share text: the description wrapped in asterisks, then the catalogue name, then
     * the same fields as CreateDescribtion, each followed by a blank line. For example,
     * description "New arrival" and name "Summer" start the text with "*New arrival*\n\nCatalog
     * Name : Summer\n\n".
     */
    public String CreateDescribtionShare() {

        Describtion = "";

        CName = catelogArray.get(0).getCataloguename();
        CSize = catelogArray.get(0).getSize();
        Clenth = catelogArray.get(0).getLenght();
        CWork = catelogArray.get(0).getWork();
        Cfabric = catelogArray.get(0).getFebricname();
        Ctype = catelogArray.get(0).getType();
        Coccation = catelogArray.get(0).getOccasion();
        Cwachcare = catelogArray.get(0).getWashcare();
        Cavelible = catelogArray.get(0).getIsAvailability();
        Cdescribtion = catelogArray.get(0).getDescription();
        Cprice = catelogArray.get(0).getRate();

        if (!Cdescribtion.equals("")) {
            Describtion = Describtion + "*" + Cdescribtion + "*\n\n";
        }
        if (!CName.equals("")) {
            Describtion = Describtion + "Catalog Name : " + CName + "\n\n";
        }
        if (!Cfabric.equals("")) {
            Describtion = Describtion + "Fabric : " + Cfabric + "\n\n";
        }

        if (!CSize.equals("")) {
            Describtion = Describtion + "Size : " + CSize + "\n\n";
        }

        if (!Clenth.equals("")) {
            Describtion = Describtion + "Length : " + Clenth + "\n\n";
        }


        if (!CWork.equals("")) {
            Describtion = Describtion + "Work : " + CWork + "\n\n";
        }
        if (!Ctype.equals("")) {
            Describtion = Describtion + "Type : " + Ctype + "\n\n";
        }
        if (!Cavelible.equals("")) {
            Describtion = Describtion + "Availability : " + Cavelible + "\n\n";
        }
        if (!Coccation.equals("")) {
            Describtion = Describtion + "Occasion : " + Coccation + "\n\n";
        }
        if (!Cwachcare.equals("")) {
            Describtion = Describtion + "Wash care : " + Cwachcare + "\n\n";
        }


        return Describtion;
    }

    /**
     * Must run before the header is set up, because it assigns lstProductList. The adapter
     * receives the same productArray object, so a later addAll followed by notifyDataSetChanged
     * refreshes the list.
     */
    private void findViews() {
        fab = (ImageView) findViewById(R.id.fab);
        Mainlayout = (RelativeLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstProductList = (ListView) findViewById(R.id.lstProductList);
        productListAdepter = new ProductListAdepter(this, productArray);
        lstProductList.setAdapter(productListAdepter);

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a bare "whatsappShare" broadcast with no extras; whatever handles it is
                // registered by another component.
                Intent returnIntent = new Intent();
                returnIntent.setAction("whatsappShare");
                sendBroadcast(returnIntent);
            }
        });
    }

    /**
     * position indexes both productArray (for the rate) and catelogArray (for the images). share
     * is "whatsapp" for the share button and "other" for download.
     */
    public void Dilog(final int position, final String share) {
        final Dialog dailog = new Dialog(ProductListActivity.this);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        final LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        final TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        final TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        final TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(getApplicationContext(), mainlayout);
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing a fixed amount disables the percentage field, so only one margin applies
                // at a time; clearing the field re-enables it and resets the total to the base
                // rate. For example, rate "500" with 50 typed shows 550.
                if (!charSequence.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    int amount;
                    try {
                        amount = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        amount = 0;
                    }
                    // Integer.parseInt needs the rate to be a plain whole number; any other text
                    // throws NumberFormatException from inside the watcher.
                    int rate = Integer.parseInt(productArray.get(position).getRate());
                    int Totle_amount = rate + amount;
                    txtTotleprice.setText("" + Totle_amount);
                } else {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(productArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().equals("")) {
                    txtPlusePrice.setEnabled(false);
                    int personteg;
                    try {
                        personteg = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        personteg = 0;
                    }
                    int rate = Integer.parseInt(productArray.get(position).getRate());
                    // Integer arithmetic truncates the margin. For example, rate 499 at 10% gives
                    // 499 * 10 / 100 = 49, so the total is 548.
                    int Totle_amount = rate + (rate * personteg / 100);
                    txtTotleprice.setText("" + Totle_amount);
                } else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(productArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The total starts at the base rate, so pressing OK without entering a margin shares the
        // unmarked price.
        txtCatlogPrice.setText("Price : " + productArray.get(position).getRate());
        txtTotleprice.setText(productArray.get(position).getRate());

        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first, so when the device is offline the stored share text stays empty.
                MainActivity.shareText = "";
                List<String> imageArry = new ArrayList<>();
                if (cd.isConnected(getApplicationContext())) {
                    // Each image path is prefixed with DinamicApi.apiImage to form the address
                    // handed to the share task.
                    for (int i = 0; i < catelogArray.get(position).getImages().size(); i++) {
                        imageArry.add(DinamicApi.apiImage + catelogArray.get(position).getImages().get(i).getImagepath());
                    }
                    String des = CreateDescribtionShare();
                    // The price comes from the total field, which holds whatever the margin
                    // watchers last wrote.
                    String price = txtTotleprice.getText().toString();
                    // In "whatsapp" mode the price line is wrapped in asterisks, like the
                    // description. For example, a total of 550 becomes "*Price : ₹550 /-*"; the
                    // other mode uses the plain line.
                    if (share.equals("whatsapp")) {
                        Describtion = des + "*" + "Price : \u20B9" + price + " /-*";
                    } else {
                        Describtion = des + "Price : \u20B9" + price + " /-";
                    }
                    // The finished text is kept in MainActivity.shareText, because onResume
                    // reads it from there after the image share returns to this screen.
                    MainActivity.shareText = Describtion;
                    dailog.cancel();
                    if (share.equals("whatsapp")) {
                        // Setting MainActivity.SharOrNot makes the delayed check in onResume send
                        // the text once the image share returns to this screen.
                        new ShareImageTask(imageArry).execute();
                        MainActivity.SharOrNot = true;
                    } else {
                        new OtherShare(imageArry).execute();
                        // In the download path no text is sent afterwards, so the description is
                        // put on the clipboard instead.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copy To ClipBoard", Describtion);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getApplicationContext(), "Catalog description Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dailog.show();
    }


    /**
     * Fetches the products for productId. The loading indicator started here is stopped in
     * onFinish. params and client are not declared in this class.
     */
    public void WebServiceCall() {

        startLoading();
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("catalogue", productId);

        try {
            // The timeout is set in milliseconds, so 50000 allows 50 seconds to connect.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "Product/GetProduct",
                    params, new BaseJsonHttpResponseHandler<Product>() {

                        // Called when the request succeeds
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Product response) {

                            // The list is cleared before the status check, so a response whose
                            // status is not "true" leaves it empty.
                            productArray.clear();

                            Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                            try {
                                // Status is compared as the string "true". On success the title is
                                // replaced with the first product's catalogue name.
                                if (response.getStatus().equals("true")) {
                                    productArray.addAll(response.getData());
                                    txtTitle.setText(productArray.get(0).getCataloguename());
                                    productListAdepter.notifyDataSetChanged();
                                }

                            } catch (Exception e1) {
                            }
                        }

                        // Called when the request fails
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, String rawJsonData,
                                              Product errorResponse) {

                            Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");

                        }

                        // Runs for both outcomes. It returns null for a failure, an empty body or
                        // a Gson error, so onSuccess can receive null; response.getStatus() then
                        // throws and the exception is caught there.
                        @Override
                        protected Product parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                            Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                            if (!isFailure) {

                                try {
                                    if (!rawJsonData.isEmpty()) {
                                        return gsonUtils.getGson().fromJson(rawJsonData, Product.class);
                                    } else {
                                        return null;
                                    }
                                } catch (Exception e) {
                                }
                                return null;
                            } else {
                                return null;
                            }

                        }

                        @Override
                        public void onStart() {
                            super.onStart();

                        }

                        @Override
                        public void onFinish() {
                            // The library calls onFinish after both success and failure, so the
                            // loading indicator is stopped in either case.
                            stopLoading();
                            super.onFinish();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Set only when the setup in onCreate throws.
     */
    boolean backpress = false;

    @Override
    public void onBackPressed() {
        // When set, MainActivity is started and this screen finished, and super.onBackPressed
        // still runs afterwards.
        if (backpress) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishActivity);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Handler handler = new Handler();
        // Runs one second after each resume. It acts only when the dialog's OK handler set
        // MainActivity.SharOrNot, and the flag is reset before sending so a later resume does not
        // send again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.SharOrNot) {

                    ShareHomeFragment = false;
                    Toast.makeText(getApplicationContext(), "Share Product description in WhatsApp.", Toast.LENGTH_SHORT).show();
                    MainActivity.SharOrNot = false;
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // The intent is limited to the "com.whatsapp" package. If that package is not
                    // installed, startActivity throws ActivityNotFoundException, which is caught
                    // with a toast.
                    whatsappIntent.setPackage("com.whatsapp");
                    // Both branches attach the same stored text; ShareCatlog only decides whether
                    // that flag is reset.
                    if (ShareCatlog) {
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                        ShareCatlog = false;
                    } else {
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                    }

                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();

                    }
                    // Cleared after the attempt, so the text is sent once whether or not the
                    // target app opened.
                    MainActivity.shareText = "";

                }
            }
        }, 1000);

    }
}
