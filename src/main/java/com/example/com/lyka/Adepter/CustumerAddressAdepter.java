/*
 * Shows a list of customer delivery addresses, lets the user tick one of them, and lets any entry
 * be edited in a dialog that posts the changes to the server. The constructor stores the caller's
 * list in a static field, so every instance and any other class reading that field sees the list
 * of the adapter built last. getView binds each row from that list. A row tap resets every check
 * flag, marks the tapped entry, and redraws. The edit label opens Dilog, which validates the form
 * and hands the fields to CallCustEdit; on a "true" status, CallCustEdit swaps the entry at that
 * position for the server's returned data.
 */
package com.example.com.lyka.Adepter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Activity.CustumerDetailActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Custumer;
import com.example.com.lyka.SetGet.CustumerDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class CustumerAddressAdepter extends BaseAdapter {

    Context context;
    /**
     * Static, so it is shared by all instances, and each construction replaces it. The selection
     * flags read by other screens live on these entries.
     */
    public  static ArrayList<CustumerDetail> custumerDetailsArray=new ArrayList<>();
    private LayoutInflater mInflater;
    public Preferences pref;
    public RequestParams params;
    /**
     * One client is reused for every update request this adapter sends.
     */
    public AsyncHttpClient client;
    /**
     * Shown while an update request is in flight and dismissed by either response callback.
     */
    ProgressDialog progress;
    public GsonUtils gsonUtils;
    /**
     * Keeps a reference to the caller's list rather than a copy, so check flags and server
     * replacements made here also change the activity's list.
     */
    public CustumerAddressAdepter(CustumerDetailActivity custumerDetailActivity, ArrayList<CustumerDetail> custumer) {
        context=custumerDetailActivity;
        custumerDetailsArray=custumer;
        gsonUtils = GsonUtils.getInstance();
        progress = new ProgressDialog(context);
        this.params = new RequestParams();
        client = new AsyncHttpClient();
        pref = new Preferences(context);
    }

    @Override
    public int getCount() {
        return custumerDetailsArray.size();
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

        final ViewHolder holder;
        // A row view is inflated only when the list has none to recycle, and its holder is kept in
        // the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.sender_detail_activity_row, parent,
                    false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is set on every bind because a recycled row still shows the image from
        // whatever entry it displayed before.
        if(custumerDetailsArray.get(position).isCheck()){
            holder.rbSelected.setImageResource(R.drawable.selected_checkbox);

        }else{
            holder.rbSelected.setImageResource(R.drawable.unselected_check_box);

        }
        DinamicApi.overrideFontsBolt(context, holder.txtName);
        holder.txtName.setText(custumerDetailsArray.get(position).getBuyername());
        // Joins flat number, street, city, state and pincode with a comma and a space between
        // each, in that fixed order.
        String address=custumerDetailsArray.get(position).getFlatno()+", "+custumerDetailsArray.get(position).getStreet()+", "+custumerDetailsArray.get(position).getCity()+", "+custumerDetailsArray.get(position).getState()+", "+custumerDetailsArray.get(position).getPincode();
        holder.txtMobile.setText(custumerDetailsArray.get(position).getContactno());
        holder.txtAdd.setText(address);
        // The listener is replaced on each bind, so it always captures the position this view
        // currently shows.
        holder.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the flag on every entry. Only this row's image is changed here; the other
                // rows pick up their unchecked image when notifyDataSetChanged rebinds them.
                for (int i=0;i<custumerDetailsArray.size();i++){
                    custumerDetailsArray.get(i).setCheck(false);
                    holder.rbSelected.setImageResource(R.drawable.unselected_check_box);


                }
                // The loop above has just cleared every flag, so this test sees false and the
                // tapped entry ends up checked. Tapping an already checked row leaves it checked.
                if (custumerDetailsArray.get(position).isCheck()) {
                    custumerDetailsArray.get(position).setCheck(false);


                }else{
                    custumerDetailsArray.get(position).setCheck(true);
                    holder.rbSelected.setImageResource(R.drawable.selected_checkbox);


                }

                // Rebinds the visible rows, so each image is derived again from the flags set
                // above.
                notifyDataSetChanged();
            }
        });
        holder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dilog(position );
            }
        });
        return holder.Mainlayout;
    }
    /**
     * Builds an edit dialog prefilled from the entry at position. Submitting it validates the
     * fields and posts them with that entry's buyerid.
     */
    public void Dilog(final  int position){
        final Dialog dilog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this call
        // must come first.
        dilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the dialog layout's own drawing show.
        dilog. getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dilog. setContentView(R.layout.custumer_detail_activity_dilog);
        final LinearLayout Mainlayout= (LinearLayout) dilog.findViewById(R.id.Mainlayout);
        final EditText edtName= (EditText) dilog.findViewById(R.id.edtName);
        final EditText edtphonenumber= (EditText) dilog.findViewById(R.id.edtphonenumber);
        final EditText edtFletNumber= (EditText) dilog.findViewById(R.id.edtFletNumber);
        final EditText edtSteet= (EditText) dilog.findViewById(R.id.edtSteet);
        final EditText edtCity= (EditText) dilog.findViewById(R.id.edtCity);
        final EditText edtState= (EditText) dilog.findViewById(R.id.edtState);
        final EditText edtPincode= (EditText) dilog.findViewById(R.id.edtPincode);
        Button btnSubmit= (Button) dilog.findViewById(R.id.btnSubmit);
        DinamicApi.overrideFonts(context,Mainlayout);


        edtName.setText(custumerDetailsArray.get(position).getBuyername());
        edtphonenumber.setText(custumerDetailsArray.get(position).getContactno());
        edtFletNumber.setText(custumerDetailsArray.get(position).getFlatno());
        edtSteet.setText(custumerDetailsArray.get(position).getStreet());
        edtCity.setText(custumerDetailsArray.get(position).getCity());
        edtState.setText(custumerDetailsArray.get(position).getState());
        edtPincode.setText(custumerDetailsArray.get(position).getPincode());
        btnSubmit.setText("Update");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: name, phone, flat, street, city, pincode, state.
                // Only the first failure gets a toast, and the dialog stays open for correction.
                // The phone must be exactly 10 characters after trimming, so "98765" and an 11
                // character entry both fail.
                if(edtName.getText().toString().trim().isEmpty()){
                    Toast.makeText(context,"Enter customer Name",Toast.LENGTH_SHORT).show();
                }else  if(edtphonenumber.getText().toString().trim().isEmpty()||edtphonenumber.getText().toString().trim().length()!=10){
                    Toast.makeText(context,"Enter Mobile Number ",Toast.LENGTH_SHORT).show();
                }else if(edtFletNumber.getText().toString().trim().isEmpty()){
                    Toast.makeText(context,"Enter Flat number",Toast.LENGTH_SHORT).show();
                }else if (edtSteet.getText().toString().trim().isEmpty()){
                    Toast.makeText(context,"Enter Steet ",Toast.LENGTH_SHORT).show();
                }else if (edtCity.getText().toString().trim().isEmpty()){
                    Toast.makeText(context,"Enter City",Toast.LENGTH_SHORT).show();
                }else if (edtPincode.getText().toString().trim().isEmpty()){
                    Toast.makeText(context,"Enter PinCode",Toast.LENGTH_SHORT).show();
                }else if (edtState.getText().toString().trim().isEmpty()){
                    Toast.makeText(context,"Enter state",Toast.LENGTH_SHORT).show();
                }else {
                    // A new RequestParams is made on each submit, so the shared field carries only
                    // this submission's values.
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("userid", pref.getString("user_id"));
                    params.put("buyername", edtName.getText().toString().trim());
                    params.put("contactno", edtphonenumber.getText().toString().trim());
                    params.put("flatno", edtFletNumber.getText().toString().trim());
                    params.put("street", edtSteet.getText().toString().trim());
                    params.put("city", edtCity.getText().toString().trim());
                    params.put("state", edtState.getText().toString().trim());
                    // Country and landmark have no input field and are always sent as empty
                    // strings.
                    params.put("country", "");
                    params.put("landmark", "");
                    params.put("pincode", edtPincode.getText().toString().trim());
                    // The buyerid of the entry being edited tells the server which record to
                    // update.
                    params.put("buyerid", custumerDetailsArray.get(position).getBuyerid());
                    CallCustEdit(client, params, DinamicApi.api + "Buyer/Buyer",position);

                    // The dialog closes as soon as the request is started, not when the reply
                    // arrives. The progress dialog covers the wait.
                    dilog.dismiss();

                }

            }
        });
        dilog.show();
    }

    /**
     * Shows a blocking progress dialog, posts the params, and on a "true" status replaces the list
     * entry at postion with the returned data.
     */
    private void CallCustEdit(AsyncHttpClient client, RequestParams params, String api, final int postion) {
        progress.setMessage("Loading...");
        progress.setIndeterminate(true);
        // Not cancelable, so the user cannot leave the progress dialog until one of the callbacks
        // below dismisses it.
        progress.setCancelable(false);
        progress.show();
        client.post(api, params, new BaseJsonHttpResponseHandler<Custumer>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Custumer response) {
                progress.dismiss();
                // Any status other than the string "true" leaves the list unchanged and shows no
                // message.
                if(response.getStatus().equals("true")){
                    // Removing and then inserting at the same index replaces the entry in place
                    // with every item in the returned data. For example, editing position 2 of 5
                    // leaves 4 entries after the removal; inserting one returned item at index 2
                    // brings the count back to 5, while two returned items would make it 6.
                    custumerDetailsArray.remove(postion);
                    custumerDetailsArray.addAll(postion, response.getData());
                    notifyDataSetChanged();
                    Toast.makeText(context, "successfully updated", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Custumer errorResponse) {
                progress.dismiss();
                Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Custumer parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Custumer.class);
            }
        });
    }

    /**
     * Caches the child views of one row so getView looks them up only once, when the row is
     * inflated.
     */
    private static class ViewHolder {
        public final LinearLayout Mainlayout;
        public final TextView txtName;
        public final TextView txtMobile;
        public final TextView txtAdd;
        public final ImageView rbSelected;
        public final TextView txtEdit;

        private ViewHolder(LinearLayout Mainlayout, TextView txtName, TextView txtMobile, TextView txtAdd, ImageView rbSelected,TextView txtEdit) {
            this.Mainlayout = Mainlayout;
            this.txtName = txtName;
            this.txtMobile = txtMobile;
            this.txtAdd = txtAdd;
            this.rbSelected = rbSelected;
            this.txtEdit=txtEdit;
        }

        /**
         * Looks up the children by id inside the inflated row root. The root itself becomes
         * Mainlayout, which getView returns as the row view.
         */
        public static ViewHolder create(LinearLayout rootView) {
            TextView txtName = (TextView) rootView.findViewById(R.id.txtName);
            TextView txtMobile = (TextView) rootView.findViewById(R.id.txtMobile);
            TextView txtAdd = (TextView) rootView.findViewById(R.id.txtAdd);
            ImageView rbSelected= (ImageView) rootView.findViewById(R.id.rbSelected);
            TextView txtEdit= (TextView) rootView.findViewById(R.id.txtEdit);
            return new ViewHolder(rootView, txtName, txtMobile, txtAdd, rbSelected,txtEdit);
        }
    }
}
