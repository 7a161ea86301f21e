/*
 * Models one catalogue record that Gson reads from JSON, binding each field to the key in its
 * @SerializedName. Category and subcategory arrive both as ids and as names in separate fields, so
 * they can be read without a second lookup. A catalogue can carry both a list of images and a
 * single image string, each handled on its own. Every scalar value is kept as a String, with no
 * parsing or checks done here.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogArray {
    @SerializedName("catalogueid")
    @Expose
    private String catalogueid;
    @SerializedName("catalogueno")
    @Expose
    private String catalogueno;
    @SerializedName("cataloguename")
    @Expose
    private String cataloguename;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("size")
    @Expose
    private String size;
    /**
     * The JSON key here is lenght, while AddtoCart reads length, so the two classes read
     * differently named keys for this attribute.
     */
    @SerializedName("lenght")
    @Expose
    private String lenght;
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
     * isAvailability, iscod, ispopular, isactive and isdelete hold raw flag text, so callers
     * compare strings rather than booleans.
     */
    @SerializedName("isAvailability")
    @Expose
    private String isAvailability;
    @SerializedName("occasion")
    @Expose
    private String occasion;
    /**
     * The key is lowercase productcount while the field is productCount; the annotation bridges
     * the two. productCount is a String, so using it as a number needs a parse that fails on null
     * or non-numeric text.
     */
    @SerializedName("productcount")
    @Expose
    private String productCount;
    /**
     * rate is kept as text, so sorting or summing by price needs conversion first, or "900" sorts
     * after "1200" as a string.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    /**
     * These ids pair with categoryname and subcategoryname further down, and any of them is null
     * when its key is missing.
     */
    @SerializedName("categoryid")
    @Expose
    private String categoryid;
    @SerializedName("subcategoryid")
    @Expose
    private String subcategoryid;
    @SerializedName("febricname")
    @Expose
    private String febricname;
    @SerializedName("otherdetails")
    @Expose
    private String otherdetails;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("iscod")
    @Expose
    private String iscod;
    @SerializedName("ispopular")
    @Expose
    private String ispopular;
    /**
     * The key BoostRank starts with a capital letter unlike the other keys, and the field name
     * differs from it, so the annotation is what makes the binding work.
     */
    @SerializedName("BoostRank")
    @Expose
    private String boostRank;
    @SerializedName("createddate")
    @Expose
    private String createddate;
    /**
     * The key is modifyeddate, while AddtoCart reads modifydate, so the date field names differ
     * between the two models.
     */
    @SerializedName("modifyeddate")
    @Expose
    private String modifyeddate;
    @SerializedName("isactive")
    @Expose
    private String isactive;
    @SerializedName("isdelete")
    @Expose
    private String isdelete;
    @SerializedName("categoryname")
    @Expose
    private String categoryname;
    @SerializedName("subcategoryname")
    @Expose
    private String subcategoryname;
    /**
     * The explicit null initializer means a catalogue without an images key yields null from
     * getImages, not an empty list.
     */
    @SerializedName("images")
    @Expose
    private List<ImageArray> images = null;
    /**
     * image is a single string kept apart from the images list. The two are independent, and
     * either or both may be absent.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getCatalogueid() {
        return catalogueid;
    }

    public void setCatalogueid(String catalogueid) {
        this.catalogueid = catalogueid;
    }

    public String getCatalogueno() {
        return catalogueno;
    }

    public void setCatalogueno(String catalogueno) {
        this.catalogueno = catalogueno;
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

    public String getLenght() {
        return lenght;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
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

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getSubcategoryid() {
        return subcategoryid;
    }

    public void setSubcategoryid(String subcategoryid) {
        this.subcategoryid = subcategoryid;
    }

    public String getFebricname() {
        return febricname;
    }

    public void setFebricname(String febricname) {
        this.febricname = febricname;
    }

    public String getOtherdetails() {
        return otherdetails;
    }

    public void setOtherdetails(String otherdetails) {
        this.otherdetails = otherdetails;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIscod() {
        return iscod;
    }

    public void setIscod(String iscod) {
        this.iscod = iscod;
    }

    public String getIspopular() {
        return ispopular;
    }

    public void setIspopular(String ispopular) {
        this.ispopular = ispopular;
    }

    public String getBoostRank() {
        return boostRank;
    }

    public void setBoostRank(String boostRank) {
        this.boostRank = boostRank;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getModifyeddate() {
        return modifyeddate;
    }

    public void setModifyeddate(String modifyeddate) {
        this.modifyeddate = modifyeddate;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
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
     * The returned list is the same instance Gson filled or the caller set, so edits through it
     * change this record.
     */
    public List<ImageArray> getImages() {
        return images;
    }

    public void setImages(List<ImageArray> images) {
        this.images = images;
    }
}
