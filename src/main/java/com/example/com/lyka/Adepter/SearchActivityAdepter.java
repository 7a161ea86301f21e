/*
 * Shows search-result catalogs as list rows with name, design count, price and a cover image;
 * tapping a row opens ProductListActivity, and the share button opens a margin dialog. In that
 * dialog the user adds either a fixed amount or a percentage to the catalog rate. OK then starts
 * EncodingTask to download every image of the catalog to external storage, and builds the share
 * text from CreateDescribtion plus the final price. The catalog list sits in a static field, so
 * each new adapter's list replaces it for all instances. The dialog field must be set before
 * EncodingTask reads it, and MainActivity.shareText and SharOrNot pass the text and a go-ahead
 * flag to the share step.
 */
package com.example.com.lyka.Adepter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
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

public class SearchActivityAdepter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    /**
     * Static, so it is shared by every instance; getView, Dilog and CreateDescribtion all read it
     * by the row's position index.
     */
    public static ArrayList<CatalogArray> SearchcatelogArray = new ArrayList<>();
    /**
     * CreateDescribtion resets this to empty and fills it, then the OK handler reassigns it with
     * the price appended.
     */
    String Describtion = "";
    private static final String TAG = "SearchActivityAdepter";
    Connectivity cd;
    /**
     * Set by the OK handler just before EncodingTask runs, then sized, advanced and dismissed by
     * that task, so the task depends on this assignment coming first.
     */
    ProgressDialog dialog;

    /**
     * Scratch copies of one catalog's fields, overwritten on each CreateDescribtion call.
     */
    String CName, CSize, Clenth, CWork, Cfabric, Ctype, Coccation, Cwachcare, Cavelible, Cdescribtion;


    public SearchActivityAdepter(Context context,
                                 ArrayList<CatalogArray> SearchcatelogA) {
        this.context = context;
        // Writes the static field through this, so the given list becomes the one every instance
        // reads.
        this.SearchcatelogArray = SearchcatelogA;
    }


    @Override
    public int getCount() {
        // Follows the current size of the shared static list, which the last constructed adapter
        // set.
        return SearchcatelogArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // Inflates and looks up child views only for a new row and caches them in the tag;
        // recycled rows reuse the cached holder.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(R.layout.home_fragment_row, parent, false);
            vh = ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.txtProductName.setText(SearchcatelogArray.get(position).getCataloguename());

        // For example, a product count of 12 shows "12 Design".
        vh.txtDesinCount.setText(SearchcatelogArray.get(position).getProductCount() + " Design");
        vh.txtCompanyName.setText("Lyka");
        try {

            // The label is grey and the rate bold in a second colour, e.g. rate 1500 reads "Price
            // ₹1500"; if HTML parsing throws, the catch shows the same words as plain text.
            String  price = "<font color=#888C8F>Price </font> <font color=#7f2b96e6 ><b> ₹" + SearchcatelogArray.get(position).getRate() + "</b></font>";
            vh.txtProductPrice.setText(Html.fromHtml(price));
        }catch (Exception e){

            vh.txtProductPrice.setText("Price ₹" + SearchcatelogArray.get(position).getRate());
        }

        // Rebound on every bind so a recycled row's button opens the dialog for the position now
        // shown.
        vh.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dilog(position);
            }
        });

        Random r = new Random();
        // nextInt(4) returns 0 to 3, so i is 1 to 4 and picks which placeholder colour shows while
        // the image loads; the pick changes each time the row is bound.
        int i = r.nextInt(4) + 1;
        if (i == 1) {

            // The URL is the DinamicApi.apiImage prefix plus the item's image path; a failed load
            // leaves the view white.
            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage()).placeholder(R.color.color1).error(R.color.white).into(vh.imgCatlog);
        } else if (i == 2) {

            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage()).placeholder(R.color.color2).error(R.color.white).into(vh.imgCatlog);
        } else if (i == 3) {

            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage()).placeholder(R.color.color3).error(R.color.white).into(vh.imgCatlog);
        } else if (i == 4) {

            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage()).placeholder(R.color.color4).error(R.color.white).into(vh.imgCatlog);
        } else if (i == 5) {

            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage()).placeholder(R.color.color5).error(R.color.white).into(vh.imgCatlog);
        }

        // Fonts are applied to the whole row and then again to the name view.
        DinamicApi.overrideFonts(context, vh.Mainlayout);
        DinamicApi.overrideFonts(context, vh.txtProductName);
        vh.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for the product list only when connected, passing the row's description,
                // id, name, index and the marker "search"; offline it only shows a toast.
                if (cd.isConnected(context)) {
                    Intent intent = new Intent(context, ProductListActivity.class);
                    intent.putExtra("Describtion", SearchcatelogArray.get(position).getDescription());
                    intent.putExtra("CatlogId", SearchcatelogArray.get(position).getCatalogueid());
                    intent.putExtra("CategoryName", SearchcatelogArray.get(position).getCataloguename());
                    intent.putExtra("position", position);
                    intent.putExtra("activityname", "search");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The holder's root is the inflated or recycled row view, so returning it returns the view
        // the list asked for.
        return vh.Mainlayout;

    }

    /**
     * Builds and shows the margin dialog for one catalog; its Cancel only closes it, and OK starts
     * the download and sets the share text.
     */
    public void Dilog(final int position) {
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent so only the inflated layout's own drawing
        // shows.
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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


        // The two inputs exclude each other: typing in one disables the other, and clearing it
        // re-enables the other and resets the total to the plain rate.
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    // The rate string must parse as an int. Example: rate 1000 plus 200 shows
                    // 1200.
                    int amount;
                    try {
                        amount = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        amount = 0;
                    }
                    int rate = Integer.parseInt(SearchcatelogArray.get(position).getRate());
                    int Totle_amount = rate + (amount);
                    txtTotleprice.setText("" + Totle_amount);
                } else {
                    // Clearing the amount field restores the unchanged rate as the total.
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(SearchcatelogArray.get(position).getRate());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    // A percentage entry locks the fixed-amount field until this one is emptied.
                    txtPlusePrice.setEnabled(false);
                    int personteg;
                    try {
                        personteg = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        personteg = 0;
                    }
                    int rate = Integer.parseInt(SearchcatelogArray.get(position).getRate());
                    // Integer math, multiply before divide: rate 1000 at 15 gives 1000 + 15000/100
                    // = 1150; rate 999 at 5 gives 999 + 4995/100 = 999 + 49 = 1048, with the
                    // fraction dropped.
                    int Totle_amount = rate + (rate * personteg / 100);
                    txtTotleprice.setText("" + Totle_amount);
                } else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(SearchcatelogArray.get(position).getRate());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starting values before any edit: the header shows the rate and the total equals it.
        txtCatlogPrice.setText("Price : " + SearchcatelogArray.get(position).getRate());
        txtTotleprice.setText(SearchcatelogArray.get(position).getRate());
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.cancel();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first, so when there is no connection no text from an earlier share
                // remains.
                MainActivity.shareText = "";
                List<String> imageArry = new ArrayList<>();
                if (cd.isConnected(context)) {
                    // Collects the full URL of every image of this catalog, in list order.
                    for (int i = 0; i < SearchcatelogArray.get(position).getImages().size(); i++) {
                        imageArry.add(DinamicApi.apiImage + SearchcatelogArray.get(position).getImages().get(i).getImagepath());
                    }

                    final EncodingTask encodingTask = new EncodingTask(imageArry);
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(true);

                    // Cancelling the progress dialog clears the share flag and cancels the task;
                    // AsyncTask does not call onPostExecute for a cancelled task.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainActivity.SharOrNot = false;
                            encodingTask.cancel(true);
                        }
                    });
                    dialog.show();
                    // The download runs in the background while the text below is built right away
                    // on the UI thread, so shareText is ready before onPostExecute checks the
                    // flag.
                    encodingTask.execute();

                    String des = CreateDescribtion(position);
                    String price = txtTotleprice.getText().toString();
                    // For example, with total 1150 the text ends with "*Price : ₹1150 /-*" after
                    // the blank-line-separated details.
                    Describtion = des + "*Price : ₹" + price + " /-*";
                    MainActivity.shareText = Describtion;
                    MainActivity.SharOrNot = true;
                    // Only the margin dialog closes; the progress dialog stays until the task
                    // finishes or is cancelled.
                    dailog.cancel();
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dailog.show();
    }

    /**
     * Holds the views of one row so getView skips repeated lookups.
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

        private ViewHolder(LinearLayout Mainlayout, ImageView imgCatlog, TextView txtProductName, TextView txtDesinCount, TextView txtProductPrice,
                           TextView txtCompanyName, TextView btnViewProduct, TextView btnShare) {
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
         * Looks up each child once, from the row's root layout.
         */
        public static ViewHolder create(LinearLayout Mainlayout) {
            ImageView imgCatlog = (ImageView) Mainlayout.findViewById(R.id.imgCatlog);
            TextView txtProductName = (TextView) Mainlayout.findViewById(R.id.txtProductName);
            TextView txtDesinCount = (TextView) Mainlayout.findViewById(R.id.txtDesinCount);
            TextView txtProductPrice = (TextView) Mainlayout.findViewById(R.id.txtProductPrice);
            TextView txtCompanyName = (TextView) Mainlayout.findViewById(R.id.txtCompanyName);
            TextView btnViewProduct = (TextView) Mainlayout.findViewById(R.id.btnViewProduct);
            TextView btnShare = (TextView) Mainlayout.findViewById(R.id.btnShare);

            return new ViewHolder(Mainlayout, imgCatlog, txtProductName, txtDesinCount, txtProductPrice, txtCompanyName, btnViewProduct, btnShare);
        }

    }

    // Downloads the catalog images to external storage and shares them via WhatsApp.
    public class EncodingTask extends AsyncTask<Void, String, Void> {
        /**
         * Uris of the files saved in this run, in download order; only images that downloaded with
         * status 200 are added.
         */
        ArrayList<Uri> tempArray = new ArrayList<Uri>();
        List<String> img;

        public EncodingTask(List<String> productImage) {
            img = productImage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Images go to a "MyImage" folder at the external storage root, created with any
            // parents if absent.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + "MyImage");


            if (!file.exists()) {
                file.mkdirs();
            }

            // The maximum equals the image count, so the progress value i + 1 reaches the maximum
            // on the last image.
            dialog.setMax(img.size());

            for (int i = 0; i < img.size(); i++) {

                try {
                    // Files are named by index (0.jpeg, 1.jpeg, ...) and any old file of that name
                    // is deleted first, so a file from an earlier share is not reused under the
                    // same name.
                    File myfile = new File(file + "/" + i + ".jpeg");
                    if (myfile.exists()) {
                        myfile.delete();
                    }

                    // Progress is reported before the request, so the bar shows which image is in
                    // progress, counting from 1.
                    publishProgress((i + 1) + "");
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(img.get(i));
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // A response other than 200 is skipped: no file is written and nothing is
                    // added, so tempArray can hold fewer entries than img.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        InputStream inputStream = httpEntity.getContent();
                        Boolean fileCreated = myfile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(myfile);
                        byte[] buffer = new byte[1024];

                        long total = 0;
                        int count;
                        // Copies the body in chunks of up to 1024 bytes until read returns -1 at
                        // end of stream.
                        while ((count = inputStream.read(buffer)) != -1) {
                            total += count;
                            fileOutputStream.write(buffer, 0, count);
                        }
                        fileOutputStream.close();
                        inputStream.close();
                        tempArray.add(Uri.fromFile(myfile));
                        Log.e(TAG, "onProgressUpdate: " + i);
                    }

                } catch (MalformedURLException e) {
                    // Each failure is only printed and the loop goes on to the next image.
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


            // values[0] is the string index + 1 from publishProgress, parsed back to an int.
            dialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // The share starts only if the flag is still set, i.e. the progress dialog was not
            // cancelled.
            if (MainActivity.SharOrNot) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("text/plain");
                // This second setType replaces the first, so the intent's type is image/jpeg.
                intent.setType("image/jpeg");
                // Limits the share to the WhatsApp package and attaches the saved file Uris; the
                // caption is not put on this intent and stays in MainActivity.shareText.
                intent.setPackage("com.whatsapp");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Builds the share caption from one catalog's fields in a fixed order, skipping each empty
     * field and ending each present one with a blank line.
     */
    public String CreateDescribtion(int position) {
        Describtion = "";
        CName = SearchcatelogArray.get(position).getCataloguename();
        CSize = SearchcatelogArray.get(position).getSize();
        Clenth = SearchcatelogArray.get(position).getLenght();
        CWork = SearchcatelogArray.get(position).getWork();
        Cfabric = SearchcatelogArray.get(position).getFebricname();
        Ctype = SearchcatelogArray.get(position).getType();
        Coccation = SearchcatelogArray.get(position).getOccasion();
        Cwachcare = SearchcatelogArray.get(position).getWashcare();
        Cavelible = SearchcatelogArray.get(position).getIsAvailability();
        Cdescribtion = SearchcatelogArray.get(position).getDescription();

        // For example, with only description "Festive" and name "Rose" set, the result is
        // "*Festive*\n\nCatalog Name : Rose\n\n".
        if (!Cdescribtion.equals("")) {
            Describtion += "*" + Cdescribtion + "*" + "\n\n";
        }
        if (!CName.equals("")) {
            Describtion += "Catalog Name : " + CName + "\n\n";
        }
        if (!Cfabric.equals("")) {
            Describtion += "Fabric : " + Cfabric + "\n\n";
        }
        if (!CSize.equals("")) {
            Describtion += "Size : " + CSize + "\n\n";
        }
        if (!Clenth.equals("")) {
            Describtion += "Length : " + Clenth + "\n\n";
        }
        if (!CWork.equals("")) {
            Describtion += "Work : " + CWork + "\n\n";
        }
        if (!Ctype.equals("")) {
            Describtion += "Type : " + Ctype + "\n\n";
        }
        if (!Coccation.equals("")) {
            Describtion += "Occasion : " + Coccation + "\n\n";
        }
        if (!Cwachcare.equals("")) {
            Describtion += "Wash care : " + Cwachcare + "\n\n";
        }
        if (!Cavelible.equals("")) {
            Describtion += "Availability : " + Cavelible + "\n\n";
        }

        // The returned string is the same one left in the Describtion field.
        return Describtion;
    }
}
