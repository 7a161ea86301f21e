/*
 * Models one cart entry that Gson reads from a product JSON object, with each annotated field
 * bound to the exact key in its @SerializedName. Next to those JSON fields sit five int fields
 * with no annotations: quintity and four totle amounts. They hold numbers that callers set after
 * parsing. The class only stores values and computes nothing, so the string fields such as rate
 * and shippingcharges and the int totals never update one another. Callers that change one must
 * change the other.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddtoCart {
    @SerializedName("catelogid")
    @Expose
    private String catelogid;
    @SerializedName("catelogname")
    @Expose
    private String catelogname;
    @SerializedName("departuretime")
    @Expose
    private String departuretime;
    @SerializedName("otherdetails")
    @Expose
    private String otherdetails;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * iscod, isUnique, isAvailability and isactive are kept as raw strings, not booleans, so any
     * check on them is a string comparison made by callers.
     */
    @SerializedName("iscod")
    @Expose
    private String iscod;
    @SerializedName("isUnique")
    @Expose
    private String isUnique;
    /**
     * shippingcharges is the text from JSON and is separate from the int totleShippingCharge.
     * Arithmetic needs a parse first, which fails on null, empty or non-numeric text.
     */
    @SerializedName("shippingcharges")
    @Expose
    private String shippingcharges;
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
    @SerializedName("sleeves")
    @Expose
    private String sleeves;
    @SerializedName("isAvailability")
    @Expose
    private String isAvailability;
    @SerializedName("occasion")
    @Expose
    private String occasion;
    /**
     * rate stays a String as received, so a value with a decimal part or a currency symbol cannot
     * be parsed straight into the int totals below.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("febricid")
    @Expose
    private String febricid;
    @SerializedName("febricname")
    @Expose
    private String febricname;
    @SerializedName("productno")
    @Expose
    private String productno;
    /**
     * The Java field mirrors the JSON key productnname letter for letter; renaming the field alone
     * would not break binding, but changing the annotation would.
     */
    @SerializedName("productnname")
    @Expose
    private String productnname;
    @SerializedName("productid")
    @Expose
    private String productid;
    @SerializedName("createddate")
    @Expose
    private String createddate;
    @SerializedName("modifydate")
    @Expose
    private String modifydate;
    @SerializedName("isactive")
    @Expose
    private String isactive;
    /**
     * The explicit null initializer means getImages returns null, not an empty list, when the JSON
     * has no images key. Callers iterating it need a null check.
     */
    @SerializedName("images")
    @Expose
    private List<ImageArray> images = null;
    /**
     * quantity is the String that JSON supplied. The int quintity below is a separate field with
     * no link between them, so setting one leaves the other unchanged.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;

    /**
     * quintity has no JSON key of its own and defaults to 0 until setQuintity is called.
     */
    private int quintity;

    public int getQuintity() {
        return quintity;
    }

    public void setQuintity(int quintity) {
        this.quintity = quintity;
    }

    public String getCatelogname() {
        return catelogname;
    }

    public void setCatelogname(String catelogname) {
        this.catelogname = catelogname;
    }

    /**
     * These totals are plain ints that start at 0 and are filled only by their setters. Being int,
     * they wrap past 2,147,483,647 instead of failing.
     */
    private int totleAmount;
    private int totleProductPrice;
    private int totleShippingCharge;

    public int getTotleAmount() {
        return totleAmount;
    }

    public void setTotleAmount(int totleAmount) {
        this.totleAmount = totleAmount;
    }

    /**
     * totleCODCharge sits apart from the other totals but follows the same rule: it defaults to 0
     * and is written only by setTotleCODCharge.
     */
    private int totleCODCharge;

    public int getTotleProductPrice() {
        return totleProductPrice;
    }

    public void setTotleProductPrice(int totleProductPrice) {
        this.totleProductPrice = totleProductPrice;
    }

    public int getTotleShippingCharge() {
        return totleShippingCharge;
    }

    public void setTotleShippingCharge(int totleShippingCharge) {
        this.totleShippingCharge = totleShippingCharge;
    }

    public int getTotleCODCharge() {
        return totleCODCharge;
    }

    public void setTotleCODCharge(int totleCODCharge) {
        this.totleCODCharge = totleCODCharge;
    }

    public String getIsUnique() {
        return isUnique;
    }

    public void setIsUnique(String isUnique) {
        this.isUnique = isUnique;
    }

    public String getIscod() {
        return iscod;
    }

    public void setIscod(String iscod) {
        this.iscod = iscod;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOtherdetails() {
        return otherdetails;
    }

    public void setOtherdetails(String otherdetails) {
        this.otherdetails = otherdetails;
    }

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

    public String getProductnname() {
        return productnname;
    }

    public void setProductnname(String productnname) {
        this.productnname = productnname;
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

    public String getSleeves() {
        return sleeves;
    }

    public void setSleeves(String sleeves) {
        this.sleeves = sleeves;
    }

    public String getWashcare() {
        return washcare;
    }

    public void setWashcare(String washcare) {
        this.washcare = washcare;
    }

    public String getShippingcharges() {
        return shippingcharges;
    }

    public void setShippingcharges(String shippingcharges) {
        this.shippingcharges = shippingcharges;
    }

    public String getIsAvailability() {
        return isAvailability;
    }

    public void setIsAvailability(String isAvailability) {
        this.isAvailability = isAvailability;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCatelogid() {
        return catelogid;
    }

    public void setCatelogid(String catelogid) {
        this.catelogid = catelogid;
    }

    public String getFebricname() {
        return febricname;
    }

    public void setFebricname(String febricname) {
        this.febricname = febricname;
    }

    public String getFebricid() {
        return febricid;
    }

    public void setFebricid(String febricid) {
        this.febricid = febricid;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getModifydate() {
        return modifydate;
    }

    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    /**
     * The returned list is the same object Gson built or the caller set, so changes made through
     * it show up in this entry.
     */
    public List<ImageArray> getImages() {
        return images;
    }

    public void setImages(List<ImageArray> images) {
        this.images = images;
    }
}
