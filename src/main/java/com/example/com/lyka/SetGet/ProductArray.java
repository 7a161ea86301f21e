/*
 * Gson model of one product. Every scalar arrives as a string, including rate, shippingcharges,
 * isAvailability and iscod. Flags and amounts therefore need comparing or parsing by the caller,
 * and a missing key gives null rather than false or zero. catalogueid and cataloguename tie the
 * product to a catalogue. images holds the ImageArray paths. All fields are read-only through
 * getters.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductArray {
    @SerializedName("productid")
    @Expose
    private String productid;
    @SerializedName("productno")
    @Expose
    private String productno;
    @SerializedName("productname")
    @Expose
    private String productname;
    @SerializedName("catalogueid")
    @Expose
    private String catalogueid;
    @SerializedName("cataloguename")
    @Expose
    private String cataloguename;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("length")
    @Expose
    private String length;
    @SerializedName("work")
    @Expose
    private String work;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("washcare")
    @Expose
    private String washcare;
    /**
     * A string, not a boolean; Gson will not turn it into true or false.
     */
    @SerializedName("isAvailability")
    @Expose
    private String isAvailability;
    @SerializedName("occasion")
    @Expose
    private String occasion;
    /**
     * A string as sent, so adding shippingcharges to it needs parsing first.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("febricname")
    @Expose
    private String febricname;
    @SerializedName("shippingcharges")
    @Expose
    private String shippingcharges;
    /**
     * Same as isAvailability: a string whose value the caller must compare.
     */
    @SerializedName("iscod")
    @Expose
    private String iscod;
    /**
     * null, not empty, when the product has no images key, so iterate only after a null check.
     */
    @SerializedName("images")
    @Expose
    private List<ImageArray> images = null;

    public String getProductid() {
        return productid;
    }

    public String getProductno() {
        return productno;
    }

    public String getProductname() {
        return productname;
    }

    public String getCatalogueid() {
        return catalogueid;
    }

    public String getCataloguename() {
        return cataloguename;
    }

    public String getDescription() {
        return description;
    }

    public String getSize() {
        return size;
    }

    public String getLength() {
        return length;
    }

    public String getWork() {
        return work;
    }

    public String getType() {
        return type;
    }

    public String getWashcare() {
        return washcare;
    }

    public String getIsAvailability() {
        return isAvailability;
    }

    public String getOccasion() {
        return occasion;
    }

    public String getRate() {
        return rate;
    }

    public String getFebricname() {
        return febricname;
    }

    public String getShippingcharges() {
        return shippingcharges;
    }

    public String getIscod() {
        return iscod;
    }

    public List<ImageArray> getImages() {
        return images;
    }
}
