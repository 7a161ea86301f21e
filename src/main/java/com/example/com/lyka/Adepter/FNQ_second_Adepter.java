/*
 * Lists the questions of one FAQ category and opens FAQ_FullQA with the tapped question and its
 * answer. It reuses the category row layout but hides the letter badge and shows each entry's
 * title. The constructor stores the given list in a static field, so every instance reads the list
 * of the adapter built last. getView binds rows from that field, recycling views through a
 * ViewHolder kept in each view's tag.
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

import com.example.com.lyka.Activity.FAQ_FullQA;
import com.example.com.lyka.Activity.FAQ_second;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.FaqDetail;

import java.util.ArrayList;

public class FNQ_second_Adepter extends BaseAdapter {


    Context context;
    /**
     * Static, so it is shared by all instances. Each construction points it at the new category's
     * list without copying.
     */
    public static ArrayList<FaqDetail> faqArraylist=new ArrayList<>();
    private LayoutInflater mInflater;
    public FNQ_second_Adepter(FAQ_second faq_second, ArrayList<FaqDetail> categoryFaqArraylist) {
        context=faq_second;
        faqArraylist=categoryFaqArraylist;
    }

    @Override
    public int getCount() {
        return faqArraylist.size();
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
        // A row is inflated only when none is offered for recycling; otherwise the holder cached
        // in its tag is reused.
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

        // The ripple background is set only on API level 22 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            holder.reletiveMain.setBackgroundResource(R.drawable.ripple_effect_mainactivity);
        }

        // The badge is hidden on every bind. Nothing in this adapter shows it again, so recycled
        // rows stay consistent.
        holder.txtImgIcon.setVisibility(View.GONE);
        holder.txtname.setText(faqArraylist.get(position).getTitle());
        // The listener is reattached on each bind so it reads the entry at the position this view
        // currently shows.
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,FAQ_FullQA.class);
                // The question travels under "Q" and the answer under "A"; both are read from the
                // list at tap time, not at bind time.
                intent.putExtra("Q",faqArraylist.get(position).getTitle());
                intent.putExtra("A",faqArraylist.get(position).getDescription());
                context.startActivity(intent);
            }
        });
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
         * Finds the ripple container, badge and title by id; the badge is looked up here even
         * though getView always hides it.
         */
        public static ViewHolder create(LinearLayout rootView) {
            RelativeLayout reletiveMain= (RelativeLayout) rootView.findViewById(R.id.reletiveMain);
            TextView txtImgIcon = (TextView) rootView.findViewById(R.id.txtImgIcon);
            TextView txtname = (TextView) rootView.findViewById(R.id.txtname);
            return new ViewHolder(rootView,reletiveMain, txtImgIcon, txtname);
        }
    }
}
