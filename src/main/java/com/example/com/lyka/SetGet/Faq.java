/*
 * Gson model of the FAQ response: a status, the FaqDetail entries, and a separate list of category
 * names. Either list is null when its key is absent.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Faq {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<FaqDetail> data = null;
    @SerializedName("category")
    @Expose
    private List<String> category = null;

    public String getStatus() {
        return status;
    }

    public List<FaqDetail> getData() {
        return data;
    }

    public List<String> getCategory() {
        return category;
    }
}
