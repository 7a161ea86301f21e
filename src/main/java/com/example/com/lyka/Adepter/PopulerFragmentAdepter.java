/*
 * A list adapter shows catalog rows: name, design count, price and an image loaded by Picasso, and
 * a tap opens the product list for that catalog. The share button opens a dialog that adds a flat
 * amount or a percentage margin to the catalog rate. Confirming it downloads every catalog image
 * on a background task and sends the files in one multi-item intent. The share text is stored on
 * MainActivity's static fields. The static catelogArray is shared by every instance and by the
 * nested task, and the ProgressDialog field must be set before the task runs.
 */
package com.example.com.lyka.Adepter;

import android.app.Activity;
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

/**
 * Rows come from the static catelogArray by position; getItem and getItemId return fixed values,
 * so callers get row data from that list and not from the adapter.
 */
public class PopulerFragmentAdepter extends BaseAdapter {

    private static final String TAG = "PopulerFragmentAdepter";
    /**
     * Static, so each new adapter's constructor replaces the list every other instance and the
     * dialog callbacks read.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    private LayoutInflater mInflater;
    Connectivity cd;
    /**
     * Set in the OK handler before the download task starts, then used from the task's background
     * and progress callbacks, so it must be assigned first.
     */
    ProgressDialog dialog;
    /**
     * Scratch fields that CreateDescribtion fills on each call and reads before it returns.
     */
    String CName,CSize,Clenth,CWork,Cfabric,Ctype,Coccation,Cwachcare,Cavelible,Cdescribtion;

    /**
     * Holds the last text built by CreateDescribtion, with the price line appended in the OK
     * handler.
     */
    String Describtion="";
    Activity context;

    /**
     * Stores the list by reference in the static field, so later changes to the caller's list show
     * up here.
     */
    public PopulerFragmentAdepter(FragmentActivity activity, ArrayList<CatalogArray> catelog) {
        context = activity;
        catelogArray = catelog;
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

    /**
     * Reuses a recycled row and its cached ViewHolder when there is one, otherwise inflates
     * home_fragment_row and tags it. The root returned is that same view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder vh;
        if (convertView == null) {

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.home_fragment_row, parent, false);
            vh = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.txtProductName.setText(catelogArray.get(position).getCataloguename());
        // Appends the word to the count, so a count of 12 shows as "12 Design".
        vh.txtDesinCount.setText(catelogArray.get(position).getProductCount() + " Design");
        vh.txtCompanyName.setText("Lyka");
        // The rate goes into an HTML snippet for a grey label and a bold coloured amount; if
        // building the styled text throws, the same price is shown as plain text.
        try {
            String price = "<font color=#888C8F>Price </font> <font color=#7f2b96e6 ><b> \u20B9" + catelogArray.get(position).getRate() + "</b></font>";
            vh.txtProductPrice.setText(Html.fromHtml(price));
        } catch (Exception e) {
            vh.txtProductPrice.setText("Price \u20B9" + catelogArray.get(position).getRate());
        }

        // Listeners are set again on each bind, so a recycled row always opens the dialog for its
        // current position.
        vh.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dilog(position);
            }
        });

        // Pick a random placeholder colour (1..4)
        Random r = new Random();
        int Low = 1;
        int High = 5;
        // nextInt(4) returns 0 to 3, so adding 1 gives the seed the branches below test.
        int seed = r.nextInt(High - Low) + Low;
        // Each branch loads the same URL, apiImage plus the image path. Only the placeholder
        // colour shown while loading differs, and white is shown if the load fails.
        if (seed == 1) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).placeholder(R.color.color1).error(R.color.white).into(vh.imgCatlog);
        } else if (seed == 2) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).placeholder(R.color.color2).error(R.color.white).into(vh.imgCatlog);
        } else if (seed == 3) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).placeholder(R.color.color3).error(R.color.white).into(vh.imgCatlog);
        } else if (seed == 4) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).placeholder(R.color.color4).error(R.color.white).into(vh.imgCatlog);
        } else if (seed == 5) {
            Picasso.with(context).load(DinamicApi.apiImage + catelogArray.get(position).getImage()).placeholder(R.color.color5).error(R.color.white).into(vh.imgCatlog);
        }


        DinamicApi.overrideFonts(context, vh.Mainlayout);
        DinamicApi.overrideFonts(context, vh.txtProductName);

        // A tap checks connectivity first and, if connected, passes the catalog's description, id,
        // name, position and a fixed "populer" source tag to ProductListActivity. If not connected
        // it shows a toast and starts nothing.
        vh.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cd.isConnected(context)) {

                    Intent productlist = new Intent(context, ProductListActivity.class);
                    productlist.putExtra("Describtion", catelogArray.get(position).getDescription());
                    productlist.putExtra("CatlogId", catelogArray.get(position).getCatalogueid());
                    productlist.putExtra("CategoryName", catelogArray.get(position).getCataloguename());
                    productlist.putExtra("position", position);
                    productlist.putExtra("activityname", "populer");
                    context.startActivity(productlist);
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.",
                            Toast.LENGTH_SHORT).show();

                }
            }
        });
        return vh.Mainlayout;
    }



    /**
     * Builds a borderless dialog with two inputs: a flat amount and a percentage. Typing in one
     * input disables the other, so the total only reflects one kind of margin. OK starts the image
     * download and stores the share text, and Cancel just closes the dialog.
     */
    public void Dilog(final int position) {
        final Dialog dailog=new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        LinearLayout layout=(LinearLayout)dailog.findViewById(R.id.mainlayout);
        LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        final TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);

        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);

