/*
 * Adapts a list of order details to ListView rows. getCount follows the list's size. getView
 * inflates a row only when no recycled view is given, caches its six text views in a ViewHolder
 * stored as the view's tag, and on reuse reads them back from the tag before refilling them for
 * the position. getItem and getItemId return fixed values, null and 0.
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
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.utils.DinamicApi;

import java.util.ArrayList;

/**
 * Binds order rows: number, date, buyer, sender, total and status.
 */
public class OrderAdepter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, so changes to the caller's list show here after
     * notifyDataSetChanged.
     */
    ArrayList<OrderDetail> orderArrayList;
    Context context;
    private LayoutInflater mInflater;

    public OrderAdepter(Context context, ArrayList<OrderDetail> orderArrayList) {
        super();
        this.context = context;
        this.orderArrayList = orderArrayList;
    }

    @Override
    public int getCount() {
        // The size is read on every call, so the list passed in must not be null.
        return orderArrayList.size();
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
        OrderAdepter.ViewHolder vh;
        // Only a newly inflated view gets a holder and fonts; a recycled view already carries
        // both.
        if (view == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.order_row, parent, false);
            // The cast relies on order_row having a LinearLayout as its root.
            vh = OrderAdepter.ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
            // Fonts are set once per inflated row, since a view keeps its typefaces when it is
            // recycled.
            DinamicApi.overrideFonts(context, vh.rootView);
        } else {
            vh = (OrderAdepter.ViewHolder) view.getTag();
        }

        OrderDetail order = orderArrayList.get(position);
        // Every field is overwritten on each bind, so no text from a recycled row's earlier order
        // remains.
        vh.txtOrderId.setText("Order No : " + order.getOrderid());
        vh.txtOrderDate.setText(order.getOrderdate());
        vh.txtBuyerName.setText("Buyer : " + order.getBuyername());
        vh.txtSenderName.setText("Sender : " + order.getSendername());
        // The amount is printed as returned, so 1250 shows as "Total : ₹1250".
        vh.txtTotalAmount.setText("Total : \u20B9" + order.getTotalamount());
        vh.txtOrderStatus.setText(order.getOrderstatus());
        // rootView is the same object as view, so this returns the recycled or new row.
        return vh.rootView;
    }

    /**
     * Holds the looked-up children, so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private static class ViewHolder {
        public final LinearLayout rootView;
        public final TextView txtOrderId;
        public final TextView txtOrderDate;
        public final TextView txtBuyerName;
        public final TextView txtSenderName;
        public final TextView txtTotalAmount;
        public final TextView txtOrderStatus;

        private ViewHolder(LinearLayout rootView, TextView txtOrderId, TextView txtOrderDate, TextView txtBuyerName, TextView txtSenderName, TextView txtTotalAmount, TextView txtOrderStatus) {
            this.rootView = rootView;
            this.txtOrderId = txtOrderId;
            this.txtOrderDate = txtOrderDate;
            this.txtBuyerName = txtBuyerName;
            this.txtSenderName = txtSenderName;
            this.txtTotalAmount = txtTotalAmount;
            this.txtOrderStatus = txtOrderStatus;
        }

        public static OrderAdepter.ViewHolder create(LinearLayout rootView) {
            TextView txtOrderId = (TextView) rootView.findViewById(R.id.txtOrderId);
            TextView txtOrderDate = (TextView) rootView.findViewById(R.id.txtOrderDate);
            TextView txtBuyerName = (TextView) rootView.findViewById(R.id.txtBuyerName);
            TextView txtSenderName = (TextView) rootView.findViewById(R.id.txtSenderName);
            TextView txtTotalAmount = (TextView) rootView.findViewById(R.id.txtTotalAmount);
            TextView txtOrderStatus = (TextView) rootView.findViewById(R.id.txtOrderStatus);
            return new OrderAdepter.ViewHolder(rootView, txtOrderId, txtOrderDate, txtBuyerName, txtSenderName, txtTotalAmount, txtOrderStatus);
        }
    }
}
