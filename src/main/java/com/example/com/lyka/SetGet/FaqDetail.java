/*
 * One FAQ entry: its category as a string, a title and a description. Each is null when its key is
 * missing.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FaqDetail {
    @SerializedName("faqcategory")
    @Expose
    private String faqcategory;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getFaqcategory() {
        return faqcategory;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
