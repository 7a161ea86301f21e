/*
 * Gson model of a customer list response: a status string and CustumerDetail rows, null when data
 * is absent.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Custumer {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<CustumerDetail> data = null;

    public String getStatus() {
        return status;
    }

    public List<CustumerDetail> getData() {
        return data;
    }
}
