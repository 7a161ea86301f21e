/*
 * Lists FAQ category names, each with a one-letter badge taken from its first character. getView
 * binds rows from the list given to the constructor, and a tap starts FAQ_second, passing the
 * tapped name under the extra key "position". Row views are recycled through a ViewHolder stored
 * in each view's tag.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.FAQ;
import com.example.com.lyka.Activity.FAQ_second;
import com.example.com.lyka.R;

import java.util.List;

public class FNQ_Adepter extends BaseAdapter {

    Context context;
    List<String> faqArray;
    private LayoutInflater mInflater;
    /**
     * Keeps a reference to the caller's list, so later changes to it show once the list view
     * refreshes.
     */
    public FNQ_Adepter(FAQ faq, List<String> Array) {
        context=faq;
        faqArray=Array;
    }

    @Override
    public int getCount() {
        return faqArray.size();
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


        ViewHolder holder;
        // A row is inflated only when none is offered for recycling; otherwise the cached holder
        // is read back from the tag.
        if(convertView == null){
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.fng_row, parent,
                    false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The ripple background is applied only on API level 22 and above; older devices keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            holder.reletiveMain.setBackgroundResource(R.drawable.ripple_effect_mainactivity);
        }

        // The badge is the first character of the name. An empty name makes substring throw
        // StringIndexOutOfBoundsException.
        holder.txtImgIcon.setText(faqArray.get(position).substring(0,1));
        holder.txtname.setText(faqArray.get(position));
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context, FAQ_second.class);
                // The "position" extra carries the category name itself, not an index into the
                // list.
                intent.putExtra("position",faqArray.get(position));
                context.startActivity(intent);
            }
        });
        // The holder's root is the inflated or recycled row view, so it is the view returned for
        // this position.
        return holder.mainlayout;
    }
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final RelativeLayout reletiveMain;
        public final TextView txtImgIcon;
        public final TextView txtname;

        private ViewHolder(LinearLayout mainlayout,RelativeLayout reletiveMain, TextView txtImgIcon, TextView txtname) {
            this.mainlayout = mainlayout;
            this.reletiveMain=reletiveMain;
            this.txtImgIcon=txtImgIcon;
            this.txtname=txtname;
        }

        /**
         * Finds the badge, title and ripple container by id within the row root.
         */
        public static ViewHolder create(LinearLayout rootView) {
            RelativeLayout reletiveMain= (RelativeLayout) rootView.findViewById(R.id.reletiveMain);
            TextView txtImgIcon = (TextView) rootView.findViewById(R.id.txtImgIcon);
            TextView txtname = (TextView) rootView.findViewById(R.id.txtname);
            return new ViewHolder(rootView,reletiveMain, txtImgIcon, txtname);
        }
    }


}
