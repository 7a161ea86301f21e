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
    @SerializedName("shippingcharge")
    @Expose
    private String shippingcharge;
    @SerializedName("codcharge")
    @Expose
    private String codcharge;
    @SerializedName("paymenttype")
    @Expose
    private String paymenttype;
    @SerializedName("orderstatus")
    @Expose
    private String orderstatus;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getShippingcharge() {
        return shippingcharge;
    }

    public void setShippingcharge(String shippingcharge) {
        this.shippingcharge = shippingcharge;
    }

    public String getCodcharge() {
        return codcharge;
    }

    public void setCodcharge(String codcharge) {
        this.codcharge = codcharge;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }
}