        final TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        final TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(context,mainlayout);

        // Recomputes the total on each keystroke in the flat amount field, using the row's rate
        // string, which must parse as an int.
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A non-empty field locks the percentage input and adds the amount; clearing it
                // unlocks that input and shows the plain rate again.
                if(!charSequence.toString().equals(""))
                {

                    txtmarginPrice.setEnabled(false);
                    int amount;
                    try {
                        amount = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        amount = 0;
                    }
                    int rate = Integer.parseInt(catelogArray.get(position).getRate());
                    // Flat margin. Rate 1000 plus 150 gives 1150. getRate() must parse as a
                    // whole number, or parseInt throws.
                    int Totle_amount = rate + amount;
                    txtTotleprice.setText(""+Totle_amount);


                }
                else
                {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(catelogArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Percentage margin, computed with int arithmetic.
        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!charSequence.toString().equals(""))
                {
                    txtPlusePrice.setEnabled(false);
                    int personteg;
                    try {
                        personteg = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        personteg = 0;
                    }
                    int rate = Integer.parseInt(catelogArray.get(position).getRate());
                    // Integer division truncates the margin: rate 999 at 15 percent gives 999 +
                    // 14985/100 = 999 + 149 = 1148.
                    int Totle_amount = rate + ((rate * personteg) / 100);
                    txtTotleprice.setText("" + Totle_amount);
                }
                else{
                    // Clearing the percentage unlocks the flat input and resets the total to the
                    // unmarked rate.
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(catelogArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Both price labels start at the raw rate, so pressing OK without typing shares the
        // unmarked rate.
        txtCatlogPrice.setText("Price : "+catelogArray.get(position).getRate());
        txtTotleprice.setText(catelogArray.get(position).getRate());
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });

        // OK clears the previous share text, then builds the full URL for each catalog image. It
        // shows a horizontal progress dialog and starts the download. The share text is built
        // right away, while the download is still running.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.shareText = "";
                List<String> imageArry = new ArrayList<>();
                if (cd.isConnected(context)) {
                    for (int i = 0; i < catelogArray.get(position).getImages().size(); i++) {
                        imageArry.add(DinamicApi.apiImage + catelogArray.get(position).getImages().get(i).getImagepath());
                    }

                    final EncodingTask encodingTask = new EncodingTask(imageArry);
                    // Must be assigned before execute, since doInBackground reads this field to
                    // set the bar maximum.
                    dialog = new ProgressDialog(context);

                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(true);
                    // Cancelling the progress dialog clears the share flag and interrupts the
                    // task, so no share intent is sent.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            MainActivity.SharOrNot = false;
                            encodingTask.cancel(true);
                        }
                    });
                    dialog.show();
                    encodingTask.execute();
                    // Example: description text plus "*Price : ₹1150 /-*" when the total shows
                    // 1150.
                    String des=CreateDescribtion(position);
                    String price=txtTotleprice.getText().toString();
                    Describtion=des+"*Price : \u20B9"+price+" /-*";
                    MainActivity.shareText = Describtion;
                    // Set after the task starts, but onPostExecute runs on the UI thread after
                    // this handler returns, so it sees true unless the progress dialog was
                    // cancelled.
                    MainActivity.SharOrNot = true;
                    dailog.cancel();

                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        dailog.show();
    }

    /**
     * Rebuilds the share text from the catalog fields in a fixed order, skipping empty ones, with
     * a blank line after each entry. Description "New" and name "Silk" with all else empty give
     * "*New*\n\nCatalog Name : Silk\n\n". Each getter must return non-null, or equals throws
     * NullPointerException.
     */
    public String CreateDescribtion(int position)
    {
        // Reset first, because the field keeps the previous call's text and would otherwise be
        // appended to.
        Describtion="";
        CName= catelogArray.get(position).getCataloguename();
        CSize= catelogArray.get(position).getSize();
        Clenth= catelogArray.get(position).getLenght();
        CWork= catelogArray.get(position).getWork();
        Cfabric= catelogArray.get(position).getFebricname();
        Ctype= catelogArray.get(position).getType();
        Coccation= catelogArray.get(position).getOccasion();
        Cwachcare= catelogArray.get(position).getWashcare();
        Cavelible= catelogArray.get(position).getIsAvailability();
        Cdescribtion=catelogArray.get(position).getDescription();

        // The free-text description comes first and is wrapped in asterisks.
        if(!Cdescribtion.equals(""))
        {
            Describtion=Describtion+"*"+Cdescribtion+"*"+"\n\n";
        }
        if(!CName.equals(""))
        {
            Describtion=Describtion+"Catalog Name : "+CName+"\n\n";
        }


        if(!Cfabric.equals(""))
        {
            Describtion=Describtion+"Fabric : "+Cfabric+"\n\n";
        }

        if(!CSize.equals(""))
        {
            Describtion=Describtion+"Size : "+CSize+"\n\n";
        }



        if(!Clenth.equals(""))
        {
            Describtion=Describtion+"Length : "+Clenth+"\n\n";
        }

        if(!CWork.equals(""))
        {
            Describtion=Describtion+"Work : "+CWork+"\n\n";
        }



        if(!Ctype.equals(""))
        {
            Describtion=Describtion+"Type : "+Ctype+"\n\n";
        }
        if(!Coccation.equals(""))
        {
            Describtion=Describtion+"Occasion : "+Coccation+"\n\n";
        }
        if(!Cwachcare.equals(""))
        {
            Describtion=Describtion+"Wash care : "+Cwachcare+"\n\n";
        }

        if(!Cavelible.equals(""))
        {
            Describtion=Describtion+"Availability : "+Cavelible+"\n\n";
        }

        return Describtion;
    }


    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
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


        private ViewHolder(LinearLayout mainlayout, ImageView imgCatlog, TextView txtProductName, TextView txtDesinCount, TextView txtProductPrice, TextView txtCompanyName, TextView btnViewProduct, TextView btnShare) {
            Mainlayout = mainlayout;
            this.imgCatlog = imgCatlog;
            this.txtProductName = txtProductName;
            this.txtDesinCount = txtDesinCount;
            this.txtProductPrice = txtProductPrice;
            this.txtCompanyName = txtCompanyName;
            this.btnViewProduct = btnViewProduct;
            this.btnShare = btnShare;
        }

        /**
         * The row root must be a LinearLayout, because getView casts the inflated view to one
         * before calling this.
         */
        public static ViewHolder create(LinearLayout Mainlayout) {


            ImageView imgCatlog = (ImageView) Mainlayout.findViewById(R.id.imgCatlog);
            TextView txtProductName = (TextView) Mainlayout.findViewById(R.id.txtProductName);
            TextView txtDesinCount = (TextView) Mainlayout.findViewById((R.id.txtDesinCount));
            TextView txtProductPrice = (TextView) Mainlayout.findViewById(R.id.txtProductPrice);
            TextView txtCompanyName = (TextView) Mainlayout.findViewById(R.id.txtCompanyName);
            TextView btnViewProduct = (TextView) Mainlayout.findViewById(R.id.btnViewProduct);
            TextView btnShare = (TextView) Mainlayout.findViewById(R.id.btnShare);

            return new ViewHolder(Mainlayout, imgCatlog, txtProductName, txtDesinCount, txtProductPrice, txtCompanyName, btnViewProduct, btnShare);
        }
    }


    /**
     * Downloads every image of one catalog and then sends them with a single ACTION_SEND_MULTIPLE intent.
     */
    public class EncodingTask extends AsyncTask<Void, String, Void> {
        /**
         * Full image URLs in catalog order; the index also names each saved file.
         */
        List<String> img;

        public EncodingTask(List<String> productImage) {
            this.img = productImage;
        }

        /**
         * File URIs of the images that downloaded. It can hold fewer entries than img, because
         * failed downloads are skipped.
         */
        ArrayList<Uri> tempArray = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Every catalog is saved into the same MyImage folder on external storage, created if
            // absent.
            File file = new File(Environment.getExternalStorageDirectory() + "/MyImage");
            if (!file.exists()) {
                file.mkdirs();
            }

            // Runs off the UI thread and sets the bar maximum to the image count, so progress runs
            // 1 to n.
            dialog.setMax(img.size());
            for (int i = 0; i < img.size(); i++) {
                try {
                    // Files are named by index (0.jpeg, 1.jpeg and so on). Any old file with that
                    // name is deleted, so images from an earlier catalog are not mixed in.
                    final File myfile = new File(file + "/" + i + ".jpeg");
                    if (myfile.exists()) {
                        myfile.delete();
                    }
                    // Reports the 1-based number before the download, so with 3 images the bar
                    // reads 1, 2, then 3 of 3.
                    publishProgress(String.valueOf(i + 1));
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(img.get(i));
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // Only a 200 response is written to disk and added to the list. Any other
                    // status leaves that index with no file.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        InputStream inputStream = httpEntity.getContent();
                        Boolean fileCreated = myfile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(myfile);

                        byte[] buffer = new byte[1024];
                        long total = 0;
                        int count;

                        // Copy the downloaded image into the file
                        while ((count = inputStream.read(buffer)) != -1) {
                            total += count;
                            fileOutputStream.write(buffer, 0, count);
                        }

                        fileOutputStream.close();
                        inputStream.close();

                        // Recorded only after the stream is fully copied and both streams are
                        // closed.
                        tempArray.add(Uri.fromFile(myfile));

                        Log.e(TAG, "onProgressUpdate: " + i);
                    }
                } catch (MalformedURLException e) {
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
            // Runs on the UI thread with the value from publishProgress, parsed back to an int.
            dialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // Sends the saved files only if the share flag is still set.
            if (MainActivity.SharOrNot) {
                Intent whatsappIntent = new Intent();
                // The second setType replaces the first, so the intent carries the image/jpeg type
                // with the file list as EXTRA_STREAM, and the package set on it picks the single
                // receiving app.
                whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setType("image/jpeg");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
                context.startActivity(whatsappIntent);
            }

        }
    }


}
