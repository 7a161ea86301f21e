/*
 * Searches the catalogue for a typed query and shows the results in a paging list, 20 records per
 * page. Pressing the keyboard's search action stores the query, resets the page counter and calls
 * WebServiceCall. Each later load-more request from PagingListView calls it again with the stored
 * query and the next page number. onSuccess appends each page to the static catelogArray shown by
 * the adapter, and stops paging once a page comes back empty. onResume also opens a WhatsApp share
 * when MainActivity has set its share flag.
 */
package com.example.com.lyka.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.SearchActivityAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Catalog;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.paging.PagingListView;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SearchCatlogActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HomeFragment";
    public static Typeface Reguler, animationj;
    /**
     * Static, so the list is shared by every instance of this screen. onCreate clears the list so
     * earlier results do not show.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    public SearchActivityAdepter searchActivityAdepter;
    private SwipeRefreshLayout swipeContainer;
    private ImageView imgBack, imgClose;
    private EditText txtTitle;
    private RelativeLayout Mainlayout;
    private PagingListView lstProduct;
    /**
     * Zero-based page number sent with the next request; it goes up only when a page returns rows.
     */
    int pagination = 0;
    /**
     * Query from the latest search action; load-more requests reuse it.
     */
    String text = "";
    /**
     * Set once a page returns no rows, so later load-more calls end without a request.
     */
    boolean isDataEmaty = false;
    TextView txtNoFound;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_catlog_activity);
        findViews();
        setFont(Mainlayout, false);
        catelogArray.clear();
        // The adapter is refreshed after the shared list is emptied, and the list is told it has
        // no more items, since no query has been entered yet.
        searchActivityAdepter.notifyDataSetChanged();
        lstProduct.setHasMoreItems(false);

    }

    @SuppressLint("WrongViewCast")
    private void findViews() {
        Mainlayout = (RelativeLayout) findViewById(R.id.Mainlayout);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (EditText) findViewById(R.id.txtTitle);
        imgClose = (ImageView) findViewById(R.id.imgClose);
        txtNoFound = (TextView) findViewById(R.id.txtNoFound);
        lstProduct = (PagingListView) findViewById(R.id.lstProduct);

        // The adapter is given catelogArray; onSuccess changes that list and then calls
        // notifyDataSetChanged.
        searchActivityAdepter = new SearchActivityAdepter(SearchCatlogActivity.this, catelogArray);
        lstProduct.setAdapter(searchActivityAdepter);
        imgBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        txtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Stores the query in the field so later pages reuse it even if the box is edited
                // afterwards. Resetting pagination to 0 makes onSuccess clear the old results, and
                // the new query pages again even after an earlier one reached its end.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    text = txtTitle.getText().toString();
                    pagination = 0;
                    isDataEmaty = false;
                    hideSoftKeyboard();
                    WebServiceCall(txtTitle.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        lstProduct.setPagingableListener(new PagingListView.Pagingable() {
            // After an empty page this reports no more items instead of requesting again;
            // otherwise it fetches the next page for the stored query.
            @Override
            public void onLoadMoreItems() {
                if (isDataEmaty) {
                    isDataEmaty = true;
                    lstProduct.onFinishLoading(false, catelogArray);

                } else {
                    WebServiceCall(text);
                }

            }
        });
        // Pull-to-refresh is disabled, so results change only through search and paging.
        swipeContainer.setEnabled(false);
    }

    /**
     * Needs a focused view for its window token; with no focused view the keyboard is left alone.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgClose:
                // Only empties the box; the results and the stored query stay until the next
                // search action.
                txtTitle.setText("");
                break;

        }

    }

    /**
     * Builds a new RequestParams with the current page number, the query and a page size of 20,
     * then sends a GET to Catalogue/SearchCatalogue with the inherited client. The text parameter
     * hides the field of the same name.
     */
    public void WebServiceCall(final String text) {
        startLoading();
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("page", pagination);
        params.put("search", text);
        params.put("noofrecords", "20");
        try {
            // 50000 ms, which is 50 seconds.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "Catalogue/SearchCatalogue", params, new BaseJsonHttpResponseHandler<Catalog>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Catalog response) {
                    lstProduct.onFinishLoading(true, catelogArray);
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {
                        // Runs before the status check, so page 0 drops the old rows whatever the
                        // reply. Trace: a new search sends page 0 and a 20-row reply raises
                        // pagination to 1, so the next scroll asks for page 1. A reply with no
                        // rows sets isDataEmaty and stops paging.
                        if (pagination == 0) catelogArray.clear();
                        // A null response from parseResponse makes getStatus throw; the catch
                        // below only logs it.
                        if (response.getStatus().equals("true")) {

                            {

                                if (response.getData().size() == 0) {
                                    isDataEmaty = true;
                                    lstProduct.setHasMoreItems(false);
                                } else {
                                    pagination++;
                                    catelogArray.addAll(response.getData());
                                }
                                // The no-results label shows whenever the list is empty after this
                                // page, including a first search with no match.
                                if(catelogArray.size() == 0)txtNoFound.setVisibility(View.VISIBLE);
                                else txtNoFound.setVisibility(View.GONE);

                                lstProduct.onFinishLoading(true, catelogArray);
                                searchActivityAdepter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "onSuccess: " + e);
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Catalog errorResponse) {
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                    // pagination is unchanged on failure, so the next load-more asks for the same
                    // page again.
                    lstProduct.onFinishLoading(true, catelogArray);
                }
                @Override
                protected Catalog parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    try {
                        if (!isFailure && !rawJsonData.isEmpty())
                            return gsonUtils.getGson().fromJson(rawJsonData, Catalog.class);
                    } catch (Exception e) {
                    }
                    return null;
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    // onFinish runs after both success and failure, so the loading indicator
                    // always stops here.
                    stopLoading();
                    super.onFinish();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // Waits 800 ms after the screen resumes, then checks the static share flag set by
        // MainActivity.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.SharOrNot) {
                    Toast.makeText(getApplicationContext(), "Share Product description in WhatsApp.", Toast.LENGTH_SHORT).show();
                    // The flag is cleared before the intent starts, so the share opens only once
                    // per flag set, even if WhatsApp is missing.
                    MainActivity.SharOrNot = false;
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(),
                                "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, 800);

    }
}
