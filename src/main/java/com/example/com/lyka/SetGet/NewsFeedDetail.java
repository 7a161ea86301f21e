/*
 * One news item with title, description and newsimage, all as strings. Each is null when its key
 * is absent.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsFeedDetail {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("newsimage")
    @Expose
    private String newsimage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNewsimage() {
        return newsimage;
    }
}
