/*
 * Shows the shopping cart, which lives in a static list shared by every instance and persisted
 * under the key "AddtoCartArray". onResume reloads the list from storage and switches between the
 * list and the empty-cart message, while onPause and onStop write it back. IniShippingCharge
 * recomputes product price, shipping and total, fills the header and stores the results on the
 * first item. It runs whenever the cart loads with items and whenever a "priceCalculat" broadcast
 * arrives. NextStep serializes the cart and its total into preferences and opens the sender
 * address screen.
 */
package com.example.com.lyka.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.SenderAddressActivity;
import com.example.com.lyka.Adepter.AddToCartAdepter;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment extends BaseFragment {

    private boolean selectPaymentMethod;

    public static boolean firsttime = false;
    public RelativeLayout mainlayout;
    public TextView txtNoFound;
    /**
     * This txtTitle hides the field of the same name in BaseFragment; the header's price and total
     * views are bound in findViewsHeader.
     */
    public TextView txtTitle, txtShippingCharge, txtProductPrice, txtTotle, txtlableShipping, imgDone;
    /**
     * Static, so its contents outlive any one fragment; the same list object is passed to
     * AddToCartAdepter.
     */
    public static ArrayList<AddtoCart> AddtoCartArray = new ArrayList<>();

    public ImageView imgLogo;
    public ListView lstcart;
    AddToCartAdepter addToCartAdepter;
    View header;
    public LinearLayout mainlayoutHeader;

    /**
     * Running sums that IniShippingCharge resets to zero on every call.
     */
    int totleProductPrice = 0;
    int totalquntity = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.cart_fragment, container, false);

        findViews(rootview);
        return rootview;
    }


    public BroadcastReceiver shippingCharge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On each "priceCalculat" broadcast, totals are recomputed if items remain; otherwise
            // the header, list and Done button are hidden and the empty-cart message is shown.
            if (AddtoCartArray.size() != 0) {
                IniShippingCharge();
            } else {
                txtNoFound.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
                lstcart.setVisibility(View.GONE);
                imgDone.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void onDestroy() {
        // The field is nulled after unregistering so a repeated onDestroy does not unregister
        // twice, which would throw IllegalArgumentException.
        if (shippingCharge != null) {
            getActivity().unregisterReceiver(shippingCharge);
            shippingCharge = null;
        }

        super.onDestroy();
    }

    private void findViews(View rootview) {
        // The receiver is registered while the view is built and is paired with the unregister in
        // onDestroy.
        context.registerReceiver(shippingCharge, new IntentFilter("priceCalculat"));

        mainlayout = (RelativeLayout) rootview.findViewById(R.id.mainlayout);
        imgLogo = (ImageView) rootview.findViewById(R.id.imgLogo);
        imgDone = (TextView) rootview.findViewById(R.id.imgDone);

        txtTitle = (TextView) rootview.findViewById(R.id.txtTitle);
        txtNoFound = (TextView) rootview.findViewById(R.id.txtNoFound);

        lstcart = (ListView) rootview.findViewById(R.id.lstcart);
        header = getActivity().getLayoutInflater().inflate(R.layout.cart_fargment_header, null);


        View footaer = getActivity().getLayoutInflater().inflate(R.layout.bottam_view, null);
        // The footer is added as not selectable, so taps on it do not count as list item clicks.
        lstcart.addFooterView(footaer, null, false);


        findViewsHeader(header);

        // Header and footer are added before setAdapter, which older ListView versions require.
        lstcart.addHeaderView(header);
        addToCartAdepter = new AddToCartAdepter(getActivity(), AddtoCartArray);
        lstcart.setAdapter(addToCartAdepter);


        // Fills the list and totals right away; onResume runs this again.
        Initiolation();

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NextStep();
            }
        });

        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LykaProfileActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Needs a non-empty cart because it reads item 0; the Done button that calls it is hidden
     * whenever the cart is empty.
     */
    public void NextStep() {

        //*** AddToCartOrderArray  json array  ***//
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < AddtoCartArray.size(); i++) {
            // Each entry becomes {productid, amount, qty, size}; a JSONException drops only that
            // one item.
            JSONObject jGroup = new JSONObject();
            try {
                jGroup.put("productid", AddtoCartArray.get(i).getProductid());
                jGroup.put("amount", AddtoCartArray.get(i).getRate());
                jGroup.put("qty", AddtoCartArray.get(i).getQuintity());
                jGroup.put("size", AddtoCartArray.get(i).getSize());
                jsonArray.put(jGroup);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Stores a fixed payment type "1" and COD charge "0" with the order JSON; totalamount is
        // the value IniShippingCharge last stored on item 0.
        pref.putString("paymenttype", "1");
        pref.putString("codCharge", "0");
        pref.putString("OrderArrayJson", jsonArray.toString());
        pref.putString("totalamount", String.valueOf(AddtoCartArray.get(0).getTotleAmount()));

        Intent intent = new Intent(getActivity(), SenderAddressActivity.class);
        getActivity().startActivity(intent);
    }


    public void Initiolation() {


        // mainlayout stays null until findViews has run, so a call made before the view exists
        // only sets the visibility hint.
        if (mainlayout == null) {
            setUserVisibleHint(true);

        } else {

            // Reads the cart saved by onPause and onStop. A null result shows the empty state,
            // while a saved object whose list is null leaves the views as they are.
            SaveArraySatGet saveArraySatGet = savearray.getPersistAppUser(getActivity(), "AddtoCartArray");

            if (saveArraySatGet != null) {
                if (saveArraySatGet.getAddtocart() != null) {

                    // The list is cleared and refilled in place rather than replaced, so the
                    // reference the adapter was given stays current before notifyDataSetChanged.
                    AddtoCartArray.clear();
                    AddtoCartArray.addAll(saveArraySatGet.getAddtocart());
                    addToCartAdepter.notifyDataSetChanged();

                    if (AddtoCartArray.size() == 0) {
                        header.setVisibility(View.GONE);
                        lstcart.setVisibility(View.GONE);
                        imgDone.setVisibility(View.GONE);
                        txtNoFound.setVisibility(View.VISIBLE);

                    } else {
                        header.setVisibility(View.VISIBLE);
                        lstcart.setVisibility(View.VISIBLE);
                        imgDone.setVisibility(View.VISIBLE);
                        txtNoFound.setVisibility(View.GONE);
                        IniShippingCharge();
                    }
                }
            } else {
                header.setVisibility(View.GONE);
                lstcart.setVisibility(View.GONE);
                imgDone.setVisibility(View.GONE);
                txtNoFound.setVisibility(View.VISIBLE);

            }
        }
    }


    //**** Calculate Shipping charge ****//
    public void IniShippingCharge() {
        totleProductPrice = 0;
        totalquntity = 0;
        // Example: items (rate "100", qty 2) and (rate "50", qty 1) give a price of 250 and a
        // quantity of 3. Rates are strings, and parseInt throws NumberFormatException on text that
        // is not an integer.
        for (int i = 0; i < AddtoCartArray.size(); i++) {
            int rate = Integer.parseInt(AddtoCartArray.get(i).getRate());
            totleProductPrice = totleProductPrice + (rate * AddtoCartArray.get(i).getQuintity());

            totalquntity = totalquntity + AddtoCartArray.get(i).getQuintity();
        }

        txtProductPrice.setText("" + totleProductPrice);

        AddtoCartArray.get(0).setTotleProductPrice(totleProductPrice);
        // Taking the ceiling of an int leaves it unchanged, so the number of shipping units equals
        // the total quantity.
        int shippingUnits = (int) Math.ceil(totalquntity);


        // Item 0's per-unit charge applies to the whole cart: a charge of "40" with 3 units gives
        // 120, which is also stored under "shippingcharge".
        txtShippingCharge.setText("" + (Integer.parseInt(AddtoCartArray.get(0).getShippingcharges()) * shippingUnits));
        pref.putString("shippingcharge", String.valueOf(Integer.parseInt(AddtoCartArray.get(0).getShippingcharges()) * shippingUnits));

        // Continuing the example, when getIscod is "0" the total is 370.0, shown with a decimal
        // because it is a double; any other value adds a fixed 65 for 435.0. The int total is
        // stored on item 0 for NextStep to read.
        if (AddtoCartArray.get(0).getIscod().equals("0")) {
            double totle = totleProductPrice + (Integer.parseInt(AddtoCartArray.get(0).getShippingcharges()) * shippingUnits);
            txtTotle.setText("" + totle);
            AddtoCartArray.get(0).setTotleAmount((int) totle);


        } else {
            double totle = totleProductPrice + (Integer.parseInt(AddtoCartArray.get(0).getShippingcharges()) * shippingUnits) + 65;
            txtTotle.setText("" + totle);
            AddtoCartArray.get(0).setTotleAmount((int) totle);

        }
    }


    @Override
    public void onResume() {
        // Reloads from storage each time the screen returns, replacing whatever the static list
        // held.
        Initiolation();
        super.onResume();
    }


    private void findViewsHeader(View header) {
        mainlayoutHeader = (LinearLayout) header.findViewById(R.id.mainlayout);
        txtProductPrice = (TextView) header.findViewById(R.id.txtProductPrice);
        txtlableShipping = (TextView) header.findViewById(R.id.txtlableShipping);

        txtShippingCharge = (TextView) header.findViewById(R.id.txtShippingCharge);
        txtTotle = (TextView) header.findViewById(R.id.txtTotle);

        // Header fonts are set here because the header's views are not inside rootview.
        setFont(mainlayoutHeader, false);
    }


    @Override
    public void onStop() {
        // Saves the same list under the same key as onPause, so the stored cart matches its last
        // state before the screen stopped.
        SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
        saveArraySatGet.setAddtocart(AddtoCartArray);
        savearray.persistAppUser(saveArraySatGet, context, "AddtoCartArray");
        super.onStop();
    }

    /* **** persist cart on screen pause */
    @Override
    public void onPause() {
        // Saving here as well as in onStop stores the cart as soon as the screen loses focus.
        SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
        saveArraySatGet.setAddtocart(AddtoCartArray);
        savearray.persistAppUser(saveArraySatGet, context, "AddtoCartArray");

        super.onPause();
    }


    private boolean isViewShown = false;

}
