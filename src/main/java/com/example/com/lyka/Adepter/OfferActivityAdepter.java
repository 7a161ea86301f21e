/*
 * Binds offer entries from the static newsArrayList to list rows. Each row shows the title and,
 * when a path is given, an image loaded with Picasso; a tap opens FullDetailOfferActivity with the
 * row's position. Views are looked up once per inflated row and cached in a ViewHolder stored in
 * the row's tag.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.FullDetailOfferActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.NewsFeedDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OfferActivityAdepter extends BaseAdapter {
    private static final String TAG = "OfferActivityAdepter";
    /**
     * Static, so all instances share one list; each constructor call replaces it.
     */
    public static ArrayList<NewsFeedDetail> newsArrayList = new ArrayList<NewsFeedDetail>();
    Context context;
    private LayoutInflater mInflater;

    public OfferActivityAdepter(Context applicationContext, ArrayList<NewsFeedDetail> newsFeedArrayList) {
        super();
        this.context = applicationContext;
        this.newsArrayList = newsFeedArrayList;
    }

    @Override
    public int getCount() {
        return newsArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        OfferActivityAdepter.ViewHolder vh;
        if (view == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.offeractivity_row, parent, false);
            vh = OfferActivityAdepter.ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
            // Fonts are applied only when a row is inflated; recycled rows keep the fonts already
            // set.
            DinamicApi.overrideFonts(context,vh.mainlayout);
        } else {
            vh = (OfferActivityAdepter.ViewHolder) view.getTag();
        }

        // An empty title or image clears the view, so a recycled row shows nothing of its earlier
        // content.
        if (!newsArrayList.get(position).getTitle().equals("")) {
            vh.txtOfferText.setText(newsArrayList.get(position).getTitle());
        } else {
            vh.txtOfferText.setText("");
        }

        Log.e(TAG, "Jordan: " + position);

        // A row gets an image only when its path is non-empty; the URL is apiImage followed by
        // that path.
        if (!newsArrayList.get(position).getNewsimage().equals("")) {
            String url = DinamicApi.apiImage + newsArrayList.get(position).getNewsimage();
            Log.e(TAG, "getView: "+position );
          Picasso.with(context).load(url).placeholder(R.color.color3).error(R.color.color5).into(vh.imgOfferLogo);
        } else {
            // Cancelling first stops a pending load for an earlier position from later filling
            // this recycled view; clearing the drawable removes the old image.
            Picasso.with(context).cancelRequest(vh.imgOfferLogo);
            vh.imgOfferLogo.setImageDrawable(null);
        }

        vh.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(context, FullDetailOfferActivity.class);
                    // Only the position travels in the intent; no entry data is attached.
                    intent.putExtra("position", position);
                    // Needed when context is not an Activity, since starting an activity from such
                    // a context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
            }
        });
        return vh.rootView;
    }

    private static class ViewHolder {
        public final LinearLayout rootView;
        public final LinearLayout mainlayout;
        public final ImageView imgOfferLogo;
        public final TextView txtOfferText;

        private ViewHolder(LinearLayout rootView, LinearLayout mainlayout, ImageView imgOfferLogo, TextView txtOfferText) {
            this.rootView = rootView;
            this.mainlayout = mainlayout;
            this.imgOfferLogo = imgOfferLogo;
            this.txtOfferText = txtOfferText;
        }

        /**
         * Finds the inner layout, image and text once by id; rootView is the inflated row that
         * getView returns.
         */
        public static OfferActivityAdepter.ViewHolder create(LinearLayout rootView) {
            LinearLayout mainlayout = (LinearLayout) rootView.findViewById(R.id.mainlayout);
            ImageView imgOfferLogo = (ImageView) rootView.findViewById(R.id.imgOfferLogo);
            TextView txtOfferText = (TextView) rootView.findViewById(R.id.txtOfferText);
            return new OfferActivityAdepter.ViewHolder(rootView, mainlayout, imgOfferLogo, txtOfferText);
        }
    }
}
