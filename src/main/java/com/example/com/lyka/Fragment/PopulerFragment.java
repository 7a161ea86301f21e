/*
 * Shows a paged list of popular catalogue entries. onCreateView inflates the layout and, when the
 * device is online, empties the shared list and requests page 0. findViews binds an adapter to
 * that same static list and routes the list's load-more callback back into WebServiceCall. Each
 * successful reply either appends a page and advances pagination, or, when it is empty, marks the
 * end so that later scrolls send no request. The adapter, the paging view and the response handler
 * all work on the one catelogArray object, so it is cleared and filled in place.
 */
package com.example.com.lyka.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Adepter.PopulerFragmentAdepter;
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

public class PopulerFragment extends BaseFragment {
    private static final String TAG = "PopulerFragment";
    /**
     * Set true once the server returns an empty page; nothing here sets it back, so paging stops
     * for the life of this instance.
     */
    boolean isDataEmaty = false;
    /**
     * Page index sent as the page parameter, starting at 0. It rises by one only after a non-empty
     * page, so a failed or empty call leaves the same page to be requested next.
     */
    int pagination = 0;
    PopulerFragmentAdepter populerFragmentAdepter;
    private TextView txtTitle;
    private TextView txtNoFound;
    /**
     * Static, so every instance of this fragment, and any other class, sees one shared list; the
     * adapter holds this very object.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    private RelativeLayout Mainlayout, layoutToolbar;
    private ImageView imgSearch, imgLogo;
    private SwipeRefreshLayout swipeContainer;
    private PagingListView lstProduct;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.home_fragment,
                container, false);
        findViews(rootview);

        txtTitle.setText("Popular");
        if (Connectivity.isConnected(getActivity())) {
            catelogArray.clear();
            WebServiceCall();
        }
        DinamicApi.overrideFonts(getActivity(), Mainlayout);
        DinamicApi.overrideFonts(getActivity(), txtTitle);
        return rootview;
    }

    private void findViews(View rootview) {
        Mainlayout = (RelativeLayout) rootview.findViewById(R.id.Mainlayout);
        layoutToolbar = (RelativeLayout) rootview.findViewById(R.id.layoutToolbar);
        imgLogo = (ImageView) rootview.findViewById(R.id.imgLogo);
        txtTitle = (TextView) rootview.findViewById(R.id.txtTitle);
        imgSearch = (ImageView) rootview.findViewById(R.id.imgSearch);
        txtNoFound = (TextView) rootview.findViewById(R.id.txtNoFound);
        imgSearch.setVisibility(View.GONE);
        swipeContainer = (SwipeRefreshLayout) rootview.findViewById(R.id.swipe_container);
        lstProduct = (PagingListView) rootview.findViewById(R.id.lstProduct);
        // The adapter wraps catelogArray itself, so clear and addAll on the field, followed by
        // notifyDataSetChanged, refresh the rows; assigning a new list to the field would leave
        // the adapter on the old one.
        populerFragmentAdepter = new PopulerFragmentAdepter(getActivity(), catelogArray);

        lstProduct.setAdapter(populerFragmentAdepter);

        // Pull-to-refresh is off; loads come only from onCreateView and the paging callback.
        swipeContainer.setEnabled(false);


        lstProduct.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                // After an empty page no request is sent, and the view is told loading finished
                // with false.
                if (isDataEmaty) {
                    isDataEmaty = true;
                    lstProduct.onFinishLoading(false, catelogArray);
                } else {
                    WebServiceCall();
                }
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

    public void WebServiceCall() {
        // params and client are inherited fields, and each call replaces params. Example: with
        // pagination at 2, this asks for page 2 with 20 records per page.
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("page", pagination);
        params.put("noofrecords", "20");
        params.put("subcategory", "-1");
        params.put("category", "1");
        params.put("popular", "1");


        try {
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "Catalogue/GetCatalogue", params, new BaseJsonHttpResponseHandler<Catalog>() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Catalog response) {
                    lstProduct.onFinishLoading(true, catelogArray);
                    swipeContainer.setRefreshing(false);
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {
                        // Page 0 replaces the list's contents and later pages append. Trace: a
                        // first reply with 20 items clears the list, adds 20 and sets pagination
                        // to 1; a later empty reply keeps the 20 and sets isDataEmaty.
                        if (pagination == 0) {
                            catelogArray.clear();
                        }

                        // parseResponse yields null for failures, empty bodies and bad JSON;
                        // getStatus then throws, and the catch ends the handler with the list as
                        // it was. A status other than the string true also changes nothing.
                        if (response.getStatus().equals("true")) {
                            if (response.getData().size() == 0) {

                                isDataEmaty = true;
                                lstProduct.setHasMoreItems(false);
                            } else {
                                pagination++;

                                catelogArray.addAll(response.getData());


                            }

                            // Decided on the whole list rather than this page, so an empty later
                            // page leaves the text hidden.
                            if (catelogArray.size() == 0) {
                                txtNoFound.setVisibility(View.VISIBLE);
                            } else {
                                txtNoFound.setVisibility(View.GONE);
                            }
                            lstProduct.onFinishLoading(true, catelogArray);
                            populerFragmentAdepter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Catalog errorResponse) {
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                    // pagination is not advanced, so the next load-more asks for the same page
                    // again.
                    lstProduct.onFinishLoading(true, catelogArray);
                }

                @Override
                protected Catalog parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    // Only a non-failed, non-empty body is parsed with the inherited gsonUtils; a
                    // null body throws inside the try and, like a JSON error, is logged and gives
                    // null.
                    if (!isFailure) {
                        try {
                            if (!rawJsonData.isEmpty())
                                return gsonUtils.getGson().fromJson(rawJsonData, Catalog.class);
                        } catch (Exception e) {
                            Log.e(TAG, "ee  " + e);
                        }
                    }
                    return null;
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
        }

    }
}
