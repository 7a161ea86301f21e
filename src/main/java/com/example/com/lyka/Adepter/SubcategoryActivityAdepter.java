/*
 * A list adapter for subcategories, showing each entry's name, image and checkbox. The active flag
 * on each SubCategoryArray entry is its selection state, and any number of entries can be active
 * at once. Both a row tap and a checkbox tap flip the flag, and the box is kept in step with it.
 * The list is the caller's own reference, so the caller can read the flags after the user has
 * chosen.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.SubCategoryArray;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubcategoryActivityAdepter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context;
    /**
     * The empty list is replaced by the constructor's argument.
     */
    ArrayList<SubCategoryArray> subCategoryDetail=new ArrayList<>();

    public SubcategoryActivityAdepter(Context applicationContext, ArrayList<SubCategoryArray> subCategory) {
        context=applicationContext;
        subCategoryDetail=subCategory;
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
        final ViewHolder holder;

        if (convertView == null) {

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.subcategory_row, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);

            // Fonts are set only on newly inflated rows; recycled rows keep them.
            DinamicApi.overrideFontsBolt(context,holder.txtSubCategoryname);
            DinamicApi.overrideFontsBolt(context,holder.rootView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The returned value is not used.
        getItem(position);

        holder.txtSubCategoryname.setText(subCategoryDetail.get(position).getSubcategoryname());


        // Concatenation always yields a non-null String, so Picasso loads every row. It shows
        // color4 while loading and demo_category if the load fails.
        String url = DinamicApi.apiImage + subCategoryDetail.get(position).getImage();
        if (!url.equals("") && url != null) {
            Picasso.with(context).load(url).placeholder(R.color.color4).error(R.drawable.demo_category).into(holder.imgSubCategoryIcon);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox listener is attached when this runs, so setChecked fires it at
                // once. For an inactive entry, setChecked(true) runs the listener, which sets the
                // flag true, and this branch then sets it true again, so a tap toggles the flag
                // exactly once.
                if (subCategoryDetail.get(position).getActive()) {
                    holder.checkbox.setChecked(false);
                    subCategoryDetail.get(position).setActive(false);
                } else {
                    holder.checkbox.setChecked(true);
                    subCategoryDetail.get(position).setActive(true);
                }
            }
        });

        // The box shows this item's flag. The listener of the row's earlier item is removed
        // first, so setting the box does not flip that item's flag.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(subCategoryDetail.get(position).getActive());

        // When the user taps the box, its state has already changed. The listener flips the flag,
        // and the setChecked call matches the new state, so it raises no second event. For
        // example, an unchecked, inactive entry ends up checked and active.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (subCategoryDetail.get(position).getActive()) {
                    holder.checkbox.setChecked(false);
                    subCategoryDetail.get(position).setActive(false);
                } else {
                    holder.checkbox.setChecked(true);
                    subCategoryDetail.get(position).setActive(true);
                }
            }
        });

        // The same view as convertView, because ViewHolder.create received the inflated root.
        return holder.rootView;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows are rebound without new
     * lookups.
     */
    private static class ViewHolder {
        public final LinearLayout rootView;
        public final RelativeLayout layoutRow;
        public final ImageView imgSubCategoryIcon;
        public final TextView txtSubCategoryname;
        public final CheckBox checkbox;


        private ViewHolder(LinearLayout rootView, RelativeLayout layoutRow, ImageView imgSubCategoryIcon, TextView txtSubCategoryname, CheckBox checkbox) {
            this.rootView = rootView;
            this.layoutRow = layoutRow;
            this.imgSubCategoryIcon = imgSubCategoryIcon;
            this.txtSubCategoryname = txtSubCategoryname;
            this.checkbox = checkbox;

        }

        public static ViewHolder create(LinearLayout rootView) {
            RelativeLayout layoutRow = (RelativeLayout) rootView.findViewById(R.id.layoutRow);
            ImageView imgSubCategoryIcon = (ImageView) rootView.findViewById(R.id.imgSubCategoryIcon);
            TextView txtSubCategoryname = (TextView) rootView.findViewById(R.id.txtSubCategoryname);
            CheckBox checkbox = (CheckBox) rootView.findViewById(R.id.checkbox);

            return new ViewHolder(rootView, layoutRow, imgSubCategoryIcon, txtSubCategoryname, checkbox);
        }
    }
}
