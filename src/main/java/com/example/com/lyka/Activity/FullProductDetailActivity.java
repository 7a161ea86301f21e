/*
 * Displays one product taken from the product list adapter's shared static list, and appends that
 * product to the offline cart. onCreate reads the extras and picks the product before findViews
 * runs. findViews fills every view and the size spinner from that product and wires the two
 * buttons. Tapping add builds a cart entry from the product's fields plus the spinner's current
 * size. It merges that entry into the stored list, broadcasts "finish" and closes the screen.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.com.lyka.Adepter.ProductListAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one product of the list the "activity" extra names, at the "position" extra, and adds it
 * to the stored cart with the chosen size and quantity 1.
 */
public class FullProductDetailActivity extends BaseActivity {

    private LinearLayout Mainlayout;
    private ImageView backButtan, imgProduct;
    private TextView txtProductName, txtProductPrice, txtDescription;
    private Spinner spinnerSize;
    private Button btnAddToCart;
    /**
     * The product on screen. It is set in onCreate before findViews, which reads it for every view
     * and for the cart entry.
     */
    ProductArray product;
    String activity;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_product_detail_activity);
        activity = getIntent().getStringExtra("activity");
        // A missing "position" extra falls back to 0, the first product in the list.
        position = getIntent().getIntExtra("position", 0);
        // "productlist" is the list the product list adapter shows.
        if (activity.equals("productlist")) {
            // The position indexes the adapter's static list and is read only at creation, so the
            // product is whatever that list held at this moment.
            product = ProductListAdepter.productArray.get(position);
        }
        // findViews must run after the product is chosen, because it reads the product's fields to
        // fill the views.
        findViews();
        // This runs after findViews because Mainlayout is assigned only there; the name field then
        // gets the bold face on top.
        DinamicApi.overrideFonts(getApplicationContext(), Mainlayout);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtProductName);
    }

    private void findViews() {
        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        // txtTitle is the shared field declared in BaseActivity.
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgProduct = (ImageView) findViewById(R.id.imgProduct);
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtProductPrice = (TextView) findViewById(R.id.txtProductPrice);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        spinnerSize = (Spinner) findViewById(R.id.spinnerSize);
        btnAddToCart = (Button) findViewById(R.id.btnAddToCart);

        txtTitle.setText(product.getCataloguename());
        // Only the first image is loaded; with no images Picasso is never called and the image
        // view keeps its layout content.
        if (!product.getImages().isEmpty()) {
            // The URL is DinamicApi.apiImage with the image path appended; the color2 placeholder
            // shows while loading and white shows on error.
            Picasso.with(context).load(DinamicApi.apiImage + product.getImages().get(0).getImagepath()).placeholder(R.color.color2).error(R.color.white).into(imgProduct);
        }
        txtProductName.setText(product.getProductname());
        // The rate is printed as returned, so a rate of 499 shows as "Price ₹499".
        txtProductPrice.setText("Price \u20B9" + product.getRate());
        txtDescription.setText(product.getDescription());

        // Sizes come from the comma-separated availability, as in the cart rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Arrays.asList(product.getIsAvailability().split(",")));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // An availability of "S,M,L" offers S, M and L with S selected first. Text around the
        // commas is kept, so "S, M" gives "S" and " M".
        spinnerSize.setAdapter(dataAdapter);

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddToCart();
            }
        });
    }

    /**
     * Appends this product to the cart stored under "AddtoCartArray". The "finish" broadcast makes
     * MainActivity show the Cart tab, which reloads the stored cart, and closes the product list.
     */
    public void AddToCart() {
        // Each product field is copied one by one into a fresh entry, so the cart keeps its own
        // snapshot of the product's values.
        AddtoCart addtoCart = new AddtoCart();
        addtoCart.setProductid(product.getProductid());
        addtoCart.setProductno(product.getProductno());
        addtoCart.setProductnname(product.getProductname());
        addtoCart.setCatelogid(product.getCatalogueid());
        addtoCart.setCatelogname(product.getCataloguename());
        addtoCart.setDescription(product.getDescription());
        addtoCart.setLength(product.getLength());
        addtoCart.setWork(product.getWork());
        addtoCart.setType(product.getType());
        addtoCart.setWashcare(product.getWashcare());
        addtoCart.setOccasion(product.getOccasion());
        addtoCart.setFebricname(product.getFebricname());
        addtoCart.setIsAvailability(product.getIsAvailability());
        // The spinner's selection at tap time. split always yields at least one element, so the
        // spinner always has an item to select.
        addtoCart.setSize(spinnerSize.getSelectedItem().toString());
        addtoCart.setRate(product.getRate());
        addtoCart.setShippingcharges(product.getShippingcharges());
        addtoCart.setIscod(product.getIscod());
        addtoCart.setImages(product.getImages());
        addtoCart.setQuintity(1);

        // Starts empty and copies any stored entries in, so a missing store or a null list both
        // end as a one-entry cart.
        List<AddtoCart> cart = new ArrayList<>();
        SaveArraySatGet saveArraySatGet = savearray.getPersistAppUser(context, "AddtoCartArray");
        if (saveArraySatGet != null && saveArraySatGet.getAddtocart() != null) {
            cart.addAll(saveArraySatGet.getAddtocart());
        }
        // Appended without looking for the same product and size, so adding twice stores two
        // separate entries.
        cart.add(addtoCart);
        SaveArraySatGet newSave = new SaveArraySatGet();
        newSave.setAddtocart(cart);
        // The whole list is written back under the same key, replacing what was stored before.
        savearray.persistAppUser(newSave, context, "AddtoCartArray");

        Intent intent = new Intent();
        intent.setAction("finish");
        sendBroadcast(intent);
        finish();
    }
}
