/*
 * Gson model of one category with its id, name and nested subcategory list.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("categoryid")
    @Expose
    private String categoryid;
    @SerializedName("categoryname")
    @Expose
    private String categoryname;
    @SerializedName("subcategory")
    @Expose
    private List<SubCategoryArray> subCategory = null;

    public String getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public List<SubCategoryArray> getSubCategory() {
        return subCategory;
    }
}
