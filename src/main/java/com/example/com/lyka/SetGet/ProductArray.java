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
    @SerializedName("isAvailability")
    @Expose
    private String isAvailability;
    @SerializedName("occasion")
    @Expose
    private String occasion;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("febricname")
    @Expose
    private String febricname;
    @SerializedName("shippingcharges")
    @Expose
    private String shippingcharges;
    @SerializedName("iscod")
    @Expose
    private String iscod;
    @SerializedName("images")
    @Expose
    private List<ImageArray> images = null;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductno() {
        return productno;
    }

    public void setProductno(String productno) {
        this.productno = productno;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getCatalogueid() {
        return catalogueid;
    }

    public void setCatalogueid(String catalogueid) {
        this.catalogueid = catalogueid;
    }

    public String getCataloguename() {
        return cataloguename;
    }

    public void setCataloguename(String cataloguename) {
        this.cataloguename = cataloguename;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWashcare() {
        return washcare;
    }

    public void setWashcare(String washcare) {
        this.washcare = washcare;
    }

    public String getIsAvailability() {
        return isAvailability;
    }

    public void setIsAvailability(String isAvailability) {
        this.isAvailability = isAvailability;
    }

    public String getOccasion() {
        return occasion;
    }

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFebricname() {
        return febricname;
    }

    public void setFebricname(String febricname) {
        this.febricname = febricname;
    }

    public String getShippingcharges() {
        return shippingcharges;
    }

    public void setShippingcharges(String shippingcharges) {
        this.shippingcharges = shippingcharges;
    }

    public String getIscod() {
        return iscod;
    }

    public void setIscod(String iscod) {
        this.iscod = iscod;
    }

    public List<ImageArray> getImages() {
        return images;
    }

    public void setImages(List<ImageArray> images) {
        this.images = images;
    }
}
