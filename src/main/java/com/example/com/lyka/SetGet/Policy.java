/*
 * Gson model of the policy response: a status string and PolicyDetail rows, null when data is
 * absent.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Policy {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<PolicyDetail> data = null;

    public String getStatus() {
        return status;
    }

    public List<PolicyDetail> getData() {
        return data;
    }
}
