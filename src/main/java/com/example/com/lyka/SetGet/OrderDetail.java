/*
 * One order row. orderdate and totalamount arrive as strings, so any sorting by date or sum of
 * amounts must parse them first. Missing keys leave fields null, and there are no setters.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetail {
    @SerializedName("orderid")
    @Expose
    private String orderid;
    @SerializedName("orderdate")
    @Expose
    private String orderdate;
    @SerializedName("buyername")
    @Expose
    private String buyername;
    @SerializedName("sendername")
    @Expose
    private String sendername;
    @SerializedName("totalamount")
    @Expose
    private String totalamount;
    @SerializedName("orderstatus")
    @Expose
    private String orderstatus;

    public String getOrderid() {
        return orderid;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getBuyername() {
        return buyername;
    }

    public String getSendername() {
        return sendername;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getOrderstatus() {
        return orderstatus;
    }
}
