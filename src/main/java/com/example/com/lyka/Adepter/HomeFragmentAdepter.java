/*
 * Binds catalog entries to list rows and handles sharing a catalog's images and text. getView
 * fills each row from the static catelogArray and loads its cover image with Picasso. A row tap
 * opens ProductListActivity, and the share button opens the margin dialog built by Dilog. There,
 * OK builds the share text with CreateDescribtion plus the chosen total, stores it in
 * MainActivity.shareText, and starts an EncodingTask that downloads each listed image to external
 * storage while a ProgressDialog shows progress. When the task ends it sends the saved files in
 * one ACTION_SEND_MULTIPLE intent, unless cancelling the progress dialog has cleared
 * MainActivity.SharOrNot.
 */
package com.example.com.lyka.Adepter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragmentAdepter extends BaseAdapter {
    private static final String TAG = "HomeFragmentAdepter";

    /**
     * Static, so every instance and the inner EncodingTask read one shared list; each constructor
     * call replaces it for all of them.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<CatalogArray>();
    /**
     * Holds the last text built by CreateDescribtion, and after OK that same text with the price
     * line appended.
     */
    String Describtion = "";

    Activity context;
    private LayoutInflater mInflater;
    /**
     * Scratch fields overwritten by each CreateDescribtion call; they keep the values of the last
     * entry described.
     */
    String CName, CSize, Clenth, CWork, Cfabric, Ctype, Coccation, Cwachcare, Cavelible, Cdescribtion, Cprice;
    Connectivity cd;
    /**
     * Progress dialog for the current download; EncodingTask sets its maximum and progress and
     * dismisses it, so it must be assigned before the task is executed.
     */
    ProgressDialog dialog;

    public HomeFragmentAdepter(FragmentActivity activity, ArrayList<CatalogArray> catelog) {
        super();
        this.context = activity;
        // Assigns the static list, not a per-instance copy.
        this.catelogArray = catelog;
    }

    @Override
    public int getCount() {
        return catelogArray.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        HomeFragmentAdepter.ViewHolder vh;

        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.home_fragment_row, parent, false);
            vh = HomeFragmentAdepter.ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (HomeFragmentAdepter.ViewHolder) view.getTag();
        }

        vh.txtProductName.setText(catelogArray.get(position).getCataloguename());
        vh.txtDesinCount.setText(catelogArray.get(position).getProductCount() + " Design");
        vh.txtCompanyName.setText("Lyka");

        // If building the styled price throws, the plain text with the same rate is shown instead.
        try {
            String price = "<font color=#888C8F>Price </font> <font color=#7f2b96e6 ><b> ₹" + catelogArray.get(position).getRate() + "</b></font>";
            vh.txtProductPrice.setText(Html.fromHtml(price));
        } catch (Exception e) {
            vh.txtProductPrice.setText("Price ₹" + catelogArray.get(position).getRate());
        }
        vh.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dilog(position);
            }
        });

        // Picks 1 to 4 on each bind to choose the placeholder colour shown while the image loads,
        // so one row may show a different colour each time it is drawn; a failed load shows white.
        Random r = new Random();
        int rand = r.nextInt(4) + 1;

        if (rand == 1) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).
                    placeholder(R.color.color1).error(R.color.white).into(vh.imgCatlog);
        } else if (rand == 2) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).
                    placeholder(R.color.color2).error(R.color.white).into(vh.imgCatlog);
        } else if (rand == 3) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).
                    placeholder(R.color.color3).error(R.color.white).into(vh.imgCatlog);
        } else if (rand == 4) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).
                    placeholder(R.color.color4).error(R.color.white).into(vh.imgCatlog);
        } else if (rand == 5) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).
                    placeholder(R.color.color5).error(R.color.white).into(vh.imgCatlog);
        }
        DinamicApi.overrideFonts(context, vh.Mainlayout);
        DinamicApi.overrideFonts(context, vh.txtProductName);

        vh.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a connection, the entry's description, id, name and position go to
                // ProductListActivity; without one, only a toast is shown.
                if (cd.isConnected(context)) {
                    Intent i = new Intent(context, ProductListActivity.class);
                    i.putExtra("Describtion", catelogArray.get(position).getDescription());
                    i.putExtra("CatlogId", catelogArray.get(position).getCatalogueid());
                    i.putExtra("CategoryName", catelogArray.get(position).getCataloguename());
                    i.putExtra("position", position);
                    i.putExtra("activityname", "home");
                    context.startActivity(i);
                } else {

                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Mainlayout is the inflated row itself, so this returns the same view that carries the
        // holder tag.
        return vh.Mainlayout;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    private static class ViewHolder {
        public final LinearLayout Mainlayout;
        public final ImageView imgCatlog;
        public final TextView txtProductName;
        public final TextView txtDesinCount;
        public final TextView txtProductPrice;
        public final TextView txtCompanyName;
        public final TextView btnViewProduct;
        public final TextView btnShare;

        private ViewHolder(LinearLayout Mainlayout, ImageView imgCatlog, TextView txtProductName, TextView txtDesinCount, TextView txtProductPrice, TextView txtCompanyName, TextView btnViewProduct, TextView btnShare) {
            this.Mainlayout = Mainlayout;
            this.imgCatlog = imgCatlog;
            this.txtProductName = txtProductName;
            this.txtDesinCount = txtDesinCount;
            this.txtProductPrice = txtProductPrice;
            this.txtCompanyName = txtCompanyName;
            this.btnViewProduct = btnViewProduct;
            this.btnShare = btnShare;
        }

        /**
         * Looks up each child once by id; btnViewProduct is kept, but getView sets nothing on it.
         */
        public static HomeFragmentAdepter.ViewHolder create(LinearLayout Mainlayout) {
            ImageView imgCatlog = (ImageView) Mainlayout.findViewById(R.id.imgCatlog);
            TextView txtProductName = (TextView) Mainlayout.findViewById(R.id.txtProductName);
            TextView txtDesinCount = (TextView) Mainlayout.findViewById(R.id.txtDesinCount);
            TextView txtProductPrice = (TextView) Mainlayout.findViewById(R.id.txtProductPrice);
            TextView txtCompanyName = (TextView) Mainlayout.findViewById(R.id.txtCompanyName);
            TextView btnViewProduct = (TextView) Mainlayout.findViewById(R.id.btnViewProduct);
            TextView btnShare = (TextView) Mainlayout.findViewById(R.id.btnShare);
            return new HomeFragmentAdepter.ViewHolder(Mainlayout, imgCatlog, txtProductName, txtDesinCount, txtProductPrice, txtCompanyName, btnViewProduct, btnShare);
        }
    }


    /**
     * Shows the margin dialog for one entry. The total starts at the plain rate, and either a
     * fixed amount or a percentage can be added, never both at once. OK starts the image download
     * and stores the share text.
     */
    public void Dilog(final int position) {
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        LinearLayout layout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(context, mainlayout);
        // Typing a fixed amount disables the percentage field. Clearing it enables that field
        // again and resets the total to the plain rate. For example, rate 1000 plus 200 gives
        // 1200. The rate must parse as int.
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    int amount;
                    try {
                        amount = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        amount = 0;
                    }
                    int rate = Integer.parseInt(catelogArray.get(position).getRate());
                    int Totle_amount = rate + (amount);
                    txtTotleprice.setText("" + Totle_amount);
                } else {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(catelogArray.get(position).getRate());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the fixed-amount watcher but adds a percentage with integer division, which
        // truncates. Rate 1000 at 15 gives 1000 + 15000 / 100 = 1150; rate 999 at 15 gives 999 +
        // 149 = 1148. The rate must parse as int.
        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    txtPlusePrice.setEnabled(false);
                    int personteg;
                    try {
                        personteg = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        personteg = 0;
                    }
                    int rate = Integer.parseInt(catelogArray.get(position).getRate());
                    int Totle_amount = rate + (rate * personteg / 100);
                    txtTotleprice.setText("" + Totle_amount);
                } else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(catelogArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watchers sit only on the two input fields, so setting these texts does not trigger
        // them.
        txtCatlogPrice.setText("Price : " + HomeFragmentAdepter.catelogArray.get(position).getRate());
        txtTotleprice.setText(HomeFragmentAdepter.catelogArray.get(position).getRate());
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so an earlier share text is not kept when this tap fails the
                // connection check.
                MainActivity.shareText = "";
                List<String> imageArry = new ArrayList<>();
                if (cd.isConnected(context)) {

                    // Builds full URLs by prefixing apiImage to each image path of the entry, in
                    // list order.
                    for (int i = 0; i < HomeFragmentAdepter.catelogArray.get(position).getImages().size(); i++) {
                        imageArry.add(DinamicApi.apiImage + HomeFragmentAdepter.catelogArray.get(position).getImages().get(i).getImagepath());
                    }
                    final EncodingTask encodingTask = new EncodingTask(imageArry);
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(true);
                    // Cancelling clears SharOrNot, which onPostExecute checks before sending, and
                    // asks the task to stop.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            MainActivity.SharOrNot = false;
                            encodingTask.cancel(true);
                        }
                    });
                    dialog.show();
                    // The download runs off the UI thread, but onPostExecute runs on it, so it
                    // cannot run before this handler sets shareText and SharOrNot below.
                    encodingTask.execute();
                    String des = CreateDescribtion(position);
                    String price = txtTotleprice.getText().toString();
                    // The total is read from the field, so it reflects whichever margin was typed.
                    // For example, a total of 1150 appends *Price : ₹1150 /-* to the built
                    // description.
                    Describtion = des + "*Price : ₹" + price + " /-*";
                    MainActivity.shareText = Describtion;
                    MainActivity.SharOrNot = true;
                    dailog.cancel();

                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dailog.show();
    }

    /**
     * Builds the share text from the entry's fields in a fixed order: description in asterisks,
     * then catalog name, fabric, size, length, work, type, occasion, wash care and availability,
     * each followed by two newlines. Empty fields are left out. Every getter must return non-null,
     * because equals is called on each value. For example, description Silk and name Summer, with
     * all else empty, give the line *Silk* and then Catalog Name : Summer.
     */
    public String CreateDescribtion(int position) {
        // Reset because the field is shared and would otherwise keep the previous entry's text.
        Describtion = "";
        CName = catelogArray.get(position).getCataloguename();
        CSize = catelogArray.get(position).getSize();
        Clenth = catelogArray.get(position).getLenght();
        CWork = catelogArray.get(position).getWork();
        Cfabric = catelogArray.get(position).getFebricname();
        Ctype = catelogArray.get(position).getType();
        Coccation = catelogArray.get(position).getOccasion();
        Cwachcare = catelogArray.get(position).getWashcare();
        Cavelible = catelogArray.get(position).getIsAvailability();
        Cdescribtion = catelogArray.get(position).getDescription();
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

        if (!Coccation.equals("")) {
            Describtion = Describtion + "Occasion : " + Coccation + "\n\n";
        }

        if (!Cwachcare.equals("")) {
            Describtion = Describtion + "Wash care : " + Cwachcare + "\n\n";
        }
        if (!Cavelible.equals("")) {
            Describtion = Describtion + "Availability : " + Cavelible + "\n\n";
        }

        return Describtion;
    }

    /* Downloads the catalog images to external storage and shares them via WhatsApp */
    public class EncodingTask extends AsyncTask<Void, String, Void> {
        /**
         * Full image URLs in download order; index i is saved as file i.jpeg.
         */
        List<String> img;

        public EncodingTask(List<String> productImage) {
            img = productImage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * URIs of files that downloaded with status 200, in order; failed images are left out, so
         * the share can hold fewer files than img.
         */
        ArrayList<Uri> tempArray = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // Files go to the MyImage folder on external storage; the names 0.jpeg, 1.jpeg and so
            // on are reused by every share.
            File dir = new File(Environment.getExternalStorageDirectory() + "/MyImage");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dialog.setMax(img.size());
            for (int i = 0; i < img.size(); i++) {
                try {
                    File file1 = new File(dir + "/" + i + ".jpeg");
                    // Deleting first means no older image stays under this name when this download
                    // fails.
                    if (file1.exists()) {
                        file1.delete();
                    }
                    // Reported before the download, so the bar shows the image being fetched; with
                    // 3 images it moves to 1, 2 and 3.
                    publishProgress(String.valueOf(i + 1));
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(img.get(i));
                    HttpResponse httpResponse = httpClient.execute(httpGet);

                    // Any other status skips this image without writing a file.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        InputStream inputStream = httpEntity.getContent();
                        Boolean fileCreated = file1.createNewFile();
                        FileOutputStream out = new FileOutputStream(file1);

                        byte[] buffer = new byte[1024];
                        int len = 0;
                        long total = 0;
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream.
                        while ((len = inputStream.read(buffer)) != -1) {
                            total += len;
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        inputStream.close();
                        tempArray.add(Uri.fromFile(file1));
                        Log.e(TAG, "onProgressUpdate: " + i);
                    }
                } catch (MalformedURLException e) {
                    // Each failure is printed, and the loop goes on with the next image.
                    e.printStackTrace();
                } catch (ClientProtocolException ce) {
                    ce.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the 1-based image number sent by publishProgress.
            dialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // Sends only if the progress dialog was not cancelled, and attaches only the files
            // that downloaded. The later setType call replaces the earlier one, so the type sent
            // is image/jpeg.
            if (MainActivity.SharOrNot) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                share.setType("text/plain");
                share.setType("image/jpeg");
                // Limits the intent to that one package; if no activity there handles it,
                // startActivity throws ActivityNotFoundException.
                share.setPackage("com.whatsapp");
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
                context.startActivity(share);
            }
        }
    }
}
