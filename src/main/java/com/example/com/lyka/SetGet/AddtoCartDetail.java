/*
 * Holds one order's details in memory, with no JSON annotations: recipient address and phone,
 * sender name and phone, the chosen product with its sizes and image URL, the payment choice, and
 * the money amounts. Fields are package-private, so code in the same package can read or write
 * them without the accessors.
 */
package com.example.com.lyka.SetGet;

public class AddtoCartDetail {

    /**
     * Pin code and mobile numbers are Strings, so leading zeros survive and no numeric range check
     * applies.
     */
    String CitypinCode;
    String CusName;
    String CusHouseNumber;
    String CustSteet;
    String CustCity;
    String CustMonumber;
    String CustState;
    String senderName;
    String senderMobilenumber;
    /**
     * TotlePrice is a stored value, not derived here. Setting productPrice or ShippingCharge does
     * not update it, so a caller wanting 500 plus 50 must set 550 itself.
     */
    int TotlePrice;
    String productSelectedSize;
    String ProductName;
    String productCode;
    public String getProductSize() {
        return ProductSize;
    }

    public void setProductSize(String productSize) {
        ProductSize = productSize;
    }

    /**
     * ProductSize and productSelectedSize are two independent fields, and each has its own getter
     * and setter pair.
     */
    String ProductSize;
    public String getProductSelectedSize() {
        return productSelectedSize;
    }

    public void setProductSelectedSize(String productSelectedSize) {
        this.productSelectedSize = productSelectedSize;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPaymentSelected() {
        return paymentSelected;
    }

    public void setPaymentSelected(String paymentSelected) {
        this.paymentSelected = paymentSelected;
    }

    /**
     * paymentSelected is free text; this class places no limit on which values it may hold.
     */
    String paymentSelected;
    /**
     * productPrice defaults to 0 until set, which is the same as an explicit price of zero.
     */
    int productPrice;

    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderMobilenumber() {
        return senderMobilenumber;
    }

    public void setSenderMobilenumber(String senderMobilenumber) {
        this.senderMobilenumber = senderMobilenumber;
    }

    public String getCusName() {
        return CusName;
    }

    public void setCusName(String cusName) {
        CusName = cusName;
    }

    public String getCustMonumber() {
        return CustMonumber;
    }

    public void setCustMonumber(String custMonumber) {
        CustMonumber = custMonumber;
    }

    public String getCusHouseNumber() {
        return CusHouseNumber;
    }

    public void setCusHouseNumber(String cusHouseNumber) {
        CusHouseNumber = cusHouseNumber;
    }

    public String getCustSteet() {
        return CustSteet;
    }

    public void setCustSteet(String custSteet) {
        CustSteet = custSteet;
    }

    public String getCustCity() {
        return CustCity;
    }

    public void setCustCity(String custCity) {
        CustCity = custCity;
    }

    public String getCustState() {
        return CustState;
    }

    public void setCustState(String custState) {
        CustState = custState;
    }

    public String getCitypinCode() {
        return CitypinCode;
    }

    public void setCitypinCode(String citypinCode) {
        CitypinCode = citypinCode;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getShippingCharge() {
        return ShippingCharge;
    }

    public void setShippingCharge(int shippingCharge) {
        ShippingCharge = shippingCharge;
    }

    public int getTotlePrice() {
        return TotlePrice;
    }

    public void setTotlePrice(int totlePrice) {
        TotlePrice = totlePrice;
    }

    /**
     * ShippingCharge is an int that defaults to 0. Its accessors appear earlier in the class than
     * the field itself, which Java allows.
     */
    int ShippingCharge;
    /**
     * collecteble_amount is a String, unlike the int price fields, so it carries no numeric
     * default and reads as null until set.
     */
    String collecteble_amount;

    public String getCollecteble_amount() {
        return collecteble_amount;
    }

    public void setCollecteble_amount(String collecteble_amount) {
        this.collecteble_amount = collecteble_amount;
    }
}
