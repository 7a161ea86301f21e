/*
 * Gson model of one image entry; imagepath is the only field and is null when absent.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageArray {
    @SerializedName("imagepath")
    @Expose
    private String imagepath;

    public String getImagepath() {
        return imagepath;
    }
}
