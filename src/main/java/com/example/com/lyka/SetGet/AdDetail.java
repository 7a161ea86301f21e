/*
 * Carries one advertisement record that Gson reads from JSON. The keys adid, image, action and
 * isdelete map onto string fields, which are read and written through plain getters and setters.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdDetail {
    /**
     * Every field is a String, so a flag such as isdelete keeps whatever text the JSON held.
     * Callers have to compare it as text, and it is null when the key is absent.
     */
    @SerializedName("adid")
    @Expose
    private String adid;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("isdelete")
    @Expose
    private String isdelete;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }
}
