/*
 * Renders subcategory tiles and turns a tap into a filter request for other screens. When
 * Connectivity.isConnected reports a network, a tap writes "categoryid" and "SubcategoryId" into
 * Preferences and then broadcasts "filter" followed by "tabchange", so receivers can read those
 * keys and switch tab. Row 0 is handled as a fixed entry: it loads a bundled drawable instead of a
 * server image and stores category "1" with subcategory "-1", while every other row stores
 * category "-1" and its own subcategory id. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.SubCategoryArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryFragmentAdepter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;

    /**
     * Replaced in the constructor by the caller's list, which is used as is rather than copied.
     */
    ArrayList<SubCategoryArray> subCategoryDetail = new ArrayList<SubCategoryArray>();
    /**
     * Created once in the constructor and used by every row's click handler to store the
     * selection.
     */
    public Preferences pref;
    public  Connectivity cd;
    Preferences preferences;
    public CategoryFragmentAdepter(FragmentActivity activiti , ArrayList<SubCategoryArray> Detail) {
        context = activiti;
        subCategoryDetail=Detail;
        pref =new  Preferences(context);
    }

    @Override
    public int getCount() {
        return subCategoryDetail.size();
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
        // A null convertView means a new row, which is inflated and gets its ViewHolder stored in
        // the tag; otherwise that holder is reused.
        if (convertView == null) {
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = mInflater.inflate(R.layout.category_fragment_row,parent, false);
            vh = ViewHolder.create((LinearLayout)view);
            view.setTag(vh);
            preferences=new Preferences(context);
            // The regular font is applied to the whole row first, then both name views are
            // switched to bold; this happens once per inflation.
            DinamicApi.overrideFonts(context, vh.Mainlayout);
            DinamicApi.overrideFontsBolt(context, vh.txtCategoryNameLeft);
            DinamicApi.overrideFontsBolt(context, vh.txtCategoryNameRight);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        getItem(position);
        // Any exception while binding is caught and ignored, so the row is still returned, showing
        // whatever it held before.
        try{
            // even rows show the name on the right, odd rows on the left
            if (position % 2 ==0) {
                vh.txtCategoryNameRight.setText(subCategoryDetail.get(position).getSubcategoryname());
                vh.layoutRight.setVisibility(View.VISIBLE);
                vh.layoutLeft.setVisibility(View.GONE);
                // For example, position 2 uses the right-hand layout and position 3 the left; the
                // count text on the visible side is hidden in both cases.
                vh.txtCategoryCountRight.setVisibility(View.GONE);
            }else {
                vh.txtCategoryNameLeft.setText(subCategoryDetail.get(position).getSubcategoryname());
                vh.layoutRight.setVisibility(View.GONE);
                vh.layoutLeft.setVisibility(View.VISIBLE);
                vh.txtCategoryCountLeft.setVisibility(View.GONE);
            }
            String url= DinamicApi.apiImage+subCategoryDetail.get(position).getImage();
            if (!url.equals("") && url!= null) {
                // The first row always shows the bundled demo_category image; other rows load the
                // server URL, with color4 while loading and demo_category if loading fails.
                if(position==0){
                    Picasso.with(context).load(R.drawable.demo_category).placeholder(R.color.color4).error(R.drawable.demo_category).into(vh.imgCatelog);
                }else {
                    Picasso.with(context).load(url).placeholder(R.color.color4).error(R.drawable.demo_category).into(vh.imgCatelog);
                }
            }

            vh.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When there is no connection, a tap does nothing and gives no feedback.
                if(Connectivity.isConnected(context)) {
                    if(position==0) {
                        // Row 0 stores category "1" with subcategory "-1"; row 4 with subcategory
                        // id "12" would store category "-1" and "12".
                        pref.putString("categoryid", "1");
                        pref.putString("SubcategoryId", "-1");
                    }else{
                        pref.putString("categoryid", "-1");
                        pref.putString("SubcategoryId", subCategoryDetail.get(position).getSubcategoryid());
                    }
                    // Both broadcasts are sent after the preferences are written, so receivers
                    // read the new ids; "filter" goes before "tabchange".
                    Intent intent = new Intent();
                    intent.setAction("filter");
                    context.sendBroadcast(intent);
                    Intent intent2 = new Intent();
                    intent2.setAction("tabchange");
                    context.sendBroadcast(intent2);
                }
            }
        });
    }catch (Exception e){}

        return vh.Mainlayout;
}
    /**
     * Caches each row's child views so id lookups run only when a row is inflated.
     */
    private static class ViewHolder
    {
        public final LinearLayout Mainlayout;
        public final ImageView imgCatelog;
        public final LinearLayout layoutRight;
        public final TextView txtCategoryNameRight;
        public final TextView txtCategoryCountRight;
        public final LinearLayout layoutLeft;
        public final TextView txtCategoryNameLeft;
        public final TextView txtCategoryCountLeft;

        private ViewHolder(LinearLayout Mainlayout, ImageView imgCatelog, LinearLayout layoutRight, TextView txtCategoryNameRight, TextView txtCategoryCountRight, LinearLayout layoutLeft, TextView txtCategoryNameLeft, TextView txtCategoryCountLeft) {
            this.Mainlayout = Mainlayout;
            this.imgCatelog = imgCatelog;
            this.layoutRight = layoutRight;
            this.txtCategoryNameRight = txtCategoryNameRight;
            this.txtCategoryCountRight = txtCategoryCountRight;
            this.layoutLeft = layoutLeft;
            this.txtCategoryNameLeft = txtCategoryNameLeft;
            this.txtCategoryCountLeft = txtCategoryCountLeft;
        }

        /**
         * Looks up each child by id inside the given row and returns a holder that keeps that row
         * as Mainlayout.
         */
        public static ViewHolder create(LinearLayout Mainlayout ) {
            ImageView imgCatelog = (ImageView) Mainlayout.findViewById(R.id.imgCatelog);
            LinearLayout layoutRight = (LinearLayout) Mainlayout.findViewById(R.id.layoutRight);
            TextView txtCategoryNameRight = (TextView) Mainlayout.findViewById(R.id.txtCategoryNameRight);
            TextView txtCategoryCountRight = (TextView) Mainlayout.findViewById(R.id.txtCategoryCountRight);
            LinearLayout layoutLeft = (LinearLayout) Mainlayout.findViewById(R.id.layoutLeft);
            TextView txtCategoryNameLeft = (TextView) Mainlayout.findViewById(R.id.txtCategoryNameLeft);
            TextView txtCategoryCountLeft = (TextView) Mainlayout.findViewById(R.id.txtCategoryCountLeft);


            return new ViewHolder(Mainlayout,imgCatelog,layoutRight,txtCategoryNameRight,txtCategoryCountRight,layoutLeft,txtCategoryNameLeft,txtCategoryCountLeft);
        }
    }
}
