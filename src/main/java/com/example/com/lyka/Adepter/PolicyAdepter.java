/*
 * Adapts a list of policy entries to ListView rows, one title and one text per entry. getView
 * reuses a recycled row when one is given. It finds the row's two text views only when the row is
 * first inflated and keeps them in a ViewHolder as the view's tag. getItem and getItemId return
 * fixed values, null and 0.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.PolicyDetail;
import com.example.com.lyka.utils.DinamicApi;

import java.util.ArrayList;

/**
 * Binds policy rows: a bold title over its text.
 */
public class PolicyAdepter extends BaseAdapter {
    ArrayList<PolicyDetail> policyArrayList;
    Context context;
    private LayoutInflater mInflater;

    public PolicyAdepter(Context context, ArrayList<PolicyDetail> policyArrayList) {
        super();
        this.context = context;
        // The list is held by reference, so later changes to the caller's list appear after
        // notifyDataSetChanged.
        this.policyArrayList = policyArrayList;
    }

    @Override
    public int getCount() {
        // The size is read on each call, so the list passed in must not be null.
        return policyArrayList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PolicyAdepter.ViewHolder vh;
        if (view == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.policy_row, parent, false);
            vh = PolicyAdepter.ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
            // Fonts are applied only on inflation, regular on the text and bold on the title;
            // recycled rows keep the fonts they already have.
            DinamicApi.overrideFonts(context, vh.txtPolicyText);
            DinamicApi.overrideFontsBolt(context, vh.txtPolicyTitle);
        } else {
            vh = (PolicyAdepter.ViewHolder) view.getTag();
        }

        // Both fields are set on every bind, so a reused row never keeps an earlier policy's text.
        vh.txtPolicyTitle.setText(policyArrayList.get(position).getTitle());
        vh.txtPolicyText.setText(policyArrayList.get(position).getDescription());
        return vh.rootView;
    }

    private static class ViewHolder {
        public final LinearLayout rootView;
        public final TextView txtPolicyTitle;
        public final TextView txtPolicyText;

        private ViewHolder(LinearLayout rootView, TextView txtPolicyTitle, TextView txtPolicyText) {
            this.rootView = rootView;
            this.txtPolicyTitle = txtPolicyTitle;
            this.txtPolicyText = txtPolicyText;
        }

        /**
         * Finds both children under rootView. The caller's cast relies on policy_row having a
         * LinearLayout as its root.
         */
        public static PolicyAdepter.ViewHolder create(LinearLayout rootView) {
            TextView txtPolicyTitle = (TextView) rootView.findViewById(R.id.txtPolicyTitle);
            TextView txtPolicyText = (TextView) rootView.findViewById(R.id.txtPolicyText);
            return new PolicyAdepter.ViewHolder(rootView, txtPolicyTitle, txtPolicyText);
        }
    }
}
