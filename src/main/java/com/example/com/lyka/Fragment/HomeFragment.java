/*
 * Pages through the catalogues of the stored category and subcategory filter. The static
 * catelogArray is the adapter's backing list and is also the only place results go. WebServiceCall
 * requests page `pagination` and appends the response to catelogArray. Two things trigger it:
 * PagingListView reaching the end of the list, and the "filter" receiver, which first resets
 * everything to page 0. pagination and isDataEmaty carry the paging state between calls. Each
 * response hands control back to the list through onFinishLoading, which decides whether scrolling
 * may ask again. params, client, pref, gsonUtils and context are inherited fields.
 */
package com.example.com.lyka.Fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.SearchCatlogActivity;
import com.example.com.lyka.Adepter.HomeFragmentAdepter;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Catalog;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.paging.PagingListView;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Lists the catalogues of the stored category and subcategory filter, 20 records per page as the
 * list is scrolled. A "filter" broadcast reloads it from page 0.
 */
public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";
    /**
     * Set once a page comes back empty. From then on, onLoadMoreItems finishes at once instead of
     * sending another request.
     */
    boolean isDataEmaty = false;
    /**
     * Number of the next page to ask for, starting at 0. It grows only after a non-empty page, so
     * a failed or empty response leaves it in place and the same page is asked for again.
     */
    int pagination = 0;
    /**
     * Static, so code outside this fragment can reach the current adapter. It is replaced on every
     * findViews call.
     */
    public static HomeFragmentAdepter homeFragmentAdepter;
    private TextView txtTitle;
    private TextView txtNoFound;
    /**
     * Static list shared by every instance and kept across views. Page 0 and the filter receiver
     * clear it before loading.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    private RelativeLayout Mainlayout;
    private ImageView imgSearch, imgLogo;
    private SwipeRefreshLayout swipeContainer;
    private PagingListView lstProduct;

    /**
     * Resets paging before the new request. Turning hasMoreItems off stops the now-empty list (0
     * visible >= 0 total) from firing a second page-0 load while this one runs. onFinishLoading
     * turns it back on.
     */
    public BroadcastReceiver filter = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pagination = 0;
            isDataEmaty = false;
            lstProduct.setHasMoreItems(false);
            catelogArray.clear();
            homeFragmentAdepter.notifyDataSetChanged();
            WebServiceCall();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.home_fragment, container, false);
        findViews(rootview);
        // Paired with the unregister in onDestroyView, so each view holds exactly one
        // registration.
        getActivity().registerReceiver(filter, new IntentFilter("filter"));
        // When offline nothing is cleared, so the static list keeps showing entries from an
        // earlier load.
        if (Connectivity.isConnected(getActivity())) {
            catelogArray.clear();
            WebServiceCall();
        }
        DinamicApi.overrideFonts(getActivity(), Mainlayout);
        DinamicApi.overrideFontsBolt(getActivity(), txtTitle);
        return rootview;
    }

    /**
     * Sends the text of a Home or Popular share to WhatsApp once the images have gone and the
     * screen is back, as the product list and search screens do.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The Handler is created on the main thread during onResume, so run executes there 800 ms
        // later. It starts the share only if the flag is still set at that moment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.SharOrNot) {
                    // Cleared before sending, so one flag starts one share even if onResume runs
                    // again.
                    MainActivity.SharOrNot = false;
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                    try {
                        // setPackage makes the intent explicit. Without WhatsApp installed,
                        // startActivity throws the exception caught below.
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, 800);
    }

    @Override
    public void onDestroyView() {
        // Must run for every view created; a receiver registered twice without this would keep the
        // old fragment alive.
        getActivity().unregisterReceiver(filter);
        super.onDestroyView();
    }

    private void findViews(View rootview) {
        Mainlayout = (RelativeLayout) rootview.findViewById(R.id.Mainlayout);
        imgLogo = (ImageView) rootview.findViewById(R.id.imgLogo);
        txtTitle = (TextView) rootview.findViewById(R.id.txtTitle);
        imgSearch = (ImageView) rootview.findViewById(R.id.imgSearch);
        txtNoFound = (TextView) rootview.findViewById(R.id.txtNoFound);
        swipeContainer = (SwipeRefreshLayout) rootview.findViewById(R.id.swipe_container);
        lstProduct = (PagingListView) rootview.findViewById(R.id.lstProduct);
        // The adapter wraps catelogArray itself, so any later change shows after
        // notifyDataSetChanged.
        homeFragmentAdepter = new HomeFragmentAdepter(getActivity(), catelogArray);
        lstProduct.setAdapter(homeFragmentAdepter);
        // Pull-to-refresh is not used; only the filter broadcast reloads.
        swipeContainer.setEnabled(false);

        lstProduct.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                // PagingListView sets isLoading before this call. Finishing with false clears
                // isLoading and keeps further scrolling from calling back.
                if (isDataEmaty) {
                    lstProduct.onFinishLoading(false, catelogArray);
                } else {
                    WebServiceCall();
                }
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchCatlogActivity.class));
            }
        });
        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LykaProfileActivity.class));
            }
        });
    }

    /**
     * Requests page `pagination` of 20 records for the stored "categoryid" and "SubcategoryId".
     */
    public void WebServiceCall() {
        // Built fresh for each call, so the page number and filter are read at request time.
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("page", pagination);
        params.put("noofrecords", "20");
        params.put("subcategory", pref.getString("SubcategoryId"));
        params.put("category", pref.getString("categoryid"));
        params.put("popular", "0");

        // Asynchronous. parseResponse below turns the body into a Catalog before onSuccess or
        // onFailure runs.
        client.get(DinamicApi.api + "Catalogue/GetCatalogue", params, new BaseJsonHttpResponseHandler<Catalog>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Catalog response) {
                try {
                    // A page-0 response replaces the list rather than appending to it, even when
                    // the receiver has already cleared it.
                    if (pagination == 0) {
                        catelogArray.clear();
                    }
                    // A status other than "true" changes nothing and skips onFinishLoading, so the
                    // list stays in its loading state. A null response (empty body) throws here
                    // and is only logged below.
                    if (response.getStatus().equals("true")) {
                        // An empty page marks the end. For example, after page 0 returns 20
                        // records (pagination 1), page 1 returning 0 sets isDataEmaty and stops
                        // paging.
                        if (response.getData().size() == 0) {
                            isDataEmaty = true;
                            lstProduct.setHasMoreItems(false);
                        } else {
                            pagination++;
                            catelogArray.addAll(response.getData());
                        }
                        // Shown only when the whole list is empty, as when page 0 itself returns
                        // no records; an empty later page leaves earlier rows in view.
                        txtNoFound.setVisibility(catelogArray.size() == 0 ? View.VISIBLE : View.GONE);
                        // Passing !isDataEmaty re-enables scroll loading unless the end was
                        // reached.
                        lstProduct.onFinishLoading(!isDataEmaty, catelogArray);
                        homeFragmentAdepter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: " + e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Catalog errorResponse) {
                Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], throwable = [" + throwable + "]");
                // Passes true and leaves pagination unchanged, so scrolling to the end again
                // retries the same page.
                lstProduct.onFinishLoading(true, catelogArray);
            }

            @Override
            protected Catalog parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Returns null for a failure or an empty body; Gson parses everything else, and a
                // malformed body throws into the failure path.
                if (!isFailure && !rawJsonData.isEmpty()) {
                    return gsonUtils.getGson().fromJson(rawJsonData, Catalog.class);
                }
                return null;
            }
        });
    }
}
