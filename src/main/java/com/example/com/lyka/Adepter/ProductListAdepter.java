/*
 * Binds a list of products to catalog rows and drives a share flow for each row. getView fills a
 * recycled row through a ViewHolder, loads the first product image with Picasso, and wires two
 * taps: the row opens the detail screen with its position, and the share button opens the price
 * dialog built by Dilog. Confirming that dialog starts EncodingTask to download every image of the
 * product to external storage while the shared progress dialog tracks it. It also puts the text
 * from CreateDescribtion plus the adjusted price into MainActivity.shareText. The static
 * productArray and the MainActivity fields SharOrNot and shareText are state shared with other
 * classes, and the task sends the share intent only while SharOrNot is still true.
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

import com.example.com.lyka.Activity.FullProductDetailActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.ProductArray;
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

public class ProductListAdepter extends BaseAdapter {
    Activity context;
    /**
     * Static, so every adapter instance and any other class reading it sees the same list; each
     * constructor call replaces it for all of them.
     */
    public static ArrayList<ProductArray> productArray = new ArrayList<>();
    /**
     * Reused buffer: CreateDescribtion resets and fills it, then the share OK handler overwrites
     * it with the price line appended.
     */
    String Describtion="";
    private LayoutInflater mInflater;
    Connectivity cd;
    private static final String TAG = "ProductListAdepter";
    /**
     * Progress dialog for the current download, created in the share OK handler and then read by
     * EncodingTask to set its maximum and progress and to dismiss it.
     */
    ProgressDialog dialog;
    /**
     * Per-field values of the last product passed to CreateDescribtion; only that method writes
     * and reads them.
     */
    String CName;     String CSize;      String Clenth;       String CWork;
    String Cfabric;   String Ctype;      String Coccation;    String Cwachcare;
    String Cavelible; String Cdescribtion;String Cprice;
    /**
     * Keeps the activity for inflation, fonts, dialogs and intents, and replaces the shared static
     * list with the given one.
     */
    public ProductListAdepter(Activity callingActivity,ArrayList<ProductArray> product){
        context = callingActivity ;
        productArray =product ;
    }
    @Override
    public int getCount() {
        return productArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public  String  CreateDescribtion(int position){
         Describtion="";
        // Every getter must return a non-null string, because each value is compared with equals
        // below.
        CName = productArray.get(position).getProductname();
        CSize = productArray.get(position).getSize();
        Clenth = productArray.get(position).getLength();
        CWork = productArray.get(position).getWork();
        Cfabric = productArray.get(position).getFebricname();
        Ctype = productArray.get(position).getType();
        Coccation = productArray.get(position).getOccasion();
        Cwachcare = productArray.get(position).getWashcare();
        Cavelible = productArray.get(position).getIsAvailability();
        Cdescribtion = productArray.get(position).getDescription();
        Cprice=productArray.get(position).getRate();
        // The description comes first, wrapped in asterisks, then labelled lines follow in a fixed
        // order, each skipped when empty. Example: description "Silk", name "A1" and all other
        // fields empty give "*Silk*\n\nProduct Name : A1\n\n".
        if (!Cdescribtion.equals("")){ Describtion =Describtion +"*"+Cdescribtion+"*\n\n";}
        if (!CName.equals("")){       Describtion =Describtion +"Product Name : "+CName+"\n\n"; }
        if (!Cfabric.equals("")) {    Describtion = Describtion + "Fabric : " + Cfabric + "\n\n"; }
        if (!CSize.equals("")) {      Describtion =Describtion +"Size : "+CSize+"\n\n"; }
        if (!Clenth.equals("")) {     Describtion = Describtion + "Length : " + Clenth + "\n\n"; }
        if (!CWork.equals("")) {      Describtion =Describtion +"Work : "+ CWork+"\n\n";  }
        if (!Ctype.equals("")) {      Describtion =Describtion +"Type : "+Ctype+"\n\n"; }
        if (!Cavelible.equals("")) {  Describtion =Describtion +"Availability : "+Cavelible+"\n\n";  }
        if (!Coccation.equals("")) {  Describtion = Describtion + "Occasion : " + Coccation + "\n\n"; }
        if (!Cwachcare.equals("")) {  Describtion =Describtion +"Wash care : "+ Cwachcare+"\n\n"; }

        return  Describtion ;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are looked up once into a ViewHolder stored as the
        // tag; a recycled row reuses that holder.
        final ViewHolder vh;
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(R.layout.productlist_row, parent, false);
            vh =  ViewHolder.create((LinearLayout)view);
            view.setTag(vh);
            // Fonts are applied only on inflation, since a recycled row already carries them.
            DinamicApi.overrideFonts(context,vh.Mainlayout);
            DinamicApi.overrideFontsBolt(context,vh.txtProductName);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        getItem(position);

        // Only the first image is shown; with no images, nothing is loaded into imgCatlog.
        if (!productArray.get(position).getImages().isEmpty()){
            // pick a random placeholder color for the image
            Random rand = new Random();
            int n = rand.nextInt(4) + 1;
             if (n == 1){
                // The placeholder colour shows while loading and white shows if loading fails; the
                // URL is the image base joined with the relative path.
                Picasso.with(context).load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath()).placeholder(R.color.color1).error(R.color.white).into(vh.imgCatlog);
             }else if (n == 2){
                Picasso.with(context).load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath()).placeholder(R.color.color2).error(R.color.white).into(vh.imgCatlog);
             }
             else if (n == 3){
                Picasso.with(context).load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath()).placeholder(R.color.color3).error(R.color.white).into(vh.imgCatlog);
            }
             else if (n == 4){
                Picasso.with(context).load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath()).placeholder(R.color.color4).error(R.color.white).into(vh.imgCatlog);
            }
             else if (n == 5){
                Picasso.with(context).load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath()).placeholder(R.color.color5).error(R.color.white).into(vh.imgCatlog);
            }
        }

        vh.txtCompanyName.setText("Acme");
        try {
            // Grey label and bold coloured rupee amount via HTML markup; if building it throws,
            // the catch shows the same text unstyled.
            String price = "<font color=#888C8F>Price </font> <font color=#7f2b96e6 ><b> ₹" + productArray.get(position).getRate() + "</b></font>";
            vh.txtProductPrice.setText(Html.fromHtml(price));
        }
        catch (Exception e){
            vh.txtProductPrice.setText("Price ₹"+ productArray.get(position).getRate());
        }
        vh.txtProductName.setText(productArray.get(position).getProductname());
        vh.txtAveliblity.setText("Available in "+  productArray.get(position).getIsAvailability());
        // Position is captured as final, so each listener opens the detail screen for its own
        // item; a recycled row gets a fresh listener on every bind.
        vh.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnected(context)) {
                    // Clears any pending share text before moving to the detail screen.
                    MainActivity.shareText="";
                    Intent intent = new Intent(context, FullProductDetailActivity.class);
                    intent.putExtra("activity", "productlist");
                    intent.putExtra("position", position);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        vh.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dilog(position);
            }
        });
         // The returned root is the LinearLayout the holder was built from, so on reuse it is
         // convertView itself.
         return vh.Mainlayout;
    }

    /**
     * Shows a dialog where the catalog rate is raised either by a fixed amount or by a percentage,
     * one at a time. On OK it starts the image download and prepares the share text with the final
     * total.
     */
    public void Dilog(final int position){
        final Dialog dailog = new Dialog(context);
        // No title bar and a transparent window background, so only the layout's own shape shows.
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        LinearLayout lv = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        final LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        final TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        final TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
         final TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);

        DinamicApi.overrideFonts(context,mainlayout);

        // fixed amount added on top of the rate
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty add-on disables the percentage field, so the two adjustments are not
                // combined; clearing it re-enables that field and resets the total to the plain
                // rate.
                if (!s.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    // The rate is parsed as a whole number, so a non-numeric rate throws
                    // NumberFormatException. Example: rate 500 with add-on 50 gives 550.
                    int  amount;
                    try {
                        amount = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        amount = 0;
                    }
                    int  rate = Integer.parseInt(productArray.get(position).getRate());
                    int  Totle_amount = rate + amount;
                    txtTotleprice.setText(Totle_amount+"");
                }
                else
                {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText((productArray.get(position).getRate()));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // percentage margin added on top of the rate
        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the add-on watcher: a non-empty percentage locks the add-on field, and
                // an empty one unlocks it and restores the plain rate.
                if (!s.toString().equals("")) {
                    txtPlusePrice.setEnabled(false);
                    int  personteg;
                    try {
                        personteg = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Too long for an int: nothing is added, as with an empty field.
                        personteg = 0;
                    }
                    // As in the add-on watcher, the rate must parse as a whole number.
                    int  rate = Integer.parseInt(productArray.get(position).getRate());
                    // Integer math with truncation: rate 500 at 10% gives 500 + 5000/100 = 550;
                    // rate 199 at 15% gives 199 + 2985/100 = 199 + 29 = 228.
                    int  Totle_amount = rate+((rate*personteg)/100);
                    txtTotleprice.setText(Totle_amount+"");
                }
                else
                {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText((productArray.get(position).getRate()));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Initial values before any edit; setting the total does not fire the watchers, which
        // listen only on the two edit fields.
        txtCatlogPrice.setText("Price : "+ productArray.get(position).getRate());
        txtTotleprice.setText(productArray.get(position).getRate());
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.cancel();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.shareText="";
                // Full image URLs for every picture of the product, in stored order, which fixes
                // the numbered file names the task writes.
                List<String> imageArry=new ArrayList<>();
                if (cd.isConnected(context)) {
                    for (int i =0 ; i<productArray.get(position).getImages().size();i++){
                        imageArry.add(DinamicApi.apiImage+productArray.get(position).getImages().get(i).getImagepath());
                    }
                    final EncodingTask encodingTask = new EncodingTask(imageArry);
                    // Stored in the field so EncodingTask can size and advance the bar and dismiss
                    // it; the horizontal style shows images done out of the total.
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(true);
                    // Cancelling clears SharOrNot and cancels the task; AsyncTask then skips
                    // onPostExecute, so no share intent is sent.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainActivity.SharOrNot=false;
                            encodingTask.cancel(true);
                        }
                    });
                    dialog.show();
                // execute returns at once. The lines below still run before onPostExecute, which
                // is posted to the main thread only after this handler ends, so SharOrNot is
                // already true when the task checks it.
                encodingTask.execute();
                String des=CreateDescribtion(position);
                String price=txtTotleprice.getText().toString();
                // The share text is the description followed by the dialog total; a total of 550
                // ends it with "*Price : ₹550 /-*".
                Describtion=des+"*Price : ₹"+price+" /-*";
                MainActivity.shareText= Describtion;
                MainActivity.SharOrNot=true;
                    // Only the margin dialog closes here; the progress dialog stays until the task
                    // finishes.
                    dailog.cancel();
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dailog.show();
    }
    // downloads the product images and shares them via WhatsApp
    public class EncodingTask extends AsyncTask<Void, String, Void> {
        List<String> img;
        /**
         * Grows only on successful downloads, so it can be shorter than img and its indexes need
         * not match.
         */
        ArrayList<Uri> tempArray = new ArrayList<>();
        public EncodingTask(List<String> productImage) {
            this.img = productImage;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Files go to a fixed MyImage folder on external storage, named by index, so each
            // share replaces the files of the previous one.
            File file = new File(Environment.getExternalStorageDirectory() + "/MyImage");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The bar maximum is the number of images; progress is published before each request,
            // so the bar shows the image being fetched.
            dialog.setMax(img.size());
            for (int i = 0; i < img.size(); i++) {

                try {
                    File myfile = new File(file + "/" + i + ".jpeg");
                    // An existing file with the same index is removed first so the download is
                    // written to a fresh file.
                    if (myfile.exists())
                    {
                        myfile.delete();
                    }
                    publishProgress(String.valueOf(i + 1));
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(img.get(i));
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    // A non-200 response leaves no file and no URI for that image.
                    if (statusCode == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        InputStream inputStream = httpEntity.getContent();

                        Boolean fileCreated = myfile.createNewFile();


                        FileOutputStream fileOutputStream = new FileOutputStream(myfile);
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        // Copies the body in 1 KB chunks until read returns -1 at the end of the
                        // stream.
                        while ((count = inputStream.read(data)) != -1) {
                            total += count;
                            fileOutputStream.write(data, 0, count);
                         }
                        fileOutputStream.close();
                        inputStream.close();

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
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Receives the 1-based count from doInBackground; with 3 images the bar reads 1, 2,
            // then 3 of 3.
            dialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            dialog.dismiss();
            // Sends only if the share was not cancelled; the OK handler's ordering guarantees the
            // flag is set by now.
            if (MainActivity.SharOrNot){
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("text/plain");
                // The later setType replaces the earlier one, so the intent carries image/jpeg
                // with the list of downloaded file URIs and is addressed to one package.
                shareIntent.setType("image/jpeg");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
                context.startActivity(shareIntent);
            }

        }

    }

    /**
     * Caches the row's child views so the findViewById lookups run once per inflated row, not on
     * every bind.
     */
    private static class ViewHolder {

        public final LinearLayout Mainlayout;
        public final ImageView imgCatlog;
        public final TextView txtProductName,txtDesinCount,txtCompanyName,txtProductPrice,
                txtAveliblity,btnViewProduct,btnShare;



        private ViewHolder(LinearLayout Mainlayout, ImageView imgCatlog, TextView txtProductName,
                           TextView txtDesinCount, TextView txtCompanyName, TextView txtProductPrice,
                           TextView txtAveliblity, TextView btnViewProduct, TextView btnShare) {
            this.Mainlayout = Mainlayout;
            this.imgCatlog = imgCatlog;
            this.txtProductName = txtProductName;
            this.txtDesinCount = txtDesinCount;
            this.txtCompanyName = txtCompanyName;
            this.txtProductPrice = txtProductPrice;
            this.txtAveliblity = txtAveliblity;
            this.btnViewProduct = btnViewProduct;
            this.btnShare = btnShare;

        }
        /**
         * Looks up each child by id in the inflated root; a child of the wrong view type fails its
         * cast here.
         */
        public static ViewHolder create( LinearLayout Mainlayout ) {

            ImageView imgCatlog = (ImageView)  Mainlayout.findViewById(R.id.imgCatlog);
            TextView txtProductName =(TextView)  Mainlayout.findViewById(R.id.txtProductName);
            TextView txtDesinCount =(TextView)  Mainlayout.findViewById(R.id.txtDesinCount);
            TextView txtCompanyName =(TextView)  Mainlayout.findViewById(R.id.txtCompanyName);
            TextView txtProductPrice =(TextView)  Mainlayout.findViewById(R.id.txtProductPrice);
            TextView txtAveliblity =(TextView)  Mainlayout.findViewById(R.id.txtAveliblity);
            TextView btnViewProduct =(TextView)  Mainlayout.findViewById(R.id.btnViewProduct);
            TextView btnShare =(TextView)  Mainlayout.findViewById(R.id.btnShare);
            return new ViewHolder(Mainlayout,imgCatlog,txtProductName,txtDesinCount,txtCompanyName,txtProductPrice,
                    txtAveliblity,btnViewProduct,btnShare);
        }
    }
}
