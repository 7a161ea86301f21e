/*
 * Shows each cart entry as a list row with image, name, price, a size spinner and plus/minus
 * quantity buttons, and writes every change back into the shared AddtoCartArray list. After an
 * edit, SetValueinArray stores the whole list through savearray.persistAppUser under the key
 * "AddtoCartArray" and broadcasts the "priceCalculat" action, so a receiver elsewhere can
 * recompute totals. The list is a public static field, so the list passed to the constructor
 * becomes the one that every reader of AddToCartAdepter.AddtoCartArray sees. Rows are recycled
 * through a ViewHolder kept in the row's tag, and listeners are reattached on every getView call
 * so they capture the current position.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class AddToCartAdepter extends BaseAdapter{
     Context context;
    private LayoutInflater mInflater;
    /**
     * Static and shared by all instances; the constructor assigns the caller's list object here
     * rather than a copy, so edits made by this adapter change that same list.
     */
    public static ArrayList<AddtoCart> AddtoCartArray = new ArrayList<AddtoCart>();
    /**
     * Reused by SetValueinArray for each save; the removal dialog builds its own holder instead.
     */
    SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
    String SelecteSizeSpinner;
    /**
     * One field for all rows: each getView and each click overwrites it, so it only holds the
     * value of the row touched last.
     */
    int Quntity;
    public AddToCartAdepter(FragmentActivity activiti , ArrayList<AddtoCart> Array) {
        context = activiti;
        AddtoCartArray = Array;
    }

    @Override
    public int getCount() {
        return AddtoCartArray.size();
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
        ViewHolder vh = null;
        // A null convertView means a fresh row, which is inflated and has its ViewHolder cached in
        // the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = mInflater.inflate(R.layout.add_to_cart_adepter_row,parent, false);
            vh = ViewHolder.create((LinearLayout)view);
            view.setTag(vh);
            // Fonts are applied only at inflation, because a recycled row keeps the fonts it
            // already has.
            DinamicApi.overrideFonts(context, vh.mainlayout);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final ViewHolder holder = vh;

        // The listener carries this row's position, so choosing a size stores it on that entry and
        // persists the cart.
        addListenerOnSpinnerItemSelection(vh,position);
        // The options come from splitting the availability string on commas, e.g. "S,M,L" gives S,
        // M and L; parts are not trimmed, so "S, M" gives " M".
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, Arrays.asList(AddtoCartArray.get(position).getIsAvailability().split(",")));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinner.setAdapter(dataAdapter);
        if(AddtoCartArray.get(position) !=null) {
            // preselect the size already stored for this cart item
            for (int i = 0; i < (Arrays.asList(AddtoCartArray.get(position).getIsAvailability().split(",")).size()); i++) {
                // With stored size "M" and options "S,M,L", a match at i = 1 selects the second
                // option; if nothing matches, the spinner keeps its default selection, and if an
                // option appears twice, the last match wins.
                if (Arrays.asList(AddtoCartArray.get(position).getIsAvailability().split(",")).get(i).equals(AddtoCartArray.get(position).getSize())) {
                    holder.spinner.setSelection(i);
                }
            }
        }
        // The rate is followed by "/-", so a rate of 250 shows as "250/-".
        holder.txtPrice.setText(AddtoCartArray.get(position).getRate()+"/-");
        holder.txtProductName.setText(AddtoCartArray.get(position).getProductnname());
        // Uses only the first image; its path is appended to DinamicApi.apiImage, with color2
        // shown while loading and white on error.
        Picasso.with(context).load(DinamicApi.apiImage+AddtoCartArray.get(position).getImages().get(0).getImagepath()).placeholder(R.color.color2).error(R.color.white).into(vh.txtProductimg);
        Quntity = AddtoCartArray.get(position).getQuintity();
        holder.txtQuntity.setText(""+AddtoCartArray.get(position).getQuintity());
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the quantity again from the entry, because the shared Quntity field may
                // hold another row's value by the time of the click.
                Quntity = AddtoCartArray.get(position).getQuintity();
                Quntity=Quntity+1;
                holder.txtQuntity.setText(""+Quntity);
                AddtoCartArray.get(position).setQuintity(Quntity);
                // Redraws the rows first, then saves the list and broadcasts so the total follows
                // the new quantity.
                notifyDataSetChanged();
                SetValueinArray();
            }
        });
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Quntity = AddtoCartArray.get(position).getQuintity();
                Quntity=Quntity-1;
                // Going below 1 (e.g. from 1 to 0) opens a confirmation instead of storing 0; the
                // entry keeps its old quantity unless Yes removes it.
                if(Quntity<1){
                    Quntity=0;
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setMessage("Quntity not set 0 ,Product Remove from Add to cart");
                    builder1.setCancelable(true);
                    builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Removes by the position captured when the row was bound, then saves
                            // and broadcasts as SetValueinArray does.
                            AddtoCartArray.remove(position);
                            SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
                            saveArraySatGet.setAddtocart(AddtoCartArray);
                            savearray.persistAppUser(saveArraySatGet,context,"AddtoCartArray");
                            Intent intent2 = new Intent();
                            intent2.setAction("priceCalculat");
                            context.sendBroadcast(intent2);
                            notifyDataSetChanged();
                        }
                    });
                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // No only closes the dialog, so the entry stays with its
                                    // previous quantity.
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                    Toast.makeText(context, "Quntity not set 0", Toast.LENGTH_SHORT).show();
                }else {
                    holder.txtQuntity.setText(""+Quntity);
                    AddtoCartArray.get(position).setQuintity(Quntity);
                }
                // These run in both branches; on the dialog path they run at once, before the user
                // answers, so the unchanged list is saved first and saved again if Yes is chosen.
                notifyDataSetChanged();
                SetValueinArray();
            }
        });

        // mainlayout is the inflated row itself, because create was handed the inflated view.
        return vh.mainlayout;
    }
    /**
     * Holds the row's child views so findViewById runs only when a row is inflated, not on every
     * bind.
     */
    private static class ViewHolder
    {
        public final LinearLayout mainlayout;

        public final ImageView txtProductimg;
        public final TextView txtProductName;
        public final TextView txtPricelable;
        public final TextView txtPrice;
        public final TextView txtPriceLable;

        public final Spinner spinner;

        public final ImageView imgRemove;
        public final TextView txtQuntity;
        public final ImageView imgAdd;

        private ViewHolder(LinearLayout mainlayout, ImageView txtProductimg, TextView txtProductName, TextView txtPricelable, TextView txtPrice, TextView txtPriceLable, Spinner spinner, ImageView imgRemove, TextView txtQuntity, ImageView imgAdd) {
            this.mainlayout = mainlayout;
            this.txtProductimg = txtProductimg;
            this.txtProductName = txtProductName;
            this.txtPricelable = txtPricelable;
            this.txtPrice = txtPrice;
            this.txtPriceLable = txtPriceLable;
            this.spinner = spinner;
            this.imgRemove = imgRemove;
            this.txtQuntity = txtQuntity;
            this.imgAdd = imgAdd;

        }

        /**
         * Looks up each child by id inside the given row layout and wraps them in a new holder.
         */
        public static ViewHolder create(LinearLayout mainlayout ) {
            ImageView txtProductimg = (ImageView) mainlayout.findViewById(R.id.txtProductimg);
            TextView txtProductName = (TextView) mainlayout.findViewById(R.id.txtProductName);
            TextView txtPricelable = (TextView) mainlayout.findViewById(R.id.txtPricelable);
            TextView txtPrice = (TextView) mainlayout.findViewById(R.id.txtPrice);
            TextView txtPriceLable = (TextView) mainlayout.findViewById(R.id.txtPriceLable);
            Spinner spinner = (Spinner) mainlayout.findViewById(R.id.spinner);
            ImageView imgRemove = (ImageView) mainlayout.findViewById(R.id.imgRemove);
            TextView txtQuntity = (TextView) mainlayout.findViewById(R.id.txtQuntity);
            ImageView imgAdd = (ImageView) mainlayout.findViewById(R.id.imgAdd);

            return new ViewHolder(mainlayout,txtProductimg,txtProductName,txtPricelable,txtPrice,txtPriceLable,spinner,imgRemove,txtQuntity,imgAdd);
        }
    }
    // persists the cart and asks listeners to recalculate the total price
    public void SetValueinArray(){
        saveArraySatGet.setAddtocart(AddtoCartArray);
        savearray.persistAppUser(saveArraySatGet,context,"AddtoCartArray");
        Intent intent2 = new Intent();
        intent2.setAction("priceCalculat");
        context.sendBroadcast(intent2);
    }
    /**
     * Setting a new listener replaces the one a recycled spinner had for its earlier position.
     */
    public void addListenerOnSpinnerItemSelection(ViewHolder holder, int position) {
        holder.spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener(position));
    }
    /**
     * Keeps the row position given at creation, so each spinner writes to its own cart entry.
     */
    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        int position=0;
        public CustomOnItemSelectedListener(int posi) {
            position=posi;
        }
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
            // Takes the chosen option's text, stores it in the shared field and on the entry, then
            // saves and broadcasts.
            SelecteSizeSpinner = parent.getItemAtPosition(pos).toString();
            AddtoCartArray.get(position).setSize(SelecteSizeSpinner);
            SetValueinArray();
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }
}
