/*
 * A list adapter for sender entries, each a name and a number, with single selection and an edit
 * dialog. getView binds each row from senderDetailsArray. A row tap clears every entry's check
 * flag and sets the tapped one, then notifyDataSetChanged redraws rows so their images follow the
 * flags. The edit label opens Dilog, which checks the input and hands it to CallSenderEdit.
 * CallSenderEdit posts to the sender/editsender endpoint behind a progress dialog and, on a "true"
 * status, swaps that position's entry for the returned data. All rows and requests share the list,
 * client, progress dialog and preferences.
 */
package com.example.com.lyka.Adepter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.example.com.lyka.Activity.SenderAddressActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Sender;
import com.example.com.lyka.SetGet.SenderDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SenderAddressAdepter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context;
    /**
     * Static, so every instance sees one list; the constructor points it at the caller's list, so
     * selection flags and edits change that same list.
     */
    public static ArrayList<SenderDetail> senderDetailsArray = new ArrayList<>();

    /**
     * One dialog is reused for every edit request: CallSenderEdit shows it, and both response
     * callbacks dismiss it.
     */
    ProgressDialog progress;
    public RequestParams params;
    public AsyncHttpClient client;
    public GsonUtils gsonUtils;
    public Preferences pref;

    public SenderAddressAdepter(SenderAddressActivity context1, ArrayList<SenderDetail> senderDetailArray) {
        context = context1;
        senderDetailsArray = senderDetailArray;
        gsonUtils = GsonUtils.getInstance();
        progress = new ProgressDialog(context);
        params = new RequestParams();
        client = new AsyncHttpClient();
        // Only read when an edit is submitted, to send the stored "user_id".
        pref = new Preferences(context);

    }


    @Override
    public int getCount() {

        return senderDetailsArray.size();
    }

    @Override
    public Object getItem(int position) {
        // getView and the listeners read senderDetailsArray by position directly instead of
        // calling this.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view; its child lookups are cached
        // in the tag, so reused rows skip findViewById.
        if (convertView == null) {

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.sender_detail_activity_row, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtAdd.setVisibility(View.GONE);
        // Both branches set the image, because a recycled row still shows whatever image its
        // previous entry had.
        if (senderDetailsArray.get(position).isCheck()) {
            holder.rbSelected.setImageResource(R.drawable.selected_checkbox);
        } else {
            holder.rbSelected.setImageResource(R.drawable.unselected_check_box);

        }

        DinamicApi.overrideFontsBolt(context, holder.txtName);
        holder.txtName.setText(senderDetailsArray.get(position).getSendername());
        holder.txtMobile.setText(senderDetailsArray.get(position).getSenderno());

        holder.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared first, so the isCheck test below is always false and the
                // tapped row always ends up selected, even if it was selected already.
                for (int i = 0; i < senderDetailsArray.size(); i++) {
                    senderDetailsArray.get(i).setCheck(false);
                    // Only this row's image changes here; the other rows are repainted from their
                    // flags by notifyDataSetChanged.
                    holder.rbSelected.setImageResource(R.drawable.unselected_check_box);
                }
                if (senderDetailsArray.get(position).isCheck()) {
                    senderDetailsArray.get(position).setCheck(false);
                } else {

                    senderDetailsArray.get(position).setCheck(true);
                    holder.rbSelected.setImageResource(R.drawable.selected_checkbox);
                }
                notifyDataSetChanged();
            }
        });

        holder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dilog(position);
            }
        });

        // This is the inflated root cast in ViewHolder.create, so it is the same view as
        // convertView.
        return holder.Mainlayout;
    }

    public void Dilog(final int position) {
        final Dialog dilog = new Dialog(context);
        final EditText edtName, edtNumber;
        final Button btnSubmit;
        dilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dilog.setContentView(R.layout.sender_address_activity_dilog);
        LinearLayout mainlayout = (LinearLayout) dilog.findViewById(R.id.mainlayout);

        edtName = (EditText) dilog.findViewById(R.id.edtName);
        edtNumber = (EditText) dilog.findViewById(R.id.edtNumber);
        btnSubmit = (Button) dilog.findViewById(R.id.btnSubmit);

        // Concatenating with "" gives a String whatever the getter returns; a null value would
        // show as the text null.
        edtName.setText("" + senderDetailsArray.get(position).getSendername());
        edtNumber.setText("" + senderDetailsArray.get(position).getSenderno());

        DinamicApi.overrideFonts(context, mainlayout);
        btnSubmit.setText("Update");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before checking; the number must be exactly 10
                // characters, so " 9876543210 " passes while "98765" shows the toast.
                if (edtName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Sender Name", Toast.LENGTH_SHORT).show();
                } else if (edtNumber.getText().toString().trim().isEmpty() || edtNumber.getText().toString().trim().length() != 10) {
                    Toast.makeText(context, "Enter Sender Number", Toast.LENGTH_SHORT).show();
                } else {
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("userid", pref.getString("user_id"));
                    params.put("sendername", edtName.getText().toString().trim());
                    params.put("senderno", edtNumber.getText().toString().trim());
                    // senderid tells the server which record to change; userid comes from
                    // preferences.
                    params.put("senderid", senderDetailsArray.get(position).getSenderid());
                    // The position travels with the request so the response can replace the right
                    // entry.
                    CallSenderEdit(client, params, DinamicApi.api + "sender/editsender", position);
                    // The dialog closes as soon as the request is sent. The outcome shows as a
                    // toast.
                    dilog.dismiss();
                }
            }
        });

        dilog.show();
    }

    /**
     * Not cancelable, so the user can't act on the list until one of the callbacks dismisses the
     * dialog.
     */
    private void CallSenderEdit(final AsyncHttpClient client, final RequestParams params, String url, final int position) {
        progress.setMessage("Loading...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        client.post(url, params, new BaseJsonHttpResponseHandler<Sender>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Sender response) {
                progress.dismiss();
                // Status is compared as the string "true". Any other value leaves the list
                // untouched and shows "Fail".
                if (response.getStatus().equals("true")) {


                    // Removing and then inserting at the same index replaces one entry with every
                    // entry in the returned data. For example, with 3 entries, position 1 and one
                    // returned item, the list stays at 3 with the new item at index 1. Its check
                    // flag is whatever was parsed.
                    senderDetailsArray.remove(position);
                    senderDetailsArray.addAll(position, response.getData());
                    notifyDataSetChanged();
                    Toast.makeText(context, "successfully updated", Toast.LENGTH_SHORT).show();


                } else {
                    Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
                }
            }

            // Called for HTTP errors and for failures inside the handler, such as a parse
            // exception; the user sees the same toast either way.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  String rawJsonData, Sender errorResponse) {
                progress.dismiss();
                Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Sender parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Sender.class);
            }


        });

    }

    /**
     * Holds a row's child views so a recycled row is rebound without looking them up again.
     */
    private static class ViewHolder {
        public final LinearLayout Mainlayout;
        public final TextView txtName;
        public final TextView txtMobile;
        public final TextView txtAdd;
        public final ImageView rbSelected;
        public final TextView txtEdit;


        private ViewHolder(LinearLayout Mainlayout, TextView txtName, TextView txtMobile, TextView txtAdd, ImageView rbSelected, TextView txtEdit) {
            this.Mainlayout = Mainlayout;
            this.txtName = txtName;
            this.txtMobile = txtMobile;
            this.txtAdd = txtAdd;
            this.rbSelected = rbSelected;
            this.txtEdit = txtEdit;

        }

        public static ViewHolder create(LinearLayout Mainlayout) {
            TextView txtName = (TextView) Mainlayout.findViewById(R.id.txtName);
            TextView txtMobile = (TextView) Mainlayout.findViewById(R.id.txtMobile);
            TextView txtAdd = (TextView) Mainlayout.findViewById(R.id.txtAdd);
            ImageView rbSelected = (ImageView) Mainlayout.findViewById(R.id.rbSelected);
            TextView txtEdit = (TextView) Mainlayout.findViewById(R.id.txtEdit);
            return new ViewHolder(Mainlayout, txtName, txtMobile, txtAdd, rbSelected, txtEdit);
        }
    }
}
