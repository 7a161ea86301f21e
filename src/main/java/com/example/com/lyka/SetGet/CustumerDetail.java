/*
 * Gson model of one buyer and address. All JSON values are strings and read-only through getters.
 * The check flag is the only mutable state and is not read from JSON.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustumerDetail {
    @SerializedName("buyerid")
    @Expose
    private String buyerid;
    @SerializedName("buyername")
    @Expose
    private String buyername;
    @SerializedName("contactno")
    @Expose
    private String contactno;
    @SerializedName("flatno")
    @Expose
    private String flatno;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * A string, so leading zeros survive.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    // row picked in the list, not part of the JSON
    private boolean check;

    public String getBuyerid() {
        return buyerid;
    }

    public String getBuyername() {
        return buyername;
    }

    public String getContactno() {
        return contactno;
    }

    public String getFlatno() {
        return flatno;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
