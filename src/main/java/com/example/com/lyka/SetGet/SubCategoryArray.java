/*
 * Gson model of one subcategory. Unlike the other models, it has setters for every field, so code
 * can build or edit entries by hand. The active flag tracks selection and starts false after
 * parsing.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategoryArray {
    @SerializedName("subcategoryid")
    @Expose
    private String subcategoryid;
    @SerializedName("subcategoryname")
    @Expose
    private String subcategoryname;
    @SerializedName("image")
    @Expose
    private String image;

    // selection in the subcategory filter, not part of the JSON
    private boolean active;

    public String getSubcategoryid() {
        return subcategoryid;
    }

    public void setSubcategoryid(String subcategoryid) {
        this.subcategoryid = subcategoryid;
    }

    public String getSubcategoryname() {
        return subcategoryname;
    }

    public void setSubcategoryname(String subcategoryname) {
        this.subcategoryname = subcategoryname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Named getActive rather than isActive; Gson does not use getters, so the name has no effect
     * on parsing.
     */
    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
