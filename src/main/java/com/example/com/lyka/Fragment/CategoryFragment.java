/*
 * Fills the category screen from a cached copy first, then from the server when a connection
 * exists. Both paths end in showCategories. It copies the list into the static
 * CategorySubCategoryArray and rebuilds the flattened rows for the list adapter. It also makes one
 * tappable name view per category. A fetch with status "true" overwrites the cache under
 * "CategoryArray" before showing, and failures only log.
 */
package com.example.com.lyka.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.SubCategoryActivity;
import com.example.com.lyka.Adepter.CategoryFragmentAdepter;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Category;
import com.example.com.lyka.SetGet.SubCategoryArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Category tab. Row 0 stands for the whole first category, the other rows for the
 * subcategories; the category names on top open SubCategoryActivity for a multi-select filter.
 * The last list loaded is kept offline under "CategoryArray".
 */
public class CategoryFragment extends BaseFragment {
    private static final String TAG = "CategoryFragment";
    /**
     * Static and shared: the tap handlers read names from it by index, and each showCategories
     * call replaces its contents.
     */
    public static ArrayList<Category> CategorySubCategoryArray = new ArrayList<>();
    /**
     * The flattened rows given to the adapter by reference; they are cleared and refilled in place
     * so the adapter keeps seeing the same list object.
     */
    ArrayList<SubCategoryArray> rows = new ArrayList<>();
    CategoryFragmentAdepter categoryFragmentAdepter;
    private LinearLayout Mainlayout, layoutCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.category_fragment, container, false);
        Mainlayout = (LinearLayout) rootview.findViewById(R.id.Mainlayout);
        layoutCategory = (LinearLayout) rootview.findViewById(R.id.layoutCategory);
        ListView lstCategory = (ListView) rootview.findViewById(R.id.lstCategory);
        categoryFragmentAdepter = new CategoryFragmentAdepter(getActivity(), rows);
        lstCategory.setAdapter(categoryFragmentAdepter);
        DinamicApi.overrideFonts(getActivity(), Mainlayout);

        // Cached data is shown first, so the screen has content while offline or before the
        // request returns.
        SaveArraySatGet saved = savearray.getPersistAppUser(context, "CategoryArray");
        if (saved != null && saved.getCategoryArray() != null) {
            showCategories(saved.getCategoryArray());
        }
        // Without a connection no request is made, and the cached list, if any, stays on screen.
        if (Connectivity.isConnected(getActivity())) {
            getCategory();
        }
        return rootview;
    }

    public void getCategory() {
        client.get(DinamicApi.api + "Category/GetCategory", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getString("status").equals("true")) {
                        // The "data" array is parsed through a TypeToken, because a generic
                        // List<Category> type cannot be passed as a plain class.
                        List<Category> list = gsonUtils.getGson().fromJson(response.getJSONArray("data").toString(),
                                new TypeToken<List<Category>>() {
                                }.getType());
                        SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
                        saveArraySatGet.setCategoryArray(list);
                        // The cache is written before the list is shown, replacing the previous
                        // list stored under that key.
                        savearray.persistAppUser(saveArraySatGet, context, "CategoryArray");
                        showCategories(list);
                    }
                } catch (Exception e) {
                    // A missing key or a parse error only logs; the user sees no message.
                    Log.e(TAG, "onSuccess: " + e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(TAG, "onFailure: " + statusCode + " " + throwable);
            }
        });
    }

    private void showCategories(List<Category> list) {
        // Cleared and refilled so the tap handlers index the same list that built the name views.
        CategorySubCategoryArray.clear();
        CategorySubCategoryArray.addAll(list);
        rows.clear();
        // Old name views are removed, so the second call (cache first, then server) does not
        // duplicate them.
        layoutCategory.removeAllViews();
        // An empty list still triggers a notify, so the list view empties too, and no "All" row is
        // added.
        if (list.isEmpty()) {
            categoryFragmentAdepter.notifyDataSetChanged();
            return;
        }
        SubCategoryArray whole = new SubCategoryArray();
        // The first row has only a name: "All" plus the first category's name. For example, a
        // first category "Shirts" gives "All Shirts".
        whole.setSubcategoryname("All " + list.get(0).getCategoryname());
        rows.add(whole);
        for (int i = 0; i < list.size(); i++) {
            // Each category's subcategories are appended in order after that row. With categories
            // holding 2 and 3 subcategories, the list has 1 + 2 + 3 = 6 rows.
            rows.addAll(list.get(i).getSubCategory());
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView txtName = new TextView(getActivity());
            txtName.setText(list.get(i).getCategoryname());
            txtName.setPadding(24, 16, 24, 16);
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SubCategoryActivity.class);
                    intent.putExtra("position", position);
                    // The name is read from the static list at tap time, using the index captured
                    // when the view was made.
                    intent.putExtra("name", CategorySubCategoryArray.get(position).getCategoryname());
                    startActivity(intent);
                }
            });
            layoutCategory.addView(txtName);
        }
        categoryFragmentAdepter.notifyDataSetChanged();
    }
}
